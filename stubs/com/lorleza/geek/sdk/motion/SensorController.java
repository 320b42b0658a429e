// Stand-in for the Geek SDK's sensor control (SensorController): the lock of sensor registration and
// the idle timeout of the step sensors.
package com.lorleza.geek.sdk.motion;

public class SensorController {
    public static final Object LOCK = new Object();
    private static final SensorController INSTANCE = new SensorController();
    private volatile long lastCheck = System.currentTimeMillis();

    public static SensorController getInstance() {
        return INSTANCE;
    }

    public void checkTimeout() {
        lastCheck = System.currentTimeMillis();
    }
}
