// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge
// (gsyvideoplayer-java, not served here): what a player view asks of its manager.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;

import java.util.Map;

public interface GSYVideoViewBridge {
    GSYMediaPlayerListener listener();

    GSYMediaPlayerListener lastListener();

    void setListener(GSYMediaPlayerListener listener);

    void setLastListener(GSYMediaPlayerListener lastListener);

    void initContext(Context context);

    void prepare(String url, Map<String, String> mapHeadData, boolean loop, float speed, boolean cache, java.io.File cachePath, String overrideExtension);

    IPlayerManager getPlayer();

    void start();

    void pause();

    void seekTo(long time);

    long getCurrentPosition();

    long getDuration();

    boolean isPlaying();

    void releaseMediaPlayer();

    void setNeedMute(boolean needMute);

    boolean isNeedMute();
}
