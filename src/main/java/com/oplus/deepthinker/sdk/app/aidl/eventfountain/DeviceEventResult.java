package com.oplus.deepthinker.sdk.app.aidl.eventfountain;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a recognizer reports to a subscriber: the event type, its state, the pid and package the
 * event concerns, and extra data.
 */
public class DeviceEventResult implements Parcelable {
    private final int eventType;
    private final int eventStateType;
    private final int pid;
    private final String pkgName;
    private final Bundle extraData;

    public DeviceEventResult(int eventType, int eventStateType, int pid, String pkgName,
            Bundle extraData) {
        this.eventType = eventType;
        this.eventStateType = eventStateType;
        this.pid = pid;
        this.pkgName = pkgName;
        this.extraData = extraData;
    }

    protected DeviceEventResult(Parcel in) {
        eventType = in.readInt();
        eventStateType = in.readInt();
        pid = in.readInt();
        pkgName = in.readString();
        extraData = in.readBundle(getClass().getClassLoader());
    }

    public int getEventType() {
        return eventType;
    }

    public int getEventStateType() {
        return eventStateType;
    }

    public int getPid() {
        return pid;
    }

    public String getPkgName() {
        return pkgName;
    }

    public Bundle getExtraData() {
        return extraData;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(eventType);
        dest.writeInt(eventStateType);
        dest.writeInt(pid);
        dest.writeString(pkgName);
        dest.writeBundle(extraData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "DeviceEventResult{eventType=" + eventType + ", eventStateType=" + eventStateType
                + ", pid=" + pid + ", pkgName=" + pkgName + ", extraData=" + extraData + "}";
    }

    public static final Creator<DeviceEventResult> CREATOR = new Creator<DeviceEventResult>() {
        @Override
        public DeviceEventResult createFromParcel(Parcel in) {
            return new DeviceEventResult(in);
        }

        @Override
        public DeviceEventResult[] newArray(int size) {
            return new DeviceEventResult[size];
        }
    };
}
