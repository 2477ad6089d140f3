/*
 * Plays one audio source at a time through a single MediaPlayer and tells weakly held listeners
 * when a path starts or stops. play stops any previous source, builds a new player with prepared,
 * completion and error callbacks, and prepares it asynchronously. The prepared callback then fires
 * onPlay and starts playback. stop fires onStop, releases the player and clears currentPath, so
 * player and currentPath together hold the shared playback state.
 */
package app.user;

import android.media.MediaPlayer;
import android.util.Log;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.llIllll1l_2;
import app.util.ToastHelper;
import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import kotlin.jvm.internal.DefaultConstructorMarker;
import lambda.LambdaBase;
import functions.Function;
import util.ItemListSetter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class AudioPlayerManager {

    public static final Singleton holder = new Singleton(null);

    public static AudioPlayerManager instance;

    public MediaPlayer player;

    /**
     * Path being prepared or played, reset to "" by stop; a play call with the same path is
     * ignored until then.
     */
    public String currentPath = "";

    /**
     * Held weakly, so registering does not keep a listener alive; entries whose referent is gone
     * are removed during the next start or stop notification.
     */
    public ArrayList<WeakReference<PlayerListener>> listeners = new ArrayList<>();

    public static final class ListenerMatcher extends LambdaBase<Boolean> implements Function<WeakReference<PlayerListener>, Boolean> {

        public final PlayerListener listener;

        public ListenerMatcher(PlayerListener listener) {
            super(1);
            this.listener = listener;
        }

        @Override
        public Boolean invoke(WeakReference<PlayerListener> it) {
            Intrinsics.checkNotNullParameter(it, "it");
            return Intrinsics.areEqual(it.get(), this.listener);
        }

    }

    public interface PlayerListener {

        void onPlay(String ossPath);

        void onStop(String ossPath);
    }

    public final void removeListener(PlayerListener l) {
        ItemListSetter.removeAll(this.listeners, new ListenerMatcher(l));
    }

    /**
     * Equal listeners are registered once, so each gets a single callback per event.
     */
    public final void addListener(PlayerListener l) {
        for (WeakReference it : listeners) {
            if ((Intrinsics.areEqual(it.get(), l))) return;
        }
        this.listeners.add(new WeakReference(l));
    }


    public final void play(String path) {
        Intrinsics.checkNotNullParameter(path, "mediaPath");
        audio_LOOP:
        {
            // Asking for the path already set is a no-op; it neither restarts nor toggles
            // playback.
            if (Intrinsics.areEqual(path, this.currentPath))
                break audio_LOOP;
            // stop releases the old player and sets the field to null, so the next block creates a
            // fresh MediaPlayer with its callbacks attached.
            if (null != this.player) {
                this.stop(this.currentPath);
            }
            if (null == this.player) {
                player = new MediaPlayer();
                player.setOnPreparedListener(new PlayerPreparedListener(this));
                player.setOnCompletionListener(new CompletionListener(this));
                player.setOnErrorListener(new ErrorListener(this));
            }

            // Set before preparing so the prepared callback reports this path to onPlay; start
            // happens there, not here.
            currentPath = path;
            if (null != this.player) {
                try {
                    player.setDataSource(path);
                    player.setLooping(false);
                    player.prepareAsync();
                } catch (Exception e) {
                    // On a setup failure the error is logged, the string resource is shown when
                    // non-empty, and stop tears the player down and sends onStop.
                    String msg = e.getMessage();
                    if (null == msg) msg = "";
                    Log.e(Intrinsics.stringPlus("zp_", "vi"), msg);
                    String content = ChatApplication.companion.getInstance2().getString(R.string.he);
                    if (content.length() != 0) {
                        showToast(content);
                    }

                    stop(this.currentPath);
                }

            }
        }
    }

    /**
     * Replaces the text of one shared toast so messages do not stack; duration 1 is
     * Toast.LENGTH_LONG.
     */
    private void showToast(String content) {
        try {
            if (ToastHelper.toast == null) ToastHelper.toast = Toast.makeText(ChatApplication.companion.getInstance2(), content, 1);
            else ToastHelper.toast.setText(content);
            if (null != ToastHelper.toast) ToastHelper.toast.show();
        } catch (Exception e) {
            llIllll1l_2.lllIlllll1(content, 21, ChatApplication.companion);
        }
    }

    public final void stop(String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        // An empty path stands for the current one; listeners hear about stopPath, while the
        // player is stopped and released whichever path was passed.
        boolean empty = path.length() == 0;
        String stopPath = empty ? this.currentPath : path;

        Intrinsics.checkNotNullParameter(stopPath, "path");
        ItemListSetter.removeAll(this.listeners, new PlayerStopNotifier(stopPath));
        MediaPlayer current = player;
        if (null != current) {
            try {
                current.stop();
            } catch (Exception e) {
                e.printStackTrace();
                player = null;
                player = new MediaPlayer();
                player.release();
            }

            // the player that was playing is released as well
            current.release();
            player = null;
        }

        // Example: stop("") while "a" plays stops "a" and resets currentPath to "", so a later
        // play("a") prepares it again.
        if (Intrinsics.areEqual(stopPath, this.currentPath)) {
            this.currentPath = "";
        }
    }

    public static final class Singleton {

        public Singleton(DefaultConstructorMarker marker) {
        }

        /**
         * Synchronized, so concurrent first calls create only one instance.
         */
        public final synchronized AudioPlayerManager getInstance() {
            if (null == AudioPlayerManager.instance) {
                AudioPlayerManager.instance = new AudioPlayerManager();
            }
            AudioPlayerManager instance = AudioPlayerManager.instance;
            Intrinsics.checkNotNull(instance);
            return instance;
        }
    }

    /** Other spellings of holder / holder.getInstance() used by callers. */
    public static final Singleton Companion = holder;

    public static AudioPlayerManager getInstance() {
        return holder.getInstance();
    }
}
