// Stand-in for the Mapbox markerview plugin's com.mapbox.mapboxsdk.plugins.markerview.MarkerViewManager (a map renderer; the SDK is not served here).
package com.mapbox.mapboxsdk.plugins.markerview;

import android.graphics.PointF;
import android.view.View;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds marker views to the map view and keeps each centred over its point as the camera moves.
 */
public class MarkerViewManager implements MapboxMap.OnCameraMoveListener, View.OnLayoutChangeListener {
    private final MapView mapView;
    private final MapboxMap mapboxMap;
    private final List<MarkerView> markers = new ArrayList<>();

    public MarkerViewManager(MapView mapView, MapboxMap mapboxMap) {
        this.mapView = mapView;
        this.mapboxMap = mapboxMap;
        mapboxMap.addOnCameraMoveListener(this);
    }

    public void addMarker(MarkerView markerView) {
        markers.add(markerView);
        mapView.addView(markerView.view);
        markerView.view.addOnLayoutChangeListener(this);
        place(markerView);
    }

    public void removeMarker(MarkerView markerView) {
        mapView.removeView(markerView.view);
        markerView.view.removeOnLayoutChangeListener(this);
        markers.remove(markerView);
    }

    /** Forgets the markers; their views stay where they are, as with the plugin. */
    public void onDestroy() {
        markers.clear();
    }

    @Override
    public void onCameraMove() {
        for (MarkerView markerView : markers) {
            place(markerView);
        }
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        for (MarkerView markerView : markers) {
            if (markerView.view == view) {
                place(markerView);
            }
        }
    }

    private void place(MarkerView markerView) {
        PointF point = mapboxMap.getProjection().toScreenLocation(markerView.latLng);
        markerView.view.setX(point.x - markerView.view.getWidth() / 2f);
        markerView.view.setY(point.y - markerView.view.getHeight() / 2f);
    }
}
