/*
 * Turns any MediaPlayer error into a stop of the owning AudioPlayerManager's current path,
 * ignoring the what and extra codes.
 */
package app.user;

import android.media.MediaPlayer;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorListener implements MediaPlayer.OnErrorListener {

    public final AudioPlayerManager manager;

    public ErrorListener(AudioPlayerManager audioPlayerManager) {
        this.manager = audioPlayerManager;
    }

    // Any playback error stops the current track and is reported as handled.
    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        AudioPlayerManager audioPlayerManager = this.manager;
        Intrinsics.checkNotNullParameter(audioPlayerManager, "this$0");
        audioPlayerManager.stop(audioPlayerManager.currentPath);
        // Returning true tells MediaPlayer the error was handled, so it does not also call the
        // completion listener afterwards.
        return true;
    }
}
