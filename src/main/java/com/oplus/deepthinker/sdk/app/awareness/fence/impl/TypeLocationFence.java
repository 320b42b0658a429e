package com.oplus.deepthinker.sdk.app.awareness.fence.impl;

import android.os.Bundle;

import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFence;

/**
 * The type location fence ("type_location_fence"): POIs of one place type around the device.
 */
public final class TypeLocationFence {
    private static final String FENCE_TYPE = "type_location_fence";

    private TypeLocationFence() {
    }

    /**
     * A check fence: it reports the POIs of the type within awareRadius metres (those within
     * poiRadius metres, or inside the POI when poiRadius is 0) each time the location is checked.
     */
    public static AwarenessFence create(int typeValue, int poiRadius, int awareRadius) {
        Bundle bundle = new Bundle();
        bundle.putInt("type_value", typeValue);
        bundle.putInt("state", State.CHECK.getValue());
        bundle.putInt("poi_radius", poiRadius);
        bundle.putInt("aware_radius", awareRadius);
        String name = "type_" + typeValue + "_check_" + poiRadius + "_" + awareRadius;
        return new AwarenessFence(FENCE_TYPE, name, bundle);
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
