// Replacement for GSYVideoPlayer (com.shuyu.gsyvideoplayer), written from the app's calls: the
// shared media player a GSYVideoView plays through.
package com.shuyu.gsyvideoplayer.video.base;

public interface GSYVideoViewBridge {
    void releaseMediaPlayer();

    int getCurrentVideoWidth();

    int getCurrentVideoHeight();
}
