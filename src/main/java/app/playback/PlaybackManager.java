package app.playback;

/** Whether the current media playback has run to its end; one for the app. */
public final class PlaybackManager {
    private static final PlaybackManager instance = new PlaybackManager();

    private volatile boolean completed;

    private PlaybackManager() {
    }

    public static PlaybackManager getInstance() {
        return instance;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }
}
