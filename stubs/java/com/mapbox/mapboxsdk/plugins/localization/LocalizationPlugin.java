// Stand-in for the Mapbox localization plugin's com.mapbox.mapboxsdk.plugins.localization.LocalizationPlugin (a map renderer; the SDK is not served here).
package com.mapbox.mapboxsdk.plugins.localization;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;

import java.util.Locale;

/**
 * Chooses the language of the map's labels. The stand-in draws no labels, so it only keeps the
 * chosen language.
 */
public final class LocalizationPlugin {
    private String mapLanguage;

    public LocalizationPlugin(MapView mapView, MapboxMap mapboxMap, Style style) {
    }

    /** Labels follow the device's language. */
    public void matchMapLanguageWithDeviceDefault() {
        mapLanguage = Locale.getDefault().getLanguage();
    }
}
