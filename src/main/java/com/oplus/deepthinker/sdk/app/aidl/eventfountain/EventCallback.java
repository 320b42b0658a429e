package com.oplus.deepthinker.sdk.app.aidl.eventfountain;

/**
 * Base for in-process subscribers: a binder callback whose only job is onEventStateChanged.
 */
public abstract class EventCallback extends IEventCallback.Stub {

    @Override
    public abstract void onEventStateChanged(DeviceEventResult result);
}
