/*
 * Publishes one next-app event (id 10001) and keeps its subscribers in a concurrent map keyed by
 * fingerprint. Every successful add or remove re-derives the predictor's on/off state from whether
 * any subscriber remains, so prediction runs only while someone listens. The predictor is handed
 * this recognizer at construction, and notifySubscriber packs a prediction into a
 * DeviceEventResult and sends it to each registered fingerprint through the event fountain
 * context.
 */
package com.oplus.deepthinker.ability.ai.nextapp.event;

import android.content.Context;
import android.os.Bundle;
import android.util.ArraySet;

import androidx.annotation.Keep;

import com.oplus.elvivia.ability.ai.nextapp.predict.NextAppPredictor;
import com.oplus.deepthinker.internal.api.eventfountain.IEventFountainContext;
import com.oplus.deepthinker.internal.api.eventfountain.IEventRecognizer;
import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.DeviceEventResult;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.Event;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@Keep
public class NextAppRecognizer implements IEventRecognizer {
    /**
     * Static and shared by all instances; getAvailableEvent returns this same set, holding a
     * single event with id 10001 and no payload.
     */
    private static final ArraySet<Event> SCENE_SET = new ArraySet<>();
    private static final String TAG = "NextAppRecognizer";
    private static final String TASK_INIT_NEXTAPP_PREDICTOR = "InitNextApp";
    private Context mContext;
    private IEventFountainContext mEventFountainContext;
    private NextAppPredictor mNextAppPredictor;
    private Map<String, EventConfig> mSubscriberMap;

    static {
        SCENE_SET.add(new Event(10001, null));
    }

    public NextAppRecognizer(Context context, IEventFountainContext sEventFountainContext) {
        OplusLog.i(TAG, "init.");
        this.mContext = context;
        this.mEventFountainContext = sEventFountainContext;
        this.mSubscriberMap = new ConcurrentHashMap<>();
        // The predictor keeps whatever state its constructor gives it until the first subscriber
        // change toggles it.
        this.mNextAppPredictor = new NextAppPredictor(this.mContext, this);
    }

    /**
     * An empty map turns the predictor off and a non-empty one turns it on.
     */
    private void togglePredictSwitch() {
        Map<String, EventConfig> map = this.mSubscriberMap;
        if (map == null || map.isEmpty()) {
            this.mNextAppPredictor.turnOff();
        } else {
            this.mNextAppPredictor.turnOn();
        }
    }

    @Override
    public int addSubscriber(String fingerPrint, EventConfig config) {
        OplusLog.i(TAG, "addSubscriber #fingerprint " + fingerPrint);
        // Adding a fingerprint that is already present replaces its config and still counts as one
        // subscriber.
        this.mSubscriberMap.put(fingerPrint, config);
        togglePredictSwitch();
        // Returns 1 regardless of whether the fingerprint was new.
        return 1;
    }

    @Override
    public Set<Event> getAvailableEvent() {
        return SCENE_SET;
    }

    public void init() {
    }

    public void notifySubscriber(String predictApps, List<String> resultApps) {
        Bundle bundle = new Bundle();
        // The cast requires resultApps to be an ArrayList; any other List implementation throws
        // ClassCastException here.
        bundle.putStringArrayList("next_app", (ArrayList) resultApps);
        // Uses the same event id 10001 as SCENE_SET, with predictApps as the result string and the
        // app list under the "next_app" key.
        DeviceEventResult result = new DeviceEventResult(10001, 0, -1, predictApps, bundle);
        // The ConcurrentHashMap key view tolerates concurrent add/remove, so a subscriber changing
        // during this loop may or may not receive this result.
        for (String fingerPrint : this.mSubscriberMap.keySet()) {
            this.mEventFountainContext.notifySubscriber(fingerPrint, result);
        }
    }

    @Override
    public void release() {
    }

    @Override
    public void removeSubscriber(String subKey) {
        // Only a removal that actually took a key out re-toggles the predictor; unknown keys just
        // log.
        if (this.mSubscriberMap.remove(subKey) != null) {
            OplusLog.i(TAG, "removeSubscriber #fingerprint " + subKey);
            togglePredictSwitch();
            return;
        }
        OplusLog.i(TAG, "removeSubscriber #fingerprint " + subKey + " not register yet.");
    }
}
