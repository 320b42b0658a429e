package com.oplus.deepthinker.sdk.app.aidl.proton.periodtopapps;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * The top apps of one period of the day (hours, start and end), by rank.
 */
public class PeriodTopAppsResult implements Parcelable {
    private final float timePeriodStart;
    private final float timePeriodEnd;
    private final Map<Integer, String> rankPkgnameMap;

    public PeriodTopAppsResult(float timePeriodStart, float timePeriodEnd,
            Map<Integer, String> rankPkgnameMap) {
        this.timePeriodStart = timePeriodStart;
        this.timePeriodEnd = timePeriodEnd;
        this.rankPkgnameMap = rankPkgnameMap == null ? new HashMap<>() : rankPkgnameMap;
    }

    protected PeriodTopAppsResult(Parcel in) {
        timePeriodStart = in.readFloat();
        timePeriodEnd = in.readFloat();
        int size = in.readInt();
        rankPkgnameMap = new HashMap<>();
        for (int i = 0; i < size; i++) {
            rankPkgnameMap.put(in.readInt(), in.readString());
        }
    }

    public float getTimePeriodStart() {
        return timePeriodStart;
    }

    public float getTimePeriodEnd() {
        return timePeriodEnd;
    }

    public Map<Integer, String> getRankPkgnameMap() {
        return rankPkgnameMap;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(timePeriodStart);
        dest.writeFloat(timePeriodEnd);
        dest.writeInt(rankPkgnameMap.size());
        for (Map.Entry<Integer, String> entry : rankPkgnameMap.entrySet()) {
            dest.writeInt(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "PeriodTopAppsResult{start=" + timePeriodStart + ", end=" + timePeriodEnd
                + ", rankPkgnameMap=" + rankPkgnameMap + "}";
    }

    public static final Creator<PeriodTopAppsResult> CREATOR =
            new Creator<PeriodTopAppsResult>() {
                @Override
                public PeriodTopAppsResult createFromParcel(Parcel in) {
                    return new PeriodTopAppsResult(in);
                }

                @Override
                public PeriodTopAppsResult[] newArray(int size) {
                    return new PeriodTopAppsResult[size];
                }
            };
}
