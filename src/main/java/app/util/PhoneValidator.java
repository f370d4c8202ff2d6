/*
 * Static checks and masks for phone numbers, e-mail addresses, passwords and web links in user
 * text. Each mask method uses the same regex as its matching check, so it replaces what that check
 * detects.
 */
package app.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneValidator {
    public static boolean isEmailOrPhone(String strMobile) {
        String EMAIL = "\\w+@\\w+\\.[a-z]+(\\.[a-z]+)?";
        Pattern pe = Pattern.compile(EMAIL);
        Matcher me = pe.matcher(strMobile.trim());
        // Only the end is anchored: "abc13812345678" passes because its last 11 characters form a
        // number.
        String PHONE = "(\\+\\d+)?1[3456789]\\d{9}$";
        Pattern pm = Pattern.compile(PHONE);
        Matcher mm = pm.matcher(strMobile.trim());
        return me.find() || mm.find();
    }

    public static boolean isPhone(String strMobile) {
        if (TextUtils.isEmpty(strMobile)) {
            return false;
        }
        // matches needs the whole string: exactly 11 digits, a 1, then one of 3 to 9.
        if (!strMobile.matches("[1][3456789]\\d{9}")) {
            return false;
        }
        return true;
    }

    public static boolean isPasswordValid(String password) {
        if (TextUtils.isEmpty(password))
            return false;
        // Only length counts: six or more characters of any kind.
        return password.length() >= 6;
    }

    public static boolean isDigits(String str) {
        // An empty string counts as digits here too.
        boolean result = Pattern.compile("[0-9]*").matcher(str).matches();
        if (!result) {
            return false;
        }
        return true;
    }

    /**
     * 是否包含连接地址
     */
    public static boolean containsLink(String text) {
        if (TextUtils.isEmpty(text)) return false;
        // The lazy part still starts at the earliest position and allows spaces, so a match can
        // take in words before the domain.
        String regex = "((ht|f)tp(s?)\\:\\/\\/)?[^\\/.]*?\\.(com|cn|net|org|biz|info|cc|tv|html|htm|jsp|php)";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text.trim());
        return matcher.find();
    }

    /**
     * 将连接地址替换为******
     */
    public static String maskLinks(String text) {
        if (TextUtils.isEmpty(text)) return "";
        String regex = "((ht|f)tp(s?)\\:\\/\\/)?[^\\/.]*?\\.(com|cn|net|org|biz|info|cc|tv|html|htm|jsp|php)";
        // Each match becomes six asterisks, e.g. "go to abc.com now" becomes "****** now" because
        // the match begins at "go".
        String links = text.replaceAll(regex, "******");
        return links;
    }

    /**
     * 是否包含手机号
     */
    public static boolean containsPhoneNumber(String text) {
        if (TextUtils.isEmpty(text)) return false;
        // The number pattern of isPhone, found anywhere in the text.
        Matcher matcher = Pattern.compile("1[3456789]\\d{9}").matcher(text);
        return matcher.find();
    }

    /**
     * 将手机号替换为******
     */
    public static String maskPhoneNumber(String text) {
        if (TextUtils.isEmpty(text)) return "";
        // E.g. "call 13812345678" becomes "call ******".
        return text.replaceAll("1[3456789]\\d{9}", "******");
    }
}
