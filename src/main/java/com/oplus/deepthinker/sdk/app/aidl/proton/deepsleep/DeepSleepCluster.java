package com.oplus.deepthinker.sdk.app.aidl.proton.deepsleep;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One deep sleep cluster: its sleep and wake time (hours of day), its radius and its size.
 */
public class DeepSleepCluster implements Parcelable {
    private final double sleepTimePeriod;
    private final double wakeTimePeriod;
    private double maxDistance;
    private int clusterNum;

    public DeepSleepCluster(double sleepTimePeriod, double wakeTimePeriod) {
        this.sleepTimePeriod = sleepTimePeriod;
        this.wakeTimePeriod = wakeTimePeriod;
    }

    protected DeepSleepCluster(Parcel in) {
        sleepTimePeriod = in.readDouble();
        wakeTimePeriod = in.readDouble();
        maxDistance = in.readDouble();
        clusterNum = in.readInt();
    }

    public double getSleepTimePeriod() {
        return sleepTimePeriod;
    }

    public double getWakeTimePeriod() {
        return wakeTimePeriod;
    }

    public void setMaxDistance(double maxDistance) {
        this.maxDistance = maxDistance;
    }

    public void setClusterNum(int clusterNum) {
        this.clusterNum = clusterNum;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(sleepTimePeriod);
        dest.writeDouble(wakeTimePeriod);
        dest.writeDouble(maxDistance);
        dest.writeInt(clusterNum);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "DeepSleepCluster{sleep=" + sleepTimePeriod + ", wake=" + wakeTimePeriod
                + ", maxDistance=" + maxDistance + ", clusterNum=" + clusterNum + "}";
    }

    public static final Creator<DeepSleepCluster> CREATOR = new Creator<DeepSleepCluster>() {
        @Override
        public DeepSleepCluster createFromParcel(Parcel in) {
            return new DeepSleepCluster(in);
        }

        @Override
        public DeepSleepCluster[] newArray(int size) {
            return new DeepSleepCluster[size];
        }
    };
}
