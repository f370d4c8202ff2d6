/*
 * Formats millisecond timestamps as clock strings and reads the screen width. Each formatter
 * splits the whole seconds into hours, minutes and seconds, and drops the hours field when it is
 * zero.
 */
package app.videoloader;

import android.content.Context;

public class TimeUtil {
    /**
     * @param ms
     *            timestamp in millisecond
     * @return to the format like "12:01:21.00"
     */
    public static String formatHmsHundredths(long ms) {
        int totalSeconds = (int) Math.floor(ms / 1000d);
        int h = totalSeconds / 3600;
        int m = totalSeconds % 3600 / 60;
        int s = totalSeconds % 60;
        
        // Zero is handled apart, though the general branch gives the same text. Example: 3725000
        // ms gives 01:02:05.00; the fraction is always .00.
        if (ms == 0) {
            return "00:00:00.00";
        } else {
            if (h > 0) {
                return String.format("%02d:%02d:%02d.00", h, m, s);
            } else {
                return String.format("00:%02d:%02d.00", m, s);
            }
        }
    }

    public static String formatHmsMillis(double ms) {
        int totalSeconds = (int) Math.floor(ms / 1000d);
        int h = totalSeconds / 3600;
        int m = totalSeconds % 3600 / 60;
        int s = totalSeconds % 60;
        // The remainder below one second, 0 to 999, printed as three digits: 61500 gives
        // 00:01:01.500, while exactly 0 gives 00:00:00 with no fraction.
        int hundredths = (int) (ms % 1000d);
        
        if (ms == 0) {
            return "00:00:00";
        } else {
            if (h > 0) {
                return String.format("%02d:%02d:%02d.%03d", h, m, s, hundredths);
            } else {
                return String.format("00:%02d:%02d.%03d", m, s, hundredths);
            }
        }
    }

    /**
     * @param ms
     *            timestamp in millisecond
     * @return to the format like "12:01:21"
     */
    public static String formatMinSec(long ms) {
        int totalSeconds = (int) Math.floor(ms / 1000d);
        
        int h = totalSeconds / 3600;
        int m = totalSeconds % 3600 / 60;
        int s = totalSeconds % 60;
        
        // Example: 125000 ms gives 02:05 and 3725000 ms gives 01:02:05.
        if (ms == 0) {
            return "00:00";
        } else {
            if (h > 0) {
                return String.format("%02d:%02d:%02d", h, m, s);
            } else {
                return String.format("%02d:%02d", m, s);
            }
        }
    }
    
    public static int getScreenWidth(Context ctx) {
    	return ctx.getResources().getDisplayMetrics().widthPixels;
    }
}
