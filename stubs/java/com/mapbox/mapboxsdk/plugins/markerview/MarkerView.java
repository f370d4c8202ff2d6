// Stand-in for the Mapbox markerview plugin's com.mapbox.mapboxsdk.plugins.markerview.MarkerView (a map renderer; the SDK is not served here).
package com.mapbox.mapboxsdk.plugins.markerview;

import android.view.View;

import com.mapbox.mapboxsdk.geometry.LatLng;

/** An Android view pinned to a point of the map. */
public class MarkerView {
    final LatLng latLng;
    final View view;

    public MarkerView(LatLng latLng, View view) {
        this.latLng = latLng;
        this.view = view;
    }
}
