package com.oplus.deepthinker.sdk.app.awareness.capability.impl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The moment the user was detected awake (epoch milliseconds).
 */
public class AwakeDetectionEvent implements Parcelable {
    private final long awakeTimestamp;

    public AwakeDetectionEvent(long awakeTimestamp) {
        this.awakeTimestamp = awakeTimestamp;
    }

    protected AwakeDetectionEvent(Parcel in) {
        awakeTimestamp = in.readLong();
    }

    public long getAwakeTimestamp() {
        return awakeTimestamp;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(awakeTimestamp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "AwakeDetectionEvent{"
                + "awakeTimestamp=" + awakeTimestamp + "}";
    }

    public static final Creator<AwakeDetectionEvent> CREATOR = new Creator<AwakeDetectionEvent>() {
        @Override
        public AwakeDetectionEvent createFromParcel(Parcel in) {
            return new AwakeDetectionEvent(in);
        }

        @Override
        public AwakeDetectionEvent[] newArray(int size) {
            return new AwakeDetectionEvent[size];
        }
    };
}
