/*
 * Converts a reading from smartDriveSensor into transitions of code 300 based on its first value,
 * truncated to int. 0 or 5 gives an exit (1), 10 gives an enter (0), and any other value gives an
 * empty list. It keeps no state, so repeats are filtered later against SensorState's stored
 * transitions.
 */
package com.oplus.deepthinker.ability.ai.activityrecognize;

import androidx.annotation.NonNull;

import app.activity.ActivityTransitionEvent;

import com.oplus.deepthinker.ability.ai.activityrecognize.SensorWrapEvent.SensorEventData;
import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InCarDetParser {
    private static final String TAG = "InCarDetParser";

    @NonNull
    List<ActivityTransitionEvent> parse(@NonNull SensorEventData event) {
        OplusLog.i(TAG, "InCarDet: " + Arrays.toString(event.values));
        List<ActivityTransitionEvent> events = new ArrayList<>();
        long eventTimeMillis = System.currentTimeMillis();
        int currentActivity = (int) event.values[0];

        switch (currentActivity) {
            case 0:
            case 5:
                events.add(new ActivityTransitionEvent(300, 1, eventTimeMillis));
                break;

            case 10:
                events.add(new ActivityTransitionEvent(300, 0, eventTimeMillis));
                break;
        }
        return events;
    }
}
