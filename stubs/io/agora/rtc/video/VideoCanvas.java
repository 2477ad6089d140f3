// Stand-in for Agora RTC's io.agora.rtc.video.VideoCanvas, written from the app's calls
// (new VideoCanvas(view, renderMode, uid)): it only names the view a user's video would be drawn on.
package io.agora.rtc.video;

import android.view.View;

public class VideoCanvas {
    public View view;
    public int renderMode;
    public int uid;

    public VideoCanvas(View view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
