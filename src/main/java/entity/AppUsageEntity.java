package entity;

import java.util.Objects;

public class AppUsageEntity extends BaseEntity {
    /**
     * Shares the "AppEntity" name, so for the same package its status text matches an AppEntity's.
     */
    private static final String APP_ENTITY_NAME = "AppEntity";

    /**
     * APP usage time.
     */
    private long duration = 0;

    /**
     * The time when the application exits.
     */
    private long endTime;

    /**
     * Application Package Name.
     */
    private String pkgName;


    public AppUsageEntity(String name, long begin, long end) {
        super(begin, APP_ENTITY_NAME, name);
        this.pkgName = name;
        this.endTime = end;
        // Duration stays 0 unless end is after begin. For example, begin 100 and end 90 give 0;
        // begin 100 and end 160 give 60.
        if (end - begin > 0) {
            this.duration = end - begin;
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AppUsageEntity)) {
            return false;
        }
        AppUsageEntity appEntity = (AppUsageEntity) other;
        return Objects.equals(eventStatus, appEntity.eventStatus) && endTime == appEntity.endTime
                && duration == appEntity.duration;
    }

    public long getDuration() {
        return duration;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getPkgName() {
        return pkgName;
    }

    @Override
    public int hashCode() {
        return Objects.hash(eventStatus, endTime, duration);
    }

    public long getBeginTime() {
        return this.timestamp;
    }

    /**
     * Set end time.
     *
     * @param end end time.
     */
    public void setEndTime(long end) {
        // Updates only when the given end time is positive; duration then becomes end minus
        // begin time.
        if (end > 0) {
            this.endTime = end;
            this.duration = end - this.timestamp;
        }
    }
}
