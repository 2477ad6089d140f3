/*
 * Listens for player state changes and reacts the same way whatever player or state is reported.
 * It marks PlaybackManager's playback as completed and then launches PlayerFinishAction through
 * TaskLauncher.
 */
package app.user;

import app.callbacks.PlayerFinishAction;
import app.playback.PlaybackManager;
import app.player.PlayerStateListener;
import app.playerstate.PlayerState;
import app.tasks.TaskLauncher;
import kotlin.jvm.internal.DefaultConstructorMarker;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public final class MediaPlayerCallback implements PlayerStateListener {
    public static MediaPlayerCallback instance;
    public static final MediaPlayerCallback.Holder holder = new MediaPlayerCallback.Holder(null);

    public static final class Holder {
        public Holder(DefaultConstructorMarker marker) {
        }
    }

    @Override
    public void onStateChanged(IMediaPlayer player, PlayerState finishState) {
        // The completed flag is set before the finish action is launched.
        PlaybackManager.getInstance().setCompleted(true);
        TaskLauncher.launch(PlayerFinishAction.INSTANCE);
    }
}
