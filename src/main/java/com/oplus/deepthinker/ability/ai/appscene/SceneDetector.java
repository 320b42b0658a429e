/*
 * Contract between observers and the scene pipeline: raw events go in through onBaseEvent, results
 * come out through the two notify methods, and getEventHandler exposes the worker thread.
 */
package com.oplus.deepthinker.ability.ai.appscene;

import android.os.Handler;

import com.oplus.deepthinker.sdk.app.aidl.eventfountain.DeviceEventResult;

import scene.SceneEvent;

public interface SceneDetector {

    void onBaseEvent(SceneEvent event);

    void notifyEventResult(DeviceEventResult result);

    void notifyEventResultWhenRegisterAdd(String fingerprint, DeviceEventResult result);

    Handler getEventHandler();
}
