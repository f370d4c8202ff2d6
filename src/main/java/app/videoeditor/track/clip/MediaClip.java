package app.videoeditor.track.clip;

import app.model.data.TextPair;
import app.model.data.VideoInfo;
import app.videoloader.VideoImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * One clip on the media track: the extracted frames of a video (first = image path, second = the
 * frame's time as "hh:mm:ss.xx"), laid out one thumbnail per frame from offsetX on, and the part
 * trimmed off its head and tail. Track x and video time are mapped through the frames: one
 * thumbnail width stands for the time between two frames.
 */
public class MediaClip {
    public List<TextPair> frames = new ArrayList<>();
    public VideoInfo media = new VideoInfo();
    /**
     * Track x where the clip starts.
     */
    public int offsetX;
    /**
     * Pixels trimmed off the head and the tail.
     */
    public int trimIn;
    public int trimOut;
    /**
     * The same trims as video time in milliseconds.
     */
    public long trimInTime;
    public long trimOutTime;

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setVideoPath(String videoPath) {
        media.videoPath = videoPath;
    }

    public VideoInfo getMedia() {
        return media;
    }

    /**
     * Keeps the caller's list itself, so frames added to it later show on the track too.
     */
    public void setFrames(List<TextPair> frames) {
        this.frames = frames;
    }

    public List<TextPair> getFrames() {
        return frames;
    }

    public int getStartX() {
        return offsetX;
    }

    public int getEndX() {
        return offsetX + getMaxTrim() - trimIn - trimOut;
    }

    /**
     * The untrimmed width: one thumbnail per frame, as the track view draws them.
     */
    public int getMaxTrim() {
        return frames == null ? 0 : frames.size() * getFrameWidth();
    }

    public int getTrimIn() {
        return trimIn;
    }

    public int getTrimOut() {
        return trimOut;
    }

    public void setTrimIn(int trimIn) {
        this.trimIn = trimIn;
    }

    public void setTrimOut(int trimOut) {
        this.trimOut = trimOut;
    }

    public void setTrimInTime(long trimInTime) {
        this.trimInTime = trimInTime;
    }

    public void setTrimOutTime(long trimOutTime) {
        this.trimOutTime = trimOutTime;
    }

    public long toTrimTime(int trimX) {
        return xToTime(trimX);
    }

    /**
     * Video time at the clip's start x: the first frame's time plus the trimmed head.
     */
    public long getStartTime() {
        return frameTime(0) + trimInTime;
    }

    /**
     * Milliseconds that x pixels of this clip cover. Example: frames 15 s apart drawn 150 px wide
     * give 100 ms per pixel, so x 30 is 3000 ms.
     */
    public long xToTime(int x) {
        int frameWidth = getFrameWidth();
        if (frameWidth == 0 || frames == null || frames.size() < 2) {
            return 0;
        }
        long frameInterval = frameTime(1) - frameTime(0);
        return x * frameInterval / frameWidth;
    }

    private int getFrameWidth() {
        VideoImageLoader loader = VideoImageLoader.getInstance();
        return loader == null ? 0 : loader.getThumbSize();
    }

    /**
     * Time of frame index in milliseconds, 0 when there is no such frame.
     */
    private long frameTime(int index) {
        if (frames == null || index >= frames.size() || frames.get(index).second == null) {
            return 0;
        }
        // "00:01:15.50" is 1 min 15.5 s, so 75500 ms.
        String[] parts = frames.get(index).second.trim().split(":");
        double seconds = 0;
        try {
            for (String part : parts) {
                seconds = seconds * 60 + Double.parseDouble(part);
            }
        } catch (NumberFormatException e) {
            // FFmpeg reports "N/A" while it has no time yet.
            return 0;
        }
        return (long) (seconds * 1000);
    }
}
