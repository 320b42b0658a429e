package com.oplus.deepthinker.sdk.app.awareness.fence;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A fence a client registers: its type (which fence factory handles it), its name and its
 * parameters. The key, type and name together, tells the fences of one client apart.
 */
public class AwarenessFence implements Parcelable {
    private final String fenceType;
    private final String fenceName;
    private final Bundle bundle;

    public AwarenessFence(String fenceType, String fenceName, Bundle bundle) {
        this.fenceType = fenceType;
        this.fenceName = fenceName;
        this.bundle = bundle;
    }

    protected AwarenessFence(Parcel in) {
        fenceType = in.readString();
        fenceName = in.readString();
        bundle = in.readBundle(getClass().getClassLoader());
    }

    public String getFenceType() {
        return fenceType;
    }

    public String getFenceName() {
        return fenceName;
    }

    public String getFenceKey() {
        return fenceType + ":" + fenceName;
    }

    public Bundle getBundle() {
        return bundle;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fenceType);
        dest.writeString(fenceName);
        dest.writeBundle(bundle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "AwarenessFence{fenceType=" + fenceType + ", fenceName=" + fenceName + ", bundle="
                + bundle + "}";
    }

    public static final Creator<AwarenessFence> CREATOR = new Creator<AwarenessFence>() {
        @Override
        public AwarenessFence createFromParcel(Parcel in) {
            return new AwarenessFence(in);
        }

        @Override
        public AwarenessFence[] newArray(int size) {
            return new AwarenessFence[size];
        }
    };
}
