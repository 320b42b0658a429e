package com.oplus.deepthinker.sdk.app.awareness.fence;

import android.os.Bundle;

import com.oplus.deepthinker.sdk.app.aidl.eventfountain.DeviceEventResult;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventQueryListener;

/**
 * Receives the answer of a fence state query: the state sent under "awareness_fence_state", or
 * an error code.
 */
public abstract class AwarenessFenceQueryListener extends IEventQueryListener.Stub {

    public abstract void onQueryFenceSuccess(AwarenessFenceState fenceState);

    public abstract void onQueryFenceFailure(int errorCode);

    @Override
    public void onSuccess(DeviceEventResult result) {
        Bundle extra = result == null ? null : result.getExtraData();
        AwarenessFenceState state = null;
        if (extra != null) {
            extra.setClassLoader(AwarenessFenceState.class.getClassLoader());
            state = extra.getParcelable("awareness_fence_state");
        }
        if (state == null) {
            onQueryFenceFailure(16);
        } else {
            onQueryFenceSuccess(state);
        }
    }

    @Override
    public void onFailure(int errorCode) {
        onQueryFenceFailure(errorCode);
    }
}
