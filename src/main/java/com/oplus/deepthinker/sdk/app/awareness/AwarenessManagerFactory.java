package com.oplus.deepthinker.sdk.app.awareness;

import android.content.Context;

import client.DeepThinkerApi;

/**
 * Gives awareness fence clients bound to a client API.
 */
public final class AwarenessManagerFactory {
    private AwarenessManagerFactory() {
    }

    public static AwarenessClient create(Context context, DeepThinkerApi api) {
        return AwarenessFenceClientFactory.create(context, api);
    }

    public static AwarenessClient createAwarenessClient(Context context, DeepThinkerApi api) {
        return AwarenessFenceClientFactory.create(context, api);
    }
}
