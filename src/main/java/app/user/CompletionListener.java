/*
 * Stops the owning AudioPlayerManager when a MediaPlayer reaches the end of its media, passing the
 * manager's currentPath so that the track that just ended is the one stopped.
 */
package app.user;

import android.media.MediaPlayer;

import kotlin.jvm.internal.Intrinsics;

public final class CompletionListener implements MediaPlayer.OnCompletionListener {

    public final AudioPlayerManager manager;

    public CompletionListener(AudioPlayerManager audioPlayerManager) {
        this.manager = audioPlayerManager;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        AudioPlayerManager audioPlayerManager = this.manager;
        // Fails at once if the listener was built with a null manager.
        Intrinsics.checkNotNullParameter(audioPlayerManager, "this$0");
        audioPlayerManager.stop(audioPlayerManager.currentPath);
    }
}
