// Stand-in for ijkplayer-java's tv.danmaku.ijk.media.player.IMediaPlayer (not served here): the
// media player as the app reads it, for the url it plays.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
    String getDataSource();
}
