/*
 * Holds one usage span of a package as start and end times, and classifies the span as weekend use
 * by its start day.
 */
package app.training;

import com.oplus.deepthinker.internal.api.calendar.CalendarUtils;

import java.util.Calendar;

public class AppUsageRecord {
    private String packageName;
    private long startTime;
    private long endTime;
    public AppUsageRecord(String pkgName, long startTime, long endTime) {
        packageName = pkgName;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Only startTime decides, so a span that starts Sunday 23:00 and ends Monday 01:00 counts as
     * weekend.
     */
    public boolean isWeekend(){
        final int day = CalendarUtils.getDayOfWeek(startTime);
        return day == Calendar.SATURDAY ||day == Calendar.SUNDAY;
    }
}
