/*
 * Immutable record of a date string, Unix time, hour, event code and week, with value-based equals
 * and hashCode.
 */
package records;

import java.util.Locale;

/**
 * 数据记录
 */
public class TimeRecord {

    private String date;
    private long unixtime;
    private int hour;
    private int event;

    private int week;

    private static int hashShift = 32;

    public TimeRecord(String date, long unixtime, int hour, int event, int week) {
        this.date = date;
        this.unixtime = unixtime;
        this.hour = hour;
        this.event = event;
        this.week = week;
    }

    public String getDate() {
        return date;
    }

    public int getHour() {
        return hour;
    }

    public int getEvent() {
        return event;
    }

    public long getUnixtime() {return unixtime;}

    public int getWeek() {return week;}

    @Override
    public boolean equals(Object o) {
        // Equality compares date, unixtime, event and week; hour is not compared, so records that
        // differ only in hour are equal.
        if (! (o instanceof TimeRecord))
            return false;
        TimeRecord other = (TimeRecord) o;

        if (! this.date.equals(other.getDate()))
            return false;

        if (this.unixtime !=  other.getUnixtime())
            return false;

        if (this.event != other.getEvent())
            return false;

        if (this.week != other.getWeek())
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits of unixtime into the low 32, then adds 32 times event. For
        // example, unixtime 5 and event 2 give 5 + 64 = 69. Both inputs are compared in equals, so
        // equal records share a hash.
        return (int) (unixtime ^ (unixtime >>> hashShift)) + hashShift * event;
    }

    @Override
    public String toString() {
        // hour is left out of the log line.
        String baseLog = "DataRecord:date=%s unixtime=%d event=%d week=%d";

        return String.format(Locale.ENGLISH, baseLog, date, unixtime, event, week);
    }
}
