package com.oplus.deepthinker.sdk.app.awareness.fence;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The state of a registered fence: its key, the current and previous state (0 enter, 1 exit,
 * -1 unknown), when each was set, and the data of the last trigger. getState() is the current
 * state as clients read it.
 */
public class AwarenessFenceState implements Parcelable {
    private final String fenceKey;
    private int currentState;
    private int lastState;
    private long updateTime;
    private long lastUpdateTime;
    private Bundle extras;

    public AwarenessFenceState(String fenceKey) {
        this(fenceKey, -1, -1, 0L, 0L, null);
    }

    public AwarenessFenceState(String fenceKey, int currentState, int lastState, long updateTime,
            long lastUpdateTime, Bundle extras) {
        this.fenceKey = fenceKey;
        this.currentState = currentState;
        this.lastState = lastState;
        this.updateTime = updateTime;
        this.lastUpdateTime = lastUpdateTime;
        this.extras = extras;
    }

    protected AwarenessFenceState(Parcel in) {
        fenceKey = in.readString();
        currentState = in.readInt();
        lastState = in.readInt();
        updateTime = in.readLong();
        lastUpdateTime = in.readLong();
        extras = in.readBundle(getClass().getClassLoader());
    }

    public String getFenceKey() {
        return fenceKey;
    }

    public int getState() {
        return currentState;
    }

    public int getCurrentState() {
        return currentState;
    }

    public void setCurrentState(int currentState) {
        this.currentState = currentState;
    }

    public int getLastState() {
        return lastState;
    }

    public void setLastState(int lastState) {
        this.lastState = lastState;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public Bundle getExtras() {
        return extras;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fenceKey);
        dest.writeInt(currentState);
        dest.writeInt(lastState);
        dest.writeLong(updateTime);
        dest.writeLong(lastUpdateTime);
        dest.writeBundle(extras);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "AwarenessFenceState{fenceKey=" + fenceKey + ", currentState=" + currentState
                + ", lastState=" + lastState + ", updateTime=" + updateTime
                + ", lastUpdateTime=" + lastUpdateTime + ", extras=" + extras + "}";
    }

    public static final Creator<AwarenessFenceState> CREATOR =
            new Creator<AwarenessFenceState>() {
                @Override
                public AwarenessFenceState createFromParcel(Parcel in) {
                    return new AwarenessFenceState(in);
                }

                @Override
                public AwarenessFenceState[] newArray(int size) {
                    return new AwarenessFenceState[size];
                }
            };
}
