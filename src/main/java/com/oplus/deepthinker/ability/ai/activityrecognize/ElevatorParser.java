/*
 * Maps the first value of a reading from elevatorSensor to transitions of code 312, sharing its
 * state map with SensorState. Value 1 gives an enter (0) and value 2 gives an exit (1). Value 0
 * gives an exit only while the stored state for 312 is 0; otherwise it writes 1 into that state
 * and emits nothing. Any other value gives an empty list.
 */
package com.oplus.deepthinker.ability.ai.activityrecognize;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;

import app.activity.ActivityTransitionEvent;

import com.oplus.deepthinker.ability.ai.activityrecognize.SensorWrapEvent.SensorEventData;
import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class ElevatorParser {
    private static final String TAG = "ElevatorParser";
    /**
     * The same map SensorState filters with, so writes here affect what dispatchResults reports.
     */
    private final SparseIntArray stateMap;

    private static String describe(SensorEventData event) {
        return "elevator detect: " + Arrays.toString(event.values);
    }

    ElevatorParser(SparseIntArray map) {
        stateMap = map;
    }

    @NonNull
    public List<ActivityTransitionEvent> parse(@NonNull SensorEventData event) {
        OplusLog.dLog(TAG, () -> describe(event));
        long eventTimeMillis = System.currentTimeMillis();
        List<ActivityTransitionEvent> events = new ArrayList<>();
        int currentActivity = (int) event.values[0];

        if (currentActivity == 0) {
            if (stateMap.get(312) == 0) {
                events.add(new ActivityTransitionEvent(312, 1, eventTimeMillis));
            } else {
                stateMap.put(312, 1);
            }
        } else if (currentActivity == 1) {
            events.add(new ActivityTransitionEvent(312, 0, eventTimeMillis));
        } else if (currentActivity == 2) {
            events.add(new ActivityTransitionEvent(312, 1, eventTimeMillis));
        }
        return events;
    }
}
