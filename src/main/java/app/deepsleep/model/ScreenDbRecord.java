/*
 * Holds one screen on or off event as an immutable date string, on/off flag and time, with value
 * equality over all three fields.
 */
package app.deepsleep.model;

import java.util.Locale;

/**
 * 亮灭屏表
 */
public class ScreenDbRecord extends EventRecord{

    private final long mTime;

    // 亮灭屏标识
    private final int mScreenOn;

    // 日期
    private final String mDate;

    public ScreenDbRecord(String date, int screenOn, long time) {
        mDate = date;
        mScreenOn = screenOn;
        mTime = time;
    }

    public int getScreenOn() {
        return mScreenOn;
    }

    public String getDate() {
        return mDate;
    }

    public long getTime() {
        return mTime;
    }

    /**
     * equals or not
     *
     * @param obj object compared
     * @return boolean
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof ScreenDbRecord)) {
            return false;
        }

        ScreenDbRecord record = (ScreenDbRecord) obj;
        // Equal only when time, date and screen flag all match.
        if (mTime != record.getTime()) {
            return false;
        }

        if (!mDate.equals(record.getDate())) {
            return false;
        }

        return mScreenOn == record.getScreenOn();
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields as equals, in a different order from BootDbRecord's hash;
        // the time cast keeps only its low 32 bits.
        int result = mScreenOn;
        result = 31 * result + (int)mTime;
        result = 31 * result + (mDate != null ? mDate.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return String.format(Locale.ENGLISH, "ScreenDbRecord: screenOn=%d time=%d, date=%s", mScreenOn, mTime, mDate);
    }
}
