// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener
// (gsyvideoplayer-java, not served here): what the manager tells the player view.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYMediaPlayerListener {
    void onPrepared();

    void onAutoCompletion();

    void onCompletion();

    void onSeekComplete();

    void onError(int what, int extra);

    void onBackFullscreen();

    void onVideoPause();

    void onVideoResume();

    void onVideoResume(boolean seek);
}
