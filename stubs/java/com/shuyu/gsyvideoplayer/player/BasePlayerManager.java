// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.player.BasePlayerManager
// (gsyvideoplayer-java, not served here). No decoder runs: the manager keeps the url and a play
// position that advances with the clock while playing.
package com.shuyu.gsyvideoplayer.player;

import android.os.SystemClock;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public abstract class BasePlayerManager implements IPlayerManager {
    private String dataSource;
    private long position;
    private long startedAt = -1;

    private final IMediaPlayer mediaPlayer = new IMediaPlayer() {
        @Override
        public String getDataSource() {
            return dataSource;
        }
    };

    @Override
    public IMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    @Override
    public void initVideoPlayer(String url) {
        dataSource = url;
        position = 0;
        startedAt = -1;
    }

    @Override
    public void start() {
        if (startedAt < 0) {
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void pause() {
        position = getCurrentPosition();
        startedAt = -1;
    }

    @Override
    public void seekTo(long time) {
        position = Math.max(0, time);
        if (startedAt >= 0) {
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public long getCurrentPosition() {
        return startedAt < 0 ? position : position + SystemClock.elapsedRealtime() - startedAt;
    }

    @Override
    public boolean isPlaying() {
        return startedAt >= 0;
    }

    @Override
    public void release() {
        pause();
        dataSource = null;
        position = 0;
    }
}
