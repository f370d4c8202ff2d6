// Stand-in for the CJT CameraView fork's com.cjt2325.cameralibrary.state.VideoData
// (cjt2325.cameralibrary fork; not served here): the state after a video was recorded.
package com.cjt2325.cameralibrary.state;

public class VideoData implements State {
    public final String videoPath;

    public VideoData(String videoPath) {
        this.videoPath = videoPath;
    }
}
