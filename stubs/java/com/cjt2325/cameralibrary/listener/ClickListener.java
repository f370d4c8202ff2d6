// Stand-in for CJT CameraView's com.cjt2325.cameralibrary.listener.ClickListener
// (cjt2325.cameralibrary, the app's fork; not served here).
package com.cjt2325.cameralibrary.listener;

public interface ClickListener {
    void onClick();
}
