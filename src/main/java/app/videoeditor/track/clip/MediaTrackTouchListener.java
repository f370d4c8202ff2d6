package app.videoeditor.track.clip;

/**
 * Touch callbacks of the media track: the horizontal scroll with the track's clip range, and a tap
 * that resolved to a clip.
 */
public interface MediaTrackTouchListener {

    /**
     * @param scrollX the track's scroll offset
     * @param start   track x where the first clip starts
     * @param end     track x where the last clip ends
     */
    void onTrackScrolled(int scrollX, int start, int end);

    void onClipTap(MediaClip clip);
}
