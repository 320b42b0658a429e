/*
 * Holds one boot or shutdown event as an immutable date string, action code and long time, with
 * value equality so records can be compared or deduplicated in hash-based collections.
 */
package app.deepsleep.model;

import java.util.Locale;

/**
 * 开关机事件表
 */
public class BootDbRecord extends EventRecord {

    // 日期
    private final String mDate;
    // 开关机动作标识
    private final int mAction;

    private final long mTime;

    /**
     * constructor
     *
     * @param date date
     * @param action boot action
     */
    public BootDbRecord(String date, int action, long time) {
        mDate = date;
        mAction = action;
        mTime = time;
    }

    public int getAction() {
        return mAction;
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
     * @return true or false
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof BootDbRecord)) {
            return false;
        }

        BootDbRecord record = (BootDbRecord) obj;
        // Two records are equal only when time, date and action all match.
        if (mTime != record.getTime()) {
            return false;
        }

        if (!mDate.equals(record.getDate())) {
            return false;
        }

        return mAction == record.getAction();
    }

    @Override
    public int hashCode() {
        // Casting keeps only the low 32 bits of the time; the hash mixes the same three fields
        // that equals compares, so equal records always hash alike.
        int result = (int) mTime;
        result = 31 * result + (mDate != null ? mDate.hashCode() : 0);
        result = 31 * result + mAction;
        return result;
    }


    @Override
    public String toString() {
        return String.format(Locale.ENGLISH, "BootDbRecord: time=%d, date=%s, action=%d", mTime, mDate, mAction);
    }
}
