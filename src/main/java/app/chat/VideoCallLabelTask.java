/*
 * Runs work for one of two hosts, chosen by kind: 0 applies a remote video state code to the
 * video-call activity, and anything else re-lays out a label view's items. code and value carry
 * the integers each case needs.
 */
package app.chat;

import com.zp.hotchat.activity.VideoCallActivity;
import com.zp.hotchat.widget.label_show.LabelShow;

public final class VideoCallLabelTask implements Runnable {
    // 0: remote video state change, 1: label selection
    public final int kind;
    public final Object host;
    public final int code;
    public final int value;

    public VideoCallLabelTask(int i, VideoCallActivity videoCallActivity, int i2) {
        this.kind = 0;
        this.code = i;
        this.host = videoCallActivity;
        this.value = i2;
    }

    public VideoCallLabelTask(LabelShow labelShow, int i, int i2) {
        this.kind = 1;
        this.host = labelShow;
        this.code = i;
        this.value = i2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                int state = this.code;
                VideoCallActivity activity = (VideoCallActivity) this.host;
                int userId = this.value;
                // Only state 1, which sets true, and state 4, which sets false, change the remote
                // video flag for userId; every other state code returns without a call.
                if (state != 1) {
                    if (state == 4) {
                        activity.setRemoteVideoState(userId, false);
                    }
                    return;
                }
                activity.setRemoteVideoState(userId, true);
                return;
            // For the label view, code is the width its items are laid out in (as after a resize).
            default:
                LabelShow labelShow = (LabelShow) this.host;
                int selectLabelPosition = this.code;
                labelShow.layoutItems(selectLabelPosition);
                return;
        }
    }
}
