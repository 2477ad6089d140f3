/*
 * Runs one of four video call actions, chosen by the action number: 0 hands the activity to its
 * timeout handler, 1 refreshes the UI, 2 hides the primary layout and shows the secondary one, and
 * any other value ends the call.
 */
package app.chat;

import com.zp.hotchat.activity.VideoCallActivity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class VideoCallStateRunnable implements Runnable {
    public final int action;
    public final VideoCallActivity activity;

    public VideoCallStateRunnable(VideoCallActivity videoCallActivity, int i) {
        this.action = i;
        this.activity = videoCallActivity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                // Unlike the other branches, this one calls a static helper and passes the
                // activity to it directly.
                VideoCallActivity.handleTimeout(this.activity);
                return;
            case 1: {
                VideoCallActivity activity = this.activity;
                List<String> permissions = VideoCallActivity.PERMISSIONS;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.refreshUi();
                return;
            }
            case 2: {
                VideoCallActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Visibility 8 is GONE and 0 is VISIBLE.
                activity.getBinding().primaryLayout.setVisibility(8);
                activity.getBinding().secondaryLayout.setVisibility(0);
                return;
            }
            default: {
                VideoCallActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.endCall();
                return;
            }
        }
    }
}
