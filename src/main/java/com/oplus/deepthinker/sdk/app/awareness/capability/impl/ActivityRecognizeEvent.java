package com.oplus.deepthinker.sdk.app.awareness.capability.impl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An activity recognition result: the activity mode (event type), its transition and when it happened.
 */
public class ActivityRecognizeEvent implements Parcelable {
    private final int activityMode;
    private final int transitionType;
    private final long timestamp;

    public ActivityRecognizeEvent(int activityMode, int transitionType, long timestamp) {
        this.activityMode = activityMode;
        this.transitionType = transitionType;
        this.timestamp = timestamp;
    }

    protected ActivityRecognizeEvent(Parcel in) {
        activityMode = in.readInt();
        transitionType = in.readInt();
        timestamp = in.readLong();
    }

    public int getActivityMode() {
        return activityMode;
    }

    public int getTransitionType() {
        return transitionType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(activityMode);
        dest.writeInt(transitionType);
        dest.writeLong(timestamp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "ActivityRecognizeEvent{"
                + "activityMode=" + activityMode + ", "
                + "transitionType=" + transitionType + ", "
                + "timestamp=" + timestamp + "}";
    }

    public static final Creator<ActivityRecognizeEvent> CREATOR = new Creator<ActivityRecognizeEvent>() {
        @Override
        public ActivityRecognizeEvent createFromParcel(Parcel in) {
            return new ActivityRecognizeEvent(in);
        }

        @Override
        public ActivityRecognizeEvent[] newArray(int size) {
            return new ActivityRecognizeEvent[size];
        }
    };
}
