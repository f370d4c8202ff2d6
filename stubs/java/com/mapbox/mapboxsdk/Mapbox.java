// Stand-in for the Mapbox Maps SDK's com.mapbox.mapboxsdk.Mapbox (a map renderer; the SDK is not served here).
package com.mapbox.mapboxsdk;

import android.content.Context;

/**
 * The SDK's entry point, made once per process. The stand-in loads no tiles, so it has no use for
 * the access token.
 */
public final class Mapbox {
    private static Mapbox instance;

    private Mapbox() {
    }

    public static synchronized Mapbox getInstance(Context context, String accessToken) {
        if (instance == null) {
            instance = new Mapbox();
        }
        return instance;
    }
}
