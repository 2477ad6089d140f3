package app.player;

import app.playerstate.PlayerState;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/** Told when a media player's playback changes state (e.g. finishes). */
public interface PlayerStateListener {
    void onStateChanged(IMediaPlayer player, PlayerState state);
}
