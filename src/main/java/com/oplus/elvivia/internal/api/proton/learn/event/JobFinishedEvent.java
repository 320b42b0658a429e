/*
 * Event signalling a finished job, built from a PersistableBundle whose "model_name" and
 * "request_function_name" entries are copied into fields. Parceling writes the base state, the
 * bundle, then both names, and the Parcel constructor reads them back in that order.
 */
package com.oplus.elvivia.internal.api.proton.learn.event;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.PersistableBundle;

import com.oplus.deepthinker.internal.api.eventbus.AbstractEvent;

public class JobFinishedEvent extends AbstractEvent {
    private String modelName;
    private PersistableBundle bundle;
    private String requestFunctionName;

    public JobFinishedEvent(PersistableBundle bundle) {
        this.bundle = bundle;

        // A null bundle leaves both names null.
        if (bundle != null) {
            modelName = bundle.getString("model_name");
            requestFunctionName = bundle.getString("request_function_name");
        }
    }

    public String getModelName() {
        return modelName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(bundle, flags);
        dest.writeString(modelName);
        dest.writeString(requestFunctionName);
    }

    public JobFinishedEvent(Parcel in) {
        super(in);
        bundle = in.readParcelable(getClass().getClassLoader());
        // The names are read back from the parcel rather than extracted again from the bundle, so
        // they stay as they were when written.
        modelName = in.readString();
        requestFunctionName = in.readString();
    }

    public static final Parcelable.Creator<JobFinishedEvent> CREATOR = new Parcelable.Creator<JobFinishedEvent>() {
        @Override
        public JobFinishedEvent createFromParcel(Parcel in) {
            return new JobFinishedEvent(in);
        }

        @Override
        public JobFinishedEvent[] newArray(int size) {
            return new JobFinishedEvent[size];
        }
    };
}
