/*
 * A Runnable that applies a fetched nickname and avatar to every conversation in a chat list
 * adapter matching a given type and target ID. It then asks the adapter to redraw those rows with
 * a partial-update payload. The constructor only captures the adapter and the values; run reads
 * and mutates the adapter's conversations list and issues notifications on whatever thread runs
 * it.
 */
package app.adapter;

import kotlin.jvm.internal.Intrinsics;

import com.zp.hotchat.adapter.MainPageBIChatListAdapter;
import com.zp.hotchat.entity.SimpleUserInfo;

import io.rong.imlib.model.Conversation;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ConversationInfoUpdater implements Runnable {
    public final MainPageBIChatListAdapter adapter;
    public final Conversation.ConversationType conversationType;
    public final String targetId;
    public final String nickname;
    public final SimpleUserInfo userInfo;

    @Override
    public final void run() {
        MainPageBIChatListAdapter adapter = this.adapter;
        Conversation.ConversationType conversationType = this.conversationType;
        String targetId = this.targetId;
        String nickname = this.nickname;
        SimpleUserInfo userInfo = this.userInfo;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(conversationType, "$type");
        Intrinsics.checkNotNullParameter(targetId, "$targetId");
        Intrinsics.checkNotNullParameter(nickname, "$nickname");
        Intrinsics.checkNotNullParameter(userInfo, "$t");
        // Every match is updated, not only the first. The size is read once, so the loop assumes
        // no conversation is added or removed while it runs.
        int size = adapter.conversations.size();
        int next;
        for (int position = 0; position < size; position = next) {
            next = position + 1;
            Object o = adapter.conversations.get(position);
            Intrinsics.checkNotNullExpressionValue(o, "getDataList()[idx]");
            Conversation conversation = (Conversation) o;
            if (conversation.getConversationType() == conversationType && Intrinsics.areEqual(conversation.getTargetId(), targetId)) {
                conversation.setConversationTitle(nickname);
                conversation.setPortraitUrl(userInfo.getAvatar());
                // The payload carries upload_info true plus the new avatar and title, so a
                // payload-aware bind can update only those fields. A null avatar is sent as an
                // empty string, while the conversation's portrait URL is set to null.
                Map map = new LinkedHashMap<>();
                map.put("upload_info", Boolean.TRUE);
                String avatar = userInfo.getAvatar();
                if (avatar == null) {
                    avatar = "";
                }
                map.put("avatar", avatar);
                map.put("title", nickname);
                adapter.notifyItemChanged(position, map);
            }
        }
    }

    public ConversationInfoUpdater(MainPageBIChatListAdapter adapter, Conversation.ConversationType conversationType, String targetId, String nickname, SimpleUserInfo userInfo) {
        this.adapter = adapter;
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.nickname = nickname;
        this.userInfo = userInfo;
    }
}
