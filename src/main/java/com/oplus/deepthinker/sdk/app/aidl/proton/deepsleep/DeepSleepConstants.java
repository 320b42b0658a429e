package com.oplus.deepthinker.sdk.app.aidl.proton.deepsleep;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Constants of the deep sleep API.
 */
public final class DeepSleepConstants {
    private static final int[] PERCENTILES = {5, 10, 25, 50, 75, 90, 95};

    private DeepSleepConstants() {
    }

    /**
     * The percentiles reported for sleep and wake times: key is the percentile in percent, value
     * the same as a fraction (5 -> 0.05).
     */
    public static Map<Integer, Double> getPercentileMap() {
        Map<Integer, Double> map = new LinkedHashMap<>();
        for (int percentile : PERCENTILES) {
            map.put(percentile, percentile / 100.0);
        }
        return map;
    }
}
