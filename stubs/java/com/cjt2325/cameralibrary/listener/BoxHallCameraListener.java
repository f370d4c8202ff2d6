// Stand-in for the CJT CameraView fork's result listener of the app's BoxHallCameraView
// (cjt2325.cameralibrary fork; not served here): the saved photo or video, the album button and
// quitting.
package com.cjt2325.cameralibrary.listener;

import android.graphics.Bitmap;

public interface BoxHallCameraListener {
    void onAlbumClick();

    void onPictureSaved(String path);

    void onQuit();

    void onVideoSaved(String url, Bitmap firstFrame);
}
