/*
 * Describes one deep-sleep span by its sleep and wake timestamps, their date strings and a
 * duration, plus fractional hours of day parsed once from the date strings; cluster id and day
 * info are set afterwards.
 */
package app.deepsleep.model;

import java.util.Locale;

/**
 * 深度睡眠
 */
public class DeepSleepRecord {
    private long sleepTime = 0;
    private String sleepDate;
    private long wakeTime = 0;
    private String wakeDate;
    private long duration = 0;

    /**
     * Computed only in the constructor; setSleepDate and setSleepTime do not refresh sleepHour.
     */
    private double sleepHour = 0;
    private double wakeHour = 0;

    /**
     * Stays -1 until setClusterId is called; type has no setter, so it always prints 0.
     */
    private int clusterId = -1;
    private int type = 0;
    private int dayInfo = 0;

    public DeepSleepRecord(long sleepTime, String sleepDate, long wakeTime,
                           String wakeDate, long duration) {
        this.sleepTime = sleepTime;
        this.wakeTime = wakeTime;
        this.sleepDate = sleepDate;
        this.wakeDate = wakeDate;
        this.duration = duration;

        sleepHour = parseHours(sleepDate);
        wakeHour = parseHours(wakeDate);
    }

    /**
     * parse hours from date
     *
     * @param datetime datetime
     * @return hours in double
     */
    public static double parseHours(String datetime) {
        if (datetime == null) {
            return 0;
        }
        // Takes the text after the first space; with no space indexOf gives -1, so the whole
        // string is parsed as the time.
        int index = datetime.indexOf(" ");
        String timeString = datetime.substring(index + 1);
        String[] splits = timeString.split(":");
        // Only hours and minutes count and seconds are ignored: "23:45:10" gives 23 + 45/60 =
        // 23.75. A part without a colon or with non-digits throws.
        double hour = Integer.parseInt(splits[0]) + Integer.parseInt(splits[1]) / 60.0;
        return hour;
    }

    public long getDuration() {
        return duration;
    }

    public String getSleepDate() {
        return sleepDate;
    }

    public long getSleepTime() {
        return sleepTime;
    }

    public double getSleepHour() {
        return sleepHour;
    }

    public long getWakeTime() {
        return wakeTime;
    }

    public double getWakeHour() {
        return wakeHour;
    }

    public void setClusterId(int clusterId) {
        this.clusterId = clusterId;
    }

    public void setDayInfo(int dayInfo) {
        this.dayInfo = dayInfo;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setSleepDate(String sleepDate) {
        this.sleepDate = sleepDate;
    }

    public void setSleepTime(long sleepTime) {
        this.sleepTime = sleepTime;
    }

    @Override
    public String toString() {
        return String.format(Locale.ENGLISH, "DeepSleepRecord:sleepTime=%d wakeTime=%d sleepDate=%s wakeDate=%s duration=%d type=%d cluster=%d dayInfo=%d", sleepTime, wakeTime, sleepDate, wakeDate, duration, type, clusterId, dayInfo);
    }
}
