/*
 * Process-wide singleton holding the editor's shared state: the clip list, a step range, a seek
 * state, an int pair and the video settings. Getters return the live objects and setters swap
 * references, so every holder of the instance sees the same data. Only clips starts non-null; the
 * rest stay null until set.
 */
package app.model.manager;

import app.model.data.IntPair;
import app.model.data.SeekState;
import app.model.data.StepRange;
import app.model.data.VideoSettings;
import app.videoeditor.track.clip.MediaClip;

import java.util.ArrayList;

public class EditorData {
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    public volatile static EditorData instance = null;
    public ArrayList<MediaClip> clips = new ArrayList<>();
    public StepRange stepRange;
    public SeekState seekState;
    public IntPair pair;
    public VideoSettings videoSettings;

    /**
     * Checks once without the lock as a fast path and again inside it, so two threads racing on
     * first use create only one instance.
     */
    public static EditorData getInstance() {
        if (instance == null) {
            synchronized (EditorData.class) {
                if (instance == null) {
                    instance = new EditorData();

                }
            }
        }
        return instance;
    }

    public IntPair getPair() {
        return pair;
    }

    public ArrayList<MediaClip> getClips() {

        return clips;
    }

    public StepRange getStepRange() {

        return stepRange;
    }

    public SeekState getSeekState() {

        return seekState;
    }

    public VideoSettings getVideoSettings() {
        return videoSettings;
    }

    public void setPair(IntPair pair) {
        this.pair = pair;
    }

    /**
     * Replaces the list reference, so passing null here makes getClips return null.
     */
    public void setClips(ArrayList<MediaClip> clips) {
        this.clips = clips;
    }

    public void setStepRange(StepRange stepRange) {
        this.stepRange = stepRange;
    }

    public void setSeekState(SeekState seekState) {
        this.seekState = seekState;
    }

    public void setVideoSettings(VideoSettings settings) {
        this.videoSettings = settings;
    }
}
