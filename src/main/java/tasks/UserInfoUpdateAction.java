package tasks;

import com.zp.hotchat.activity.ChatActivity;
import com.zp.hotchat.entity.SimpleUserInfo;

import io.reactivex.functions.Consumer;

/**
 * Success callbacks of a user refresh, chosen by kind.
 * 1 (ChatActivity): the chat user fetched again; its online status is copied onto the shown user
 *   and the header's status icon updated; the finished request is dropped (subscription null).
 *   (The failure side is app.chat.DispatchingCallback type 0.)
 */
public final class UserInfoUpdateAction implements Consumer<Object> {
    public final SimpleUserInfo userInfo;
    public final Object target;
    public final int kind;

    public UserInfoUpdateAction(SimpleUserInfo userInfo, Object target, int kind) {
        this.userInfo = userInfo;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 1: {
                ChatActivity activity = (ChatActivity) target;
                SimpleUserInfo fresh = (SimpleUserInfo) value;
                userInfo.setAStatus(fresh.getAStatus());
                activity.updateStatusIcon(userInfo.getUid(), userInfo.getAStatus());
                activity.subscription = null;
                return;
            }
            default:
                throw new IllegalStateException("UserInfoUpdateAction: no branch for kind " + kind);
        }
    }
}
