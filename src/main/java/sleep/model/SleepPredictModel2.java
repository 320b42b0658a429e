/*
 * Persists and reports lists of sleep, wake and feedback cluster results. saveModel trims the
 * record table when any result is present and the limit is exceeded. It then stores sleep clusters
 * as a CSV row of type 1, wake clusters as type 4 and feedback clusters as a percentile JSON row
 * of type 5, sending a statistics event after each sleep or wake write. When neither the sleep nor
 * the wake list was given, a single event with has_result 0 is sent instead. Feedback results must
 * be set through setFeedbackResults before saveModel to be included.
 */
package sleep.model;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import app.deepsleep.model.DeepSleepCluster2;
import app.deepsleep.model.DeepSleepRecord;
import app.sleep.config.DeepSleepConfigHelper;
import com.google.gson.Gson;
import com.oplus.elvivia.internal.api.proton.database.DBCipherManager;
import com.oplus.elvivia.internal.api.proton.learn.algorithm.AbstractModel;
import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.deepthinker.sdk.app.aidl.proton.deepsleep.DeepSleepClusterWithPercentile;
import com.oplus.deepthinker.sdk.app.aidl.proton.deepsleep.DeepSleepPredictResultWithPercentile;
import sleep.SleepReporter;
import sleep2.SleepDbHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Description:学习算法模块
 */

public class SleepPredictModel2 extends AbstractModel<DeepSleepRecord> {
    private static final String TAG = "SleepPredictModel";
    private List<DeepSleepCluster2> sleepResults;
    private List<DeepSleepCluster2> wakeResults;
    /**
     * Stays null unless setFeedbackResults is called; reportResult also reads it by position
     * alongside the sleep or wake list.
     */
    private List<DeepSleepCluster2> feedbackResults = null;

    public SleepPredictModel2(List<DeepSleepCluster2> sleepResults, List<DeepSleepCluster2> wakeResults) {
        this.sleepResults = sleepResults;
        this.wakeResults = wakeResults;
    }

    public void setFeedbackResults(List<DeepSleepCluster2> feedbackResults) {
        this.feedbackResults = feedbackResults;
    }

    private String toCsv(List<DeepSleepCluster2> resultClusters) {
        if (resultClusters != null) {
            StringBuilder sb = new StringBuilder();
            for (DeepSleepCluster2 cluster : resultClusters) {
                // Clusters that are null or have id -1 are left out of both the CSV and the JSON
                // output.
                if (cluster != null && -1 != cluster.getClusterId()) {
                    sb.append(cluster.getClusterId()
                            + ","
                            + formatDouble(cluster.getSleepCenter())
                            + ","
                            + formatDouble(cluster.getWakeCenter())
                            + ","
                            + formatDouble(cluster.getMaxDistance())
                            + ","
                            + cluster.getClusterNum()
                    );
                    // Each cluster ends with a dash separator; the last one is removed below, so
                    // two clusters give "1,...,5-2,...,7".
                    sb.append("-");
                }
            }
            // An empty builder means every cluster was skipped, so null is returned and nothing
            // gets stored.
            if (sb.length() <= 1) {
                return null;
            }
            sb.deleteCharAt(sb.length() - 1);
            return sb.toString();
        }
        return null;
    }

    private String toPercentileJson(List<DeepSleepCluster2> deepSleepCluster2s) {
        List<DeepSleepClusterWithPercentile> deepSleepClusterWithPercentiles =
                new ArrayList<DeepSleepClusterWithPercentile>();
        if (deepSleepCluster2s != null) {
            for (DeepSleepCluster2 cluster : deepSleepCluster2s) {
                if (null != cluster && -1 != cluster.getClusterId()) {
                    double maxDistance = -1;
                    // Formatting then parsing rounds the distance to two decimals, so 0.4567
                    // becomes 0.46; if parsing fails the value stays -1.
                    String maxDistanceStr = formatDouble(cluster.getMaxDistance());
                    try {
                        maxDistance = Double.parseDouble(maxDistanceStr);
                    } catch (NumberFormatException nfe) {
                        OplusLog.w("SleepPredictModel", "formatMaxDistance error:" + nfe);
                    }
                    deepSleepClusterWithPercentiles.add(new DeepSleepClusterWithPercentile(
                            cluster.getSleepPercentiles(), cluster.getWakePercentiles(),
                            maxDistance, cluster.getClusterId(), cluster.getClusterNum()));
                }
            }
            // If every cluster was filtered out, null is returned and no row is written.
            if (deepSleepClusterWithPercentiles.isEmpty()) {
                OplusLog.w("SleepPredictModel", "deepSleepClusterWithPercentiles is empty");
                return null;
            }
            DeepSleepPredictResultWithPercentile deepSleepPredictResultWithPercentile =
                    new DeepSleepPredictResultWithPercentile(deepSleepClusterWithPercentiles);
            // The surviving clusters are wrapped in one result object before Gson serializes it.
            Gson gson = new Gson();
            return gson.toJson(deepSleepPredictResultWithPercentile);
        }
        return null;
    }

    private String formatDouble(double src) {
        return String.format(Locale.ENGLISH, "%.2f", src);
    }

    /**
     * Every row goes to the same table with type, timestamp and payload columns; callers choose
     * the type.
     */
    private void insertRecord(Context context, int type, long time, String data) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("time", time);
        values.put("predictResult", data);
        DBCipherManager.getInstance(context).insert("deepSleepTable", values);
    }

    private boolean hasResults() {
        // A non-null sleep list counts even when empty, while the wake list must have entries.
        return sleepResults != null
                || (wakeResults != null && !wakeResults.isEmpty())
                || feedbackResults != null;
    }

    private void reportResult(Context context, boolean isFeedback) {
        List<DeepSleepCluster2> reportResults;
        // The feedback flag selects the wake list; otherwise the sleep list is reported.
        if (isFeedback) {
            reportResults = wakeResults;
        } else {
            reportResults = sleepResults;
        }
        HashMap<String, String> params = new HashMap<>();
        StringBuilder resultBuilder = new StringBuilder();
        // With a null or empty list the event is sent with an empty map.
        if (reportResults != null && reportResults.size() > 0) {
            params.put("has_result", "1");
            for (int i = 0; i < reportResults.size(); i++) {
                // Each entry joins, with commas, the feedback cluster's sleep and wake centers at
                // the same index, this list's two centers, its cluster count and its unrounded max
                // distance. Entries are separated by underscores, and the last one is trimmed
                // below.
                resultBuilder.append(formatDouble(feedbackResults.get(i).getSleepCenter()));
                resultBuilder.append(",");
                resultBuilder.append(formatDouble(feedbackResults.get(i).getWakeCenter()));
                resultBuilder.append(",");
                resultBuilder.append(formatDouble(reportResults.get(i).getSleepCenter()));
                resultBuilder.append(",");
                resultBuilder.append(formatDouble(reportResults.get(i).getWakeCenter()));
                resultBuilder.append(",");
                resultBuilder.append(reportResults.get(i).getClusterNum());
                resultBuilder.append(",");
                resultBuilder.append(reportResults.get(i).getMaxDistance());
                resultBuilder.append("_");
            }
            resultBuilder.deleteCharAt(resultBuilder.length() - 1);
            // A suffix records the flag and the reset rates from the shared sleep configuration:
            // two rates for the wake-list case, one default rate otherwise.
            if (isFeedback) {
                resultBuilder.append(",");
                resultBuilder.append("Feedback = " + isFeedback);
                resultBuilder.append(",");
                resultBuilder.append("RateForResetCenterInSleepTime = " + DeepSleepConfigHelper.sleepConfig.rateForResetCenterInSleepTime);
                resultBuilder.append(",");
                resultBuilder.append("RateForResetCenterInWakeTime = " + DeepSleepConfigHelper.sleepConfig.rateForResetCenterInWakeTime);
            } else {
                resultBuilder.append(",");
                resultBuilder.append("Feedback = " + isFeedback);
                resultBuilder.append(",");
                resultBuilder.append("RateForResetCenterDefault = " + DeepSleepConfigHelper.sleepConfig.rateForResetCenterDefault);
            }
            params.put("result_detail", resultBuilder.toString());
        }
        SleepReporter.getInstance(context).reportSleepPredict(params);
    }

    private void writeCsv(Context context, List<DeepSleepCluster2> resultClusters, boolean isFeedback) {
        long saveTime = System.currentTimeMillis();
        String resultStr = null;
        // Only non-empty lists are converted; a null CSV means nothing is written.
        if (resultClusters != null && resultClusters.size() > 0) {
            resultStr = toCsv(resultClusters);
        }
        if (!TextUtils.isEmpty(resultStr)) {
            OplusLog.v(TAG, "write2xml:" + resultStr + " at time=" + saveTime);
            // Wake clusters are stored as type 4, sleep clusters as type 1.
            insertRecord(context,
                    isFeedback ? 4 : 1,
                    saveTime, resultStr);
        }
    }

    private void writeJson(Context context, List<DeepSleepCluster2> resultClusters, int type) {
        String resultStr = null;
        if (resultClusters != null && resultClusters.size() > 0) {
            resultStr = toPercentileJson(resultClusters);
        }
        if (!TextUtils.isEmpty(resultStr)) {
            OplusLog.v(TAG, "writePercentileResult2Json:" + resultStr);
            insertRecord(context, type, System.currentTimeMillis(), resultStr);
        }
    }

    @Override
    public void saveModel(Context context) {
        OplusLog.d(TAG, "saveModel");
        // Trimming is skipped when there is nothing to save, so an empty run leaves old rows in
        // place.
        if (hasResults() && SleepDbHelper.isOverRecordLimit(context)) {
            OplusLog.i(TAG, "clearOldestData");
            SleepDbHelper.clearOldestData(context);
        }
        if (sleepResults != null) {
            writeCsv(context, sleepResults, false);
            reportResult(context, false);
        }
        // An empty wake list is neither written nor reported, unlike an empty sleep list, which
        // still triggers a report.
        if (wakeResults != null && !wakeResults.isEmpty()) {
            writeCsv(context, wakeResults, true);
            reportResult(context, true);
        }
        if (feedbackResults != null) {
            writeJson(context, feedbackResults, 5);
        }
        // Only both lists being null sends has_result 0; empty but non-null lists take the paths
        // above instead.
        if (sleepResults == null && wakeResults == null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("has_result", "0");
            SleepReporter.getInstance(context).reportSleepPredict(params);
        }
    }
}
