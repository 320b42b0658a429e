package com.oplus.deepthinker.sdk.app.aidl.eventfountain;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A hook event pushed into the event hub: event id, caller pid and package, and extras.
 */
public class TriggerEvent implements Parcelable {
    private final int eventId;
    private final int pid;
    private final String pkgName;
    private final Bundle extra;

    public TriggerEvent(int eventId, int pid, String pkgName, Bundle extra) {
        this.eventId = eventId;
        this.pid = pid;
        this.pkgName = pkgName;
        this.extra = extra;
    }

    protected TriggerEvent(Parcel in) {
        eventId = in.readInt();
        pid = in.readInt();
        pkgName = in.readString();
        extra = in.readBundle(getClass().getClassLoader());
    }

    public int getEventId() {
        return eventId;
    }

    public int getPid() {
        return pid;
    }

    public String getPkgName() {
        return pkgName;
    }

    public Bundle getExtra() {
        return extra;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(eventId);
        dest.writeInt(pid);
        dest.writeString(pkgName);
        dest.writeBundle(extra);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "TriggerEvent{eventId=" + eventId + ", pid=" + pid + ", pkgName=" + pkgName
                + ", extra=" + extra + "}";
    }

    public static final Creator<TriggerEvent> CREATOR = new Creator<TriggerEvent>() {
        @Override
        public TriggerEvent createFromParcel(Parcel in) {
            return new TriggerEvent(in);
        }

        @Override
        public TriggerEvent[] newArray(int size) {
            return new TriggerEvent[size];
        }
    };
}
