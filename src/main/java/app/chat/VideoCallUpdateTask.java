/*
 * Defers a call to setupRemoteVideo for one user id on the video-call activity until the runnable
 * is run.
 */
package app.chat;

import com.zp.hotchat.activity.VideoCallActivity;

public final class VideoCallUpdateTask implements Runnable {
    public final VideoCallActivity activity;
    public final int userId;

    public VideoCallUpdateTask(VideoCallActivity videoCallActivity, int i) {
        this.activity = videoCallActivity;
        this.userId = i;
    }

    @Override
    public final void run() {
        this.activity.setupRemoteVideo(this.userId);
    }
}
