// Replacement for GSYVideoPlayer (com.shuyu.gsyvideoplayer), written from the app's calls: the
// player's event callback. Every method does nothing unless overridden. The app's callbacks
// override the events under several names, so GSYVideoView tells each event under all of them:
//   start      -> onClickStartThumb (obfuscated lllIlllll1I), onStartPrepared
//   prepared   -> onPrepared, onPlayStarted, onResumed
//   resumed    -> onClickResume, onResumed, onPlayStarted
//   paused     -> onClickStop, onPaused, onPlayStopped, onPause
//   completed  -> onAutoComplete, onComplete, onPlayCompleted
//   released   -> onStopped
//   error      -> onPlayError, onError
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack {
    public GSYSampleCallBack() {
    }

    public void onClickStartThumb(String url, Object... objects) {
        lllIlllll1I(url, objects);
    }

    /** Obfuscated spelling of onClickStartThumb. */
    public void lllIlllll1I(String url, Object... objects) {
    }

    public void onStartPrepared(String url, Object... objects) {
    }

    public void onPrepared(String url, Object... objects) {
    }

    public void onPlayStarted(String url, Object... objects) {
    }

    public void onClickResume(String url, Object... objects) {
    }

    public void onResumed(String url, Object... objects) {
    }

    public void onClickStop(String url, Object... objects) {
    }

    public void onPaused(String url, Object... objects) {
    }

    public void onPlayStopped(String url, Object... objects) {
    }

    public void onAutoComplete(String url, Object... objects) {
    }

    public void onComplete(String url, Object... objects) {
    }

    public void onPlayCompleted(String url, Object... objects) {
    }

    public void onStopped(String url, Object... objects) {
    }

    public void onPlayError(String url, Object... objects) {
    }

    public void onPause(String url, Object... objects) {
    }

    public void onError(String url, Object... objects) {
    }
}
