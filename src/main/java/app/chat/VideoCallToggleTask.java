/*
 * Sets one remote user's video state on the video-call activity, passing the inverse of the stored
 * flag.
 */
package app.chat;

import com.zp.hotchat.activity.VideoCallActivity;

public final class VideoCallToggleTask implements Runnable {
    public final VideoCallActivity activity;
    public final int userId;
    public final boolean enabled;

    public VideoCallToggleTask(VideoCallActivity videoCallActivity, int i, boolean z) {
        this.activity = videoCallActivity;
        this.userId = i;
        this.enabled = z;
    }

    @Override
    public final void run() {
        // enabled true produces setRemoteVideoState(userId, false), and enabled false produces
        // true.
        this.activity.setRemoteVideoState(this.userId, !this.enabled);
    }
}
