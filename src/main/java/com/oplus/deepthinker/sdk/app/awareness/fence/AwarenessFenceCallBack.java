package com.oplus.deepthinker.sdk.app.awareness.fence;

import android.os.Bundle;

import com.oplus.deepthinker.sdk.app.aidl.eventfountain.DeviceEventResult;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventCallback;

/**
 * Callback of a registered fence: the event fountain result carries the new fence state under
 * "awareness_fence_state", which is handed to onFenceStateChanged.
 */
public abstract class AwarenessFenceCallBack extends EventCallback {
    private final String tag;

    public AwarenessFenceCallBack() {
        this("AwarenessFenceCallBack");
    }

    public AwarenessFenceCallBack(String tag) {
        this.tag = tag;
    }

    public abstract void onFenceStateChanged(AwarenessFenceState fenceState);

    @Override
    public void onEventStateChanged(DeviceEventResult result) {
        Bundle extra = result == null ? null : result.getExtraData();
        if (extra == null) {
            return;
        }
        extra.setClassLoader(AwarenessFenceState.class.getClassLoader());
        AwarenessFenceState state = extra.getParcelable("awareness_fence_state");
        if (state != null) {
            onFenceStateChanged(state);
        }
    }

    @Override
    public String toString() {
        return tag + "@" + Integer.toHexString(hashCode());
    }
}
