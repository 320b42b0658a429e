/*
 * Turns one reading from activitySensor into enter (0) and exit (1) transition events, and
 * remembers the previous activity index so that only a change produces events. The reading's
 * fourth value indexes activityTypes, and its fifth is subtracted from the current wall-clock time
 * to date the events. Indices 1 and 2 also drive code 302: it is entered when the activity moves
 * into that pair and exited when it leaves it. reset makes the next reading count as the first.
 */
package com.oplus.deepthinker.ability.ai.activityrecognize;

import androidx.annotation.NonNull;

import app.activity.ActivityTransitionEvent;

import com.oplus.deepthinker.ability.ai.activityrecognize.SensorWrapEvent.SensorEventData;
import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ActivityRecognitionParser {
    private static final String TAG = "ActivityRecognitionParser";
    // Event types indexed by the activity reported by the sensor; -1 marks unused slots.
    private static final int[] activityTypes = {
            304,
            306,
            307,
            303,
            -1, -1, -1,
            313,
            301
    };

    /**
     * -1 means there has been no reading since construction or the last reset.
     */
    private int lastActivity = -1;

    void reset() {
        lastActivity = -1;
    }

    @NonNull
    public List<ActivityTransitionEvent> parse(@NonNull SensorEventData event) {
        List<ActivityTransitionEvent> events = new ArrayList<>();
        int currentActivity = (int) event.values[3];
        long eventTimeMillis = System.currentTimeMillis() - (long) event.values[4];

        OplusLog.i(TAG, "ActivityRecognition: " + Arrays.toString(event.values) + " , eventTimeStamp is : " + eventTimeMillis);

        // A first reading only enters, because there is nothing to exit.
        if (lastActivity == -1) {
            events.add(new ActivityTransitionEvent(activityTypes[currentActivity], 0, eventTimeMillis));

            if (currentActivity == 1 || currentActivity == 2) {
                events.add(new ActivityTransitionEvent(302, 0, eventTimeMillis));
            }

        } else if (lastActivity != currentActivity) {
            events.add(new ActivityTransitionEvent(activityTypes[currentActivity], 0, eventTimeMillis));
            if (lastActivity != 1 && lastActivity != 2 && (currentActivity == 1 || currentActivity == 2)) {
                events.add(new ActivityTransitionEvent(302, 0, eventTimeMillis));
            }

            // Example: going from index 1 to 2 enters 307 and exits 306, and leaves 302 untouched.
            events.add(new ActivityTransitionEvent(activityTypes[lastActivity], 1, eventTimeMillis));
            if ((lastActivity == 1 || lastActivity == 2) && currentActivity != 1 && currentActivity != 2) {
                events.add(new ActivityTransitionEvent(302, 1, eventTimeMillis));
            }

        }
        // Stored even when unchanged, so a repeated index yields an empty list.
        lastActivity = currentActivity;
        return events;
    }
}
