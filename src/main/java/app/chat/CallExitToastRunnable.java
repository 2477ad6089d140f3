/*
 * Runs one of two video call actions, picked by the constructor that built it: the first shows an
 * exit toast chosen by the reason code and closes the activity, and the second adds a remote user
 * to the call by uid.
 */
package app.chat;

import com.social.kp.pro.R;
import com.zp.hotchat.activity.VideoCallActivity;

import java.util.List;

import app.util.ToastHelper;
import kotlin.jvm.internal.Intrinsics;

public final class CallExitToastRunnable implements Runnable {
    // 0 when built with (reason, activity), 1 when built with (activity, uid)
    public final int action;
    public final int value;
    public final VideoCallActivity activity;

    public CallExitToastRunnable(int reason, VideoCallActivity videoCallActivity) {
        this.action = 0;
        this.value = reason;
        this.activity = videoCallActivity;
    }

    public CallExitToastRunnable(VideoCallActivity videoCallActivity, int uid) {
        this.action = 1;
        this.activity = videoCallActivity;
        this.value = uid;
    }

    @Override
    public final void run() {
        // Action 0 only comes from the reason constructor; every other value takes the uid branch.
        switch (this.action) {
            case 0: {
                int reason = this.value;
                VideoCallActivity activity = this.activity;
                List<String> permissions = VideoCallActivity.PERMISSIONS;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // A reason of 0 shows one message and any other value shows another; the activity
                // is finished after the toast in both cases.
                ToastHelper.INSTANCE.showToast(reason == 0 ? R.string.pk : R.string.n1);
                activity.finish();
                return;
            }
            default: {
                VideoCallActivity activity = this.activity;
                int uid = this.value;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.addRemoteUser(uid);
                return;
            }
        }
    }
}
