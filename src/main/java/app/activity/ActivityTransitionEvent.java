/*
 * Holds one immutable activity-transition reading (activity code, transition code, timestamp) and
 * turns its codes into readable labels for logging. The two static name lookups are used by
 * toString and can also be called on raw codes. equals and hashCode both use all three fields, so
 * equal events hash alike.
 */
package app.activity;

import java.util.Arrays;

/**
 * Activity recognition transition event.
 */
public class ActivityTransitionEvent {

    private final int activityType;
    private final int transitionType;
    private final long eventTimeMillis;

    public ActivityTransitionEvent(int activity, int transition, long timestamp) {
        activityType = activity;
        transitionType = transition;
        eventTimeMillis = timestamp;
    }

    /**
     * Maps the codes 300 through 312 to fixed labels and falls back to the decimal text of the
     * code. For example, 305 gives "TILTING" and 999 gives "999", so the method never returns
     * null.
     */
    public static String activityTypeName(int activityType) {
        if (activityType == 300) {
            return "IN_VEHICLE";
        }
        if (activityType == 301) {
            return "ON_BICYCLE";
        }
        if (activityType == 302) {
            return "ON_FOOT";
        }
        if (activityType == 303) {
            return "STILL";
        }
        if (activityType == 304) {
            return "UNKNOWN";
        }
        if (activityType == 305) {
            return "TILTING";
        }
        if (activityType == 306) {
            return "WALKING";
        }
        if (activityType == 307) {
            return "RUNNING";
        }
        if (activityType == 308) {
            return "IN_ROAD_VEHICLE";
        }
        if (activityType == 309) {
            return "IN_RAIL_VEHICLE";
        }
        if (activityType == 310) {
            return "IN_TWO_WHEELER_VEHICLE";
        }
        if (activityType == 311) {
            return "IN_FOUR_WHEELER_VEHICLE";
        }
        if (activityType == 312) {
            return "IN_ELEVATOR";
        }
        return Integer.toString(activityType);
    }

    /**
     * Only 0 and 1 have labels ("enter" and "exit"); any other value, such as 2 or -1, comes back
     * as its decimal string.
     */
    public static String transitionTypeName(int transitionType) {
        if (transitionType == 0) {
            return "enter";
        }
        if (transitionType == 1) {
            return "exit";
        }
        return Integer.toString(transitionType);
    }

    public int getActivityType() {
        return activityType;
    }

    public long getEventTimeMillis() {
        return eventTimeMillis;
    }

    public int getTransitionType() {
        return transitionType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also rejects null, and it lets a subclass instance compare equal when the
        // three fields match.
        if (!(o instanceof ActivityTransitionEvent)) {
            return false;
        }
        ActivityTransitionEvent that = (ActivityTransitionEvent) o;
        return activityType == that.activityType
                && transitionType == that.transitionType
                && eventTimeMillis == that.eventTimeMillis;
    }

    @Override
    public int hashCode() {
        // Boxes the three fields into an array so the hash follows the same fields equals
        // compares; two events that are equal by equals get equal hashes.
        return Arrays.hashCode(new Object[]{activityType, transitionType, eventTimeMillis});
    }

    @Override
    public String toString() {
        return "ActivityType "
                + activityTypeName(activityType)
                + ", TransitionType "
                + transitionTypeName(transitionType)
                + ", EventTimeMills "
                + eventTimeMillis;
    }
}
