package com.oplus.deepthinker.sdk.app.aidl.proton.deepsleep;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The latest sleep cluster and wake cluster predictions; either may be null.
 */
public class TotalPredictResult implements Parcelable {
    private final DeepSleepCluster sleepCluster;
    private final DeepSleepCluster wakeCluster;

    public TotalPredictResult(DeepSleepCluster sleepCluster, DeepSleepCluster wakeCluster) {
        this.sleepCluster = sleepCluster;
        this.wakeCluster = wakeCluster;
    }

    protected TotalPredictResult(Parcel in) {
        sleepCluster = in.readParcelable(DeepSleepCluster.class.getClassLoader());
        wakeCluster = in.readParcelable(DeepSleepCluster.class.getClassLoader());
    }

    public DeepSleepCluster getSleepCluster() {
        return sleepCluster;
    }

    public DeepSleepCluster getWakeCluster() {
        return wakeCluster;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(sleepCluster, flags);
        dest.writeParcelable(wakeCluster, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "TotalPredictResult{sleepCluster=" + sleepCluster + ", wakeCluster=" + wakeCluster
                + "}";
    }

    public static final Creator<TotalPredictResult> CREATOR = new Creator<TotalPredictResult>() {
        @Override
        public TotalPredictResult createFromParcel(Parcel in) {
            return new TotalPredictResult(in);
        }

        @Override
        public TotalPredictResult[] newArray(int size) {
            return new TotalPredictResult[size];
        }
    };
}
