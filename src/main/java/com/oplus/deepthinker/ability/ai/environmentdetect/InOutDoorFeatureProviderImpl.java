/*
 * Answers feature-provider calls with an indoor/outdoor result. With no extras bundle it lazily
 * builds an InOutDoorState, returns that state's result bundle and then drops the field, so a
 * later call normally starts from a new state. With a bundle it passes the string stored under
 * "indoor_outdoor" to InOutDoorPredictor and returns the integer it gives under "common_result".
 */
package com.oplus.deepthinker.ability.ai.environmentdetect;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.oplus.deepthinker.ability.ai.environmentdetect.predictor.InOutDoorPredictor;
import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.deepthinker.sdk.app.FeatureProvider;

@Keep
public class InOutDoorFeatureProviderImpl implements FeatureProvider {
    private static final String TAG = "InOutDoorFeatureProviderImpl";
    private static final String KEY = "indoor_outdoor";

    private final Context mContext;
    /**
     * Volatile so the unlocked read in call sees a fully built state published from inside the
     * synchronized block.
     */
    private volatile InOutDoorState mInOutDoorState = null;

    public InOutDoorFeatureProviderImpl(Context context) {
        OplusLog.i(TAG, "InOutDoorFeatureProviderImpl init.");
        mContext = context;
    }

    @Nullable
    @Override
    public Bundle call(String str, Bundle bundle) {
        OplusLog.d(TAG, "call: caller pid " + Binder.getCallingPid() + ",extra: " + bundle);
        Bundle result = new Bundle();
        if (bundle == null) {
            InOutDoorState state = this.mInOutDoorState;
            if (state == null) {
                synchronized (this) {
                    // Rechecked under the lock so two callers that both saw null do not each build
                    // a state.
                    if(this.mInOutDoorState == null) {
                        this.mInOutDoorState = new InOutDoorState(this.mContext);
                    }
                    state = this.mInOutDoorState;
                }
            }
            result = state.getResult();
            // Each caller reads through its own local reference, so clearing the field here does not
            // affect a concurrent caller.
            this.mInOutDoorState = null;
        } else {
            String gpgsv = bundle.getString(KEY);
            int predict = InOutDoorPredictor.predict(gpgsv, mContext);
            OplusLog.d(TAG, "current GPGSV: " + gpgsv + ", predict result: " + predict);
            result.putInt("common_result", predict);
        }
        // On the predictor path result is always the new bundle; only the getResult path can make
        // it null.
        if (result != null) {
            OplusLog.d(TAG, "call report result: " + result.toString());
        } else {
            OplusLog.d(TAG, "call report result is null");
        }
        return result;
    }

    @Override
    public String getTag() {
        return "ability_in_outdoor";
    }
}
