// Stand-in for the Mapbox Maps SDK's com.mapbox.android.gestures.MoveGestureDetector (Mapbox gestures) (a map renderer; the SDK is not served here).
package com.mapbox.android.gestures;

/**
 * A one-finger drag over the map, handed to the map's move listeners; it tells how far the
 * finger went since the last report.
 */
public class MoveGestureDetector {
    private float lastDistanceX;
    private float lastDistanceY;

    public void setLastDistance(float x, float y) {
        lastDistanceX = x;
        lastDistanceY = y;
    }

    public float getLastDistanceX() {
        return lastDistanceX;
    }

    public float getLastDistanceY() {
        return lastDistanceY;
    }
}
