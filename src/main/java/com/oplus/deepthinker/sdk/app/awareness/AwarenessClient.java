package com.oplus.deepthinker.sdk.app.awareness;

import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFence;
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFenceCallBack;

/**
 * Registers fences and removes them by their callback.
 */
public interface AwarenessClient {

    int registerFence(AwarenessFence fence, AwarenessFenceCallBack callback);

    int unregisterFence(AwarenessFenceCallBack callback);
}
