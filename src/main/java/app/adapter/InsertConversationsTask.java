/*
 * A Runnable that merges a batch of conversations into a chat list adapter and skips any whose
 * target ID is already present. It then issues the narrowest change notification that fits. A new
 * conversation whose type is not NONE also triggers a user-info load on the adapter. Items go
 * either right after the adapter's presetCount leading rows or at the end, and the adapter's
 * pageTime ends at the sent time of the last item in the batch.
 */
package app.adapter;

import kotlin.jvm.internal.Intrinsics;

import com.zp.hotchat.adapter.MainPageBIChatListAdapter;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Iterator;

public final class InsertConversationsTask implements Runnable {
    public final MainPageBIChatListAdapter adapter;
    public final Conversation[] items;
    public final boolean insertAtTop;

    @Override
    public final void run() {
        MainPageBIChatListAdapter adapter = this.adapter;
        Conversation[] items = this.items;
        boolean insertAtTop = this.insertAtTop;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(items, "$items");
        ArrayList<Conversation> conversations = adapter.conversations;
        // The size before insertion is kept to compute how many rows were inserted and where an
        // appended range starts.
        int size = conversations.size();
        int length = items.length;
        int i = 0;
        while (i < length) {
            Conversation conversation = items[i];
            i++;
            Intrinsics.checkNotNullParameter(conversation, "item");
            // Conversations already in the list are not added again.
            Iterator<Conversation> iterator = adapter.conversations.iterator();
            int found;
            while (true) {
                if (!iterator.hasNext()) {
                    found = 0;
                    break;
                }
                // The search runs over the live list, which already holds items added earlier in
                // this run. A target ID repeated within the batch is therefore added only once.
                if (Intrinsics.areEqual(iterator.next().getTargetId(), conversation.getTargetId())) {
                    found = 1;
                    break;
                }
            }
            if (found == 0) {
                if (conversation.getConversationType() != Conversation.ConversationType.NONE) {
                    String targetId = conversation.getTargetId();
                    Intrinsics.checkNotNullExpressionValue(targetId, "item.targetId");
                    Conversation.ConversationType conversationType = conversation.getConversationType();
                    Intrinsics.checkNotNullExpressionValue(conversationType, "item.conversationType");
                    adapter.loadUserInfo(targetId, conversationType);
                }
                if (insertAtTop) {
                    // Each new item is inserted at the same index, presetCount, so a top batch
                    // ends up in reverse order: inserting A and then B leaves B before A.
                    conversations.add(adapter.presetCount, conversation);
                } else {
                    conversations.add(conversation);
                }
            }
            // pageTime is also set for duplicates, so it always follows the last item in the array
            // whether or not that item was added.
            adapter.pageTime = conversation.getSentTime();
        }
        int inserted = conversations.size() - size;
        // An empty list gets a full refresh. Otherwise, with 3 rows and 2 new items appended, the
        // range starts at 3 with a count of 2; when inserting at the top it starts at presetCount.
        // The count is 0 if every item was a duplicate.
        if (size == 0) {
            adapter.notifyDataSetChanged();
        } else if (insertAtTop) {
            adapter.notifyItemRangeInserted(adapter.presetCount, inserted);
        } else {
            adapter.notifyItemRangeInserted(size, inserted);
        }
    }

    public InsertConversationsTask(MainPageBIChatListAdapter adapter, Conversation[] items, boolean insertAtTop) {
        this.adapter = adapter;
        this.items = items;
        this.insertAtTop = insertAtTop;
    }
}
