// Stand-in for the CJT CameraView fork's com.cjt2325.cameralibrary.callback.FocusListener
// (cjt2325.cameralibrary fork; not served here): the camera view as the camera controller drives it.
package com.cjt2325.cameralibrary.callback;

import android.graphics.Bitmap;

public interface FocusListener {
    void resetState(int type);

    void confirmState(int type);

    void showPicture(Bitmap bitmap, boolean isVertical, boolean isPicture);

    void playVideo(Bitmap firstFrame, String url);

    boolean handleFocus(float x, float y);
}
