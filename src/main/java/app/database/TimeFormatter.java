/*
 * Converts epoch-millisecond timestamps into "yyyy-MM-dd HH:mm:ss" text in the device's default
 * time zone, and returns an empty string when there is nothing to format.
 */
package app.database;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/**
 * TimeFormatter class.
 *
 * 时间格式化公共类
 */
public class TimeFormatter {

    /**
     * formatTimestamp.
     * 时间戳格式化为日期格式（系统默认时区）
     * @param timestamp - long
     * @return String
     */
    public static String formatTimestamp(Long timestamp) {
        return formatTimestampWithLocale(timestamp, Locale.CHINA);
    }

    /**
     * formatTimestampWithLocale.
     *
     * @param timestamp - time stamp
     * @param locale - locale
     * @return String
     */
    public static String formatTimestampWithLocale(Long timestamp, Locale locale) {
        // Zero is treated like null, so the epoch instant itself yields "" rather than a formatted
        // time.
        if (timestamp == null || timestamp == 0 || locale == null) {
            return "";
        }

        DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", locale);
        // The zone is read on every call, so the output follows any change to the device time
        // zone.
        LocalDateTime localDateTime = LocalDateTime.ofInstant(
                Instant.ofEpochMilli(timestamp),
                ZoneId.systemDefault()
        );

        return localDateTime.format(dtf);
    }
}
