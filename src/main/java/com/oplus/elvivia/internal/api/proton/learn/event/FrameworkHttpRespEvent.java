/*
 * Event carrying a ContentValues payload that can cross process boundaries as a Parcelable.
 * writeToParcel writes the base event state and then the ContentValues. The Parcel constructor
 * reads them back in the same order, so both must change together.
 */
package com.oplus.elvivia.internal.api.proton.learn.event;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import com.oplus.deepthinker.internal.api.eventbus.AbstractEvent;

public class FrameworkHttpRespEvent extends AbstractEvent {
    private ContentValues contentValues;

    public FrameworkHttpRespEvent(ContentValues contentValue) {
        this.contentValues = contentValue;
    }

    public ContentValues getContentValue() {
        return this.contentValues;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(contentValues, flags);
    }

    public FrameworkHttpRespEvent(Parcel in) {
        super(in);
        // Uses the ContentValues class loader to unparcel the payload.
        contentValues = in.readParcelable(ContentValues.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up CREATOR to rebuild the event from a parcel.
     */
    public static final Parcelable.Creator<FrameworkHttpRespEvent> CREATOR = new Parcelable.Creator<FrameworkHttpRespEvent>() {
        @Override
        public FrameworkHttpRespEvent createFromParcel(Parcel in) {
            return new FrameworkHttpRespEvent(in);
        }

        @Override
        public FrameworkHttpRespEvent[] newArray(int size) {
            return new FrameworkHttpRespEvent[size];
        }
    };
}
