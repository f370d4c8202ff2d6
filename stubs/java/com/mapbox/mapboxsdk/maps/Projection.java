// Stand-in for the Mapbox Maps SDK's com.mapbox.mapboxsdk.maps.Projection (a map renderer; the SDK is not served here).
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;

import com.mapbox.mapboxsdk.geometry.LatLng;

/**
 * Converts between the map view's points and coordinates with the Web Mercator projection of
 * 512-dp tiles that Mapbox uses; the camera target is the view's centre.
 */
public class Projection {
    private final MapView mapView;
    private final MapboxMap mapboxMap;

    Projection(MapView mapView, MapboxMap mapboxMap) {
        this.mapView = mapView;
        this.mapboxMap = mapboxMap;
    }

    public PointF toScreenLocation(LatLng latLng) {
        double scale = worldSize();
        double[] point = project(latLng);
        double[] centre = project(mapboxMap.getCameraPosition().target);
        return new PointF((float) ((point[0] - centre[0]) * scale + mapView.getWidth() / 2.0),
                (float) ((point[1] - centre[1]) * scale + mapView.getHeight() / 2.0));
    }

    public LatLng fromScreenLocation(float x, float y) {
        double scale = worldSize();
        double[] centre = project(mapboxMap.getCameraPosition().target);
        double worldX = centre[0] + (x - mapView.getWidth() / 2.0) / scale;
        double worldY = centre[1] + (y - mapView.getHeight() / 2.0) / scale;
        double longitude = worldX * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY))));
        return new LatLng(latitude, longitude);
    }

    private double worldSize() {
        return 512 * mapView.getResources().getDisplayMetrics().density * Math.pow(2, mapboxMap.getCameraPosition().zoom);
    }

    /** Web Mercator of a coordinate as fractions (0..1) of the world's width and height. */
    private static double[] project(LatLng latLng) {
        double latitude = Math.max(-85.05112878, Math.min(85.05112878, latLng.getLatitude()));
        double sin = Math.sin(Math.toRadians(latitude));
        double x = (latLng.getLongitude() + 180) / 360;
        double y = 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
        return new double[]{x, y};
    }
}
