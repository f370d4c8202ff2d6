// Stand-in for CJT CameraView's com.cjt2325.cameralibrary.util.LogUtil (cjt2325.cameralibrary,
// not served here): the log the app writes its debug lines to.
package com.cjt2325.cameralibrary.util;

import android.util.Log;

public class LogUtil {
    private static final String DEFAULT_TAG = "CJT";

    public static void i(String msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
