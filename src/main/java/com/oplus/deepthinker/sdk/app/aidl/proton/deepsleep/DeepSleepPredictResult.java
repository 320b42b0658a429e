package com.oplus.deepthinker.sdk.app.aidl.proton.deepsleep;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A deep sleep prediction: a PredictResultType code and the predicted clusters.
 */
public class DeepSleepPredictResult implements Parcelable {
    private final int resultType;
    private final List<DeepSleepCluster> clusters;

    public DeepSleepPredictResult(int resultType, List<DeepSleepCluster> clusters) {
        this.resultType = resultType;
        this.clusters = clusters;
    }

    protected DeepSleepPredictResult(Parcel in) {
        resultType = in.readInt();
        clusters = in.createTypedArrayList(DeepSleepCluster.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resultType);
        dest.writeTypedList(clusters);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "DeepSleepPredictResult{resultType=" + resultType + ", clusters=" + clusters + "}";
    }

    public static final Creator<DeepSleepPredictResult> CREATOR =
            new Creator<DeepSleepPredictResult>() {
                @Override
                public DeepSleepPredictResult createFromParcel(Parcel in) {
                    return new DeepSleepPredictResult(in);
                }

                @Override
                public DeepSleepPredictResult[] newArray(int size) {
                    return new DeepSleepPredictResult[size];
                }
            };
}
