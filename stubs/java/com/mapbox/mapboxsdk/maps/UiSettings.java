// Stand-in for the Mapbox Maps SDK's com.mapbox.mapboxsdk.maps.UiSettings (a map renderer; the SDK is not served here).
package com.mapbox.mapboxsdk.maps;

/**
 * Which map ornaments show. The stand-in draws neither a compass nor a logo, so it only keeps the
 * settings.
 */
public final class UiSettings {
    private boolean compassEnabled = true;
    private boolean logoEnabled = true;

    public void setCompassEnabled(boolean compassEnabled) {
        this.compassEnabled = compassEnabled;
    }

    public void setLogoEnabled(boolean logoEnabled) {
        this.logoEnabled = logoEnabled;
    }
}
