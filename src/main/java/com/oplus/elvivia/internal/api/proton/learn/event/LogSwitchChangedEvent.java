/*
 * Event reporting the new state of a log switch as a Boolean. Parceling writes the base state, a
 * bundle, then the flag, and the Parcel constructor reads them back in that order.
 */
package com.oplus.elvivia.internal.api.proton.learn.event;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.PersistableBundle;

import com.oplus.deepthinker.internal.api.eventbus.AbstractEvent;

public class LogSwitchChangedEvent extends AbstractEvent {
    private Boolean isSwitchOn;
    /**
     * Only assigned when read from a parcel; the Boolean constructor leaves it null.
     */
    private PersistableBundle bundle;

    public LogSwitchChangedEvent(Boolean isSwitchOn) {
        this.isSwitchOn = isSwitchOn;
    }

    public Boolean getIsSwitchOn() {
        return isSwitchOn;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(bundle, flags);
        dest.writeBoolean(isSwitchOn);
    }

    public LogSwitchChangedEvent(Parcel in) {
        super(in);
        bundle = in.readParcelable(getClass().getClassLoader());
        // readBoolean yields a primitive that is boxed back into the field, so a rebuilt event
        // always holds true or false.
        isSwitchOn = in.readBoolean();
    }

    public static final Parcelable.Creator<LogSwitchChangedEvent> CREATOR = new Parcelable.Creator<LogSwitchChangedEvent>() {
        @Override
        public LogSwitchChangedEvent createFromParcel(Parcel in) {
            return new LogSwitchChangedEvent(in);
        }

        @Override
        public LogSwitchChangedEvent[] newArray(int size) {
            return new LogSwitchChangedEvent[size];
        }
    };
}
