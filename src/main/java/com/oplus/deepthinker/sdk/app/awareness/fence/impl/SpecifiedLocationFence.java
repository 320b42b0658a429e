package com.oplus.deepthinker.sdk.app.awareness.fence.impl;

/**
 * The specified location fence ("specified_location_fence").
 */
public final class SpecifiedLocationFence {
    private SpecifiedLocationFence() {
    }

    /**
     * Fence states; value is what fence bundles and fence states carry.
     */
    public enum State {
        UNKNOWN(-1),
        ENTER(0),
        EXIT(1),
        CHECK(2);

        private final int value;

        State(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
