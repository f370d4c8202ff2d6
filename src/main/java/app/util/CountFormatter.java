package app.util;

import java.util.Locale;

/**
 * 计数显示：一万以下原样显示，一万起以“w”为单位保留一位小数，例如 12345 显示为 1.2w。
 */
public class CountFormatter {

    public static String format(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        // Rounded down, so 19999 shows as 1.9w rather than 2.0w.
        return String.format(Locale.US, "%.1fw", (count / 1000) / 10.0);
    }
}
