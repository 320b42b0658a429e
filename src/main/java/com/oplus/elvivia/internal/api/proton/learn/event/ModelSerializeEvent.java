/*
 * Event pairing a trained model with the PersistableBundle that describes it, taking the
 * "model_name" entry from the bundle when one is given. Only the base state, the bundle and the
 * model name are written to a parcel. The model reference stays with the local instance, so an
 * event rebuilt from a parcel has a null model.
 */
package com.oplus.elvivia.internal.api.proton.learn.event;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.PersistableBundle;

import com.oplus.deepthinker.internal.api.eventbus.AbstractEvent;
import com.oplus.elvivia.internal.api.proton.learn.algorithm.AbstractModel;

/**
 * Model event.
 *
 */
public class ModelSerializeEvent extends AbstractEvent {
    private final PersistableBundle bundle;
    private String modelName;
    private AbstractModel model;

    public ModelSerializeEvent(PersistableBundle bundle, AbstractModel model) {
        this.bundle = bundle;
        this.model = model;

        if (bundle != null) {
            modelName = bundle.getString("model_name");
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The write order here must match the read order in the Parcel constructor.
        dest.writeParcelable(bundle, flags);
        dest.writeString(modelName);
    }

    public ModelSerializeEvent(Parcel in) {
        super(in);
        bundle = in.readParcelable(getClass().getClassLoader());
        modelName = in.readString();
    }

    public static final Parcelable.Creator<ModelSerializeEvent> CREATOR = new Parcelable.Creator<ModelSerializeEvent>() {
        @Override
        public ModelSerializeEvent createFromParcel(Parcel in) {
            return new ModelSerializeEvent(in);
        }

        @Override
        public ModelSerializeEvent[] newArray(int size) {
            return new ModelSerializeEvent[size];
        }
    };
}
