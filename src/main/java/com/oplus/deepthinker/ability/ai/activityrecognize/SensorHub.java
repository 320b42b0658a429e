/*
 * Process-wide singleton that scans the device's sensors once and keeps up to three observers
 * (activitySensor, elevatorSensor, smartDriveSensor), chosen by lowercase sensor name. It also
 * records the event codes each found sensor can serve. updateRegistration maps requested codes to
 * the observers that serve them, registering those not yet listening and unregistering all others.
 * Each real unregister also sends a reset request with id 0, 1 or 2 through the callback, so
 * SensorState forgets that sensor's stored transitions. matchesSensorType lets SensorState route a
 * reading by comparing its id with the Android type recorded for each found sensor.
 */
package com.oplus.deepthinker.ability.ai.activityrecognize;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.util.ArraySet;

import androidx.annotation.NonNull;

import app.activity.ActivityTransitionEvent;

import com.oplus.deepthinker.internal.api.oplus.OSUtils;
import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.Event;

import java.util.Collection;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class SensorHub {
    private static final String TAG = "SensorHub";

    /**
     * These names are compared by exact equality with lowercased sensor names, and the double
     * space must match too.
     */
    private static final String ACTIVITY_WAKE_UP = "oplus_activity_recognition  wakeup";
    private static final String ACTIVITY_NO_WAKE_UP    = "oplus_activity_recognition";
    private static final String ACTIVITY_OPLUS_REQ     = "oplus_act_recog";
    private static final String ELEVATOR_DETECT_SHORT  = "elevator_detect";
    private static final String ELEVATOR_WAKE_UP_LONG  = "elevator_detect  wakeup";
    private static final String IN_CAR_DET_WAKE_UP = "cmc_oplus  wakeup";

    /**
     * Returns at most one observer: the one serving the code, or none when that sensor was not
     * found (logged) or the code is unknown (silent). Example: 302 and 313 both yield
     * activitySensor.
     */
    @NonNull
    private final Set<SensorObserver> getSensorsForActivity(final int activityType) {
        Set<SensorObserver> registeredList = new HashSet<>();

        switch (activityType) {
            case 304:
            case 303:
            case 306:
            case 307:
            case 302:
            case 301:
            case 313:
                if (this.activitySensor != null) {
                    registeredList.add(this.activitySensor);
                    break;
                } else {
                    warnUnavailable(activityType);
                }
                break;

            case 300:
                if (this.smartDriveSensor != null) {
                    registeredList.add(this.smartDriveSensor);
                    break;
                } else {
                    warnUnavailable(activityType);
                }
                break;

            case 312:
                if (this.elevatorSensor != null) {
                    registeredList.add(this.elevatorSensor);
                    break;
                } else {
                    warnUnavailable(activityType);
                }
                break;
        }

        return registeredList;
    }

    private static void warnUnavailable(int activityType) {
        OplusLog.w(TAG,
                "The activity request requested is not supported on this phone. ActivityType = "
                        + ActivityTransitionEvent.activityTypeName(activityType));
    }

    @NonNull
    private final Set<SensorObserver> getSensorsForEvents(@NonNull final Collection<Integer> events) {
        Set<SensorObserver> registeredList = new HashSet<SensorObserver>();
        for (int transitionType : events) {
            Set<SensorObserver> sensors = getSensorsForActivity(transitionType);
            try {
                registeredList.addAll(sensors);
            } catch (IllegalArgumentException ignored) {
            }
        }
        return registeredList;
    }

    /**
     * Registering a listening observer or unregistering an idle one does nothing, so reset
     * requests go out only when a sensor actually stops.
     */
    private void updateSensorListening(@NonNull SensorObserver sensor,
                                       @NonNull ActivityRecognitionCallback callback, boolean listening) {
        if (listening) {
            if (!sensor.isRegistered()) {
                sensor.register(callback);
            }
            return;
        } else if (sensor.isRegistered()) {
            sensor.unregister();
            // Ids 0, 1 and 2 ask the state to reset the matching sensor's states.
            if (sensor == smartDriveSensor) {
                callback.onSensorEvent(new SensorWrapEvent(0, null));
            } else if (sensor == activitySensor) {
                callback.onSensorEvent(new SensorWrapEvent(1, null));
            } else if (sensor == elevatorSensor) {
                callback.onSensorEvent(new SensorWrapEvent(2, null));
            }
        }
    }

    /**
     * Field initializers run before this body, so supportedEvents already exists here. If several
     * sensors match the same name group, the last one listed replaces the earlier ones.
     */
    private SensorHub(@NonNull Context context) {
        SensorManager systemSensorManager =
                (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        for (Sensor sensor : systemSensorManager.getSensorList(Sensor.TYPE_ALL)) {
            String s_name = sensor.getName().toLowerCase(Locale.ENGLISH);
            switch (s_name) {
                case ACTIVITY_WAKE_UP:
                case ACTIVITY_NO_WAKE_UP:
                case ACTIVITY_OPLUS_REQ:
                    this.activitySensor = new SensorObserver(systemSensorManager, sensor,
                            SensorManager.SENSOR_DELAY_NORMAL);
                    this.activitySensorType = sensor.getType();
                    this.supportedEvents.add(new Event(313, null));
                    this.supportedEvents.add(new Event(307, null));
                    this.supportedEvents.add(new Event(306, null));
                    this.supportedEvents.add(new Event(304, null));
                    this.supportedEvents.add(new Event(303, null));
                    this.supportedEvents.add(new Event(302, null));
                    this.supportedEvents.add(new Event(301, null));
                    OplusLog.i(TAG, "Device have activity_recognition wakeup sensor!");
                    break;

                case ELEVATOR_DETECT_SHORT:
                case ELEVATOR_WAKE_UP_LONG:
                    // At version code 30 or above the sensor is skipped, which leaves
                    // elevatorSensor null and keeps 312 out of supportedEvents.
                    int curVersion = OSUtils.getVersionCode();
                    if (curVersion >= 30) {
                        OplusLog.printV(TAG, "Current version : " + curVersion + " isn't support elevator detect!");
                    } else {
                        this.elevatorSensor = new SensorObserver(systemSensorManager, sensor,
                                SensorManager.SENSOR_DELAY_NORMAL);
                        this.elevatorSensorType = sensor.getType();
                        this.supportedEvents.add(new Event(312, null));
                        OplusLog.printV(TAG, "Device have elevator detect wakeup sensor!, current version " + curVersion);
                    }
                    break;

                case IN_CAR_DET_WAKE_UP:
                    this.smartDriveSensor = new SensorObserver(systemSensorManager, sensor,
                            SensorManager.SENSOR_DELAY_NORMAL);
                    this.smartDriveSensorType = sensor.getType();
                    this.supportedEvents.add(new Event(300, null));
                    OplusLog.i(TAG, "Device have cmc_oplus wakeup sensor!");
                    break;
            }
        }
    }

    /**
     * Android sensor types of the found sensors; each stays -1 while its sensor is missing.
     */
    private int elevatorSensorType = -1;
    private int activitySensorType = -1;
    private int smartDriveSensorType = -1;

    /**
     * Null when the device lacks the sensor; callers check for null before use.
     */
    private SensorObserver activitySensor;
    private SensorObserver elevatorSensor;
    private SensorObserver smartDriveSensor;

    private ArraySet<Event> supportedEvents = new ArraySet<>();

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile SensorHub instance = null;

    /**
     * Only the first caller's context is used; later contexts are ignored.
     */
    public static SensorHub getInstance(Context context) {
        if (instance == null) {
            synchronized (SensorHub.class) {
                if (instance == null) {
                    instance = new SensorHub(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the hub's own set, not a copy.
     */
    ArraySet<Event> getSupportedEvents() {
        return supportedEvents;
    }

    /**
     * Types 1, 2 and 3 compare against the elevator, activity and smart-drive sensor types, and
     * any other type returns false. Example: a reading whose id equals activitySensorType matches
     * only type 2.
     */
    public boolean matchesSensorType(int recogId, int type) {
        switch (type) {
            case 1:
                return recogId == this.elevatorSensorType;
            case 2:
                return recogId == this.activitySensorType;
            case 3:
                return recogId == this.smartDriveSensorType;
            default:
                return false;
        }
    }

    /**
     * Walks the three fixed slots rather than the requested set, so sensors that are no longer
     * requested get unregistered.
     */
    void updateRegistration(@NonNull Collection<Integer> events, @NonNull ActivityRecognitionCallback listener) {
        Set<SensorObserver> sensors = getSensorsForEvents(events);
        for (SensorObserver sensor : new SensorObserver[]{this.elevatorSensor, this.activitySensor, this.smartDriveSensor}) {
            if (sensor != null) {
                updateSensorListening(sensor, listener, sensors.contains(sensor));
            }
        }
    }
}
