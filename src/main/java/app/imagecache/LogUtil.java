/*
 * Logging entry points with empty bodies, so every call does nothing.
 */
package app.imagecache;

public class LogUtil {

	public static void logTagged(String tag, String content) {
	}

	public static void info(String content) {
	}
}
