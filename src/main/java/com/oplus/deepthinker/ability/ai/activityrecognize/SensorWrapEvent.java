/*
 * Event handed from sensors to SensorState. It carries an id (the sensor's Android type for
 * readings, or 0 to 2 for reset requests without data) and an optional copy of the reading.
 * SensorEventData copies the values array, so queued data stays fixed even if the framework reuses
 * the SensorEvent object for later readings.
 */
package com.oplus.deepthinker.ability.ai.activityrecognize;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.oplus.deepthinker.internal.api.eventfountain.BaseEvent;

import java.util.Arrays;

public class SensorWrapEvent extends BaseEvent {
    private final SensorEventData sensorData;

    public SensorEventData getSensorData() {
        return sensorData;
    }

    public SensorWrapEvent(int eventId, SensorEvent sensorWrapEvent) {
        super(eventId);
        // Reset requests pass null, so getSensorData then returns null.
        if (sensorWrapEvent == null) {
            this.sensorData = null;
        } else {
            this.sensorData = SensorEventData.fromSensorEvent(sensorWrapEvent);
        }
    }

    @Override
    public String toString() {
        // Leaves out the reading's values.
        return "EventId=" + this.getEventId() + "\tTimeStamp =" + this.getTimestamp();
    }

    public static class SensorEventData {
        public final float[] values;
        public int accuracy;
        public long timestamp;
        public Sensor sensor;

        public SensorEventData(float[] values) {
            this.values = Arrays.copyOf(values, values.length);
        }

        public static SensorEventData fromSensorEvent(SensorEvent event) {
            SensorEventData result = new SensorEventData(event.values);
            result.sensor = event.sensor;
            result.accuracy = event.accuracy;
            result.timestamp = event.timestamp;
            return result;
        }
    }
}
