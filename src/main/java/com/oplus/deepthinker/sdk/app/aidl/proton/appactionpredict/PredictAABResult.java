package com.oplus.deepthinker.sdk.app.aidl.proton.appactionpredict;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * App standby buckets predicted for all apps: active, working set, frequent and rare packages.
 */
public class PredictAABResult implements Parcelable {
    private final List<String> activeList;
    private final List<String> workingSetList;
    private final List<String> frequentList;
    private final List<String> rareList;

    public PredictAABResult(List<String> activeList, List<String> workingSetList,
            List<String> frequentList, List<String> rareList) {
        this.activeList = activeList;
        this.workingSetList = workingSetList;
        this.frequentList = frequentList;
        this.rareList = rareList;
    }

    protected PredictAABResult(Parcel in) {
        activeList = in.createStringArrayList();
        workingSetList = in.createStringArrayList();
        frequentList = in.createStringArrayList();
        rareList = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(activeList);
        dest.writeStringList(workingSetList);
        dest.writeStringList(frequentList);
        dest.writeStringList(rareList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "PredictAABResult{active=" + activeList + ", workingSet=" + workingSetList
                + ", frequent=" + frequentList + ", rare=" + rareList + "}";
    }

    public static final Creator<PredictAABResult> CREATOR = new Creator<PredictAABResult>() {
        @Override
        public PredictAABResult createFromParcel(Parcel in) {
            return new PredictAABResult(in);
        }

        @Override
        public PredictAABResult[] newArray(int size) {
            return new PredictAABResult[size];
        }
    };
}
