/*
 * Turns lists of sleep and wake hours into percentile maps: each getter sorts its list, asks
 * MathUtils for every percentile listed in DeepSleepConstants, folds negative results into the day
 * and rounds to two decimals. The maps are rebuilt on each call.
 */
package app.deepsleep.model;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.oplus.elvivia.internal.api.utils.MathUtils;
import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.deepthinker.sdk.app.aidl.proton.deepsleep.DeepSleepConstants;

import java.util.IllegalFormatException;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TotalDeepSleepRecord {
    private List<Double> mSleepTimeList;
    private List<Double> mWakeTimeList;

    /**
     * The lists are kept as given, and each percentile call sorts them in place, so the caller's
     * lists change order.
     */
    public TotalDeepSleepRecord(List<Double> sleepTimeList, List<Double> wakeTimeList) {
        this.mSleepTimeList = sleepTimeList;
        this.mWakeTimeList = wakeTimeList;
    }

    private Map<Integer, Double> calculatePercentiles(List<Double> timeList) {
        // Empty or null input, or an empty percentile table, yields an empty map rather than null.
        if (timeList == null || timeList.size() == 0) {
            return new ArrayMap<>();
        }

        Map<Integer,Double> percentileMap = DeepSleepConstants.getPercentileMap();
        if (percentileMap == null || percentileMap.isEmpty()) {
            OplusLog.w("TotalDeepSleepRecord", "percentileMap is null!");
            return new ArrayMap<>();
        }

        Map<Integer,Double> resultMap = new ArrayMap<>();
        // Sorting first is needed because the helper below takes a sorted list.
        timeList.sort((o1, o2) -> compareDoubles(o1, o2));

        for (Map.Entry<Integer, Double> entry : percentileMap.entrySet()) {
            double percentile = MathUtils.getPercentileOfSortedList(timeList, entry.getValue(), 0.0001);
            // A NaN percentile is logged and its key left out of the result.
            if(Double.isNaN(percentile)) {
                OplusLog.w("TotalDeepSleepRecord", "getPercentile error,percentile:" + entry.getValue());
                continue;
            }
            percentile = normalizeHour(percentile);
            try {
                // Rounds through text: 22.456 formats as "22.46" and parses back to 22.46;
                // Locale.ENGLISH keeps a dot separator that parseDouble accepts.
                String percentileStr = String.format(Locale.ENGLISH, "%.2f", percentile);
                if(TextUtils.isEmpty(percentileStr)) {
                    OplusLog.w("TotalDeepSleepRecord", "percentileStr error:"
                            + "need percentile:" + entry.getValue() + "result:" + percentileStr);
                    continue;
                }
                double resultValue = Double.parseDouble(percentileStr);
                resultMap.put(entry.getKey(), resultValue);
            } catch (IllegalFormatException | NumberFormatException e) {
                OplusLog.e("TotalDeepSleepRecord", "format percentile error:" + e.getMessage());
            }
        }

        return resultMap;
    }

    /**
     * Compare two Double objects, returning 0 if either is null.
     */
    private static int compareDoubles(Double o1, Double o2) {
        // Returning 0 for a null element keeps the sort from throwing on it.
        if (o1 == null || o2 == null) {
            return 0; // Treat null as equal
        }
        return o1.compareTo(o2);
    }

    public Map<Integer, Double> getSleepPercentiles() {
        return calculatePercentiles(mSleepTimeList);
    }

    public Map<Integer, Double> getWakePercentiles() {
        return calculatePercentiles(mWakeTimeList);
    }

    @Override
    public String toString() {
        return "TotalDeepSleepRecord{"
                + "mSleepTimeList=" + mSleepTimeList
                + ", mWakeTimeList=" + mWakeTimeList + '}';
    }

    private double normalizeHour(double hour) {
        final double H24 = 24.0;
        // Adds 24 to a negative hour, so -1.5 becomes 22.5; zero and positive values pass through
        // unchanged, even above 24.
        return hour >= 0 ? hour : H24 + hour;
    }
}
