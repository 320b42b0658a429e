/*
 * Bridges the event fountain and the scene pipeline: it keeps subscribers, feeds scene events to a
 * DispatcherPolicy and fans results back out. The constructor starts a dedicated worker thread,
 * then init() registers for framework triggers, builds and starts the policy on that thread's
 * handler, and registers with EventHubRusHelper. Observer events (onBaseEvent) and framework
 * triggers (onTrigger) are both posted as MSG_BASE_EVENT, so DispatcherPolicy.onBaseEvent always
 * runs on the worker thread. Results come back through notifyEventResult, which uses an event-type
 * index of fingerprints to reach each subscriber. The policy must exist before addSubscriber,
 * configChanged or getAvailableEvent is called, which is why init() runs at the end of the
 * constructor.
 */
package com.oplus.deepthinker.ability.ai.appscene;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.ArraySet;
import android.util.SparseArray;

import androidx.annotation.Keep;

import com.oplus.deepthinker.internal.api.eventfountain.IEventFountainContext;
import com.oplus.deepthinker.internal.api.eventfountain.IEventRecognizer;
import com.oplus.deepthinker.internal.api.eventfountain.OnFwEventListener;
import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.elvivia.internal.api.utils.StaticHandler;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.DeviceEventResult;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.Event;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventConfig;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.TriggerEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import eventhub.EventHubRusHelper;
import scene.SceneEvent;

@Keep
public class AppSceneEventManager implements IEventRecognizer, SceneDetector, OnFwEventListener {
    private static final String TAG = "AppSceneEventManager";

    /**
     * The only message code the worker handler acts on; any other what value is ignored by
     * MessageHandler.
     */
    private static final int MSG_BASE_EVENT = 101;

    private Context mContext;

    /**
     * Shared with DispatcherPolicy and returned by getEventHandler, so subscription posts,
     * periodic checks and scene events all run one at a time on the same thread.
     */
    private Handler mWorkHandler;

    private DispatcherPolicy mDispatcherPolicy;

    /**
     * Fingerprint to its latest config; removeSubscriber uses a hit here to decide whether the
     * fingerprint was ever registered.
     */
    private Map<String, EventConfig> mSubscriberMap;

    private IEventFountainContext mEventFountainContext;

    /**
     * Reverse index from event type to subscriber fingerprints, read by notifyEventResult; the
     * ArraySet values keep each fingerprint once per type even if it is added again.
     */
    private SparseArray<Set<String>> mEventFingerprintMap;

    public AppSceneEventManager(Context context,
            IEventFountainContext eventFountainContext) {
        OplusLog.i(TAG, "init.");
        this.mContext = context;
        this.mEventFountainContext = eventFountainContext;
        mSubscriberMap = new HashMap();
        mEventFingerprintMap = new SparseArray();

        HandlerThread handlerThread = new HandlerThread(TAG);
        // The thread must be started before getLooper so a looper exists for the handler.
        handlerThread.start();
        mWorkHandler = new MessageHandler(this, handlerThread.getLooper());

        // Runs last because DispatcherPolicy is constructed with mWorkHandler, which must already
        // be set.
        init();
    }

    @Override
    public int addSubscriber(String fingerprint, EventConfig eventConfig) {
        // a config without any event is rejected
        if (eventConfig == null || eventConfig.getAllEvents().isEmpty()) {
            // On rejection no map changes; callers see 16 here and 1 on success.
            return 16;
        }
        OplusLog.i(TAG, "addSubscriber #fingerprint " + fingerprint +
                ", " + eventConfig.getAllEvents().toString());
        // A repeated fingerprint replaces its stored config, but the index below only gains
        // entries, so event types missing from the new config keep the fingerprint until
        // removeSubscriber.
        mSubscriberMap.put(fingerprint, eventConfig);
        // Example: "fpA" with events {21, 22} gives 21→{fpA} and 22→{fpA}; a later "fpB" with {21}
        // makes 21→{fpA, fpB}.
        for (int event : eventConfig.getAllEvents()) {
            if (mEventFingerprintMap.get(event) != null) {
                mEventFingerprintMap.get(event).add(fingerprint);
            } else {
                Set<String> list = new ArraySet<>();
                list.add(fingerprint);
                mEventFingerprintMap.put(event, list);
            }
        }
        // The policy posts the subscription to the worker thread, so the dispatcher learns of it
        // after this method has returned.
        mDispatcherPolicy.subscribe(fingerprint, eventConfig);
        return 1;
    }

    public void configChanged() {
        OplusLog.i(TAG, "config changed");
        mDispatcherPolicy.onConfigChanged();
    }

    @Override
    public Set<Event> getAvailableEvent() {
        return mDispatcherPolicy.getEventDispatcher().getEvents();
    }


    @Override
    public Handler getEventHandler() {
        return mWorkHandler;
    }

    public void init() {
        mEventFountainContext.registerFwEventListener(this, null);
        mDispatcherPolicy = new DispatcherPolicy(mContext, this, mWorkHandler);
        mDispatcherPolicy.start();
        EventHubRusHelper.getInstance(mContext).registerListener(this);
    }

    @Override
    public void notifyEventResult(DeviceEventResult deviceEventResult) {
        OplusLog.i(TAG, "notifyEventResult eventType=" + deviceEventResult.getEventType() + ", pkgName=" +
                deviceEventResult.getPkgName() + ", pid=" + deviceEventResult.getPid() +
                ", eventTypeState=" + deviceEventResult.getEventStateType());
        // Null when no subscriber ever asked for this type; types whose subscribers were all
        // removed keep an empty set, so the loop simply does nothing.
        Set<String> fpList = mEventFingerprintMap.get(deviceEventResult.getEventType());
        if (fpList != null) {
            for (String fp : fpList) {
                mEventFountainContext.notifySubscriber(fp,deviceEventResult);
            }
        }
    }

    @Override
    public void notifyEventResultWhenRegisterAdd(String fingerprint, DeviceEventResult deviceEventResult) {
        // Skips the index and reaches one fingerprint directly;
        // DispatcherPolicy.dispatchRegisterAddResult calls this through SceneDetector.
        mEventFountainContext.notifySubscriber(fingerprint,deviceEventResult);
    }

    @Override
    public void onBaseEvent(SceneEvent sceneEvent) {
        // Posting instead of handling inline moves processing off the caller's thread onto the
        // worker thread.
        mWorkHandler.obtainMessage(MSG_BASE_EVENT, sceneEvent).sendToTarget();
    }

    @Override
    public void onTrigger(TriggerEvent event) {
        // Wrapping the trigger lets framework events take the same MSG_BASE_EVENT path as observer
        // events.
        SceneEvent baseEvent = new SceneEvent(event);
        mWorkHandler.obtainMessage(MSG_BASE_EVENT, baseEvent).sendToTarget();
    }

    @Override
    public void release() {
        mDispatcherPolicy.release();
        // After this, queued events are dropped by MessageHandler with a warning; addSubscriber,
        // configChanged and getAvailableEvent need a live policy and must not be called after
        // release.
        mDispatcherPolicy = null;
        EventHubRusHelper.getInstance(mContext).unregisterListener();
    }

    @Override
    public void removeSubscriber(String fingerprint) {
        EventConfig config = mSubscriberMap.remove(fingerprint);
        if (config != null) {
            OplusLog.i(TAG, "removeSubscriber #fingerprint " + fingerprint);
            // The fingerprint is removed from every event type's set; the sets themselves stay in
            // the map even when they become empty.
            int size = mEventFingerprintMap.size();
            for (int i = 0; i < size; i++) {
                mEventFingerprintMap.valueAt(i).remove(fingerprint);
            }
        } else {
            OplusLog.i(TAG, "removeSubscriber #fingerprint " + fingerprint + " not register yet.");
        }
    }

    private static class MessageHandler extends StaticHandler<AppSceneEventManager> {

        MessageHandler(AppSceneEventManager t, Looper looper) {
            super(t, looper);
        }

        @Override
        protected void processMessage(Message msg, AppSceneEventManager outer ) {
            if (msg.what == MSG_BASE_EVENT) {
                SceneEvent baseEvent = (SceneEvent) msg.obj;
                // Guards events that were queued before release cleared the policy.
                if (outer.mDispatcherPolicy != null) {
                    outer.mDispatcherPolicy.onBaseEvent(baseEvent);
                } else {
                    OplusLog.w(TAG, "handleMessage dispatcher is null.");
                }
            }
        }
    }

}
