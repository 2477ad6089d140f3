package im;

import java.util.List;

import io.reactivex.SingleEmitter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * Answer of the IM client's conversation list (UserForAnchorBinding kind 7): emits the number of
 * unread messages in all listed conversations except the one with the target id named by except
 * (the conversation already on screen). A failed look-up counts 0, as the chat screen's own
 * unread count does (ChatInitTask kind 7).
 */
public final class ConversationListCallback extends RongIMClient.ResultCallback<List<Conversation>> {
    public final SingleEmitter<? super Integer> emitter;
    public final String except;

    public ConversationListCallback(SingleEmitter<? super Integer> emitter, String except) {
        this.emitter = emitter;
        this.except = except;
    }

    @Override
    public void onSuccess(List<Conversation> conversations) {
        int count = 0;
        if (conversations != null) {
            for (Conversation conversation : conversations) {
                if (except == null || !except.equals(conversation.getTargetId())) {
                    count += conversation.getUnreadMessageCount();
                }
            }
        }
        emitter.onSuccess(count);
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        emitter.onSuccess(0);
    }
}
