package com.oplus.deepthinker.sdk.app.awareness.fence.impl;

/**
 * The cloud location fence ("cloud_location_fence").
 */
public final class CloudLocationFence {
    private CloudLocationFence() {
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
