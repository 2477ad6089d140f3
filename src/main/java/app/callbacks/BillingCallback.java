package app.callbacks;

import com.zp.hotchat.entity.SimpleUserInfo;

import app.chat.holder.ConversationViewHolder;
import io.reactivex.functions.Consumer;
import io.rong.imlib.model.Conversation;

/**
 * Result callback of a loaded user, by kind. Kind 2: ConversationViewHolder.loadUserInfo got the
 * user of the row's conversation (imUid); if the row still shows that conversation, its title
 * becomes the user's nickname, kept on the conversation too.
 */
public final class BillingCallback implements Consumer<Object> {
    public final Object target;
    public final String imUid;
    public final int kind;

    public BillingCallback(Object target, String imUid, int kind) {
        this.target = target;
        this.imUid = imUid;
        this.kind = kind;
    }

    @Override
    public void accept(Object result) {
        if (kind != 2) {
            return;
        }
        ConversationViewHolder holder = (ConversationViewHolder) target;
        SimpleUserInfo user = (SimpleUserInfo) result;
        Object item = holder.getItem();
        if (!(item instanceof Conversation) || !imUid.equals(((Conversation) item).getTargetId())) {
            return;
        }
        String nickname = user.getNickname();
        if (nickname == null || nickname.length() == 0) {
            return;
        }
        ((Conversation) item).setConversationTitle(nickname);
        if (holder.getTitleView() != null) {
            holder.getTitleView().setText(nickname);
        }
    }
}
