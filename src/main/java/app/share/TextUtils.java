package app.share;

/**
 * 字符串判空
 */
public class TextUtils {

    public static boolean isNotEmpty(CharSequence text) {
        return !android.text.TextUtils.isEmpty(text);
    }
}
