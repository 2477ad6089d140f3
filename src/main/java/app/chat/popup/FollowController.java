/*
 * Sends a follow or unfollow request for one user and applies the result locally. toggleFollow
 * reads the user's current follow flag to choose type 1 (follow) or type 2 (unfollow), asks for
 * confirmation before an unfollow, then calls sendFollow. On success, sendFollow updates the
 * user's flag, the current user's follow count, the optional view and an EventBus event. On
 * failure it only informs the listener.
 */
package app.chat.popup;

import android.content.Context;
import android.view.View;

import app.account.ApiBase;
import app.account.ChatApi;
import cache.CachePolicy;
import app.callbacks.MainThreads;
import app.chat.event.LongBooleanEvent208;
import kotlin.jvm.internal.Intrinsics;
import app.net.ApiResultSubscriber;
import io.reactivex.Single;
import app.user.UserManager;
import app.util.ConfirmDialogs;
import com.social.kp.pro.R;
import com.zp.hotchat.dialog.ConfirmXPop;
import com.zp.hotchat.entity.HCUserInfo;
import com.zp.hotchat.entity.SimpleUserInfo;

public final class FollowController {

    /**
     * May be null; when set, it is hidden once the user is followed and shown otherwise.
     */
    public final View view;

    public final SimpleUserInfo userInfo;

    /**
     * success is false on an API error. type is the request type that was sent. userInfo is the
     * same instance this controller holds, already updated on success.
     */
    public interface FollowResultListener {
        void onResult(boolean success, int type, SimpleUserInfo userInfo);
    }

    public FollowController(View view, SimpleUserInfo userInfo) {
        Intrinsics.checkNotNullParameter(userInfo, "userInfo");
        this.view = view;
        this.userInfo = userInfo;
    }

    public final void sendFollow(final int type, final FollowResultListener followResultListener) {
        if (ChatApi.instance == null) {
            ChatApi.instance = new ChatApi();
        }
        ChatApi chatApi = ChatApi.instance;
        Intrinsics.checkNotNull(chatApi);
        long uid = this.userInfo.getUid();
        // The body carries type and to_user_id as form parameters passed through
        // ApiBase.buildEncryptedBody.
        Single call = MainThreads.wrapOnMainThread(chatApi.api.optionFollow(ApiBase.buildEncryptedBody(ApiBase.formParam("type", String.valueOf(type)), ApiBase.formParam("to_user_id", String.valueOf(uid)))).subscribeOn(CachePolicy.DEFAULT));
        String tag = Intrinsics.stringPlus("WF_option_follow_", Long.valueOf(this.userInfo.getUid()));
        call.subscribe(new ApiResultSubscriber<String>(tag) {
                    @Override
                    public void logApiError(int code, String msg, String str) {
                        String str2 = str;
                        Intrinsics.checkNotNullParameter(msg, "msg");
                        super.logApiError(code, msg, str2);
                        FollowResultListener listener = followResultListener;
                        if (listener != null) {
                            listener.onResult(false, type, FollowController.this.userInfo);
                        }
                    }

                    @Override
                    public void handleData(String str) {
                        HCUserInfo currentUser;
                        int followNum;
                        // Any type other than 1 is treated as an unfollow here: the follow flag
                        // becomes 0 and the current user's follow count drops by one, e.g. 10
                        // becomes 9.
                        if (type == 1) {
                            FollowController.this.userInfo.setFollow(1);
                            currentUser = UserManager.Companion.getInstance().currentUser;
                            followNum = currentUser.getFollowNum() + 1;
                        } else {
                            FollowController.this.userInfo.setFollow(0);
                            currentUser = UserManager.Companion.getInstance().currentUser;
                            followNum = currentUser.getFollowNum() - 1;
                        }
                        currentUser.setFollowNum(followNum);
                        FollowController controller = FollowController.this;
                        View followView = controller.view;
                        if (followView != null) {
                            // 8 is View.GONE and 0 is View.VISIBLE, so the view disappears once
                            // the user is followed.
                            followView.setVisibility(controller.userInfo.isFollow() == 1 ? 8 : 0);
                        }
                        FollowResultListener listener = followResultListener;
                        if (listener != null) {
                            listener.onResult(true, type, controller.userInfo);
                        }
                        // Posted after the listener runs, carrying the uid and whether the user is
                        // now followed.
                        org.greenrobot.eventbus.EventBus.getDefault().post(new LongBooleanEvent208(controller.userInfo.getUid(), controller.userInfo.isFollow() == 1));
                    }

                });
    }

    public final void toggleFollow(Context context, FollowResultListener followResultListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        int type = 1;
        // A current flag of 1 means an unfollow is wanted; any other value sends type 1.
        if (this.userInfo.isFollow() == 1) {
            type = 2;
        }
        // Unfollowing (type 2) asks for confirmation first
        if (type == 2) {
            final int confirmedType = type;
            // Only onConfirm sends the request; cancel and close do nothing, so the listener is
            // never called in those cases.
            ConfirmDialogs.showConfirm(ConfirmDialogs.INSTANCE, context, R.string.y8, R.string.qm, new ConfirmXPop.ConfirmListener() {
                @Override
                public void onConfirm() {
                    FollowController.this.sendFollow(confirmedType, followResultListener);
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onClose() {
                }

            }, 0, 0, 48);
            return;
        }
        sendFollow(type, followResultListener);
    }

}
