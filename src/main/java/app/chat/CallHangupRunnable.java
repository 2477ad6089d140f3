/*
 * Runs one of four video call actions on the activity, chosen by the action number given at
 * construction: 0 ends the call, 1 shows a toast and then either changes the call state or closes,
 * 2 refreshes the UI, and any other value hides the call controls.
 */
package app.chat;

import com.social.kp.pro.R;
import com.zp.hotchat.activity.VideoCallActivity;

import java.util.List;

import app.util.ToastHelper;
import kotlin.jvm.internal.Intrinsics;

public final class CallHangupRunnable implements Runnable {
    public final int action;
    public final VideoCallActivity activity;

    public CallHangupRunnable(VideoCallActivity videoCallActivity, int i) {
        this.action = i;
        this.activity = videoCallActivity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                VideoCallActivity activity = this.activity;
                List<String> permissions = VideoCallActivity.PERMISSIONS;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.endCall();
                return;
            }
            case 1: {
                VideoCallActivity activity = this.activity;
                List<String> permissions = VideoCallActivity.PERMISSIONS;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ToastHelper.INSTANCE.showToast(R.string.mk);
                // With call mode 0 the activity stays open and moves to call state 3; any other
                // mode finishes it.
                if (activity.callMode == 0) {
                    activity.setCallState(3);
                } else {
                    activity.finish();
                }
                return;
            }
            case 2: {
                VideoCallActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.refreshUi();
                return;
            }
            default: {
                VideoCallActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Controls are hidden only while the activity is not finishing, so a runnable that
                // fires during teardown leaves the views alone.
                if (!activity.isFinishing()) {
                    activity.setControlsVisible(false);
                }
                return;
            }
        }
    }
}
