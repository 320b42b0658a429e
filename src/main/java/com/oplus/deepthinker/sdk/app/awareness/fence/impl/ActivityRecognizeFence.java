package com.oplus.deepthinker.sdk.app.awareness.fence.impl;

/**
 * The activity recognition fence ("activity_recognize_fence").
 */
public final class ActivityRecognizeFence {
    private ActivityRecognizeFence() {
    }

    /**
     * Fence states; value is what fence bundles and fence states carry.
     */
    public enum StatusType {
        UNKNOWN(-1),
        ENTER(0),
        EXIT(1);

        private final int value;

        StatusType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
