/*
 * Wraps one Android sensor with its manager and sampling rate. On register it attaches a new
 * listener that forwards each reading to the callback as a SensorWrapEvent whose id is the
 * sensor's Android type. The listener field doubles as the registration flag, so register and
 * unregister are expected to alternate; SensorHub checks isRegistered before calling either.
 */
package com.oplus.deepthinker.ability.ai.activityrecognize;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.util.Arrays;

class SensorObserver {
    private SensorEventListener listener;
    private final Sensor sensor;
    private final int samplingRate;
    private final SensorManager sensorManager;

    SensorObserver(SensorManager sensorManager, Sensor sensor, int samplingRate) {
        this.sensorManager = sensorManager;
        this.sensor = sensor;
        this.samplingRate = samplingRate;
    }

    boolean isRegistered() {
        return listener != null;
    }

    void register(ActivityRecognitionCallback callback) {
        OplusLog.i("SensorObserver", "register sensor: " + sensor.getName());
        listener = new SensorEventListener() {
            // Accuracy changes are ignored.
            @Override
            public void onAccuracyChanged(Sensor sensor, int i) {

            }

            @Override
            public void onSensorChanged(SensorEvent sensorEvent) {
                OplusLog.i("SensorObserver", "onSensorChanged: " + Arrays.toString(sensorEvent.values));
                callback.onSensorEvent(new SensorWrapEvent(sensor.getType(), sensorEvent));
            }
        };
        // The listener kept in the field is the one unregister later passes back.
        sensorManager.registerListener(listener, sensor, samplingRate);
    }

    void unregister() {
        OplusLog.i("SensorObserver", "unregister sensor: " + sensor.getName());
        sensorManager.unregisterListener(listener);
        // Cleared so isRegistered reports false and the next register builds a new listener.
        listener = null;
    }
}
