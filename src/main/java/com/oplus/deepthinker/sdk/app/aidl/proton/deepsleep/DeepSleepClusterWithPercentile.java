package com.oplus.deepthinker.sdk.app.aidl.proton.deepsleep;

import java.util.Map;

/**
 * One deep sleep cluster with its sleep and wake time percentiles (percentile -> hour of day),
 * as sent in JSON.
 */
public class DeepSleepClusterWithPercentile {
    private final Map<Integer, Double> sleepTimePercentiles;
    private final Map<Integer, Double> wakeTimePercentiles;
    private final double maxDistance;
    private final int clusterId;
    private final int clusterNum;

    public DeepSleepClusterWithPercentile(Map<Integer, Double> sleepTimePercentiles,
            Map<Integer, Double> wakeTimePercentiles, double maxDistance, int clusterId,
            int clusterNum) {
        this.sleepTimePercentiles = sleepTimePercentiles;
        this.wakeTimePercentiles = wakeTimePercentiles;
        this.maxDistance = maxDistance;
        this.clusterId = clusterId;
        this.clusterNum = clusterNum;
    }
}
