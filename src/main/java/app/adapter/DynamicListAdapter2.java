/*
 * Adapter that pages a feed of DynamicItem entries into a RecyclerView, with a footer cell after
 * the items. loadData fetches one page through ChatApi, appends it to dataList, advances page and
 * tracks the smallest item id seen in lastDid. The isLoading flag is raised when a page comes back
 * empty, and while it is raised loadData ignores non-refresh calls. While attached to a
 * RecyclerView the adapter is registered on the default EventBus. Incoming events patch matching
 * items in place and send keyed payloads, which the payload overload of onBindViewHolder turns
 * into partial view updates.
 */
package app.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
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

import app.account.ApiBase;
import app.account.ChatApi;
import cache.CachePolicy;
import app.callbacks.MainThreads;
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
import functions.Function;
import app.net.ApiResultSubscriber;
import app.net.call.ApiCall;
import pair.KeyValuePair;
import kotlin.Unit;
import app.util.DensityUtils;
import app.util.ToastHelper;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 动态列表适配器 - RecyclerView版本
 */
public final class DynamicListAdapter2 extends BaseListAdapter<DynamicItem> {

    /**
     * Smallest item id among loaded entries; 0 means nothing has been loaded since the last
     * refresh.
     */
    public long lastDid;
    public int listMode; // 1: 分页参数接口(带缓存), 其他: 默认接口

    public DynamicListAdapter2() {
        // Turns on the footer cell, which onCreateViewHolder builds for view type -1.
        this.hasFooter = true;
        this.pageSize = 10;
    }

    @Override
    public ArrayList<DynamicItem> getDataList() {
        return dataList;
    }

    /**
     * On success the callback gets the new list size, and on an API error it gets -1.
     */
    @Override
    public void loadData(String sort, boolean isRefresh, kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> callback) {
        // 如果是刷新，重置状态
        if (isRefresh) {
            // A refresh restarts from page 1 and clears the flag, so the early return below cannot
            // block it.
            lastDid = 0L;
            page = 1;
            setLoading(false);
        }
        // 标志已置位且不是刷新时，不再请求
        if (isLoading && !isRefresh) {
            // The flag is only set after an empty page, so this stops paging at the end of the
            // feed; a refresh always passes.
            return;
        }
        ApiCall call;
        // listMode 1 uses the followed-moments endpoint with the DEFAULT cache policy; any other
        // value uses listDynamics.
        if (listMode == 1) {
            // The shared ChatApi instance is created lazily the first time it is needed.
            if (ChatApi.instance == null) {
                ChatApi.instance = new ChatApi();
            }
            ChatApi api = ChatApi.instance;
            call = api.service.getFollowedMoments(ApiBase.params(
                    ApiBase.param("page", String.valueOf(page)),
                    ApiBase.param("size", String.valueOf(pageSize))))
                    .cache(CachePolicy.DEFAULT);
        } else {
            if (ChatApi.instance == null) {
                ChatApi.instance = new ChatApi();
            }
            ChatApi api = ChatApi.instance;
            call = api.listDynamics(page, pageSize, 0L);
        }
        // The subscriber tag is built from page, size and listMode; page 2, size 10, mode 1 gives
        // WF_dynamic_commnet_2_10_0_1.
        MainThreads.wrapOnMainThread(call).execute(new ApiResultSubscriber<DynamicItem[]>("WF_dynamic_commnet_" + page + "_" + pageSize + "_" + 0 + "_" + listMode) {
            @Override
            public void handleData(DynamicItem[] data) {
                // 追加列表数据
                if (data == null && isRefresh) {
                    // A null result on refresh is treated as an empty page, so the list is still
                    // cleared and the flag still gets set.
                    data = new DynamicItem[0];
                }
                if (data != null) {
                    // Captured before any clear, so on refresh it holds the old list size and not
                    // 0.
                    int startIndex = dataList.size();
                    if (isRefresh) {
                        dataList.clear();
                    }
                    for (DynamicItem item : data) {
                        dataList.add(item);
                        // Keeps the minimum id. Ids 50, 40, 45 arriving with lastDid 0 give 50,
                        // then 40, and 45 leaves it at 40.
                        if (lastDid > item.getDid() || lastDid == 0L) {
                            lastDid = item.getDid();
                        }
                    }
                    // 通知列表数据变化
                    notifyDataRange(startIndex, data.length, isRefresh);
                }
                // 返回为空，说明没有更多数据了
                if ((data != null ? data.length : 0) == 0) {
                    // An empty or null page raises the flag, which stops further non-refresh loads
                    // and switches the footer to its pulse state.
                    setLoading(true);
                } else {
                    // 增加页码为下次加载准备
                    page++;
                }
                // 通知回调加载完成
                if (callback != null) {
                    callback.invoke(dataList.size());
                }
            }

            @Override
            public void logApiError(int code, String message, DynamicItem[] data) {
                super.logApiError(code, message, data);
                // Only codes that map to a non-empty message show a toast; the callback below is
                // still invoked either way.
                String errorMsg = ErrorMessages.INSTANCE.getMessage(code, null);
                if (errorMsg != null && !errorMsg.isEmpty()) {
                    try {
                        // A single shared Toast is reused and only its text is replaced, so
                        // repeated errors update one toast instead of stacking new ones.
                        if (ToastHelper.toast == null) {
                            ToastHelper.toast = Toast.makeText(ChatApplication.ChatAplCompanion.getContext(), errorMsg, Toast.LENGTH_LONG);
                        } else {
                            ToastHelper.toast.setText(errorMsg);
                        }
                        if (ToastHelper.toast != null) {
                            ToastHelper.toast.show();
                        }
                    } catch (Exception e) {
                        // If building or showing the toast throws, the message is handed to this
                        // call instead.
                        androidx.fragment.app.llIllll1l_2.lllIlllll1(errorMsg, 21, ChatApplication.ChatAplCompanion);
                    }
                }
                // 通知回调加载失败
                if (callback != null) {
                    callback.invoke(-1);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer cell: its visibility follows the flag, with a fade while the flag is clear and a
        // pulse once it is set.
        if (holder instanceof TextCellHolder) {
            TextCellHolder cell = (TextCellHolder) holder;
            cell.updateVisibility(isLoading);
            if (!isLoading) {
                cell.startFade();
            } else {
                cell.startPulse();
            }
        } else if (holder instanceof DynamicItemHolder) {
            DynamicItemHolder itemHolder = (DynamicItemHolder) holder;
            // Item positions map directly to dataList indices.
            itemHolder.bindData(dataList.get(position), false);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type -1 is the footer, a FrameLayout with the text view and the inflated progress
        // view stacked on top of each other.
        if (viewType == -1) {
            // FrameLayout容器，textCellText和progressBar重叠
            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // textCellText
            TextView textView = new TextView(parent.getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            textView.setTextColor(parent.getResources().getColor(R.color.uq));
            // 64dp converted to pixels with rounding; at density 2.0 this is 64 × 2 + 0.5 = 128.5,
            // truncated to 128.
            int themeHeight = (int) (64F * io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.ChatAplCompanion).density + 0.5F);
            textView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    themeHeight));
            textView.setGravity(Gravity.CENTER);
            textView.setId(R.id.a7v);

            container.addView(textView);

            // progressBar
            View progressBar = LayoutInflater.from(parent.getContext()).inflate(R.layout.hc, parent, false);
            progressBar.setId(R.id.so);
            container.addView(progressBar);
            // The footer holder gets the flag's current value when it is created.
            return new TextCellHolder(container, isLoading);
        } else {
            Context context = parent.getContext();
            DynamicItemView itemView = new DynamicItemView(context);
            // Each item view goes through BaseWidget.bind before its holder is created.
            BaseWidget.bind(itemView);
            return new DynamicItemHolder(itemView);
        }
    }


    /**
     * 监听动态相关事件，更新列表中对应的条目
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onReceiveEvent(Event event) {
        // The branches are tried in order and the first instanceof match handles the event. Every
        // update branch changes the model first, then notifies with a keyed payload, so the
        // payload bind reads fresh values.
        if (event instanceof LongIntEvent207) {
            for (int idx = 0, size = dataList.size(); idx < size; idx++) {
                DynamicItem dynamicItem = dataList.get(idx);
                SimpleUserInfo userInfo = dynamicItem.getUserInfo();
                // Matches every item posted by the user whose uid equals the event's timestamp
                // field and stores the event's count as that user's AStatus. The change is sent
                // with payload key 0.
                boolean sameUser = userInfo != null && userInfo.getUid() == ((LongIntEvent207) event).timestamp;
                if (sameUser) {
                    if (userInfo != null) {
                        userInfo.setAStatus(((LongIntEvent207) event).count);
                    }
                    notifyItemChanged(idx, DensityUtils.payloadOf(new KeyValuePair<>(0, true)));
                }
            }
            return;
        } else if (event instanceof LongBooleanIntEvent) {
            for (int idx = 0, size = dataList.size(); idx < size; idx++) {
                DynamicItem dynamicItem = dataList.get(idx);
                // Matches by item id, sets the thumb-up flag and count, and sends payload key 1.
                if (((LongBooleanIntEvent) event).timestamp == dynamicItem.getDid()) {
                    dynamicItem.setThumbUp(((LongBooleanIntEvent) event).flag ? 1 : 0);
                    dynamicItem.setThumbUpNum(((LongBooleanIntEvent) event).count);
                    notifyItemChanged(idx, DensityUtils.payloadOf(new KeyValuePair<>(1, true)));
                }
            }
            return;
        } else if (event instanceof LongIntEvent203) {
            for (int idx = 0, size = dataList.size(); idx < size; idx++) {
                DynamicItem dynamicItem = dataList.get(idx);
                // Matches by item id, stores the new comment count, and sends payload key 2.
                if (((LongIntEvent203) event).timestamp == dynamicItem.getDid()) {
                    dynamicItem.setCommentNum(((LongIntEvent203) event).count);
                    notifyItemChanged(idx, DensityUtils.payloadOf(new KeyValuePair<>(2, true)));
                }
            }
            return;
        } else if (event instanceof LongBooleanEvent208) {
            for (int idx = 0, size = dataList.size(); idx < size; idx++) {
                DynamicItem dynamicItem = dataList.get(idx);
                SimpleUserInfo owner = dynamicItem.getUserInfo();
                // Matches by author uid, sets the follow flag to 1 or 0, and sends payload key 3.
                boolean sameUser = owner != null && ((LongBooleanEvent208) event).timestamp == owner.getUid();
                if (sameUser) {
                    SimpleUserInfo userInfo = dynamicItem.getUserInfo();
                    if (userInfo != null) {
                        userInfo.setFollow(((LongBooleanEvent208) event).flag ? 1 : 0);
                    }
                    notifyItemChanged(idx, DensityUtils.payloadOf(new KeyValuePair<>(3, true)));
                }
            }
            return;
        } else if (event instanceof LongEvent) {
            for (int idx = 0, count = dataList.size(); idx < count; idx++) {
                DynamicItem dynamicItem = dataList.get(idx);
                if (dynamicItem.getDid() == ((LongEvent) event).timestamp) {
                    // Removes only the first item with this id. Returning right away keeps the
                    // loop from reading past the shortened list with its stale size.
                    dataList.remove(idx);
                    notifyItemRemoved(idx);
                    return;
                }
            }
            return;
        } else if (event instanceof EmptyEvent210) {
            for (int idx = 0, size = dataList.size(); idx < size; idx++) {
                // Sends payload key 4 to every item so each holder refreshes its VIP state,
                // without changing any data.
                notifyItemChanged(idx, DensityUtils.payloadOf(new KeyValuePair<>(4, true)));
            }
            return;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind; the base adapter routes this to the
        // two-argument onBindViewHolder.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
            return;
        }
        if (holder instanceof DynamicItemHolder) {
            // Each payload is expected to be a Map. Keys 0 to 4 mapped to true choose online
            // state, thumb-up, comment count, follow state and VIP refresh, and several keys can
            // apply in one pass.
            for (Object o : payloads) {
            if (o instanceof Map) {
                if (Intrinsics.areEqual(((Map<?, ?>) o).get(0), true)) {
                    DynamicItem dynamicItem = dataList.get(position);
                    BaseViewHolder itemHolder = (DynamicItemHolder) holder;
                    // Items without user info fall back to uid 0 and status 0.
                    long uid = dynamicItem.getUserInfo() == null ? 0L : dynamicItem.getUserInfo().getUid();
                    int aStatus = dynamicItem.getUserInfo() == null ? 0 : dynamicItem.getUserInfo().getAStatus();
                    View view = itemHolder.view;
                    // The online state is only updated when the holder's view is a
                    // DynamicItemView.
                    if (view instanceof DynamicItemView) {
                        ((DynamicItemView) view).updateOnlineState(uid, aStatus);
                    }
                }
                if (Intrinsics.areEqual(((Map<?, ?>) o).get(1), true)) {
                    DynamicItem dynamicItem = dataList.get(position);
                    DynamicItemHolder itemHolder = (DynamicItemHolder) holder;
                    itemHolder.updateThumbUpState(dynamicItem.getDid(), dynamicItem.getThumbUpNum(), dynamicItem.isThumbUp() == 1);
                }
                if (Intrinsics.areEqual(((Map<?, ?>) o).get(2), true)) {
                    DynamicItem dynamicItem = dataList.get(position);
                    DynamicItemHolder itemHolder = (DynamicItemHolder) holder;
                    itemHolder.updateCommentCount(dynamicItem.getDid(), dynamicItem.getCommentNum());
                }
                if (Intrinsics.areEqual(((Map<?, ?>) o).get(3), true)) {
                    DynamicItem dynamicItem = dataList.get(position);
                    DynamicItemHolder itemHolder = (DynamicItemHolder) holder;
                    // Follow visibility gets the author uid, or 0, and whether the follow flag
                    // equals 1.
                    itemHolder.setFollowVisibility(dynamicItem.getUserInfo() == null ? 0L : dynamicItem.getUserInfo().getUid(), (dynamicItem.getUserInfo() == null ? 0 : dynamicItem.getUserInfo().isFollow()) == 1);
                }
                if (Intrinsics.areEqual(((Map<?, ?>) o).get(4), true)) {
                    ((DynamicItemHolder) holder).refreshVipState();
                }
            }
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Registration is tied to attachment so events are only handled while a RecyclerView is
        // showing the adapter.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Unregistering on detach ends event handling, so no event reaches the adapter after it
        // has left the RecyclerView.
        EventBus.getDefault().unregister(this);
    }
}
