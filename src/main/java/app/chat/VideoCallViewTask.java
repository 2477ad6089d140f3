/*
 * Runs a video-call screen step chosen by an action code. Code 1 hides the connecting view and
 * shows the call preview. Code 0 and every other code request the pre-call.
 */
package app.chat;

import com.zp.hotchat.activity.VideoCallActivity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class VideoCallViewTask implements Runnable {
    public final int action;
    public final VideoCallActivity target;

    public VideoCallViewTask(VideoCallActivity videoCallActivity, int i) {
        this.action = i;
        this.target = videoCallActivity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                VideoCallActivity videoCallActivity = this.target;
                List<String> list = VideoCallActivity.list;
                Intrinsics.checkNotNullParameter(videoCallActivity, "");
                videoCallActivity.requestPreCall();
                return;
            case 1:
                VideoCallActivity videoCallActivity2 = this.target;
                Intrinsics.checkNotNullParameter(videoCallActivity2, "");
                // Visibility 8 is View.GONE and 0 is View.VISIBLE, so the connecting layout is
                // removed from layout while the preview is shown.
                videoCallActivity2.getBinding().llConnecting.setVisibility(8);
                videoCallActivity2.getBinding().bdCallPreviewView.setVisibility(0);
                return;
            default:
                // Any code other than 0 or 1 does the same pre-call request as code 0.
                VideoCallActivity videoCallActivity3 = this.target;
                Intrinsics.checkNotNullParameter(videoCallActivity3, "");
                videoCallActivity3.requestPreCall();
                return;
        }
    }
}
