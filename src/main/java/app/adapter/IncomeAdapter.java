/*
 * Loads an income total and its entries for one year, month and sub type, and shows each entry's
 * date and point amount as a list row. loadData queries the chat API and hands the reply to
 * IncomeTotalCallback, which appends the entries, stores the total and reports the entry count
 * back. A view type of -1 gets a status cell whose animation follows the loading flag, which the
 * callback raises once a reply is empty.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.social.kp.pro.R;
import com.zp.hotchat.entity.IncomeItem;

import org.jetbrains.annotations.NotNull;

import java.math.RoundingMode;
import java.text.DecimalFormat;

import app.account.ApiBase;
import app.account.ChatApi;
import app.callbacks.MainThreads;
import app.chat.holder.TextCellHolder;
import cache.CachePolicy;
import app.databinding.ItemIncomeBinding;
import functions.Function;
import app.net.call.ApiCall;
import kotlin.Unit;
import util.ListUtils;
import views.ViewFinder;

public final class IncomeAdapter extends BaseListAdapter<IncomeItem> {

    /**
     * Sum from the latest successful reply, written by IncomeTotalCallback.
     */
    public double total;
    /**
     * Query filters; set these before loadData, since both the request and its cache key read
     * them.
     */
    public int subType;
    public int month;
    public int year;

    public IncomeAdapter() {
        this.hasFooter = false;
    }

    @Override
    public void loadData(@NonNull String sort, boolean refresh, kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> callback) {
        // A refresh restarts from page 1 and clears the flag, so the load below is not skipped.
        if (refresh) {
            super.page = 1;
            super.setLoading(false);
        }
        // Only non-refresh calls are dropped while the flag is set.
        if (isLoading && !refresh) return;
        if (ChatApi.instance == null) {
            ChatApi.instance = new ChatApi();
        }
        ChatApi chatApi = ChatApi.instance;
        ApiCall call = MainThreads.wrapOnMainThread(chatApi.api.getTotalIncome(ApiBase.params(
                        ApiBase.param("year", String.valueOf(year)),
                        ApiBase.param("month", String.valueOf(month)),
                        ApiBase.param("sub_type", String.valueOf(subType))))
                .cachePolicy(CachePolicy.DEFAULT));
        // The cache key repeats the three query values, so each filter combination is cached
        // separately; for example, subType 2 ends the key with "_2".
        call.enqueue(new IncomeTotalCallback(
                callback,
                this, refresh,
                "WF_get_total_income_" + year + "_" + month + "_" + subType
        ));
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Any view type other than -1 is an income row.
        if (viewType != -1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dt, parent, false);
            // Id reported when a required child view is missing
            int missingId = R.id.a51;
            TextView dateView = (TextView) ViewFinder.findChildView(view, R.id.a51);
            if (dateView != null) {
                // missingId moves on to the next lookup, so the exception names the first child
                // that was not found.
                missingId = R.id.a6m;
                TextView pointView = (TextView) ViewFinder.findChildView(view, R.id.a6m);
                if (pointView != null) {
                    ItemIncomeBinding binding = new ItemIncomeBinding((ConstraintLayout) view, dateView, pointView);
                    return new LinearListHolder(binding);
                }
            }
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        } else {
            return TextCellHolder.create(parent, isLoading);
        }
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LinearListHolder) {
            // getOrNull yields null for a position outside the list, which leaves the row
            // unchanged.
            IncomeItem item = ListUtils.getOrNull(dataList, position);
            if (item != null) {
                LinearListHolder holder1 = (LinearListHolder) holder;
                ((TextView) holder1.binding.date).setText(item.getDate());
                final double number = item.getPoint();
                // FLOOR truncates to at most two decimals with no trailing zeros: 12.349 shows
                // "12.34" and 5.0 shows "5".
                final DecimalFormat decimalFormat = new DecimalFormat("0.##");
                decimalFormat.setRoundingMode(RoundingMode.FLOOR);
                ((TextView) holder1.binding.point).setText(decimalFormat.format(number));
            }
        } else if (holder instanceof TextCellHolder) {
            TextCellHolder holder1 = (TextCellHolder) holder;
            holder1.updateVisibility(isLoading);
            // Fade when the flag is clear, pulse while it is set.
            if (!isLoading) {
                holder1.startFade();
            } else {
                holder1.startPulse();
            }
        }
    }
}
