/*
 * Answers binder queries for learned event habits. call reads businessId from the extras, rejects
 * ids outside ASSOCIATION_MINING_EVENTS, fetches a predictor from the shared manager, and
 * dispatches on queryType to an EventPredictor. The private-data switch state is read once in the
 * constructor and then kept current by a listener registered there. call refuses non-excluded ids
 * while that switch is off. Null extras or an unknown id give an empty bundle, whereas a switch
 * refusal gives null.
 */
package com.oplus.elvivia.ability.ai.eventassociation.predictor;

import com.oplus.deepthinker.ability.ai.eventassociation.predictor.EventAssociationPredictorManager;
import com.oplus.deepthinker.ability.ai.eventassociation.predictor.Predictor;
import android.content.Context;
import android.os.Binder;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.oplus.deepthinker.ability.ai.eventassociation.utils.EventAssociationUtils;
import com.oplus.elvivia.internal.api.datalink.utils.DataLinkEvent;
import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.deepthinker.internal.inner.privatedata.manager.PrivateDataSwitchManager;
import com.oplus.deepthinker.internal.inner.privatedata.manager.SwitchListener;

import com.oplus.deepthinker.sdk.app.FeatureProvider;

/**
 * event association binder call predict implement
 *
 */
@Keep
public class EventAssociationImpl implements FeatureProvider {

    private static final String TAG = "EventAssociationImpl";

    /**
     * Passed unchanged as the configuration argument to getPredictor on every call.
     */
    private static final int DEFAULT_CONFIGURATION = 1001;

    private static final int TYPE_QUERY_APP_HABIT_BY_PKGNAME = 2;

    private final Context mContext;

    private final SwitchListener mSwitchListener =
            new SwitchListener() {
                /**
                 * Listener of the changes that happened in the switch parameter's status.
                 *
                 * @param status boolean, value of the new status
                 */
                @Override
                public void onChange(boolean status) {
                    OplusLog.i(TAG, "onChange: switch changed to " + status);
                    mIsIntelligentSwitchOn = status;
                }
            };

    /**
     * Volatile because the listener may write it on one thread while binder threads read it in
     * call.
     */
    private volatile boolean mIsIntelligentSwitchOn;

    /**
     * Constructor
     */
    public EventAssociationImpl(Context context) {
        OplusLog.i(TAG, "EventAssociationImpl init");
        mContext = context;
        // The initial value is read before the listener is added; after that only onChange updates
        // it.
        mIsIntelligentSwitchOn = PrivateDataSwitchManager.Companion.getInstance(mContext).readSwitchStatus();
        PrivateDataSwitchManager.Companion.getInstance(mContext).addSwitchListener(mSwitchListener);
    }

    @Override
    public Bundle call(String method, Bundle extras) {
        OplusLog.i(TAG, "call: caller pid " + Binder.getCallingPid());
        // Created up front so that early returns and unrecognised query types hand back an empty,
        // non-null bundle.
        Bundle resultBundle = new Bundle();

        long startTime = System.currentTimeMillis();
        if (extras == null) {
            return resultBundle;
        }
        // A missing businessId becomes -1, which the contains check turns away unless
        // ASSOCIATION_MINING_EVENTS holds -1.
        int eventId = extras.getInt("businessId", -1);
        OplusLog.i(TAG, "call : eventId is " + eventId);

        Predictor predictor;
        EventAssociationPredictorManager predictorManager =
                EventAssociationPredictorManager.Companion.getInstance(mContext);
        if (predictorManager == null || !DataLinkEvent.ASSOCIATION_MINING_EVENTS.contains(eventId)) {
            OplusLog.i(TAG, "call : eventId is invalid");
            return resultBundle;
        }

        // The predictor is fetched before the switch check, so the manager is consulted even for
        // calls that are then refused.
        predictor = predictorManager.getPredictor(mContext, eventId, DEFAULT_CONFIGURATION);

        // check if switch status allows the running
        if (!mIsIntelligentSwitchOn && !EventAssociationUtils.isExcludedId(eventId)) {
            OplusLog.w(TAG, "call: isIntelligentSwitchOn is off");
            // Returns null rather than the empty bundle: for example, a listed id for which
            // isExcludedId is false, with the switch off, yields null.
            return null;
        }

        // A null predictor, or one that is not an EventPredictor, fails this test and falls
        // through to the empty bundle below.
        if (predictor instanceof EventPredictor) {
            EventPredictor eventPredictor = (EventPredictor) predictor;
            // Values 0, 1 and 2 select the three predictor queries. -1, the default when the key
            // is absent, falls back to getResultEvents. Any other value, such as 5, skips every
            // branch and returns the empty bundle.
            int typeId = extras.getInt("queryType", -1);
            if (typeId == 0) {
                OplusLog.i(TAG, "query type is TYPE_HAS_HABIT");
                resultBundle = eventPredictor.queryLearnStatus(eventId, extras);
            } else if (typeId == 1) {
                OplusLog.i(TAG, "query type is TYPE_GET_RESULT");
                resultBundle = eventPredictor.getResultEvents(eventId, extras);
            } else if (typeId == TYPE_QUERY_APP_HABIT_BY_PKGNAME) {
                OplusLog.i(TAG, "query type is TYPE_QUERY_APP_HABIT_BY_PKGNAME ");
                resultBundle = eventPredictor.queryLearnStatusByCondition(eventId, extras);
            } else if (typeId == -1) {
                OplusLog.i(TAG, "queryType " + typeId + " query type is Empty, Use default value,"
                        + "  caller's sdk version need to be updated to newest version");
                resultBundle = eventPredictor.getResultEvents(eventId, extras);
            }
            OplusLog.i(TAG, "call: cost time: " + (System.currentTimeMillis() - startTime) + " ms");
            return resultBundle;
        }
        OplusLog.i(TAG, "call : eventId is invalid");
        return resultBundle;
    }

    @Override
    public String getTag() {
        return "ability_event_association";
    }
}
