package com.oplus.deepthinker.sdk.app.awareness.capability;

import android.os.Bundle;

import com.oplus.deepthinker.sdk.app.aidl.eventfountain.DeviceEventResult;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventQueryListener;

/**
 * Receives the answer of a capability event query: the event sent under "capability_event", or
 * an error code.
 */
public abstract class AwarenessEventQueryListener extends IEventQueryListener.Stub {

    public abstract void onQueryEventSuccess(CapabilityEvent<?> capabilityEvent);

    public abstract void onQueryEventFailure(int errorCode);

    @Override
    public void onSuccess(DeviceEventResult result) {
        Bundle extra = result == null ? null : result.getExtraData();
        CapabilityEvent<?> event = null;
        if (extra != null) {
            extra.setClassLoader(CapabilityEvent.class.getClassLoader());
            event = extra.getParcelable("capability_event");
        }
        if (event == null) {
            onQueryEventFailure(16);
        } else {
            onQueryEventSuccess(event);
        }
    }

    @Override
    public void onFailure(int errorCode) {
        onQueryEventFailure(errorCode);
    }
}
