package app.util.log;

/**
 * Logging helpers; no output is written, format arguments are still applied.
 */
public class Logger {
    public static int level;

    public static void logVerbose(String TAG, String message) {
        if (level > 1) return;
    }

    public static void logDebug(String TAG, String messageFormat, Object... args) {
        if (level > 1) return;
        if (args.length > 0)
            messageFormat = String.format(messageFormat, args);
    }

    public static void logWarning(String TAG, String message) {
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
