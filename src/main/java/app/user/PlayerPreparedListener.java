/*
 * Starts playback once asynchronous preparation finishes, first telling each live listener onPlay
 * with the manager's current path and dropping listeners that were collected.
 */
package app.user;

import android.media.MediaPlayer;

import kotlin.jvm.internal.Intrinsics;
import util.ItemListSetter;

public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

    public final AudioPlayerManager owner;

    public PlayerPreparedListener(AudioPlayerManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onPrepared(MediaPlayer it) {
        AudioPlayerManager manager = this.owner;
        Intrinsics.checkNotNullParameter(manager, "this$0");
        String path = manager.currentPath;
        Intrinsics.checkNotNullParameter(path, "path");
        ItemListSetter.removeAll(manager.listeners, new PlayerStartNotifier(path));
        // Called after notification, so listeners hear onPlay before the audio starts.
        it.start();
    }

}
