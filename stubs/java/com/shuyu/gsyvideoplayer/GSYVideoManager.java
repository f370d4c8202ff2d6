// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.GSYVideoManager (gsyvideoplayer-java,
// the app's fork; not served here): the one shared manager, with the player options and the
// native-invoke listener of the fork.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class GSYVideoManager extends GSYVideoBaseManager {
    private static GSYVideoManager videoManager;

    protected List<VideoOptionModel> optionModelList = new ArrayList<>();
    protected IjkMediaPlayer.OnNativeInvokeListener nativeInvokeListener;

    private GSYVideoManager() {
        init();
    }

    public static synchronized GSYVideoManager instance() {
        if (videoManager == null) {
            videoManager = new GSYVideoManager();
        }
        return videoManager;
    }

    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
        this.optionModelList = optionModelList;
    }

    public void setNativeInvokeListener(IjkMediaPlayer.OnNativeInvokeListener nativeInvokeListener) {
        this.nativeInvokeListener = nativeInvokeListener;
    }
}
