// Stand-in for the Mapbox Maps SDK's com.mapbox.mapboxsdk.camera.CameraUpdateFactory (a map renderer; the SDK is not served here).
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate() {
            @Override
            public CameraPosition getCameraPosition(MapboxMap mapboxMap) {
                CameraPosition current = mapboxMap.getCameraPosition();
                return new CameraPosition(position.target != null ? position.target : current.target, position.zoom);
            }
        };
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final double zoom) {
        return new CameraUpdate() {
            @Override
            public CameraPosition getCameraPosition(MapboxMap mapboxMap) {
                return new CameraPosition(latLng, zoom);
            }
        };
    }

    /** Keeps the centre, changes the zoom. */
    public static CameraUpdate zoomTo(final double zoom) {
        return new CameraUpdate() {
            @Override
            public CameraPosition getCameraPosition(MapboxMap mapboxMap) {
                return new CameraPosition(mapboxMap.getCameraPosition().target, zoom);
            }
        };
    }
}
