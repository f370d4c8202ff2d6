// Stand-in for the Mapbox Maps SDK's com.mapbox.mapboxsdk.maps.Style (a map renderer; the SDK is not served here).
package com.mapbox.mapboxsdk.maps;

/**
 * The map style the code set, by its URI. The stand-in draws no tiles, so the style is only kept.
 */
public class Style {
    private final String uri;

    Style(String uri) {
        this.uri = uri;
    }

    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }
}
