// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener
// (gsyvideoplayer-java, not served here). Positions and duration are in milliseconds.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {
    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}
