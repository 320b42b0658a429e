/*
 * Event announcing the end of a training task, holding the raw result list together with the
 * request bundle and the "model_name" and "request_function_name" entries copied from it.
 * Parceling carries the base state, the bundle and both names in that order. The result list is
 * not written, so an instance rebuilt from a parcel has null results.
 */
package com.oplus.elvivia.internal.api.proton.learn.event;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.PersistableBundle;

import com.oplus.deepthinker.internal.api.eventbus.AbstractEvent;

import java.util.List;

public class TrainTaskFinishEvent extends AbstractEvent {
    private List results;
    private String modelName;
    private PersistableBundle bundle;
    private String requestFunctionName;

    public TrainTaskFinishEvent(PersistableBundle bundle, List results) {
        this.bundle = bundle;
        this.results = results;

        // With a null bundle both names stay null, while results are still kept.
        if (bundle != null) {
            modelName = bundle.getString("model_name");
            requestFunctionName = bundle.getString("request_function_name");
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(bundle, flags);
        dest.writeString(modelName);
        dest.writeString(requestFunctionName);
    }

    public TrainTaskFinishEvent(Parcel in) {
        super(in);
        // The reads mirror writeToParcel field for field and in the same order.
        bundle = in.readParcelable(getClass().getClassLoader());
        modelName = in.readString();
        requestFunctionName = in.readString();
    }

    public static final Parcelable.Creator<TrainTaskFinishEvent> CREATOR = new Parcelable.Creator<TrainTaskFinishEvent>() {
        @Override
        public TrainTaskFinishEvent createFromParcel(Parcel in) {
            return new TrainTaskFinishEvent(in);
        }

        @Override
        public TrainTaskFinishEvent[] newArray(int size) {
            return new TrainTaskFinishEvent[size];
        }
    };
}
