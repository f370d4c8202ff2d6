/*
 * Pulls a six-digit code out of a message that contains a fixed marker string.
 */
package app.share;

import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VerifyCodeParser {

    public static  String extractSixDigitCode(Context context,String msgContent) {
        // The lookarounds reject digits that are part of longer runs, and the loop keeps the last
        // match. For example, 123456 followed by 7890123 gives 123456. If nothing matches, the
        // result is empty.
        String regex = "(?<![0-9])([0-9]{6})(?![0-9])";
        String code = "";
        if (msgContent != null && msgContent.trim().length() > 0) {
            if(msgContent.contains("脸影")){
                Pattern p = Pattern.compile(regex);
                Matcher m = p.matcher(msgContent);
                while (m.find()) {
                    code = m.group();
                }
            }
        }
        return code;
    }
}
