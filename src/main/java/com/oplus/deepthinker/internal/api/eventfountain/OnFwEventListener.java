/*
 * Single-method callback that is handed a TriggerEvent and is registered through
 * IEventFountainContext.
 */
package com.oplus.deepthinker.internal.api.eventfountain;

import com.oplus.deepthinker.sdk.app.aidl.eventfountain.TriggerEvent;

/**
 * FwEventListener
 */
public interface OnFwEventListener {

    void onTrigger(TriggerEvent triggerEvent);
}
