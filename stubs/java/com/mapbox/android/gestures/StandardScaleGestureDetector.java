// Stand-in for the Mapbox Maps SDK's com.mapbox.android.gestures.StandardScaleGestureDetector (Mapbox gestures) (a map renderer; the SDK is not served here).
package com.mapbox.android.gestures;

/**
 * A two-finger pinch over the map, handed to the map's scale listeners; it tells the scale
 * factor since the last report.
 */
public class StandardScaleGestureDetector {
    private float scaleFactor = 1f;

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public float getScaleFactor() {
        return scaleFactor;
    }
}
