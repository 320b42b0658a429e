/*
 * Singleton step detector that uses either the hardware step counter or the accelerometer. start
 * registers one SensorEventListener that drops events within 100 ms of the last accepted one, and
 * also drops accelerometer events whose three axes all moved less than 0.2. It then posts the
 * latest event to a reused StepEventTask on HandlerPool handler 3. The task reads and writes this
 * object's public state to detect peaks, count steps and call the registered StepListeners. start
 * and stop both synchronize on the lock shared with SensorController, and stop resets detection
 * state to the constructor's values.
 */
package com.lorleza.geek.sdk.motion;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.lorleza.geek.sdk.R;
import com.lorleza.geek.sdk.event.EventType;
import com.lorleza.geek.sdk.motion.dispatch.StepEventTask;
import com.lorleza.geek.sdk.motion.listener.StepListener;
import com.lorleza.geek.sdk.util.DebugLog2;
import com.lorleza.geek.sdk.util.Logger2;
import com.lorleza.geek.sdk.wifi.HandlerPool;
import com.lorleza.geek.sdk.wifi.SdkController;

import java.util.HashSet;

/**
 * 计步器模块
 */

/**
 * 步伐侦测器
 */
public final class StepDetector {
    /**
     * Only read when sensor is still null, so changing it after the first start has no effect on
     * the registered sensor, which stop keeps.
     */
    public boolean useStepCounter; // 是否使用内置计步传感器
    /**
     * Counts consecutive accepted steps spaced under 2000 ms apart; listeners are notified only
     * once it reaches 2.
     */
    public int stepCount; // 合法步伐计数器
    /**
     * Number of consecutive non-falling accelerometer magnitudes.
     */
    public int stepCandidateCount;
    /**
     * Starts at 1.3 and is only ever set to 1.3, 2.0, 2.3, 3.3 or 4.3.
     */
    public float threshold; // 当前检测阈值
    public float peakValue; // 当前峰值
    public float valleyValue; // 当前谷值
    public float lastMagnitude; // 上一次加速度模值
    /**
     * Last four peak-to-valley differences, averaged to adapt threshold once historyCount reaches
     * 4.
     */
    public float[] peakHistory; // 峰值历史（用于动态阈值）
    /**
     * Must be set before the first start, because start calls getSystemService on it.
     */
    public Context context; // 上下文引用
    /**
     * When false, start returns false and the task skips all listener callbacks.
     */
    public volatile boolean enabled; // 是否启用检测
    public int historyCount; // 历史记录数量
    public boolean aboveThreshold; // 是否超过阈值
    public volatile SensorManager sensorManager; // 系统传感器管理器
    public volatile Sensor sensor; // 当前使用的传感器
    public volatile SensorEventListener sensorListener; // 传感器事件监听
    public volatile HashSet<StepListener> listeners; // 回调监听器集合
    StepEventTask eventTask; // 异步事件任务实例
    /**
     * Wall-clock time of the last accepted event; 0 means none since start or stop, so the first
     * event is never throttled.
     */
    long lastSensorTime; // 最近一次传感器事件时间戳
    public long previousStepMillis; // 上次步伐绝对时间（ms）
    public long lastStepMillis; // 最近一步时间（ms）
    float lastX; // 上次加速度X分量
    float lastY; // 上次加速度Y分量
    float lastZ; // 上次加速度Z分量
    /**
     * Starts at -1 so the first step-counter reading always counts as a change.
     */
    public long lastTimestamp = -1L; // 计步传感器上一次返回的全局步数
    volatile boolean registered; // 是否已注册监听器
    /**
     * Same object as SensorController.LOCK, so start, stop and listener callbacks exclude
     * SensorController code that locks it.
     */
    public final Object lock; // 同步锁（与外部共享）

    private StepDetector() {
        lastSensorTime = 0L;
        peakHistory = new float[4];
        historyCount = 0;
        aboveThreshold = false;
        stepCandidateCount = 0;
        peakValue = 0f;
        valleyValue = 0f;
        lastStepMillis = 0L;
        previousStepMillis = 0L;
        lastMagnitude = 0f;
        threshold = 1.3f;
        lock = SensorController.LOCK;
        listeners = new HashSet<StepListener>();
    }

    /**
     * 启动检测
     */
    public final boolean start() {
        synchronized (lock) {
            if (!enabled) {
                return false;
            }

            // Repeated start calls return early once the listener is registered.
            if (registered) {
                return true;
            }

            if (sensorManager == null) {
                sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            }

            if (sensor == null && sensorManager != null) {
                sensor = sensorManager.getDefaultSensor(
                        useStepCounter ? Sensor.TYPE_STEP_COUNTER : Sensor.TYPE_ACCELEROMETER);
            }

            if (sensorListener == null) {
                sensorListener = new SensorEventListener() {
                    @Override
                    public void onAccuracyChanged(Sensor sensor, int accuracy) {
                    }

                    @Override
                    public void onSensorChanged(SensorEvent event) {
                        long currentTimeMillis = System.currentTimeMillis();
                        // 系统时间回拨时只重置时间戳
                        if (currentTimeMillis - lastSensorTime < 0L) {
                            lastSensorTime = currentTimeMillis;
                        } else {
                            // Runs for every event that passes the clock check, even one the
                            // throttle below then drops.
                            SensorController.getInstance().checkTimeout();
                            // 限制处理频率为每 100ms 一次
                            if (lastSensorTime != 0L && currentTimeMillis - lastSensorTime < 100L) {
                                return;
                            }

                            lastSensorTime = currentTimeMillis;

                            if (!useStepCounter) {
                                if (event.values.length >= 3) {
                                    float valueX = event.values[0];
                                    float valueY = event.values[1];
                                    float valueZ = event.values[2];

                                    // 三个分量变化都很小时忽略该事件
                                    if (Math.abs(lastX - valueX) < 0.2 && Math.abs(lastY - valueY) < 0.2 && Math.abs(lastZ - valueZ) < 0.2) {
                                        return;
                                    }

                                    lastX = valueX;
                                    lastY = valueY;
                                    lastZ = valueZ;
                                }
                            }

                            if (eventTask == null) {
                                // One task is created and reused; each event overwrites its event
                                // field.
                                eventTask = new StepEventTask(StepDetector.this);
                            }

                            try {
                                eventTask.event = event;
                                // Removing before posting keeps at most one pending run on the
                                // handler, and that run processes the newest event.
                                HandlerPool.getInstance().getHandler(3)
                                        .removeCallbacks(eventTask);
                                HandlerPool.getInstance().getHandler(3)
                                        .post(eventTask);
                            } catch (Exception ignored) {
                            }
                        }
                    }
                };
            }

            if (sensorManager != null) {
                DebugLog2.log("registerListener sensor");
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
                // Set right after registering, so stop will unregister and reset.
                registered = true;

                Logger2.logResource(R.string.geek_sdk_log_713);

                if (sensor != null) {
                    // Reports the registered sensor type as an event before returning.
                    if (sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
                        SdkController.getInstance();
                        SdkController.init(EventType.REGISTER_STEP_COUNTER_SENSOR);
                        return true;
                    } else if (sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                        SdkController.getInstance();
                        SdkController.init(EventType.REGISTER_ACCELEROMETER_SENSOR);
                        return true;
                    }
                }

                return true;
            }

            // Reached only when no SensorManager was obtained; nothing was registered and
            // registered stays false, so a later start tries again.
            return true;
        }
    }

    /**
     * 停止检测
     */
    public final void stop() {
        synchronized (lock) {
            // Does nothing unless start registered the listener; the manager, sensor and listener
            // objects are kept for the next start.
            if (registered) {
                if (sensorManager != null) {
                    DebugLog2.log("unregisterListener sensor");
                    sensorManager.unregisterListener(sensorListener);

                    if (sensor != null) {
                        if (sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
                            SdkController.getInstance();
                            SdkController.init(EventType.UNREGISTER_STEP_COUNTER_SENSOR);
                        } else if (sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                            SdkController.getInstance();
                            SdkController.init(EventType.UNREGISTER_ACCELEROMETER_SENSOR);
                        }
                    }
                }

                // peakHistory keeps its old values, but with historyCount at 0 the next four
                // differences overwrite them before any average is taken.
                historyCount = 0;
                aboveThreshold = false;
                stepCandidateCount = 0;
                peakValue = 0f;
                valleyValue = 0f;
                lastStepMillis = 0L;
                previousStepMillis = 0L;
                lastMagnitude = 0f;
                threshold = 1.3f;
                lastSensorTime = 0L;
                stepCount = 0;
                lastX = lastY = lastZ = lastMagnitude = 0;
                registered = false;
                // Back to -1 so the first counter reading after a restart is reported.
                lastTimestamp = -1L;
            }
        }
    }

    /**
     * 步伐侦测器单例持有类
     */
    public static final class InstanceHolder {
        private static final StepDetector INSTANCE = new StepDetector();

        public static StepDetector getInstance() {
            return INSTANCE;
        }
    }

}
