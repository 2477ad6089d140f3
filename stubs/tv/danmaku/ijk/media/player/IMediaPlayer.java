// Stand-in for ijkplayer's IMediaPlayer (tv.danmaku.ijk, not served): the app only names the type
// as the player a state listener is told about; no ijk player is ever made here.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
}
