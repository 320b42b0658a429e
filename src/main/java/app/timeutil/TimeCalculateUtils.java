/*
 * Converts epoch-millisecond timestamps into calendar fields in the device's default time zone. It
 * also pads a day's list of TimeRecord entries with boundary records at 00:00:00 and 23:59:59.999.
 * startOfDay feeds minuteOfDay, and dayOfWeek feeds isWeekend through checkWeekend and
 * TimeConstants.WEEKEND_DAYS. dayOfMonth supplies the month day for records made by the fill
 * methods. Those methods take the day from a record's date text, not its timestamp, and change the
 * given list in place.
 */
package app.timeutil;

import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

import records.TimeRecord;

public class TimeCalculateUtils {
    /**
     * Finds local midnight by formatting the instant as text, keeping the date part, parsing it
     * back with a 00:00:00 time and converting through ZoneId.systemDefault(). For example, a
     * timestamp at 14:30:15 local maps to 00:00:00 of the same local day.
     */
    public static long startOfDay(long timestamp) {
        DateTimeFormatter fmt = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Instant instant = Instant.ofEpochMilli(timestamp);
        ZoneId zone = ZoneId.systemDefault();
        LocalDateTime localDateTime = LocalDateTime.ofInstant(instant, zone);
        String str = localDateTime.format(fmt);
        long result = 0;
        if (str != null) {
            String pattern = " ";
            String[] parts = str.split(pattern);
            // The result stays 0 when the formatted text doesn't split into exactly a date and a
            // time.
            if (parts.length == 2) {
                String dateStr = parts[0];
                if (dateStr != null) {
                    String dateStart = dateStr + " 00:00:00";
                    DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                    LocalDateTime startDateTime = LocalDateTime.parse(dateStart, dtf);
                    if (startDateTime != null) {
                        ZoneId zoneId = ZoneId.systemDefault();
                        ZonedDateTime zdt = startDateTime.atZone(zoneId);
                        result = zdt.toInstant().toEpochMilli();
                    }
                }
            }
        }
        return result;
    }

    public static int dayOfMonth(long timestamp) {
        Instant instant = Instant.ofEpochMilli(timestamp);
        ZoneId zoneId = ZoneId.systemDefault();
        ZonedDateTime zonedDate = instant.atZone(zoneId);
        LocalDate ld = zonedDate.toLocalDate();
        return ld.getDayOfMonth();
    }

    /**
     * Counts whole minutes since local midnight and adds 1, so the count starts at 1. A time of
     * 00:00:30 gives 1, and 14:30:15 gives a delta of 52,215,000 ms, 870 whole minutes and a
     * result of 871.
     */
    public static int minuteOfDay(long timestamp) {
        long dayStart = startOfDay(timestamp);
        long timeDelta = (timestamp - dayStart);
        int MILLIS_PER_MIN = 60000;
        // the difference is narrowed to int before dividing
        int minutes = (int) timeDelta / MILLIS_PER_MIN;
        return minutes + 1;
    }

    /**
     * Returns the ISO value of the day, from Monday = 1 to Sunday = 7.
     */
    public static int dayOfWeek(long timestamp) {
        Instant instant = Instant.ofEpochMilli(timestamp);
        ZoneId zoneId = ZoneId.systemDefault();
        ZonedDateTime zonedDateTime = instant.atZone(zoneId);
        LocalDate localDate = zonedDateTime.toLocalDate();
        DayOfWeek day = localDate.getDayOfWeek();
        return day.getValue();
    }

    // 1 if the day is listed in TimeConstants.WEEKEND_DAYS, 0 if not, -1 for an invalid day
    public static int checkWeekend(int dayOfWeek) {
        int ret = -1;
        // Only values 1 to 7 reach the scan. With WEEKEND_DAYS {6, 7}, an input of 6 returns 1, 3
        // returns 0 after the loop, and 0 or 8 returns -1.
        if (dayOfWeek > 0) {
            int MAX_DAY = 7;
            if (dayOfWeek <= MAX_DAY) {
                int[] weekendDays = TimeConstants.WEEKEND_DAYS;
                int N = weekendDays.length;
                int i;

                for(i = 0; i < N; ++i) {
                    if (dayOfWeek == weekendDays[i]) {
                        return 1;
                    }
                }

                ret = 0;
            }
        }
        return ret;
    }

    /**
     * dayOfWeek only yields 1 to 7, so this returns 1 or 0 and never -1.
     */
    public static int isWeekend(long timestamp) {
        int dayOfWeek = dayOfWeek(timestamp);

        return checkWeekend(dayOfWeek);
    }

    // Appends a closing record at 23:59:59.999 of the last record's day for trailing event-2 records
    public static void fillEndOfDay(List<TimeRecord> recList) {
        if (recList != null) {
            if (recList.size() > 0) {
                long timeMillis = 0;
                // The last record fixes the day: its week, and the day of month taken from its
                // unixtime, are copied into each added record.
                TimeRecord timeRecord = recList.get(recList.size() - 1);
                if (timeRecord != null) {
                    String dateStr = timeRecord.getDate();
                    int weekOfMonth = timeRecord.getWeek();
                    int monthDay = dayOfMonth(timeRecord.getUnixtime());
                    String newDateStr = null;
                    if (dateStr != null) {
                        String date = " ";
                        String[] parts = dateStr.split(date);
                        // Expects date text of the form "yyyy-MM-dd HH:mm:ss". Any other number of
                        // spaces leaves timeMillis at 0 and the list unchanged, while a date part
                        // that doesn't fit the pattern makes LocalDateTime.parse throw.
                        if (parts.length == 2) {
                            String dateOnly = parts[0];
                            if (dateOnly != null) {
                                newDateStr = dateOnly + " 23:59:59";
                                DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                                LocalDateTime ldt = LocalDateTime.parse(newDateStr, dtf);
                                if (ldt != null) {
                                    ZoneId zoneId = ZoneId.systemDefault();
                                    ZonedDateTime zdt = ldt.atZone(zoneId);
                                    Instant instant = zdt.toInstant();
                                    timeMillis = instant.toEpochMilli();
                                }
                            }
                        }
                    }

                    // Zero here means no end-of-day time could be built, so nothing is appended.
                    if (timeMillis != 0) {
                        // Walks back from the last original index. Appended records sit past that
                        // index and i only decreases, so they are never revisited.
                        for(int i = recList.size() - 1; i >= 0; --i) {
                            int event = recList.get(i).getEvent();
                            if (event == 2) {
                                // Adding 999 ms to 23:59:59 puts the closing record on the last
                                // millisecond of the day.
                                long unixTime = timeMillis + 999;
                                TimeRecord newRec = new TimeRecord(newDateStr, unixTime, monthDay, 0, weekOfMonth);
                                recList.add(newRec);
                            } else if (recList.get(i).getEvent() != 0) {
                                if (recList.get(i).getEvent() == 1) {
                                    OplusLog.e("TimeCalculateUtils", "exist 1 event in recList");
                                }
                            } else {
                                // The first event-0 record met from the end stops the walk.
                                return;
                            }
                        }
                    }

                }
            }
        }
    }

    // Prepends an opening record at 00:00:00 of the first record's day when an event-0 record comes first
    public static void fillStartOfDay(List<TimeRecord> recList) {
        long timeMillis = 0;
        if (recList != null) {
            if (recList.size() > 0) {
                // The first record fixes the day and supplies the week and day-of-month values for
                // the inserted record.
                TimeRecord timeRecord = recList.get(0);
                if (timeRecord != null) {
                    String dateStr = timeRecord.getDate();
                    int weekOfMonth = timeRecord.getWeek();
                    int monthDay = dayOfMonth(timeRecord.getUnixtime());
                    String newDateStr = null;
                    if (dateStr != null) {
                        String date = " ";
                        String[] parts = dateStr.split(date);
                        if (parts.length == 2) {
                            String dateOnly = parts[0];
                            if (dateOnly != null) {
                                newDateStr = dateOnly + " 00:00:00";
                                DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                                LocalDateTime ldt = LocalDateTime.parse(newDateStr, dtf);
                                if (ldt != null) {
                                    ZoneId zoneId = ZoneId.systemDefault();
                                    ZonedDateTime zdt = ldt.atZone(zoneId);
                                    Instant instant = zdt.toInstant();
                                    timeMillis = instant.toEpochMilli();
                                }
                            }
                        }
                    }

                    if (timeMillis != 0) {
                        // Scans from the front: an event-2 record met before any event-0 record
                        // ends the method with nothing added, and event-1 records are logged and
                        // passed over.
                        for (TimeRecord rec : recList) {
                            if (rec.getEvent() == 0) {
                                TimeRecord newRec = new TimeRecord(newDateStr, timeMillis, monthDay, 2, weekOfMonth);
                                // Returning straight after inserting at index 0 keeps the for-each
                                // iterator from advancing over the changed list, which for
                                // standard lists would throw ConcurrentModificationException.
                                recList.add(0, newRec);
                                return;
                            }

                            if (rec.getEvent() == 2) {
                                return;
                            }

                            if (rec.getEvent() == 1) {
                                OplusLog.e("TimeCalculateUtils", "exist 2 event in recList");
                            }
                        }
                    }
                }
            }
        }
    }
}
