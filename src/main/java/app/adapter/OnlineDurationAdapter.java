/*
 * Lists daily online durations for one chosen year and month, with a footer cell driven by the
 * loading flag. loadData posts year and month as an encrypted form body. On success it appends the
 * returned details, stores the reported total in totalSeconds and passes the detail count to the
 * callback. An empty result sets the loading flag to true, and the footer reads that flag when it
 * is bound. onCreateViewHolder makes either a date-and-duration row or, for view type -1, the
 * footer, and onBindViewHolder formats each duration as hours, minutes and seconds.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.social.kp.pro.R;
import com.zp.hotchat.entity.OnlineDurationItem;
import com.zp.hotchat.entity.OnlineTotalItem;

import app.chat.holder.TextCellHolder;
import functions.Function;
import kotlin.jvm.internal.Intrinsics;
import app.account.ApiBase;
import app.account.ChatApi;
import cache.CachePolicy;
import app.net.call.ApiCall;
import app.callbacks.MainThreads;
import app.net.ApiResultSubscriber;
import app.ui.online.OnlineDurationBinding;
import views.ViewFinder;
import kotlin.Unit;
import util.ListUtils;
import formatting.FormatUtils;

public final class OnlineDurationAdapter extends BaseListAdapter<OnlineDurationItem> {
    /**
     * Holds the total from the most recent successful response; it is not reset on refresh or on
     * error.
     */
    public int totalSeconds;
    /**
     * Year and month are sent with each request. Set them before calling loadData with refresh
     * true to show another month.
     */
    public int month;
    public int year;

    @Override
    public void loadData(String sort, boolean refresh, kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> callback) {
        Intrinsics.checkNotNullParameter(sort, "sort");
        // A refresh resets page and clears the loading flag; page itself is not sent in this
        // request.
        if (refresh) {
            page = 1;
            setLoading(false);
        }
        // While the loading flag is set, calls without refresh do nothing.
        if (isLoading && !refresh) {
            return;
        }
        if (ChatApi.instance == null) {
            ChatApi.instance = new ChatApi();
        }
        ChatApi chatApi = ChatApi.instance;
        Intrinsics.checkNotNull(chatApi);
        int year = this.year;
        int month = this.month;
        ApiCall request = MainThreads.wrapOnMainThread(chatApi.api.getOnlineTime(ApiBase.buildEncryptedBody(ApiBase.formParam("year", String.valueOf(year)), ApiBase.formParam("month", String.valueOf(month)))).cachePolicy(CachePolicy.DEFAULT));
        String s = "WF_get_total_income_" + this.year + "_" + this.month;
        request.subscribe(new ApiResultSubscriber(s) {
            @Override
            public void handleData(Object data) {
                OnlineTotalItem item = (OnlineTotalItem) data;
                int count = 0;
                if (item != null) {
                    OnlineDurationItem[] details = item.getDetails();
                    // A response with null details still goes through appendItems with an empty
                    // array, so a refresh is applied even when no rows come back.
                    OnlineDurationAdapter.this.appendItems(details == null ? new OnlineDurationItem[0] : details, refresh);
                    OnlineDurationAdapter.this.totalSeconds = item.getTotal();
                }
                if (item != null) {
                    OnlineDurationItem[] details = item.getDetails();
                    if (details != null) {
                        count = details.length;
                    }
                }
                kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> loadCallback = callback;
                if (loadCallback != null) {
                    loadCallback.invoke(count);
                }
                // Setting loading to true after an empty result makes the check above block
                // further non-refresh loads until a refresh clears it.
                if (count == 0) {
                    OnlineDurationAdapter.this.setLoading(true);
                }
            }

            @Override
            public void logApiError(int code, String msg, Object data) {
                OnlineTotalItem item = (OnlineTotalItem) data;
                Intrinsics.checkNotNullParameter(msg, "msg");
                super.logApiError(code, msg, item);
                kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> loadCallback = callback;
                if (loadCallback != null) {
                    loadCallback.invoke(0);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (holder instanceof WidgetViewHolder) {
            // Positions with no item yield null and leave the holder untouched.
            OnlineDurationItem item = ListUtils.getOrNull(dataList, position);
            if (item != null) {
                WidgetViewHolder widgetHolder = (WidgetViewHolder) holder;
                ((TextView) widgetHolder.widget.dateText).setText(item.getDate());
                TextView durationText = (TextView) widgetHolder.widget.durationText;
                long duration = item.getDuration();
                String s;
                // Zero or negative durations show 00:00 instead of the full pattern.
                if (duration <= 0L) {
                    s = "00:00";
                } else {
                    // Duration is in seconds. For example, 3725 gives 3725 / 3600 = 1 hour, 3725 %
                    // 3600 / 60 = 2 minutes and 3725 % 60 = 5 seconds, shown as 01:02 followed by
                    // the minute mark, 05 and the second mark. Hours are not capped, so 100 hours
                    // or more print three digits.
                    long secondsPerMinute = 60;
                    long seconds = duration % secondsPerMinute;
                    long secondsPerHour = 3600;
                    long minutes = duration % secondsPerHour / secondsPerMinute;
                    s = FormatUtils.format(new Object[]{duration / secondsPerHour, minutes, seconds}, 3, "%02d:%02d\u2019%02d\u02dd", "format(format, *args)");
                }
                durationText.setText(s);
            }
        } else if (holder instanceof TextCellHolder) {
            TextCellHolder cellHolder = (TextCellHolder) holder;
            cellHolder.updateVisibility(isLoading);
            if (!isLoading) {
                cellHolder.startFade();
            } else {
                cellHolder.startPulse();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // View type -1 is the footer, and any other type inflates a duration row. missingId tracks
        // the lookup that failed so the exception names that view.
        if (viewType != -1) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dv, parent, false);
            int missingId = R.id.a51;
            TextView dateView = (TextView) ViewFinder.findRequiredView(itemView, R.id.a51);
            if (dateView != null) {
                missingId = R.id.a7x;
                TextView durationView = (TextView) ViewFinder.findRequiredView(itemView, R.id.a7x);
                if (durationView != null) {
                    OnlineDurationBinding binding = new OnlineDurationBinding((ConstraintLayout) itemView, dateView, durationView);
                    return new WidgetViewHolder(binding);
                }
            }
            String resourceName = itemView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return TextCellHolder.create(parent, isLoading);
    }
}
