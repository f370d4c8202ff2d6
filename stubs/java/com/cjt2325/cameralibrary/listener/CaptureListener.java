// Stand-in for CJT CameraView's com.cjt2325.cameralibrary.listener.CaptureListener
// (cjt2325.cameralibrary, the app's fork; not served here): what the capture button reports.
package com.cjt2325.cameralibrary.listener;

public interface CaptureListener {
    void takePictures();

    void recordShort(long time);

    void recordStart();

    void recordEnd(long time);

    void recordZoom(float zoom);

    void recordError();

    void recordProgress(long time);
}
