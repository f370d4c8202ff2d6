// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.player.IPlayerManager
// (gsyvideoplayer-java, not served here): the decoder behind the manager.
package com.shuyu.gsyvideoplayer.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface IPlayerManager {
    IMediaPlayer getMediaPlayer();

    /** Opens the url; playback starts with start(). */
    void initVideoPlayer(String url);

    void start();

    void pause();

    void seekTo(long time);

    long getCurrentPosition();

    boolean isPlaying();

    void release();
}
