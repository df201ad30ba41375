// Stand-in for com.blankj.utilcode.util.TimeUtils (utilcode, not served here in a support-library build):
// only the members this app calls.
package com.blankj.utilcode.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time conversions. Times given as strings without a format use "yyyy-MM-dd HH:mm:ss". Spans
 * "by now" are the given time minus now, so a time in the future gives a positive span; a unit is
 * a length in milliseconds (see TimeConstants).
 */
public final class TimeUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String[] FIT_UNITS = {"天", "小时", "分钟", "秒", "毫秒"};
    private static final long[] FIT_LENGTHS = {24 * 60 * 60 * 1000L, 60 * 60 * 1000L, 60 * 1000L, 1000L, 1L};

    private TimeUtils() {
    }

    private static DateFormat defaultFormat() {
        return new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault());
    }

    public static long getNowMills() {
        return System.currentTimeMillis();
    }

    public static String getNowString(DateFormat format) {
        return format.format(new Date(getNowMills()));
    }

    public static String millis2String(long millis) {
        return defaultFormat().format(new Date(millis));
    }

    /** The time in milliseconds, or -1 when the text does not match the default pattern. */
    public static long string2Millis(String time) {
        return string2Millis(time, defaultFormat());
    }

    /** The time in milliseconds, or -1 when the text does not match the format. */
    public static long string2Millis(String time, DateFormat format) {
        try {
            return format.parse(time).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    /** (time - now) in the given unit. */
    public static long getTimeSpanByNow(String time, int unit) {
        return getTimeSpanByNow(time, defaultFormat(), unit);
    }

    public static long getTimeSpanByNow(String time, DateFormat format, int unit) {
        return (string2Millis(time, format) - getNowMills()) / unit;
    }

    /** (time - now) written in days, hours, minutes, seconds, ms; see getFitTimeSpan. */
    public static String getFitTimeSpanByNow(String time, int precision) {
        return fitTimeSpan(string2Millis(time) - getNowMills(), precision);
    }

    /**
     * (millis1 - millis2) written with the first precision units of days, hours, minutes,
     * seconds, milliseconds, leaving out units that are zero, e.g. "3天4小时" for precision 2.
     * A span below the smallest unit shown gives "0" and that unit.
     */
    public static String getFitTimeSpan(long millis1, long millis2, int precision) {
        return fitTimeSpan(millis1 - millis2, precision);
    }

    /** now + timeSpan units, formatted. */
    public static String getStringByNow(long timeSpan, DateFormat format, int unit) {
        return format.format(new Date(getNowMills() + timeSpan * unit));
    }

    private static String fitTimeSpan(long span, int precision) {
        int count = Math.max(1, Math.min(precision, FIT_UNITS.length));
        StringBuilder sb = new StringBuilder();
        long rest = Math.abs(span);
        for (int i = 0; i < count; i++) {
            long value = rest / FIT_LENGTHS[i];
            rest -= value * FIT_LENGTHS[i];
            if (value > 0) {
                sb.append(value).append(FIT_UNITS[i]);
            }
        }
        if (sb.length() == 0) {
            return "0" + FIT_UNITS[count - 1];
        }
        return span < 0 ? "-" + sb : sb.toString();
    }
}
