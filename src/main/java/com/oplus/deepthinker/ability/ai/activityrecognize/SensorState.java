/*
 * Keeps the last reported transition (0 or 1) for each supported event code and does all sensor
 * work on its own HandlerThread. postSensorEvent queues readings and reset requests; the handler
 * sends each reading to the parser matching its sensor's type and hands the parsed transitions to
 * dispatchResults. That step drops any transition equal to the stored one, stores the rest and
 * reports them to the listener with a null fingerprint. sendResultsOnRegister replays every
 * currently entered code to one new subscriber.
 */
package com.oplus.deepthinker.ability.ai.activityrecognize;

import android.content.Context;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.ArraySet;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;

import app.activity.ActivityTransitionEvent;

import com.oplus.deepthinker.ability.ai.activityrecognize.SensorWrapEvent.SensorEventData;
import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.elvivia.internal.api.work.NamedHandler;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.DeviceEventResult;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.Event;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventConfig;

import java.util.ArrayList;
import java.util.List;

public class SensorState {
    private final SensorStateHandler handler;
    private ElevatorParser elevatorParser;
    private ActivityRecognitionParser activityParser;
    private InCarDetParser inCarParser;
    /**
     * Maps each event code to its last transition; codes absent from it are never dispatched.
     */
    private final SparseIntArray stateMap;
    private ActivityRecognitionCallback listener;
    private Context context;
    private SensorHub registry;

    SensorState(Context context, ActivityRecognitionCallback listener) {
        this.context = context;
        this.listener = listener;

        stateMap = new SparseIntArray();

        HandlerThread handlerThread = new HandlerThread("SensorState");
        handlerThread.start();

        handler = new SensorStateHandler(handlerThread.getLooper());

        registry = SensorHub.getInstance(context);
        elevatorParser = new ElevatorParser(stateMap);
        activityParser = new ActivityRecognitionParser();
        inCarParser = new InCarDetParser();

        // Seeds every code with 1, so the first enter for each code is reported while a first exit
        // is dropped.
        resetAll();
    }

    private class SensorStateHandler extends NamedHandler {

        private SensorStateHandler(Looper handlerThread) {
            super("SensorState", handlerThread);
        }

        @Override
        public void onHandleMessage(Message msg) {
            // Messages 0 to 2 reset one sensor's codes, 3 parses a reading, and 4 dispatches a
            // ready list.
            switch (msg.what) {
                case 0:
                    SensorState.this.resetSmartDriveState();
                    return;
                case 1:
                    SensorState.this.resetActivityState();
                    return;
                case 2:
                    SensorState.this.resetElevatorState();
                    return;
                case 3:
                    SensorWrapEvent sensorWrapEventObj = (SensorWrapEvent) msg.obj;
                    SensorState.this.handleSensorEvent(sensorWrapEventObj);
                    return;
                case 4:
                    List<ActivityTransitionEvent> events = (List) msg.obj;
                    SensorState.this.dispatchResults(events);
                    return;
                default:
                    super.handleMessage(msg);
                    return;
            }
        }
    }

    /**
     * Example: with 313 stored as 0 and 304 as 1, the input [enter 304, exit 313] reports exit 313
     * then enter 304, and stores 313 as 1 and 304 as 0; sending the same list again reports
     * nothing.
     */
    private void dispatchResults(@NonNull List<ActivityTransitionEvent> events) {
        synchronized (stateMap) {
            List<ActivityTransitionEvent> eventList = new ArrayList<>(events.size());
            // Exit transitions are collected before enter transitions.
            for (final int orderType : new int[]{1, 0}) {
                for (ActivityTransitionEvent event : events) {
                    if (event.getTransitionType() == orderType && stateMap.indexOfKey(event.getActivityType()) >= 0) {
                        int lastTransitionType = stateMap.get(event.getActivityType());
                        int currentTransitionType = event.getTransitionType();
                        if (currentTransitionType != lastTransitionType) {
                            eventList.add(event);
                            stateMap.put(event.getActivityType(), event.getTransitionType());
                        }
                    }
                }
            }
            for (ActivityTransitionEvent activityEvent : eventList) {
                OplusLog.i("SensorState", "sendResult: " + activityEvent);
                Bundle eventBundle = new Bundle();
                eventBundle.putLong("time", activityEvent.getEventTimeMillis());
                DeviceEventResult result = new DeviceEventResult(activityEvent.getActivityType(),
                        activityEvent.getTransitionType(), -1, null, eventBundle);
                // A null fingerprint makes the recognizer notify every subscriber of this code.
                listener.onActivityRecognized(null, result);
            }
        }
    }

    /**
     * Routes by comparing the event id with each found sensor's Android type, checking elevator,
     * then activity, then smart drive; an id matching none is dropped.
     */
    private void handleSensorEvent(@NonNull SensorWrapEvent sensorWrapEvent) {
        SensorEventData event = sensorWrapEvent.getSensorData();
        int recogId = sensorWrapEvent.getEventId();
        if (registry.matchesSensorType(recogId, 1)) {
            dispatchResults(elevatorParser.parse(event));
        } else if (registry.matchesSensorType(recogId, 2)) {
            dispatchResults(activityParser.parse(event));
        } else if (registry.matchesSensorType(recogId, 3)) {
            dispatchResults(inCarParser.parse(event));
        }
    }

    /**
     * Marks every code served by activitySensor as exited and clears the parser's last index, so
     * all enters from the next reading are reported.
     */
    private synchronized void resetActivityState() {
        OplusLog.d("SensorState", "resetActivityRecognitionState");
        stateMap.put(304, 1);
        stateMap.put(303, 1);
        stateMap.put(306, 1);
        stateMap.put(307, 1);
        stateMap.put(302, 1);
        stateMap.put(301, 1);
        stateMap.put(313, 1);
        activityParser.reset();
    }

    private synchronized void resetElevatorState() {
        OplusLog.d("SensorState", "resetElevatorDetectState");
        // The exit state also makes a following elevator value 0 emit nothing.
        stateMap.put(312, 1);
    }

    private synchronized void resetSmartDriveState() {
        OplusLog.d("SensorState", "resetSmartDriveState");
        // Only code 300 belongs to this sensor.
        stateMap.put(300, 1);
    }

    private void resetAll() {
        resetSmartDriveState();
        resetActivityState();
        resetElevatorState();
    }

    ArraySet<Event> getSupportedEvents() {
        return registry.getSupportedEvents();
    }

    void postSensorEvent(@NonNull SensorWrapEvent sensorWrapEvents) {
        // Runs on the caller's thread; everything after this is serialized on the handler thread
        // in posting order.
        OplusLog.i("SensorState", "onSensorWrapEvent: " + sensorWrapEvents);
        // Ids 0, 1 and 2 are reset requests; any other id is a sensor reading.
        int what = 2;
        switch (sensorWrapEvents.getEventId()) {
            case 0:
                what = 0;
                break;
            case 1:
                what = 1;
                break;
            case 2:
                break;
            default:
                what = 3;
                break;
        }
        handler.obtainMessage(what, sensorWrapEvents).sendToTarget();
    }

    /**
     * Sends only codes stored as 0, stamped with the current time rather than the original event
     * time; codes not in stateMap read as -1 and are skipped.
     */
    protected void sendResultsOnRegister(String fingerprint, EventConfig eventConfig) {
        OplusLog.i("SensorState", "sendResultWhenRegisterAdd : " + eventConfig.getAllEvents().toString());
        for (Event event : eventConfig.getEventSet()) {
            if (stateMap.get(event.getEventType(), -1) == 0) {
                Bundle eventBundle = new Bundle();
                eventBundle.putLong("time", System.currentTimeMillis());
                DeviceEventResult result = new DeviceEventResult(event.getEventType(), 0, -1, null, eventBundle);
                listener.onActivityRecognized(fingerprint, result);
            }
        }
    }
}
