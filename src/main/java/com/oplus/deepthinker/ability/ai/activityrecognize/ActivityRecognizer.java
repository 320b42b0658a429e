/*
 * Event recognizer that tracks subscribers by fingerprint, keeps the sensor hub listening for the
 * union of event codes they request, and forwards recognized results through the event fountain
 * context. Readings reach onSensorEvent and are queued into SensorState, which parses them on its
 * own thread and calls back onActivityRecognized. There, a null fingerprint fans the result out to
 * every fingerprint subscribed to its code, while a non-null one targets a single subscriber. A
 * broadcast receiver registered in init injects an event code and state from intent extras through
 * the same fan-out path.
 */
package com.oplus.deepthinker.ability.ai.activityrecognize;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArraySet;
import android.util.SparseArray;

import androidx.annotation.Keep;

import com.oplus.deepthinker.internal.api.eventfountain.IEventFountainContext;
import com.oplus.deepthinker.internal.api.eventfountain.IEventRecognizer;
import com.oplus.elvivia.internal.api.observers.BroadcastConfig;
import com.oplus.elvivia.internal.api.observers.IBroadcastReceiver;
import com.oplus.elvivia.internal.api.observers.ObserverManager;
import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.DeviceEventResult;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.Event;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventConfig;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

@Keep
public class ActivityRecognizer implements IEventRecognizer, ActivityRecognitionCallback {
    private static final String TAG = "ActivityRecognizer";

    private Context mContext;

    private SensorState mSensorState;

    private IEventFountainContext mEventFountainContext;

    /**
     * Maps each fingerprint to its latest config; the union of these configs decides which sensors
     * listen.
     */
    private Map<String, EventConfig> mSubscriberMap;

    /**
     * Reverse index from event code to fingerprints; removal takes fingerprints out of the sets
     * but keeps the keys.
     */
    private SparseArray<Set<String>> mEventFingerprintMap;

    /**
     * Replaced in the constructor by the hub's own set.
     */
    private ArraySet<Event> mSupportedEvents = new ArraySet<>();

    private IBroadcastReceiver mSimulateSendEventReceiver;

    public ActivityRecognizer(Context context, IEventFountainContext eventFountainContext) {
        OplusLog.i(TAG, "init.");
        mContext = context;
        mEventFountainContext = eventFountainContext;

        mSubscriberMap = new HashMap<>();
        mEventFingerprintMap = new SparseArray<>();

        // SensorState gets this object as its listener, so parsed results come back through
        // onActivityRecognized.
        mSensorState = new SensorState(context, this);
        mSupportedEvents = mSensorState.getSupportedEvents();

        init();
    }

    /**
     * With no subscribers the union is empty, and the hub unregisters every listening sensor,
     * which also resets their stored states.
     */
    private void refreshSensorRegisteredState() {
        Set<Integer> interestEvents = new HashSet<>();
        for (EventConfig config : mSubscriberMap.values()) {
            interestEvents.addAll(config.getAllEvents());
        }
        SensorHub.getInstance(mContext).updateRegistration(interestEvents, this);
    }

    @Override
    public int addSubscriber(String fingerprint, EventConfig eventConfig) {
        // Returns 16 for a null or empty config and 1 on success.
        if (eventConfig == null || eventConfig.getAllEvents().isEmpty()) {
            return 16;
        }
        OplusLog.i(TAG, "addSubscriber #fingerprint " + fingerprint + ", " + eventConfig.getAllEvents().toString());
        mSubscriberMap.put(fingerprint, eventConfig);
        for (Integer eventType : eventConfig.getAllEvents()) {
            if (mEventFingerprintMap.get(eventType) != null) {
                mEventFingerprintMap.get(eventType.intValue()).add(fingerprint);
            } else {
                Set<String> fingerprintSet = new ArraySet<>();
                fingerprintSet.add(fingerprint);
                mEventFingerprintMap.put(eventType.intValue(), fingerprintSet);
            }
        }

        // Codes already stored as entered are replayed to this fingerprint only, before the
        // sensors are re-evaluated.
        mSensorState.sendResultsOnRegister(fingerprint, eventConfig);

        refreshSensorRegisteredState();
        return 1;
    }

    @Override
    public Set<Event> getAvailableEvent() {
        return mSupportedEvents;
    }

    /**
     * Called from the constructor; release unregisters the receiver made here.
     */
    public void init() {
        IntentFilter simulateSendEventFilter = new IntentFilter();
        simulateSendEventFilter.addAction("oplus.intent.action.ELVIVIA_EVENTFOUNTAIN_SEND_EVENT");
        mSimulateSendEventReceiver = new SimulateSendEventReceiver(this);
        ObserverManager.getInstance().registerReceiver(mContext, mSimulateSendEventReceiver,
                new BroadcastConfig("oplus.intent.action.ELVIVIA_EVENTFOUNTAIN_SEND_EVENT",
                        "com.oplus.permission.safe.AI_APP"));
    }

    @Override
    public void onActivityRecognized(String fingerprint, DeviceEventResult result) {
        OplusLog.i(TAG, "onActivityRecognized " + result.toString());
        // A non-null fingerprint comes from sendResultsOnRegister and reaches only that
        // subscriber.
        if (fingerprint != null) {
            mEventFountainContext.notifySubscriber(fingerprint, result);
            return;
        }
        // Iterates a copy, so the subscriber sets may change while notifications go out.
        Set<String> fingerprints = new ArraySet<String>(mEventFingerprintMap.get(result.getEventType()));
        for (String eventFingerprint : fingerprints) {
            mEventFountainContext.notifySubscriber(eventFingerprint, result);
        }
    }

    @Override
    public void onSensorEvent(SensorWrapEvent event) {
        mSensorState.postSensorEvent(event);
    }

    @Override
    public void release() {
        ObserverManager.getInstance().unregisterReceiver(mSimulateSendEventReceiver);
    }

    @Override
    public void removeSubscriber(String fingerprint) {
        if (mSubscriberMap.remove(fingerprint) != null) {
            OplusLog.i(TAG, "removeSubscriber #fingerprint " + fingerprint);
            int n = mEventFingerprintMap.size();
            for (int i = 0; i < n; ++i) {
                mEventFingerprintMap.valueAt(i).remove(fingerprint);
            }
            refreshSensorRegisteredState();
            return;
        }
        OplusLog.i(TAG, "removeSubscriber #fingerprint " + fingerprint + " not register yet.");
    }

    /**
     * Static, so it reaches the recognizer only through the callback it was given.
     */
    private static class SimulateSendEventReceiver implements IBroadcastReceiver {

        private ActivityRecognitionCallback callback;

        public SimulateSendEventReceiver(ActivityRecognitionCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onReceive(@NotNull Context context, @NotNull Intent intent) {
            if (!TextUtils.equals(intent.getAction(), "oplus.intent.action.ELVIVIA_EVENTFOUNTAIN_SEND_EVENT")) {
                return;
            }
            final int eventType = intent.getIntExtra("event_type", -1);
            final int eventTypeState = intent.getIntExtra("event_type_state", -1);
            // Both extras are required, since -1 marks a missing one. Example: event_type 312 with
            // event_type_state 0 notifies every subscriber of 312 with state 0, without touching
            // SensorState's stored states.
            if (eventType != -1 && eventTypeState != -1) {
                Bundle eventBundle = new Bundle();
                eventBundle.putLong("time", System.currentTimeMillis());
                DeviceEventResult result = new DeviceEventResult(eventType, eventTypeState, -1, null, eventBundle);
                callback.onActivityRecognized(null, result);
                OplusLog.dLog(TAG, () -> describeSimulatedEvent(eventType, eventTypeState));
            }
        }

        private static String describeSimulatedEvent(int eventType, int eventTypeState) {
            return " Simulate Send Event : " + eventType + " : " + eventTypeState;
        }
    }
}
