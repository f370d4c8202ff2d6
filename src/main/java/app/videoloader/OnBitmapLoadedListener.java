package app.videoloader;

import android.graphics.Bitmap;

public interface OnBitmapLoadedListener {

    /**
     * ts is the frame's timestamp. Image files, and cache hits in mode 0, report 0.
     */
    void onLoaded(Bitmap bmp, String path, long ts);
}
