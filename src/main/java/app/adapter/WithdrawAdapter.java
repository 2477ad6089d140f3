/*
 * Backs a RecyclerView list of withdraw records fetched through ChatApi and groups them under
 * month headers. loadData appends each page of results to the shared dataList. It inserts a
 * placeholder row whenever an item's month or year differs from currentMonth, and currentMonth
 * persists between pages, so a month split across pages gets one header. getItemViewType maps rows
 * with an empty record date to type 2 and other rows to type 1. onCreateViewHolder builds a plain
 * TextView header, a loading cell for type -1, or an inflated record row, and onBindViewHolder
 * fills each from the item at that position.
 */
package app.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import views.ViewFinder;

import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.entity.WithdrawItem;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.Objects;

import app.account.ChatApi;
import app.callbacks.MainThreads;
import app.chat.holder.TextCellHolder;
import app.chat.popup.MonthPickerPopup;
import app.net.ApiResultSubscriber;
import app.session.ColorBlender;
import app.ui.holder.OrderItemBinding;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import cache.CachePolicy;

public final class WithdrawAdapter extends BaseListAdapter<WithdrawItem> {
    /**
     * Month and year of the last row appended. It starts as the (0, 0) sentinel, which matches no
     * real month, so the first item appended always opens a header.
     */
    public MonthPickerPopup.MonthSelection currentMonth;
    /**
     * Month names read from the mouths string array, looked up by month number minus one when a
     * header is bound.
     */
    public final String[] months;

    public WithdrawAdapter() {
        this.currentMonth = new MonthPickerPopup.MonthSelection(0, 0, "");
        String[] stringArray = ChatApplication.Companion.get().getResources().getStringArray(R.array.mouths);
        Intrinsics.checkNotNullExpressionValue(stringArray, "ChatApplication.get().re\u2026ringArray(R.array.mouths)");
        this.months = stringArray;
    }

    @Override
    public int getItemViewType(int position) {
        int itemType = super.getItemViewType(position);
        // Only the base type 0 is refined here; any other base type, such as -1, which
        // onCreateViewHolder maps to the loading cell, passes through unchanged.
        if(itemType == 0){
            WithdrawItem item = (WithdrawItem) CollectionsKt.getOrNull(dataList, position);
            if (item != null) {
                // Items without a record date are month headers
                CharSequence recordDate = item.getRecordDate();
                if (recordDate == null || recordDate.length() == 0) {
                    return 2;
                }else{
                    return 1;
                }
            }
        }
        return itemType;
    }

    @Override
    public void loadData(String sort, boolean refresh, Function1<? super Integer, Unit> callback) {
        Intrinsics.checkNotNullParameter(sort, "sort");
        // A refresh restarts at page 1 and clears the loading flag, so the guard below never
        // blocks a refresh.
        if (refresh) {
            page = 1;
            setLoading(false);
        }
        // A non-refresh call is dropped while the flag is set. handleData sets the flag after each
        // successful page, but the error path leaves it as it was.
        if (this.isLoading && !refresh) {
            return;
        }
        // Lazily creates the shared ChatApi instance on first use.
        if (ChatApi.instance == null) {
            ChatApi.instance = new ChatApi();
        }
        ChatApi chatApi = ChatApi.instance;
        Intrinsics.checkNotNull(chatApi);
        MainThreads.observe(chatApi.service.getWithdrawList().withPolicy(CachePolicy.DEFAULT))
                .subscribe(new ApiResultSubscriber<WithdrawItem[]>("WF_get_withdraw_list") {
            @Override
            public void logApiError(int code, String msg, WithdrawItem[] data) {
                Intrinsics.checkNotNullParameter(msg, "msg");
                super.logApiError(code, msg, data);
                Function1<? super Integer, Unit> function = callback;
                if (function != null) {
                    // On failure the callback gets zero loaded items, and page and the list stay
                    // untouched.
                    function.invoke(0);
                }
            }

            @Override
            public void handleData(WithdrawItem[] data) {
                if (data != null) {
                    WithdrawAdapter adapter = WithdrawAdapter.this;
                    boolean z = refresh;
                    Objects.requireNonNull(adapter);
                    // oldSize is read before a refresh clears the list, so on refresh it is the
                    // number of rows removed.
                    int oldSize = adapter.dataList.size();
                    if (z) {
                        // Clear if full refresh
                        adapter.dataList.clear();
                        // Resetting to the sentinel makes the first item of the fresh list start
                        // with a header.
                        adapter.currentMonth = new MonthPickerPopup.MonthSelection(0, 0, "");
                    }
                    int sizeBeforeAdd = adapter.dataList.size();
                    for (WithdrawItem item : data) {
                        long createAt = item.getCreateAt();
                        // createAt is in seconds, and multiplying by 1000 as a long gives
                        // milliseconds. Date months are 0-based and years are offset from 1900,
                        // hence the +1 and +1900.
                        Date d = new Date(1000 * createAt);
                        MonthPickerPopup.MonthSelection selection = new MonthPickerPopup.MonthSelection(d.getMonth() + 1, d.getYear() + 1900,"");
                        MonthPickerPopup.MonthSelection currentMonth = adapter.currentMonth;
                        Objects.requireNonNull(currentMonth);
                        // Example: items in months 3, 3 and 2 of one year, appended to an empty
                        // list, become header, item, item, header, item. A next page that starts
                        // in month 2 of that year adds no header.
                        if (currentMonth.getMouth() != selection.getMouth() || currentMonth.getYear() != selection.getYear()) {
                            // The placeholder is built from an empty string and zeros plus the
                            // item's createAt, and createAt is all the header binding reads.
                            adapter.dataList.add(new WithdrawItem("", 0.0d, 0, item.getCreateAt()));
                            adapter.currentMonth = selection;
                        }
                        adapter.dataList.add(item);
                    }
                    // The count covers headers as well as records. For example, a refresh that
                    // clears 10 rows and receives 4 records spanning 2 months calls
                    // notifyDataRange(10, 6, true).
                    adapter.notifyDataRange(oldSize, adapter.dataList.size() - sizeBeforeAdd, z);
                }
                // page advances even when data is null. The callback gets the number of records
                // received, not counting inserted headers.
                page++;
                Function1<? super Integer, Unit> function = callback;
                if (function != null) {
                    function.invoke((data == null) ? 0 : data.length);
                }
                setLoading(true);
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (holder instanceof WithdrawViewHolder) {
            WithdrawItem item = (WithdrawItem) CollectionsKt.getOrNull(dataList, position);
            if (item != null) {
                WithdrawViewHolder viewHolder = (WithdrawViewHolder) holder;
                viewHolder.binding.orderStatus.setText(item.getRecordDate());
                TextView textView = viewHolder.binding.orderTitle;
                double point = item.getPoint();
                // Truncates to at most two decimals and drops trailing zeros: 12.349 becomes 12.34
                // and 5.0 becomes 5.
                DecimalFormat decimalFormat = new DecimalFormat("0.##");
                decimalFormat.setRoundingMode(RoundingMode.FLOOR);
                String format = decimalFormat.format(point);
                Intrinsics.checkNotNullExpressionValue(format, "format.format(number)");
                textView.setText(format);
                int status = item.getStatus();
                // Status 0 shows z8 in color rr. Status 1 shows z6, and every other value shows
                // z7, both in color ur.
                if (status == 0) {
                    viewHolder.binding.orderPrice.setText(R.string.z8);
                    viewHolder.binding.orderPrice.setTextColor(ColorBlender.getColor(viewHolder.itemView.getContext(), R.color.rr));
                } else if (status != 1) {
                    viewHolder.binding.orderPrice.setText(R.string.z7);
                    viewHolder.binding.orderPrice.setTextColor(ColorBlender.getColor(viewHolder.itemView.getContext(), R.color.ur));
                } else {
                    viewHolder.binding.orderPrice.setText(R.string.z6);
                    viewHolder.binding.orderPrice.setTextColor(ColorBlender.getColor(viewHolder.itemView.getContext(), R.color.ur));
                }
            }
        } else if(holder instanceof DateHeaderViewHolder){
            WithdrawItem item = (WithdrawItem) CollectionsKt.getOrNull(dataList, position);
            if (item != null) {
                Date d = new Date(1000 * item.getCreateAt());
                DateHeaderViewHolder headerViewHolder = (DateHeaderViewHolder)holder;
                int month = d.getMonth()+1;
                int year = d.getYear()+1900;

                // getOrNull returns null when months has fewer entries than the month number,
                // which leaves only the separator and the year.
                String monthName1 = ArraysKt.getOrNull(months, month - 1);
                String date =  (monthName1 == null ? "" : monthName1) + " · " + year;

                Intrinsics.checkNotNullParameter(date, "date");
                // The text is set only when the holder's view is a TextView, which is what the
                // type 2 branch of onCreateViewHolder creates.
                if(headerViewHolder.itemView instanceof TextView){
                    ((TextView)headerViewHolder.itemView).setText(date);
                }
            }
        }else if(holder instanceof TextCellHolder){
            TextCellHolder headerViewHolder = (TextCellHolder)holder;
            // The loading cell pulses while isLoading is set and fades otherwise.
            headerViewHolder.updateVisibility(isLoading);
            if(!isLoading){
                headerViewHolder.startFade();
            }else{
                headerViewHolder.startPulse();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        if(viewType == 2){
            Context context = parent.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "parent.context");
            TextView headerView = new TextView(context);
            headerView.setTextColor(context.getResources().getColor(R.color.uo));
            headerView.setTextSize(12f);
            headerView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            ChatApplication.Companion companion = ChatApplication.Companion;
            // dp values are converted to pixels by density and rounded with +0.5f. At density 2.0,
            // the 20 dp padding becomes 40 px and the 42 dp height becomes 84 px.
            headerView.setPaddingRelative((int) (io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(companion).density * 20.0f + 0.5f), 0,
                    (int) (io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(companion).density * 20.0f + 0.5f), 0);
            headerView.setBackgroundResource(R.color.r3);
            // 设置 LayoutParams
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(companion).density * 42.0f + 0.5f));
            headerView.setLayoutParams(params);
            headerView.getPaint().setFakeBoldText(true);
            return new DateHeaderViewHolder(headerView);
        }else if(viewType == -1){
            return TextCellHolder.create(parent, isLoading);
        }else{
            // A record row needs three TextViews. missingId holds the id currently being looked
            // up, so the exception names the first one absent from the inflated layout.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.di, parent, false);
            int missingId = R.id.a48;
            TextView view1 = (TextView) ViewFinder.findChildViewById(view, R.id.a48);
            if (view1 != null) {
                missingId = R.id.a51;
                TextView view2 = (TextView) ViewFinder.findChildViewById(view, R.id.a51);
                if (view2 != null) {
                    missingId = R.id.a9e;
                    TextView view3 = (TextView) ViewFinder.findChildViewById(view, R.id.a9e);
                    if (view3 != null) {
                        // The layout's root view is cast to ConstraintLayout, so the layout must
                        // use one as its root.
                        OrderItemBinding binding = new OrderItemBinding((ConstraintLayout) view, view1, view2, view3);
                        return new WithdrawViewHolder(binding);
                    }
                }
            }
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}
