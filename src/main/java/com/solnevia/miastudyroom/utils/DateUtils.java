/*
 * Formats times for display and converts to and from the server's ISO-style timestamps, plus a set
 * of duration strings for second counts. A fresh SimpleDateFormat is built on each call, so no
 * formatter state is shared between threads. Display formats use the device's time zone, while the
 * server format is fixed at UTC+8.
 */
package com.solnevia.miastudyroom.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间格式化。服务器时间形如 2021-03-01T10:00:00+08:00，时长参数均为秒
 */
public class DateUtils {

    private static final String SERVER_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";

    /**
     * Uses the device's default time zone; only the server-format methods set one explicitly.
     */
    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * 服务器时间转毫秒，带时区按时区，不带按东八区；解析失败返回当前时间
     */
    public static long forStringZoneTimeToToMillis(String time) {
        if (time == null || time.isEmpty()) {
            return System.currentTimeMillis();
        }
        try {
            // XXX accepts offsets such as +08:00 or Z; a string without an offset fails here and
            // goes to the fallback.
            return new SimpleDateFormat(SERVER_PATTERN + "XXX", Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            // The fallback treats a time with no offset as UTC+8. parse ignores text after the
            // seconds, so a string that fails only after them still parses here.
            SimpleDateFormat sdf = new SimpleDateFormat(SERVER_PATTERN, Locale.CHINA);
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            try {
                return sdf.parse(time).getTime();
            } catch (ParseException e1) {
                return System.currentTimeMillis();
            }
        }
    }

    /**
     * 毫秒转服务器时间格式(东八区)
     */
    public static String formatDate1(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat(SERVER_PATTERN, Locale.CHINA);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        // The offset is a literal suffix matching the fixed zone above. Example: 0 gives
        // "1970-01-01T08:00:00+08:00", which the parser reads back as the same instant.
        return sdf.format(new Date(millis)) + "+08:00";
    }

    public static String formatDate(Date date) {
        return format("yyyy-MM-dd HH:mm", date.getTime());
    }

    public static String formatDate2(Date date) {
        return format("MM-dd HH:mm", date.getTime());
    }

    public static String formatDate4(long millis) {
        return format("MM月dd日 HH:mm", millis);
    }

    public static String timeStringLogToMillis2(long millis) {
        return format("yyyy.MM.dd HH:mm", millis);
    }

    /**
     * 今天、昨天、明天，其余为 MM月dd日
     */
    public static String getDay(Date date) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        Calendar today = Calendar.getInstance();
        // The year difference is weighted by 400 so differing years do not collapse onto day
        // numbers. Example, same year: day of year 60 against today's 61 gives -1, shown as 昨天.
        int diff = (day.get(Calendar.YEAR) - today.get(Calendar.YEAR)) * 400
                + day.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            return "今天";
        } else if (diff == -1) {
            return "昨天";
        } else if (diff == 1) {
            return "明天";
        }
        return format("MM月dd日", date.getTime());
    }

    /**
     * 秒转 mm:ss，超过一小时为 HH:mm:ss，例如 60 -> 01:00
     */
    public static String getTime(long seconds) {
        // Negative input is clamped to 0. Example: 3725 gives h=1, m=2, s=5, shown as "01:02:05",
        // and 59 gives "00:59".
        if (seconds < 0) seconds = 0;
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    /**
     * Same output as getTime.
     */
    public static String sec2time(long seconds) {
        return getTime(seconds);
    }

    /**
     * 时长：1小时30分钟、30分钟，不足一分钟为 45秒
     */
    public static String getDurationStr(long seconds) {
        if (seconds < 0) seconds = 0;
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        if (h > 0) {
            // Seconds are dropped once there is an hour or a minute: 5400 gives 1小时30分钟, 3600
            // gives 1小时, and 90 gives 1分钟.
            return m > 0 ? h + "小时" + m + "分钟" : h + "小时";
        }
        if (m > 0) {
            return m + "分钟";
        }
        // Only reached below 60 seconds, so the full count is the seconds part.
        return seconds + "秒";
    }

    /**
     * 时长：1小时2分3秒，省略为 0 的部分
     */
    public static String timeToStringChina(long seconds) {
        if (seconds < 0) seconds = 0;
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        StringBuilder sb = new StringBuilder();
        if (h > 0) sb.append(h).append("小时");
        if (m > 0) sb.append(m).append("分");
        // Zero is written out only when nothing else was added, so 0 gives 0秒; 3723 gives 1小时2分3秒
        // and 3600 gives 1小时.
        if (s > 0 || sb.length() == 0) sb.append(s).append("秒");
        return sb.toString();
    }

    /**
     * 用时：5分30秒
     */
    public static String timeToString(long seconds) {
        if (seconds < 0) seconds = 0;
        long m = seconds / 60;
        long s = seconds % 60;
        // Minutes are not split into hours and zero seconds are kept: 330 gives 5分30秒, 300 gives
        // 5分0秒, and 3700 gives 61分40秒.
        return m > 0 ? m + "分" + s + "秒" : s + "秒";
    }
}
