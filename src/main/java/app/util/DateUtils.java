/*
 * Converts between epoch-millisecond timestamps and display strings. The parsers turn "yyyy-MM-dd
 * HH:mm:ss" or "yyyy-MM-dd" text into milliseconds. The formatters pick a pattern or a relative
 * Chinese phrase by comparing a timestamp with the current clock in the default time zone. The
 * relative formatters take the timestamp as a decimal string and return "" for empty, "null" or
 * "NULL" input. Each method builds its own SimpleDateFormat per call, and only parseDate also
 * writes the shared static formatter field.
 */
package app.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    /**
     * Public and static; every parseDate call replaces it with that call's "yyyy-MM-dd" formatter.
     */
    public static SimpleDateFormat formatter;

    /**
     * Parses in the default zone. Text that does not match leaves the result at 0 after printing
     * the stack trace, so 0 doubles as the failure value.
     */
    public static long parseDateTime(String dateTimeStr) {
        long time = 0;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            time = dateFormat.parse(dateTimeStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Shows "HH:mm" only when the timestamp falls on today's calendar date; e.g. yesterday at
     * 09:05 gives the dotted full date instead of the time.
     */
    public static String formatChatTime(long time) {
        //如果当天显示HH:mm 且要零填充 如果不是当天显示yyyy.MM.dd
        Calendar nowDate = Calendar.getInstance();
        int nowYear = nowDate.get(Calendar.YEAR);
        int nowMonth = nowDate.get(Calendar.MONTH);
        int nowDayOfMonth = nowDate.get(Calendar.DAY_OF_MONTH);

        Calendar msgDate = Calendar.getInstance();
        msgDate.setTimeInMillis(time);
        int msgYear = msgDate.get(Calendar.YEAR);
        int msgMonth = msgDate.get(Calendar.MONTH);
        int msgDayOfmonth = msgDate.get(Calendar.DAY_OF_MONTH);
        String formatString = "HH:mm";

        // Year, month and day of month must all match, and any mismatch, including a later day,
        // selects "yyyy.MM.dd".
        if (nowYear == msgYear) {
            if (nowMonth == msgMonth && nowDayOfMonth == msgDayOfmonth) {
                //当天显示HH:mm
                formatString = "HH:mm";
            } else {
                //非当天显示 yyyy.MM.dd
                formatString = "yyyy.MM.dd";
            }
        } else {
            //非当天显示 yyyy.MM.dd
            formatString = "yyyy.MM.dd";
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat(formatString, Locale.getDefault());
        String result = dateFormat.format(msgDate.getTime());
        return result;
    }

    /**
     * Formats as "yyyy-MM-dd" in the default zone with no comparison to the current time.
     */
    public static String formatDate(long time) {
        Calendar msgDate = Calendar.getInstance();
        msgDate.setTimeInMillis(time);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return dateFormat.format(msgDate.getTime());
    }


    /**
     * Another year gives "yyyy-MM-dd  HH:mm" with two spaces, the same day gives "HH:mm", and any
     * other day this year gives "MM-dd  HH:mm".
     */
    public static String formatDateTime(long recentTime) {
        Date past = new Date(recentTime);
        Date now = new Date();
        String display = null;
        Calendar pastCalendar = Calendar.getInstance();
        Calendar nowCalendar = Calendar.getInstance();
        pastCalendar.setTime(past);
        nowCalendar.setTime(now);

        if (nowCalendar.get(Calendar.YEAR) != pastCalendar.get(Calendar.YEAR)) {
            //不是同一年
            display = new SimpleDateFormat("yyyy-MM-dd  HH:mm").format(past);
        } else if (nowCalendar.get(Calendar.MONTH) == pastCalendar.get(Calendar.MONTH)
                && nowCalendar.get(Calendar.DATE) == pastCalendar.get(Calendar.DATE)) {
            //是同一天
            display = new SimpleDateFormat("HH:mm").format(past);
        } else {
            //是同一年非同一天
            display = new SimpleDateFormat("MM-dd  HH:mm").format(past);
        }
        return display;
    }

    /**
     * The Long constructor throws NumberFormatException for a string that is not a whole number.
     */
    public static String formatRelativeTime(String recentTime) {
        if (TextUtils.isEmpty(recentTime) || "null".equals(recentTime) || "NULL".equals(recentTime)) {
            return "";
        }
        Long recentTimeLong = new Long(recentTime);
        Date past = new Date(recentTimeLong);
        Date now = new Date();
        long recent = past.getTime();
        long nowTime = now.getTime();
        // Elapsed time is kept as fractional seconds. A future timestamp gives a negative value
        // and falls through to "刚刚" (just now).
        double time = (nowTime - recent) / 1000.0;
        LogUtils.d("dsfsdfesgfdsgrd===========1:" + (nowTime - recent));
        LogUtils.d("dsfsdfesgfdsgrd===========2:" + time);

        String display = null;
        //大于3天，不显示几天前了，直接显示日期
        if (time >= 259200) {
            // 259200 s is three days; at or past it the absolute date is shown instead of a count
            // of days.
            display = new SimpleDateFormat("yyyy年MM月dd日").format(past);
            return display;
        }
        //2天前显示
        if (time >= 172800) {
            // 172800 s up to three days gives "2天前", and 86400 s up to two days gives "1天前".
            return "2天前";
        }
        //1天前显示
        if (time >= 86400) {
            return "1天前";
        }

        // The int casts truncate, e.g. 7300 s gives "2小时前" and 150 s gives "2分钟前"; anything under
        // 60 s is "刚刚".
        if (time >= 3600) {
            display = (int) (time / (3600)) + "小时前";
        } else if (time >= 60) {
            display = (int) (time / (60)) + "分钟前";
        } else {
            display = "刚刚";
        }
        return display;
    }

    /**
     * Unlike formatRelativeTime, a string that is not a long is replaced by the current time
     * rather than throwing, so it renders as "刚刚".
     */
    public static String formatRelativeTimeWithDay(String recentTime) {
        if (TextUtils.isEmpty(recentTime) || "null".equals(recentTime) || "NULL".equals(recentTime)) {
            return "";
        }
        Long recentTimeLong;
        try {
            recentTimeLong = new Long(recentTime);
        } catch (Exception e) {
            recentTimeLong = System.currentTimeMillis();
        }

        Date past = new Date(recentTimeLong);
        Date now = new Date();
        long recent = past.getTime();
        long nowTime = now.getTime();
        boolean sameDay = past.getDay() == now.getDay();
        // Whole seconds, truncated toward zero.
        long time = (nowTime - recent) / 1000;

        String display = null;
        //超过一年直接显示完整日期；超过一天或不是同一天显示月日
        if (time >= 365 * 86400) {
            // 365 * 86400 s (a non-leap year) or more gives "yyyy-MM-dd". A full day or more, or a
            // false sameDay, gives "MM-dd".
            display = new SimpleDateFormat("yyyy-MM-dd").format(past);
            return display;
        } else if (time >= 86400 || !sameDay) {
            display = new SimpleDateFormat("MM-dd").format(past);
            return display;
        }

        // Within the hour, 180 s or more shows whole minutes (e.g. 200 s gives "3分钟前"). Anything
        // under three minutes, negative included, shows "刚刚".
        if (time >= 3600) {
            display = time / (3600) + "小时前";
        } else if (time >= 60 * 3) {
            display = time / (60) + "分钟前";
        } else {
            display = "刚刚";
        }
        return display;
    }

    /**
     * Uses the same second thresholds as formatRelativeTime with fixed words: 259200 s or more
     * gives "3天前", 172800 s gives "前天" and 86400 s gives "昨天". Days are counted as elapsed
     * seconds, not calendar days, and non-numeric input throws.
     */
    public static String formatRecentTime(String recentTime) {
        if (TextUtils.isEmpty(recentTime) || "null".equals(recentTime) || "NULL".equals(recentTime)) {
            return "";
        }
        Long recentTimeLong = new Long(recentTime);
        Date past = new Date(recentTimeLong);
        Date now = new Date();
        long recent = past.getTime();
        long nowTime = now.getTime();
        // Whole seconds; a negative difference ends as "刚刚".
        long time = (nowTime - recent) / 1000;

        String display = null;
        //3天及以上显示3天前
        if (time >= 259200) {
            return "3天前";
        }
        //2天前显示
        if (time >= 172800) {
            return "前天";
        }
        //1天前显示
        if (time >= 86400) {
            return "昨天";
        }

        if (time >= 3600) {
            display = time / (3600) + "小时前";
        } else if (time >= 60) {
            display = time / (60) + "分钟前";
        } else {
            display = "刚刚";
        }
        return display;
    }

    /**
     * Parses to local midnight of that date. On failure the pre-built Date still holds the current
     * time, so failure returns now rather than 0.
     */
    public static long parseDate(String strDate) {
        SimpleDateFormat localFormatter = new SimpleDateFormat("yyyy-MM-dd");
        formatter = localFormatter;
        Date date = new Date();
        try {
            date = localFormatter.parse(strDate);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * 格式化时长
     */
    public static String formatDuration(long time) {
        // Treats time as an elapsed duration in milliseconds. 3725000 ms is 3725 s, at least 3600,
        // so it gives "01:02:05"; 125000 ms gives "02:05".
        SimpleDateFormat dateFormat = null;

        // Durations of one hour or more get the hour field.
        if (time / 1000 >= 60 * 60) {
            dateFormat = new SimpleDateFormat("HH:mm:ss");
        } else {
            dateFormat = new SimpleDateFormat("mm:ss");
        }
        // Formatting in GMT maps millisecond 0 to 00:00:00; in the default zone its offset would
        // be added to the hours.
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return dateFormat.format(new Date(time));
    }

    /**
     * True only when year, month and day of month all equal today's in the default zone, the same
     * test formatDateTime uses for its same-day branch.
     */
    public static boolean isToday(long time) {
        Date past = new Date(time);
        Date now = new Date();
        Calendar pastCalendar = Calendar.getInstance();
        Calendar nowCalendar = Calendar.getInstance();
        pastCalendar.setTime(past);
        nowCalendar.setTime(now);

        if (nowCalendar.get(Calendar.YEAR) != pastCalendar.get(Calendar.YEAR)) {
            return false;
        } else if (nowCalendar.get(Calendar.MONTH) == pastCalendar.get(Calendar.MONTH)
                && nowCalendar.get(Calendar.DATE) == pastCalendar.get(Calendar.DATE)) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Expects milliseconds as a decimal string, not date text. Non-numeric input throws
     * NumberFormatException.
     */
    public static String formatChineseDate(String birthday) {
        if (TextUtils.isEmpty(birthday) || "null".equals(birthday) || "NULL".equals(birthday)) {
            return "";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        long time = new Long(birthday);
        String result = dateFormat.format(new Date(time));
        return result;
    }
}
