package app.playerstate;

/** The state a media player reports to its PlayerStateListener. */
public enum PlayerState {
    PLAYING,
    PAUSED,
    COMPLETED,
    ERROR
}
