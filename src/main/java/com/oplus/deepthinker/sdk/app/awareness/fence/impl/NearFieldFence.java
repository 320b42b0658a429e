package com.oplus.deepthinker.sdk.app.awareness.fence.impl;

import android.os.Bundle;

import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFence;

import java.util.Locale;

/**
 * The near-field fence ("near_field_fence"): entering or leaving shops of a near-field type.
 */
public final class NearFieldFence {
    private static final String FENCE_TYPE = "near_field_fence";

    private NearFieldFence() {
    }

    public static AwarenessFence createEnterFence(int type) {
        return create(type, State.ENTER);
    }

    public static AwarenessFence createExitFence(int type) {
        return create(type, State.EXIT);
    }

    private static AwarenessFence create(int type, State state) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("state", state.getValue());
        String name = "type_" + type + "_" + state.name().toLowerCase(Locale.ROOT);
        return new AwarenessFence(FENCE_TYPE, name, bundle);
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
