// Stand-in for CJT CameraView's com.cjt2325.cameralibrary.listener.JCameraListener
// (cjt2325.cameralibrary, the app's fork; not served here): the result of JCameraView.
package com.cjt2325.cameralibrary.listener;

import android.graphics.Bitmap;

public interface JCameraListener {
    void captureSuccess(Bitmap bitmap);

    void recordSuccess(String url, Bitmap firstFrame);
}
