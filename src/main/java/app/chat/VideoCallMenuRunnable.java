/*
 * Runs one of two video call actions, chosen by the action number given at construction: 0 ends
 * the call through the activity, and any other value refreshes the activity's UI.
 */
package app.chat;

import com.zp.hotchat.activity.VideoCallActivity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class VideoCallMenuRunnable implements Runnable {
    public final int action;
    public final VideoCallActivity activity;

    public VideoCallMenuRunnable(VideoCallActivity videoCallActivity, int i) {
        this.action = i;
        this.activity = videoCallActivity;
    }

    @Override
    public final void run() {
        // Only 0 ends the call; every other number, negatives included, falls through to the
        // refresh.
        switch (this.action) {
            case 0: {
                VideoCallActivity activity = this.activity;
                List<String> permissions = VideoCallActivity.PERMISSIONS;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.endCall();
                return;
            }
            default: {
                VideoCallActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.refreshUi();
                return;
            }
        }
    }
}
