/*
 * Runs one of three video call actions, chosen by the action number: 0 hands the activity to its
 * delayed action handler, 1 removes the local user's uid from the remote list and reports call
 * event 7, and any other value clears the delay flag and continues the call.
 */
package app.chat;

import com.zp.hotchat.activity.VideoCallActivity;

import app.image2.AgoraEngineManager;
import app.user.UserManager;
import kotlin.jvm.internal.Intrinsics;

public final class CallResetRunnable implements Runnable {
    public final int action;
    public final VideoCallActivity activity;

    public CallResetRunnable(VideoCallActivity videoCallActivity, int i) {
        this.action = i;
        this.activity = videoCallActivity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                VideoCallActivity.handleDelayedAction(this.activity);
                return;
            case 1: {
                VideoCallActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The current user's uid is removed as a Long object, so the removal matches by
                // value.
                activity.remoteUids.remove(Long.valueOf(UserManager.Companion.getInstance().getUid()));
                AgoraEngineManager.CallListener listener = AgoraEngineManager.Companion.getInstance().callListener;
                // Event 7 is sent only when the engine has a listener set.
                if (listener != null) {
                    listener.onCallEvent(7);
                }
                return;
            }
            default: {
                VideoCallActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.isDelaying = false;
                activity.continueCall();
                return;
            }
        }
    }
}
