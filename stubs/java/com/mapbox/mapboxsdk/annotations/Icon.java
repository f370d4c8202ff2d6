// Stand-in for the Mapbox Maps SDK's com.mapbox.mapboxsdk.annotations.Icon (a map renderer; the SDK is not served here).
package com.mapbox.mapboxsdk.annotations;

import android.graphics.Bitmap;

/** The picture a marker is drawn with. */
public class Icon {
    private final Bitmap bitmap;

    Icon(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
