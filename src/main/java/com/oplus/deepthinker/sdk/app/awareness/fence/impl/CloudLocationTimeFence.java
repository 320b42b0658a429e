package com.oplus.deepthinker.sdk.app.awareness.fence.impl;

/**
 * The cloud location fence with time windows ("cloud_location_time_fence").
 */
public final class CloudLocationTimeFence {
    private CloudLocationTimeFence() {
    }

    /**
     * Fence states; value is what fence bundles and fence states carry.
     */
    public enum State {
        UNKNOWN(-1),
        ENTER(0),
        EXIT(1);

        private final int value;

        State(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
