package com.oplus.deepthinker.sdk.app.aidl.proton.deepsleep;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One night's sleep: when the user fell asleep and woke up (epoch milliseconds).
 */
public class SleepRecord implements Parcelable {
    private final long sleepTime;
    private final long wakeTime;

    public SleepRecord(long sleepTime, long wakeTime) {
        this.sleepTime = sleepTime;
        this.wakeTime = wakeTime;
    }

    protected SleepRecord(Parcel in) {
        sleepTime = in.readLong();
        wakeTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(sleepTime);
        dest.writeLong(wakeTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "SleepRecord{sleepTime=" + sleepTime + ", wakeTime=" + wakeTime + "}";
    }

    public static final Creator<SleepRecord> CREATOR = new Creator<SleepRecord>() {
        @Override
        public SleepRecord createFromParcel(Parcel in) {
            return new SleepRecord(in);
        }

        @Override
        public SleepRecord[] newArray(int size) {
            return new SleepRecord[size];
        }
    };
}
