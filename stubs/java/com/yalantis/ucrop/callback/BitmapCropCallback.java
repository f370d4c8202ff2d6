// Stand-in for uCrop's com.yalantis.ucrop.callback.BitmapCropCallback (com.github.yalantis:ucrop,
// not served here).
package com.yalantis.ucrop.callback;

import android.net.Uri;

public interface BitmapCropCallback {
    void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight);

    void onCropFailure(Throwable t);
}
