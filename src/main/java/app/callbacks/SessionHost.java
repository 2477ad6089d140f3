package app.callbacks;

import android.media.MediaPlayer;

import java.io.Closeable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A recording/playback session: its writer, its player and the callback told when it ends. The
 * teardown (UiTaskRunnable kind 2) runs once under lock and sets closed.
 */
public final class SessionHost {
    public final Object lock = new Object();
    public boolean closed;
    public final Closeable writer;
    public final MediaPlayer player;
    public final Function0<Unit> callback;

    public SessionHost(Closeable writer, MediaPlayer player, Function0<Unit> callback) {
        this.writer = writer;
        this.player = player;
        this.callback = callback;
    }
}
