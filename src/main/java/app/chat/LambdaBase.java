/*
 * Runnable for ChatActivity that picks its work by kind: 0 hides the notice layout and its
 * background (8 is View.GONE), and any other value ends the follow tip.
 */
package app.chat;

import android.animation.ObjectAnimator;

import com.zp.hotchat.activity.ChatActivity;
import com.zp.hotchat.dialog.UserFollowXPop;
import com.zp.hotchat.entity.SimpleUserInfo;

import app.country.PrefsStore;
import app.dispatch.ActionRunnable;
import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

public final class LambdaBase implements Runnable {
    public final int kind;
    public final ChatActivity activity;

    public LambdaBase(ChatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ChatActivity activity = this.activity;
                int defaultMode = ChatActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.getBinding().noticeLayout.setVisibility(8);
                activity.getBinding().noticeBackground.setVisibility(8);
                return;
            default:
                ChatActivity activity11 = this.activity;
                Intrinsics.checkNotNullParameter(activity11, "this$0");
                SimpleUserInfo chatUser = activity11.chatUser;
                long j = (long) 1000;
                // Stores the current time in seconds under a key built from the chat user's uid,
                // or 0 when there is no user; for example, 12,345 ms stores 12.
                PrefsStore.instance.putLong(UserFollowXPop.buildNoticeKey(chatUser == null ? 0 : chatUser.getUid()), new Date().getTime() / j);
                ObjectAnimator.ofFloat(activity11.getBinding().followTipLayout, "alpha", 0.0f).setDuration(500).start();
                // ActionRunnable kind 6 is delayed by the same 500 ms as the fade, so it runs once
                // the tip is fully transparent.
                activity11.getBinding().rootLayout.postDelayed(new ActionRunnable(activity11, 6), 500);
                return;
        }
    }

}
