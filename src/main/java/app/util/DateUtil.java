/*
 * Static helpers for formatting, parsing and comparing dates. Each creates its own
 * SimpleDateFormat in the default locale and time zone, so no instance is shared between calls.
 */
package app.util;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    public static String format(Date date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    public static Date toDate(long ts) {
        // Values under 1e10 are taken as seconds, e.g. 1700000000 becomes 1700000000000 ms. Larger
        // values are already milliseconds.
        if (ts < 1E10F) { // 秒级时间戳转换为毫秒
            ts = 1000L * ts;
        }
        return new Date(ts);
    }

    public static Date parseDefault(String dateString) {
        return parse(dateString, "yyyy-MM-dd HH:mm");
    }

    public static Date parse(String str, String format) {
        DateFormat formatter = new SimpleDateFormat(format);
        // This overload returns null instead of throwing when the text does not match the pattern.
        return formatter.parse(str, new ParsePosition(0));
    }

    public static boolean isSameDay(Date date1, Date date2) {
        if (date1 != null && date2 != null) {
            // Compares calendar days in the default time zone by formatting both dates to yyyyMMdd
            // strings.
            DateFormat format = new SimpleDateFormat("yyyyMMdd");
            String date1Str = format.format(date1);
            String date2Str = format.format(date2);
            return date2Str.equals(date1Str);
        } else {
            return false;
        }
    }

    /**
     * 格式化日期
     */
    public static String formatDate(long ts) {
        // The pattern keeps a trailing space after the day.
        return format(toDate(ts), "yyyy-MM-dd ");
    }

    /**
     * 格式化时间
     */
    public static String formatDateTime(long ts) {
        return format(toDate(ts), "yyyy-MM-dd HH:mm");
    }

    /**
     * 是否是有效时间戳
     */
    public static boolean isValidTimestamp(long ts) {
        return ts > 0;
    }
}
