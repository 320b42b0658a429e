package com.oplus.deepthinker.sdk.app.aidl.proton.deepsleep;

import java.util.List;

/**
 * The deep sleep clusters with percentiles, as sent in JSON.
 */
public class DeepSleepPredictResultWithPercentile {
    private final List<DeepSleepClusterWithPercentile> deepSleepClusterWithPercentiles;

    public DeepSleepPredictResultWithPercentile(
            List<DeepSleepClusterWithPercentile> deepSleepClusterWithPercentiles) {
        this.deepSleepClusterWithPercentiles = deepSleepClusterWithPercentiles;
    }
}
