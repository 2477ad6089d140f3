package app.player;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

/**
 * The one media player that the app's EmptyControlPlayer views share (GSYVideoManager's part for
 * them): a view initialises it with the application context before each use and releases it when
 * its playback ends. The GSYVideoPlayer replacement decodes nothing, so the player holds no media
 * and reports no video size. The app's players never go full screen (EmptyControlPlayer has no
 * full-screen view), so there is nothing to go back from.
 */
public final class PlayerManager implements GSYVideoViewBridge {
    private static final PlayerManager manager = new PlayerManager();

    public Context context;
    /** Whether a view is playing through the shared player; cleared on release. */
    public boolean inUse;

    private PlayerManager() {
    }

    public static PlayerManager getManager() {
        return manager;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        this.inUse = true;
    }

    /** False: no player is ever shown full screen. */
    public static boolean backFromFull(Context context) {
        return false;
    }

    /** Releases the shared player, whichever view used it. */
    public static void releaseAll() {
        manager.releaseMediaPlayer();
    }

    @Override
    public void releaseMediaPlayer() {
        inUse = false;
    }

    @Override
    public int getCurrentVideoWidth() {
        return 0;
    }

    @Override
    public int getCurrentVideoHeight() {
        return 0;
    }

    /**
     * The listener told when the shared player's playback changes state (ActionRunnable3 kind 10
     * sets it to the app's MediaPlayerCallback). The replacement plays nothing, so it is not called.
     */
    public Object callback;

    /** The shared player under the name ActionRunnable3 uses. */
    public static PlayerManager getInstance() {
        return manager;
    }
}
