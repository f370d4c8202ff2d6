// Stand-in for CJT CameraView's com.cjt2325.cameralibrary.listener.ErrorListener
// (cjt2325.cameralibrary, the app's fork; not served here).
package com.cjt2325.cameralibrary.listener;

public interface ErrorListener {
    /** The camera could not be opened. */
    void onError();

    /** Recording could not get the microphone. */
    void AudioPermissionError();
}
