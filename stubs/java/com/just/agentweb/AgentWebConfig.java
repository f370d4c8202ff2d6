// Stand-in for AgentWeb's com.just.agentweb.AgentWebConfig (com.just.agentweb:agentweb 4.x, not
// served here).
package com.just.agentweb;

import android.content.Context;
import android.webkit.WebView;

import java.io.File;

public final class AgentWebConfig {
    private AgentWebConfig() {
    }

    /** Empties the WebView's disk cache. */
    public static void clearDiskCache(Context context) {
        try {
            new WebView(context.getApplicationContext()).clearCache(true);
        } catch (RuntimeException e) {
            deleteTree(new File(context.getCacheDir(), "org.chromium.android_webview"));
        }
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }
}
