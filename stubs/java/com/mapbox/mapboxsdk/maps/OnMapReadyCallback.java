// Stand-in for the Mapbox Maps SDK's com.mapbox.mapboxsdk.maps.OnMapReadyCallback (a map renderer; the SDK is not served here).
package com.mapbox.mapboxsdk.maps;

public interface OnMapReadyCallback {
    void onMapReady(MapboxMap mapboxMap);
}
