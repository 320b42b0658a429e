/*
 * Callback surface for event components: one call registers a listener for a list of event ids,
 * and the other delivers a device event result to a package.
 */
package com.oplus.deepthinker.internal.api.eventfountain;

import com.oplus.deepthinker.sdk.app.aidl.eventfountain.DeviceEventResult;

import java.util.ArrayList;

public interface IEventFountainContext {

    /**
     * registerFwEventListener
     *
     * @param listener
     * @param eventIdList
     */
    void registerFwEventListener(OnFwEventListener listener, ArrayList<Integer> eventIdList);

    /**
     * notifySubscriber
     *
     * @param pkg
     * @param deviceEvent
     */
    void notifySubscriber(String pkg, DeviceEventResult deviceEvent);
}
