/*
 * Static logging helpers gated by one shared level, where a higher level suppresses more calls.
 * Each helper returns at once when level is above its own threshold. The untagged helpers and
 * debug then send the text to android.util.Log.
 */
package app.util.log;

import android.util.Log;

/**
 * Logging helpers. The TAG-first helpers write no output, format arguments are still applied; the
 * message helpers below write to the system log.
 */
public class Logger {
    public static final String TAG = "FaceShadow";
    /**
     * Defaults to 0, so every helper passes; at level 2, log and debug are silent while info and e
     * still write.
     */
    public static int level;

    public static void log(String message) {
        if (level > 1) return;
        // String.valueOf turns a null message into "null".
        Log.d(TAG, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        if (level > 1) return;
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String message) {
        if (level > 2) return;
        Log.i(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        if (level > 2) return;
        Log.e(TAG, String.valueOf(message));
    }

    public static void logVerbose(String TAG, String message) {
        if (level > 1) return;
    }

    public static void logDebug(String TAG, String messageFormat, Object... args) {
        if (level > 1) return;
        if (args.length > 0)
            messageFormat = String.format(messageFormat, args);
    }

    public static void logWarning(String TAG, String message) {
        // The thresholds differ by helper: logWarning passes up to level 4, logWtf only at level 0
        // or below.
        if (level > 4) return;
    }

    public static void logError(String TAG, String message) {
        if (level > 2) return;
    }

    public static void logInfo(String TAG, String messageFormat, Object... args) {
        if (level > 2) return;
        if (args.length > 0)
            messageFormat = String.format(messageFormat, args);
    }

    public static void logWtf(String TAG, String messageFormat, Object... args) {
        if (level > 0) return;
        if (args.length > 0)
            messageFormat = String.format(messageFormat, args);
    }
}
