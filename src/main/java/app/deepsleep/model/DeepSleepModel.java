/*
 * Pairs a sleep-side and a wake-side cluster with the training parameters for each, as a holder
 * set once in the constructor and read through getters.
 */
package app.deepsleep.model;

import java.util.Locale;

/**
 * deep sleep model
 */
public class DeepSleepModel {

    /**
     * Any of the four fields may be null; toString prints the word null for those instead of
     * throwing.
     */
    private DeepSleepCluster2 sleepCluster;
    private DeepSleepCluster2 wakeCluster;

    private TrainParams sleepConfig;
    private TrainParams wakeConfig;

    public DeepSleepModel(DeepSleepCluster2 sleepCluster, DeepSleepCluster2 wakeCluster,
                          TrainParams sleepConfig, TrainParams wakeConfig) {
        this.sleepCluster = sleepCluster;
        this.wakeCluster = wakeCluster;
        this.sleepConfig = sleepConfig;
        this.wakeConfig = wakeConfig;
    }

    public TrainParams getSleepConfig() {
        return sleepConfig;
    }

    public TrainParams getWakeConfig() {
        return wakeConfig;
    }

    public DeepSleepCluster2 getSleepCluster() {
        return sleepCluster;
    }

    public DeepSleepCluster2 getWakeCluster() {
        return wakeCluster;
    }

    /**
    * toString
    *
    * @return str
    */
    @Override
    public String toString() {
        String sleepStr = sleepCluster != null ? sleepCluster.toString() : "null";
        String wakeStr = wakeCluster != null ? wakeCluster.toString() : "null";
        String sleepConfigStr = sleepConfig != null ? sleepConfig.toString() : "null";
        String wakeConfigStr = wakeConfig != null ? wakeConfig.toString() : "null";

        // Output order is sleep cluster, sleep config, wake cluster, wake config, which differs
        // from the constructor's argument order.
        return String.format(Locale.ENGLISH,
                "mSleepCluster=%s,mSleepConfig=%s,mWakeCluster=%s,mWakeConfig=%s",
                sleepStr, sleepConfigStr, wakeStr, wakeConfigStr);
    }
}
