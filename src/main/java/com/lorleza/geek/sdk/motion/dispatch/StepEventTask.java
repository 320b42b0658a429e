/*
 * Handles one SensorEvent on the handler thread, using the StepDetector's fields as the state
 * carried from one run to the next. In step-counter mode it forwards each new cumulative count to
 * the listeners. In accelerometer mode it takes the vector magnitude and tracks rises and falls to
 * find peaks and valleys. A peak counts as a step when the peak-to-valley difference reaches the
 * threshold and enough time has passed, and the threshold adapts from the last four differences.
 * The event is cleared after processing.
 */
package com.lorleza.geek.sdk.motion.dispatch;

import android.hardware.SensorEvent;

import com.lorleza.geek.sdk.motion.StepDetector;
import com.lorleza.geek.sdk.motion.listener.StepListener;

import java.lang.ref.SoftReference;

/**
 * 传感器事件处理任务
 */
public final class StepEventTask implements Runnable {
    /**
     * Set by the detector's sensor listener just before posting; cleared at the end of run, so a
     * second run without a new event does nothing.
     */
    public SensorEvent event; // 根据是否使用内置计步传感器解析事件载荷
    /**
     * If the detector has been collected, run does nothing.
     */
    private SoftReference<StepDetector> detectorRef; // 软引用避免内存泄漏

    public StepEventTask(StepDetector detector) {
        detectorRef = new SoftReference<StepDetector>(detector);
    }

    @Override
    public void run() {
        StepDetector detector = detectorRef.get();
        if (detector != null) {
            if (event != null) {
                if (detector.useStepCounter) {
                    // For Android's step counter, values[0] is the cumulative step total since the
                    // device booted.
                    long newTimestamp = (long) event.values[0];
                    if (detector.lastTimestamp != newTimestamp) {
                        detector.lastTimestamp = newTimestamp;
                        if (detector.enabled) {
                            // Callbacks run while holding the lock shared with SensorController.
                            synchronized (detector.lock) {
                                if (!detector.listeners.isEmpty()) {
                                    for (StepListener listener : detector.listeners) {
                                        listener.onStepCountChanged(newTimestamp);
                                    }

                                }
                            }
                        }
                    }
                } else {
                    float[] values = event.values;
                    // Example: a reading of (0, 0, 9.81) gives a magnitude of 9.81.
                    float magnitude = (float) Math.sqrt(
                            values[0] * values[0] + values[1] * values[1] + values[2] * values[2]);
                    float lastMagnitude = detector.lastMagnitude;
                    // The first magnitude after a start or stop only becomes the baseline for the
                    // next comparison.
                    if (lastMagnitude != 0f) {
                        boolean wasAboveThreshold = detector.aboveThreshold;
                        int accumulatedClimbCount;
                        // An equal magnitude counts as rising; on a fall the run length is saved
                        // for the peak test and then reset.
                        if (magnitude >= lastMagnitude) {
                            detector.aboveThreshold = true;
                            detector.stepCandidateCount++;
                            accumulatedClimbCount = 0;
                        } else {
                            accumulatedClimbCount = detector.stepCandidateCount;
                            detector.stepCandidateCount = 0;
                            detector.aboveThreshold = false;
                        }

                        // 由上升转为下降时记录峰值，由下降转为上升时记录谷值
                        boolean peakDetected;
                        // A peak is the previous magnitude at the moment rising turns to falling;
                        // for example 9.5, 11.2, 10.1 records a peak of 11.2.
                        if (!detector.aboveThreshold && wasAboveThreshold
                                && (accumulatedClimbCount > 0 || lastMagnitude >= 20f)) {
                            detector.peakValue = lastMagnitude;
                            peakDetected = true;
                        } else {
                            peakDetected = false;
                            if (!wasAboveThreshold && detector.aboveThreshold) {
                                // A valley is the previous magnitude at the moment falling turns
                                // to rising.
                                detector.valleyValue = lastMagnitude;
                            }
                        }

                        if (peakDetected) {
                            // The old step time is saved before lastStepMillis may change, so the
                            // gap below is between this peak and the last accepted one.
                            detector.previousStepMillis = detector.lastStepMillis;
                            long currentTimeMillis = System.currentTimeMillis();
                            // A peak under 500 ms after the last accepted step is ignored
                            // entirely, including threshold adaptation.
                            if (currentTimeMillis - detector.previousStepMillis >= 500L) {
                                float peakValleyDiff = detector.peakValue - detector.valleyValue;
                                // threshold is never below 1.3, so this holds whenever the
                                // difference is at least 1.3, even if it does not count as a step.
                                if (peakValleyDiff >= detector.threshold || peakValleyDiff >= 1.3f) {
                                    detector.lastStepMillis = currentTimeMillis;
                                }

                                if (peakValleyDiff >= detector.threshold) {
                                    // Trace after a start: the first counted peak finds
                                    // previousStepMillis at 0, so the gap is huge and stepCount
                                    // resets to 0; a peak 600 ms later makes it 1, and a third
                                    // makes it 2, which notifies.
                                    if (detector.lastStepMillis - detector.previousStepMillis < 2000L) {
                                        // Every counted peak after that notifies once, so the
                                        // first two steps of each run are never reported.
                                        if (++detector.stepCount >= 2) {
                                            if (detector.enabled) {
                                                synchronized (detector.lock) {
                                                    if (!detector.listeners.isEmpty()) {
                                                        for (StepListener listener : detector.listeners) {
                                                            listener.onStepDetected();
                                                        }

                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        detector.stepCount = 0;
                                    }
                                }

                                // 根据最近四次峰谷差的平均值调整阈值
                                if (peakValleyDiff >= 1.3f) {
                                    float newThreshold = detector.threshold;
                                    // The first four qualifying differences only fill the history;
                                    // after that, the average of the stored four, taken before the
                                    // new one is added, picks the threshold.
                                    if (detector.historyCount >= 4) {
                                        float averagePeak = 0f;

                                        for (int i = 0; i < 4; i++) {
                                            averagePeak += detector.peakHistory[i];
                                        }

                                        averagePeak /= 4.0f;
                                        // Example: history 3.0, 4.0, 5.0, 4.0 averages 4.0, so the
                                        // threshold becomes 2.3.
                                        if (averagePeak >= 8.0f) {
                                            newThreshold = 4.3f;
                                        } else if (averagePeak >= 7.0f) {
                                            newThreshold = 3.3f;
                                        } else if (averagePeak >= 4.0f) {
                                            newThreshold = 2.3f;
                                        } else if (averagePeak >= 3.0f) {
                                            newThreshold = 2.0f;
                                        } else {
                                            newThreshold = 1.3f;
                                        }

                                        // Shifts out the oldest difference and appends the newest,
                                        // keeping a window of four.
                                        for (int i = 1; i < 4; i++) {
                                            detector.peakHistory[i - 1] = detector.peakHistory[i];
                                        }

                                        detector.peakHistory[3] = peakValleyDiff;
                                    } else {
                                        detector.peakHistory[detector.historyCount] = peakValleyDiff;
                                        detector.historyCount++;
                                    }

                                    detector.threshold = newThreshold;
                                }
                            }

                        }
                    }

                    // Every accelerometer event that reaches the task updates the baseline,
                    // whether or not a peak was found.
                    detector.lastMagnitude = magnitude;
                }

                event = null;
            }
        }
    }
}
