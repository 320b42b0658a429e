package com.oplus.deepthinker.sdk.app.awareness.fence.factory;

import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFence;
import com.oplus.deepthinker.sdk.app.awareness.fence.impl.NearFieldFence;

/**
 * Builds the near-field fences clients register.
 */
public final class AwarenessFenceFactory {
    private AwarenessFenceFactory() {
    }

    /**
     * A fence on entering shops of the near-field type.
     */
    public static AwarenessFence create(int type) {
        return NearFieldFence.createEnterFence(type);
    }

    public static AwarenessFence createEnterFence(int type) {
        return NearFieldFence.createEnterFence(type);
    }

    public static AwarenessFence createExitFence(int type) {
        return NearFieldFence.createExitFence(type);
    }
}
