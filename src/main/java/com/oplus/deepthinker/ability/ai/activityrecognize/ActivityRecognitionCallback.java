/*
 * Callback that carries wrapped sensor readings into state handling and carries recognized results
 * back out to subscribers.
 */
package com.oplus.deepthinker.ability.ai.activityrecognize;

import com.oplus.deepthinker.sdk.app.aidl.eventfountain.DeviceEventResult;

interface ActivityRecognitionCallback {
    void onSensorEvent(SensorWrapEvent event);

    void onActivityRecognized(String fingerprint, DeviceEventResult activity);
}
