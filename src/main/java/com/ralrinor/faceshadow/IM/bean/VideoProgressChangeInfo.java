/*
 * A plain holder for playback sync data: a progress value, whether playback is running, a videoIds
 * string and a list of VideoHallInfo entries. Progress is stored as a double but read and written
 * as a long.
 */
package com.ralrinor.faceshadow.IM.bean;

import com.ralrinor.faceshadow.bean.VideoHallInfo;

import java.util.List;

public class VideoProgressChangeInfo {

    public double progress;
    public boolean playState;
    public String videoIds;
    public List<VideoHallInfo>  videoInfoList;

    /**
     * Rounds up, so 12.1 gives 13 and -1.5 gives -1. A value stored by setProgress is already
     * whole and passes through unchanged.
     */
    public long getProgress() {
        return  (long)Math.ceil(progress);
    }

    public String getVideoIds() {
        return videoIds;
    }

    public List<VideoHallInfo> getVideoInfoList() {
        return videoInfoList;
    }

    public boolean isPlayState() {
        return playState;
    }

    public void setPlayState(boolean playState) {
        this.playState = playState;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public void setVideoIds(String videoIds) {
        this.videoIds = videoIds;
    }

    public void setVideoInfoList(List<VideoHallInfo> videoInfoList) {
        this.videoInfoList = videoInfoList;
    }
}
