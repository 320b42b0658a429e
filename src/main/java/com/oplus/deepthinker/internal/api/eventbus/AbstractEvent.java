/*
 * Parcelable base for events whose only shared state is one nullable string payload.
 */
package com.oplus.deepthinker.internal.api.eventbus;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class AbstractEvent implements Parcelable {

    protected String data;

    public AbstractEvent() {}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads data back in the same order writeToParcel wrote it.
     */
    protected AbstractEvent(Parcel in) {
        data = in.readString();
    }
}
