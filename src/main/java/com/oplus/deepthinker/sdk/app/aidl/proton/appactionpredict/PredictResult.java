package com.oplus.deepthinker.sdk.app.aidl.proton.appactionpredict;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * An app-unuse prediction: when it was made and, per package, the predicted countdown time.
 */
public class PredictResult implements Parcelable {
    private final int predictTime;
    private final Map<String, String> predictResultMap;

    public PredictResult(int predictTime, Map<String, String> predictResultMap) {
        this.predictTime = predictTime;
        this.predictResultMap = predictResultMap == null ? new HashMap<>() : predictResultMap;
    }

    protected PredictResult(Parcel in) {
        predictTime = in.readInt();
        int size = in.readInt();
        predictResultMap = new HashMap<>();
        for (int i = 0; i < size; i++) {
            predictResultMap.put(in.readString(), in.readString());
        }
    }

    public int getPredictTime() {
        return predictTime;
    }

    public Map<String, String> getPredictResultMap() {
        return predictResultMap;
    }

    public Set<String> getPackages() {
        return predictResultMap.keySet();
    }

    /**
     * The countdown time predicted for the package, or -1 when the package has none or its value
     * is not a number.
     */
    public long getCountdownTimeByPackage(String pkgName) {
        String value = predictResultMap.get(pkgName);
        if (value == null) {
            return -1L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(value.trim());
            } catch (NumberFormatException ignored) {
                return -1L;
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(predictTime);
        dest.writeInt(predictResultMap.size());
        for (Map.Entry<String, String> entry : predictResultMap.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "PredictResult{predictTime=" + predictTime + ", predictResultMap=" + predictResultMap
                + "}";
    }

    public static final Creator<PredictResult> CREATOR = new Creator<PredictResult>() {
        @Override
        public PredictResult createFromParcel(Parcel in) {
            return new PredictResult(in);
        }

        @Override
        public PredictResult[] newArray(int size) {
            return new PredictResult[size];
        }
    };
}
