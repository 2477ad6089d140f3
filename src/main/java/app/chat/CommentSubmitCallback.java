/*
 * Handles the server's reply to a newly posted comment on a dynamic's detail page. When the reply
 * carries a comment and the page's list is showing the comment adapter, the comment is inserted
 * into that adapter's data. The dynamic's comment count is then raised by one, and an event with
 * the dynamic id and the new count is posted on the event bus. The comment input is emptied in
 * every case, even when the reply has no comment.
 */
package app.chat;

import com.zp.hotchat.activity.DynamicDetailActivity;
import com.zp.hotchat.entity.CommentInfo;
import com.zp.hotchat.entity.DynamicItem;

import app.adapter.CommentListAdapter;
import app.chat.event.LongIntEvent203;
import app.net.ApiResultSubscriber;
import app.bus.EventHub;
import kotlin.jvm.internal.Intrinsics;

public final class CommentSubmitCallback extends ApiResultSubscriber {
    public final DynamicDetailActivity activity;
    public final long dynamicId;
    public final long parentId;

    /**
     * Takes parentId before dynamicId, which is the reverse of the field order; str is passed to
     * the superclass.
     */
    public CommentSubmitCallback(DynamicDetailActivity dynamicDetailActivity, long parentId2, long dynamicId2, String str) {
        super(str);
        this.activity = dynamicDetailActivity;
        this.parentId = parentId2;
        this.dynamicId = dynamicId2;
    }

    @Override
    public void handleData(Object data) {
        int i2;
        CommentInfo o = (CommentInfo) data;
        if (o != null) {
            DynamicDetailActivity dynamicDetailActivity = this.activity;
            long j = this.parentId;
            long j2 = this.dynamicId;
            // Insertion happens only while the list shows the comment adapter; the count update
            // and the event below run either way.
            if (Intrinsics.areEqual(dynamicDetailActivity.getBinding().recyclerView.getAdapter(), dynamicDetailActivity.getAdapter())) {
                o.setParentId(j);
                CommentListAdapter adapter2 = dynamicDetailActivity.getAdapter();
                o.setParentId(j);
                // a reply is inserted right after its parent comment, anything else at the top
                found:
                {
                    if (j != 0) {
                        int size = adapter2.dataList.size();
                        // Example: ids [5, 7, 9] with parent 7 stops at idx 1 with i2 = 2, so the
                        // reply lands after 7; with no match, the loop ends and reaches the reset
                        // to 0.
                        for (int idx = 0; idx < size; idx = i2) {
                            i2 = idx + 1;
                            Object item = adapter2.dataList.get(idx);
                            Intrinsics.checkNotNullExpressionValue(item, "getDataList()[idx]");
                            if (((CommentInfo) item).getId() == j) {
                                break found;
                            }
                        }
                    }
                    i2 = 0;
                }
                adapter2.dataList.add(i2, o);
                adapter2.notifyItemInserted(i2);
                adapter2.notifyItemChanged(adapter2.dataList.size());
            }
            DynamicItem dynamicItem = dynamicDetailActivity.dynamicItem;
            if (dynamicItem != null) {
                dynamicItem.setCommentNum(dynamicItem.getCommentNum() + 1);
            }
            org.greenrobot.eventbus.EventBus eventBus = EventHub.getDefault();
            DynamicItem dynamicItem2 = dynamicDetailActivity.dynamicItem;
            // When the page has no dynamic item, the event carries 0 as the count.
            eventBus.post(new LongIntEvent203(j2, dynamicItem2 == null ? 0 : dynamicItem2.getCommentNum()));
        }
        this.activity.getBinding().etComment.setText("");
    }
}
