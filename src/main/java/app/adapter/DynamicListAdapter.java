/*
 * Feeds a paged list of DynamicItem rows from ChatApi.listDynamics into a RecyclerView, with a
 * footer always present and ten rows per request. loadData builds the request for the current page
 * and userId. Its result handler appends rows through appendDynamicItems and advances page on a
 * non-empty result. An empty or null result sets isLoading, which changes the footer's look and
 * blocks further non-refresh loads until a refresh. While attached, the adapter is registered on
 * the default EventBus; onReceiveEvent edits matching rows and notifies with payload maps, which
 * the three-argument onBindViewHolder turns into partial view updates.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.entity.DynamicItem;
import com.zp.hotchat.entity.SimpleUserInfo;
import com.zp.hotchat.widget.BaseWidget;
import com.zp.hotchat.widget.dynamic.DynamicItemView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.account.ChatApi;
import app.net.call.ApiCall;
import app.chat.event.Event;
import app.chat.event.EmptyEvent210;
import app.chat.event.LongBooleanEvent208;
import app.chat.event.LongBooleanIntEvent;
import app.chat.event.LongEvent;
import app.chat.event.LongIntEvent203;
import app.chat.event.LongIntEvent207;
import app.chat.holder.BaseViewHolder;
import app.chat.holder.DynamicItemHolder;
import app.chat.holder.TextCellHolder;
import app.country.ErrorMessages;
import app.net.ApiResultSubscriber;
import app.callbacks.MainThreads;
import app.util.DensityUtils;
import app.util.ToastHelper;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class DynamicListAdapter extends BaseListAdapter<DynamicItem> {
    /**
     * Smallest did among rows added since the last refresh through loadData; 0 means none yet.
     */
    public long lastDid;
    /**
     * Sent as the third listDynamics argument and embedded in the request key.
     */
    public long userId;

    public DynamicListAdapter() {
        // getItemCount therefore returns rows plus one, with the footer at position
        // dataList.size().
        this.hasFooter = true;
        this.pageSize = 10;
    }

    public void appendDynamicItems(DynamicItem[] dynamicItemArr, boolean refresh) {
        // Read before any clear so notifyDataRange gets the count from before the replacement.
        int oldSize = this.dataList.size();
        if (refresh) {
            this.dataList.clear();
        }
        // For example, rows with dids 50, 42 and 47 after a reset leave lastDid at 50, then 42,
        // then still 42.
        for (DynamicItem dynamicItem : dynamicItemArr) {
            this.dataList.add(dynamicItem);
            // keeps the smallest did seen so far
            if (this.lastDid > dynamicItem.getDid() || this.lastDid == 0) {
                this.lastDid = dynamicItem.getDid();
            }
        }
        int length = dynamicItemArr.length;
        notifyDataRange(oldSize, length, refresh);
    }

    @Override
    public void updateFooter(boolean isLoading) {
        // Notifies the footer position directly instead of posting; the rebind goes through
        // onBindViewHolder, which reads the new isLoading. This relies on itemCount already
        // equalling dataList.size().
        notifyItemChanged(this.dataList.size());
    }

    @Override
    public ArrayList<DynamicItem> getDataList2() {
        return this.dataList;
    }

    @Override
    public void loadData(final String sort, final boolean refresh, final Function1<? super Integer, Unit> callback) {
        // A refresh resets paging to page 1, forgets lastDid and clears isLoading first, so the
        // guard below never blocks a refresh.
        if (refresh) {
            this.lastDid = 0L;
            this.page = 1;
            setLoading(false);
        }
        if (this.isLoading && !refresh) {
            return;
        }
        // ChatApi.instance is created on first use and reused afterwards.
        ChatApi chatApi = ChatApi.instance;
        if (chatApi == null) {
            ChatApi chatApi2 = new ChatApi();
            ChatApi.instance = chatApi2;
            chatApi = chatApi2;
        }
        ApiCall callCreate = MainThreads.wrapOnMainThread(chatApi.listDynamics(this.page, this.pageSize, this.userId));
        // The subscriber gets a key built from the request arguments, e.g. page 2, size 10 and
        // user 123 give "WF_dynamic_commnet_2_10_123_0".
        final StringBuilder sb = new StringBuilder("WF_dynamic_commnet_");
        sb.append(this.page);
        sb.append("_");
        sb.append(this.pageSize);
        sb.append("_");
        sb.append(this.userId);
        sb.append("_");
        sb.append(0);
        ApiResultSubscriber<DynamicItem[]> apiResultSubscriber = new ApiResultSubscriber<DynamicItem[]>(sb.toString()) {
            @Override // app.net.ApiResultSubscriber
            public void logApiError(int status, String message, DynamicItem[] errorData) {
                super.logApiError(status, message, errorData);
                // A status with no non-empty message shows nothing but still reaches the callback
                // below.
                String message2 = ErrorMessages.INSTANCE.getMessage(status, null);
                if (message2 != null && message2.length() != 0) {
                    try {
                        // One Toast in ToastHelper.toast is shared: it is created with the long
                        // duration on first use, and later calls only replace its text before
                        // showing it.
                        Toast toast = ToastHelper.toast;
                        if (toast == null) {
                            ToastHelper.toast = Toast.makeText(ChatApplication.companion.getInstance2(), message2, 1);
                        } else {
                            toast.setText(message2);
                        }
                        Toast toast2 = ToastHelper.toast;
                        if (toast2 != null) {
                            toast2.show();
                        }
                    } catch (Exception unused) {
                        // If building or showing the toast throws, the message goes to this
                        // fallback call instead.
                        androidx.fragment.app.llIllll1l_2.lllIlllll1(message2, 21, ChatApplication.companion);
                    }
                }
                Function1<? super Integer, Unit> function = callback;
                if (function != null) {
                    // -1 tells the caller the request failed, as opposed to the row count passed
                    // on success.
                    function.invoke(-1);
                }
            }

            @Override // app.net.ApiResultSubscriber
            public void handleData(DynamicItem[] data) {
                // A null result matters only on refresh, where it counts as an empty page and so
                // clears the list; a null result for a later page leaves the rows untouched.
                if (data != null || refresh) {
                    DynamicListAdapter.this.appendDynamicItems(data == null ? new DynamicItem[0] : data, refresh);
                }
                // An empty or null page sets isLoading, which rebinds the footer and stops
                // non-refresh loads; otherwise the next call asks for the following page. E.g.
                // page 1 returning 10 rows moves page to 2 and reports 10 to the callback.
                if ((data == null ? 0 : data.length) == 0) {
                    DynamicListAdapter.this.setLoading(true);
                } else {
                    DynamicListAdapter.this.page++;
                }
                Function1<? super Integer, Unit> function = callback;
                if (function != null) {
                    function.invoke(Integer.valueOf(DynamicListAdapter.this.dataList.size()));
                }
            }
        };
        callCreate.enqueue(apiResultSubscriber);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer holder reflects only isLoading: its visibility, plus a pulse while true and a
        // fade otherwise.
        if (holder instanceof TextCellHolder) {
            TextCellHolder textCellHolder = (TextCellHolder) holder;
            textCellHolder.updateVisibility(this.isLoading);
            if (this.isLoading) {
                textCellHolder.startPulse();
            } else {
                textCellHolder.startFade();
            }
        } else {
            if (holder instanceof DynamicItemHolder) {
                DynamicItemHolder dynamicItemHolder = (DynamicItemHolder) holder;
                // Rows bind by adapter position, which matches dataList because the footer comes
                // after every row.
                DynamicItem item = this.dataList.get(position);
                dynamicItemHolder.bindData(item, true);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type -1 is the footer from getItemViewType; the FrameLayout matches the parent's
        // width and wraps its height.
        if (viewType == -1) {
            FrameLayout frameLayout = new FrameLayout(parent.getContext());
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            TextView textView = new TextView(parent.getContext());
            // Unit 2 is scaled pixels, so the label is 10sp.
            textView.setTextSize(2, 10.0f);
            textView.setTextColor(parent.getResources().getColor(R.color.uq));
            textView.setText(parent.getResources().getString(R.string.wa));
            ChatApplication.Companion companion = ChatApplication.companion;
            // dp values converted to pixels
            textView.setLayoutParams(new ViewGroup.LayoutParams(-1, (int) ((io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(companion).density * 164.0f) + 0.5f)));
            // The +0.5f rounds to the nearest pixel; at density 2.0 the height is 328px and the
            // bottom padding 200px.
            textView.setPaddingRelative(0, 0, 0, (int) ((io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(companion).density * 100.0f) + 0.5f));
            // Gravity 17 centres the label in its box.
            textView.setGravity(17);
            textView.setId(R.id.a7v);
            frameLayout.addView(textView);
            // Added after the TextView, so the inflated layout is drawn on top of it within the
            // same FrameLayout.
            View viewInflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.hc, parent, false);
            viewInflate.setId(R.id.so);
            frameLayout.addView(viewInflate);
            return new TextCellHolder(frameLayout, this.isLoading);
        }
        Context context = parent.getContext();
        // Every other view type becomes a DynamicItemView, bound through BaseWidget.bind and
        // wrapped in a DynamicItemHolder.
        DynamicItemView dynamicItemView = new DynamicItemView(context);
        BaseWidget.bind(dynamicItemView);
        return new DynamicItemHolder(dynamicItemView);
    }

    /**
     * EventBus delivers these on the main thread, so dataList edits and notify calls happen on the
     * thread RecyclerView requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onReceiveEvent(Event event) {
        // The events' timestamp field holds a uid or a did depending on the type; here it is
        // compared with each row author's uid, so every row by that user gets the new status, not
        // just the first.
        if (event instanceof LongIntEvent207) {
            int size = this.dataList.size();
            for (int i = 0; i < size; i++) {
                DynamicItem item = this.dataList.get(i);
                DynamicItem dynamicItem = item;
                SimpleUserInfo userInfo = dynamicItem.getUserInfo();
                if (userInfo != null && userInfo.getUid() == ((LongIntEvent207) event).timestamp) {
                    SimpleUserInfo userInfo2 = dynamicItem.getUserInfo();
                    if (userInfo2 != null) {
                        userInfo2.setAStatus(((LongIntEvent207) event).count);
                    }
                    notifyItemChanged(i, DensityUtils.wrapPayload(new Pair<>(0, Boolean.TRUE)));
                }
            }
            return;
        }
        if (event instanceof LongBooleanIntEvent) {
            int size2 = this.dataList.size();
            for (int i2 = 0; i2 < size2; i2++) {
                DynamicItem item2 = this.dataList.get(i2);
                DynamicItem dynamicItem2 = item2;
                // Matched on did; flag becomes thumbUp 1 or 0 and count becomes the new total.
                if (((LongBooleanIntEvent) event).timestamp == dynamicItem2.getDid()) {
                    dynamicItem2.setThumbUp(((LongBooleanIntEvent) event).flag ? 1 : 0);
                    dynamicItem2.setThumbUpNum(((LongBooleanIntEvent) event).count);
                    notifyItemChanged(i2, DensityUtils.wrapPayload(new Pair<>(1, Boolean.TRUE)));
                }
            }
            return;
        }
        // Only the comment count changes, under payload key 2.
        if (event instanceof LongIntEvent203) {
            int size3 = this.dataList.size();
            for (int i3 = 0; i3 < size3; i3++) {
                DynamicItem item3 = this.dataList.get(i3);
                DynamicItem dynamicItem3 = item3;
                if (((LongIntEvent203) event).timestamp == dynamicItem3.getDid()) {
                    dynamicItem3.setCommentNum(((LongIntEvent203) event).count);
                    notifyItemChanged(i3, DensityUtils.wrapPayload(new Pair<>(2, Boolean.TRUE)));
                }
            }
            return;
        }
        // Matched on the author's uid like the status event; flag becomes follow 1 or 0 on each of
        // that user's rows.
        if (event instanceof LongBooleanEvent208) {
            int size4 = this.dataList.size();
            for (int i4 = 0; i4 < size4; i4++) {
                DynamicItem item4 = this.dataList.get(i4);
                DynamicItem dynamicItem4 = item4;
                long j = ((LongBooleanEvent208) event).timestamp;
                SimpleUserInfo userInfo3 = dynamicItem4.getUserInfo();
                if (userInfo3 != null && j == userInfo3.getUid()) {
                    SimpleUserInfo userInfo4 = dynamicItem4.getUserInfo();
                    if (userInfo4 != null) {
                        userInfo4.setFollow(((LongBooleanEvent208) event).flag ? 1 : 0);
                    }
                    notifyItemChanged(i4, DensityUtils.wrapPayload(new Pair<>(3, Boolean.TRUE)));
                }
            }
            return;
        }
        if (event instanceof LongEvent) {
            int size5 = this.dataList.size();
            for (int i5 = 0; i5 < size5; i5++) {
                if (this.dataList.get(i5).getDid() == ((LongEvent) event).timestamp) {
                    // Removes only the first row with that did and returns at once, since the loop
                    // bound was read before the removal and continuing could index past the
                    // shortened list.
                    this.dataList.remove(i5);
                    notifyItemRemoved(i5);
                    return;
                }
            }
            return;
        }
        if (event instanceof EmptyEvent210) {
            int size6 = this.dataList.size();
            for (int i6 = 0; i6 < size6; i6++) {
                // Every row, but not the footer, is notified with key 4, so each refreshes its vip
                // state.
                notifyItemChanged(i6, DensityUtils.wrapPayload(new Pair<>(4, Boolean.TRUE)));
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        Boolean bool;
        long uid;
        // No payload means a full rebind; super routes it to the two-argument onBindViewHolder
        // above.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
            return;
        }
        // The footer holder ignores payloads.
        if (!(holder instanceof DynamicItemHolder)) {
            return;
        }
        // payload keys: 0 online state, 1 thumb-up, 2 comments, 3 follow, 4 vip
        for (Object obj : payloads) {
        // RecyclerView may merge several notifications into one payloads list, so each Map is
        // checked for all five keys and several updates can apply in one pass; payloads that are
        // not maps are skipped.
        if (obj instanceof Map) {
            if (Objects.equals(((Map) obj).get(0), Boolean.TRUE)) {
                DynamicItem item = this.dataList.get(position);
                DynamicItem dynamicItem = item;
                BaseViewHolder baseViewHolder = (DynamicItemHolder) holder;
                SimpleUserInfo userInfo = dynamicItem.getUserInfo();
                // Rows without user info pass uid 0 and status 0.
                long uid2 = userInfo == null ? 0L : userInfo.getUid();
                SimpleUserInfo userInfo2 = dynamicItem.getUserInfo();
                int i = userInfo2 == null ? 0 : userInfo2.getAStatus();
                View view = baseViewHolder.rowView;
                // The online state is pushed only when the row view really is a DynamicItemView.
                if (view instanceof DynamicItemView) {
                    ((DynamicItemView) view).updateOnlineState(uid2, i);
                }
            }
            // thumbUp is stored as an int and turned into a boolean by comparing with 1.
            if (Objects.equals(((Map) obj).get(1), Boolean.TRUE)) {
                DynamicItem item2 = this.dataList.get(position);
                DynamicItem dynamicItem2 = item2;
                ((DynamicItemHolder) holder).updateThumbUpState(dynamicItem2.getDid(), dynamicItem2.getThumbUpNum(), dynamicItem2.isThumbUp() == 1);
            }
            if (Objects.equals(((Map) obj).get(2), Boolean.TRUE)) {
                DynamicItem item3 = this.dataList.get(position);
                DynamicItem dynamicItem3 = item3;
                ((DynamicItemHolder) holder).updateCommentCount(dynamicItem3.getDid(), dynamicItem3.getCommentNum());
            }
            if (Objects.equals(((Map) obj).get(3), Boolean.TRUE)) {
                DynamicItem item4 = this.dataList.get(position);
                DynamicItem dynamicItem4 = item4;
                DynamicItemHolder dynamicItemHolder = (DynamicItemHolder) holder;
                SimpleUserInfo userInfo3 = dynamicItem4.getUserInfo();
                if (userInfo3 == null) {
                    uid = 0;
                    bool = false;
                } else {
                    bool = false;
                    uid = userInfo3.getUid();
                }
                SimpleUserInfo userInfo4 = dynamicItem4.getUserInfo();
                // Follow is true only when isFollow is 1; a missing user gives uid 0 and false.
                if ((userInfo4 == null ? 0 : userInfo4.isFollow()) == 1) {
                    bool = true;
                }
                dynamicItemHolder.setFollowVisibility(uid, bool.booleanValue());
            }
            if (Objects.equals(((Map) obj).get(4), Boolean.TRUE)) {
                ((DynamicItemHolder) holder).refreshVipState();
            }
        }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The super call also installs the base class's grid span setup. Registering here and
        // unregistering on detach means events arrive only while a RecyclerView shows the list.
        // Attaching the same adapter to a second RecyclerView without detaching it first would
        // register it twice, and EventBus rejects that with an exception.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        EventBus.getDefault().unregister(this);
    }

    // The names the moment list's scroll handlers use for the next page.
    public void loadMore(String sort, boolean refresh, Function1<? super Integer, Unit> callback) {
        loadData(sort, refresh, callback);
    }

    /**
     * Like loadMore, forwards unchanged to loadData.
     */
    public void loadPage(String sort, boolean refresh, Function1<? super Integer, Unit> callback) {
        loadData(sort, refresh, callback);
    }
}
