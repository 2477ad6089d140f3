/*
 * Pages the items of one gift wall, chosen by wallId, into a RecyclerView whose footer row
 * reflects the loading flag. loadData asks ChatApi for the current page, hands returned items to
 * appendItems, advances page and reports the page's item count to the listener. An error or an
 * empty page sets the loading flag. A refresh empties the list at once, before the request, and
 * sends refresh flag 1.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zp.hotchat.entity.GiftWall;
import com.zp.hotchat.entity.GiftWallItem;
import com.zp.hotchat.widget.BaseBindWidget;
import com.zp.hotchat.widget.user_domain.GiftWallItemWidget;

import app.account.ChatApi;
import app.callbacks.MainThreads;
import app.net.call.ApiCall;
import app.chat.holder.SpacingViewHolder;
import app.chat.holder.TextCellHolder;
import app.net.ApiResultSubscriber;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class GiftWallAdapter extends BaseListAdapter<GiftWallItem> {
    /**
     * The wall to load. It is read at each loadData call, so set it before the first one.
     */
    public long wallId;

    /**
     * 10 items per page.
     */
    public GiftWallAdapter() {
        this.pageSize = 10;
    }

    /**
     * There is no guard on isLoading here: each call sends a request, even after paging was marked
     * ended.
     */
    @Override
    public void loadData(String sort, final boolean refresh, final Function1<? super Integer, Unit> listener) {
        // on refresh the current items are dropped and the request carries the refresh flag
        int refreshFlag = 0;
        if (refresh) {
            // Items are removed and notified before the request, so the list empties at once
            // rather than when the reply arrives.
            int size = this.dataList.size();
            if (size > 0) {
                this.dataList.clear();
                notifyItemRangeRemoved(0, size);
            }
            // Starts again from the first page and reopens paging, which an earlier empty page or
            // error may have closed.
            this.page = 1;
            setLoading(false);
            refreshFlag = 1;
        }
        if (ChatApi.instance == null) {
            ChatApi.instance = new ChatApi();
        }
        ChatApi api = ChatApi.instance;
        ApiCall wrapOnMainThread = MainThreads.wrapOnMainThread(api.getGiftWall(this.wallId, this.page, this.pageSize, refreshFlag));
        // Each request gets a distinct tag, e.g. wall 7, page 2, no refresh:
        // "WF_get_gift_wall_7_2_10_0".
        final String tag = "WF_get_gift_wall_" + this.wallId + "_" + this.page + "_" + this.pageSize + "_" + refreshFlag;
        wrapOnMainThread.subscribe(new ApiResultSubscriber<GiftWall>(tag) {
            @Override
            public void logApiError(int code, String msg, GiftWall giftWall) {
                super.logApiError(code, msg, giftWall);
                // An error sets the loading flag and reports 0, the same count an empty page
                // reports.
                GiftWallAdapter.this.setLoading(true);
                Function1<? super Integer, Unit> callback = listener;
                if (callback != null) {
                    callback.invoke(0);
                }
            }

            @Override
            public void handleData(GiftWall giftWall) {
                if (giftWall != null) {
                    GiftWallItem[] wallItems = giftWall.getWallItems();
                    if (wallItems != null) {
                        GiftWallAdapter.this.appendItems(wallItems, refresh);
                    }
                }
                // A missing wall, missing items or zero items all set the loading flag.
                GiftWallItem[] items = giftWall == null ? null : giftWall.getWallItems();
                if (items == null || items.length == 0) {
                    GiftWallAdapter.this.setLoading(true);
                }
                // page moves on after every reply, empty ones included.
                GiftWallAdapter.this.page++;
                Function1<? super Integer, Unit> callback = listener;
                if (callback != null) {
                    // The listener gets this page's item count, or 0 for a null wall or items.
                    // FollowListAdapter, by contrast, reports the total.
                    int count = 0;
                    if (giftWall != null) {
                        GiftWallItem[] wallItems = giftWall.getWallItems();
                        if (wallItems != null) {
                            count = wallItems.length;
                        }
                    }
                    callback.invoke(count);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof TextCellHolder) {
            ((TextCellHolder) viewHolder).updateVisibility(this.isLoading);
        } else if (viewHolder instanceof SpacingViewHolder) {
            // Position indexes dataList directly; the footer sits past the last item.
            Object obj = this.dataList.get(position);
            GiftWallItem giftWallItem = (GiftWallItem) obj;
            View rowView = ((SpacingViewHolder) viewHolder).contentView;
            if (rowView instanceof GiftWallItemWidget) {
                ((GiftWallItemWidget) rowView).bindItem(giftWallItem);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // -1 is the footer view type
        if (viewType == -1) {
            return TextCellHolder.create(viewGroup, this.isLoading);
        }
        Context context = viewGroup.getContext();
        GiftWallItemWidget widget = new GiftWallItemWidget(context, true);
        BaseBindWidget.bind(widget);
        return new SpacingViewHolder(widget);
    }
}
