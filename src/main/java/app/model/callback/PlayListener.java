package app.model.callback;

/**
 * onProgress reports a position as a long.
 */
public interface PlayListener {
    /**
     * Player play callback
     */
    void onStart();
    /**
     * Player progress callback
     * @param progress
     */
    void onProgress(long progress);
}
