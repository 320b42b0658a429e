package com.oplus.deepthinker.internal.api.calendar;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Date and time-of-day helpers in the device's default time zone.
 */
public final class CalendarUtils {
    /**
     * Time slots of the day as [start hour, end hour); convertHourToTimeSlotIndex gives the index.
     */
    public static final List<int[]> TIME_SLOT = Collections.unmodifiableList(Arrays.asList(
            new int[]{0, 6}, new int[]{6, 9}, new int[]{9, 12}, new int[]{12, 14},
            new int[]{14, 18}, new int[]{18, 21}, new int[]{21, 24}));

    private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private CalendarUtils() {
    }

    private static Calendar calendarOf(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return calendar;
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" text of the time, for logs.
     */
    public static String toDate(long timeMillis) {
        return new SimpleDateFormat(DATE_PATTERN, Locale.US).format(new Date(timeMillis));
    }

    /**
     * Midnight at the start of the day that contains the time.
     */
    public static long getZeroHourTimeStampOfDay(long timeMillis) {
        Calendar calendar = calendarOf(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static long getDayStartTimeMills(long timeMillis) {
        return getZeroHourTimeStampOfDay(timeMillis);
    }

    /**
     * Midnight at the start of today.
     */
    public static long getDayBaseTime() {
        return getZeroHourTimeStampOfDay(System.currentTimeMillis());
    }

    /**
     * Calendar.SUNDAY (1) to Calendar.SATURDAY (7).
     */
    public static int getDayOfWeek(long timeMillis) {
        return calendarOf(timeMillis).get(Calendar.DAY_OF_WEEK);
    }

    public static int getHourOfDay(long timeMillis) {
        return calendarOf(timeMillis).get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinuteOfHour(long timeMillis) {
        return calendarOf(timeMillis).get(Calendar.MINUTE);
    }

    /**
     * Time of day in hours, e.g. 08:30 gives 8.5.
     */
    public static double getTimeInDecimal(long timeMillis) {
        Calendar calendar = calendarOf(timeMillis);
        return calendar.get(Calendar.HOUR_OF_DAY) + calendar.get(Calendar.MINUTE) / 60.0
                + calendar.get(Calendar.SECOND) / 3600.0;
    }

    /**
     * Index into TIME_SLOT of the slot that holds the hour of the time.
     */
    public static int convertHourToTimeSlotIndex(long timeMillis) {
        int hour = getHourOfDay(timeMillis);
        for (int i = 0; i < TIME_SLOT.size(); i++) {
            int[] slot = TIME_SLOT.get(i);
            if (hour >= slot[0] && hour < slot[1]) {
                return i;
            }
        }
        return -1;
    }
}
