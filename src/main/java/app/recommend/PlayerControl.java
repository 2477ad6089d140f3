/*
 * Playback control contract: state and is-playing queries plus start, pause, stop and reset.
 */
package app.recommend;

public interface PlayerControl {
    int getPlayerState();

    boolean isPlaying();

    void pause();

    void reset();

    void start();

    void stop();
}
