package dispatch;

import java.util.List;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * Start-up requests of the chat screens, chosen by kind.
 * 7 (ChatActivity, target the MessageActions): the unread count of all private conversations,
 *   summed from the IM client's conversation list; a failed look-up counts 0. The screen shows it
 *   as its badge (app.camera.control.ActionDispatcher type 4).
 */
public final class ChatInitTask implements SingleOnSubscribe<Integer> {
    public final Object target;
    public final int kind;

    public ChatInitTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void subscribe(final SingleEmitter<Integer> emitter) {
        switch (kind) {
            case 7:
                RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
                    @Override
                    public void onSuccess(List<Conversation> conversations) {
                        int count = 0;
                        if (conversations != null) {
                            for (Conversation conversation : conversations) {
                                count += conversation.getUnreadMessageCount();
                            }
                        }
                        emitter.onSuccess(count);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        emitter.onSuccess(0);
                    }
                }, Conversation.ConversationType.PRIVATE);
                return;
            default:
                throw new IllegalStateException("ChatInitTask: no branch for kind " + kind);
        }
    }
}
