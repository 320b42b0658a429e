package com.oplus.deepthinker.sdk.app.awareness;

import android.content.Context;

import client.DeepThinkerApi;

/**
 * Gives awareness clients bound to a client API.
 */
public final class AwarenessFenceClientFactory {
    private static volatile AwarenessFenceClient fenceHandler;

    private AwarenessFenceClientFactory() {
    }

    public static AwarenessFenceClient create(Context context, DeepThinkerApi api) {
        return new AwarenessFenceClient(api);
    }

    /**
     * The process-wide client, created with the first api passed in.
     */
    public static AwarenessFenceClient getFenceHandler(Context context, DeepThinkerApi api) {
        if (fenceHandler == null) {
            synchronized (AwarenessFenceClientFactory.class) {
                if (fenceHandler == null) {
                    fenceHandler = new AwarenessFenceClient(api);
                }
            }
        }
        return fenceHandler;
    }
}
