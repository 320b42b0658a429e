package com.oplus.deepthinker.sdk.app.awareness;

import com.oplus.deepthinker.sdk.app.awareness.app.AwarenessAppCallBack;

/**
 * Subscribes to and unsubscribes from the app recommendation.
 */
public interface AwarenessAppRegistry {

    int register(AwarenessAppCallBack callback);

    int unregister(AwarenessAppCallBack callback);
}
