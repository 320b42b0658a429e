/*
 * Learns a user's usual sleep and wake times from daily records by clustering (sleep hour, wake
 * hour) points with DBSCAN under a circular distance, and returns a model built from the clusters.
 * runDbscan retries with a wider eps and smaller minPts until every cluster's radius passes the
 * config limit, then yields two copies of the result. The first copy has its centres moved by the
 * default habit rate. The second copy uses rates that adjustHabitRate tunes from failure feedback
 * in secure settings, and saveHabitRate persists them. Those rates live in the static
 * DeepSleepConfigHelper.sleepConfig, so each training run changes them for later runs.
 */
package app.sleep;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.oplus.deepthinker.ability.ai.deepsleep.DeepSleepPredictor.DbscanParams;
import com.oplus.elvivia.internal.api.algorithm.dbscan.DBSCAN;
import com.oplus.elvivia.internal.api.algorithm.dbscan.Point;
import com.oplus.elvivia.internal.api.proton.learn.algorithm.AbstractAlgorithm;
import com.oplus.elvivia.internal.api.proton.learn.algorithm.AbstractModel;
import com.oplus.elvivia.internal.api.proton.learn.data.DataSet;
import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.sleep.config.DeepSleepConfigHelper;
import app.deepsleep.model.CircularDistance;
import app.deepsleep.model.DeepSleepCluster2;
import app.deepsleep.model.DeepSleepConfig;
import app.deepsleep.model.DeepSleepRecord;
import app.deepsleep.model.TotalDeepSleepRecord;
import sleep.model.SleepPredictModel2;
import sleep.SleepReporter;
import sleep2.SleepDataUtil;

// clustering algorithm
public class SleepPredictAlgorithm extends AbstractAlgorithm<DeepSleepRecord> {
    private static final String TAG = "SleepPredictAlgorithm";

    /**
     * Receives clones taken before any habit-rate shift, so their centres are the plain averages
     * from createCluster; clones from every successful runDbscan call are appended and passed to
     * the model as feedback results.
     */
    private List<DeepSleepCluster2> allClusters = new ArrayList<>();    //所有的cluster

    /**
     * Set by train to the default-rate cluster list, index 0 of the runDbscan result.
     */
    private List<DeepSleepCluster2> clusters = new ArrayList<>();       //用于预测

    private Context context;

    private DeepSleepConfig config;

    /**
     * Supplies the base eps and minPts that runDbscan scales on each retry.
     */
    private DbscanParams settings;  // DbscanParams的定义在AbstractDeepSleepPredictor里

    public SleepPredictAlgorithm(Context context, DbscanParams settings, DeepSleepConfig config) {
        this.context = context;
        this.config = config;
        this.settings = settings;
    }

    // 将点对象链表聚类转化为睡眠区间链表
    private List<DeepSleepCluster2> buildClusters(HashMap<Integer, ArrayList<Point>> mClusterMap) {
        // Returns null for a null map, but an empty map gives an empty list; callers treat the two
        // differently.
        if (null == mClusterMap) {
            return null;
        }
        final List<DeepSleepCluster2> sleepClusters = new ArrayList<>();
        int totalClusters = 0;
        for (final int key : mClusterMap.keySet()) {
            // Key -1 holds DBSCAN noise points and is never turned into a cluster; totalClusters
            // counts clusters even when createCluster later returns null for them.
            if (!mClusterMap.get(key).isEmpty() && -1 != key) {
                totalClusters++;

                final ArrayList<Point> currentCluster = mClusterMap.get(key);           // 拿到当前类
                if (currentCluster != null && currentCluster.size() > 0) {
                    final int pointsInCurrentCluster = currentCluster.size();           // 拿到当前类大小
                    final DeepSleepCluster2 currentClusterResult = createCluster(currentCluster);
                    if (currentClusterResult == null) {
                        continue;
                    }

                    currentClusterResult.setClusterId(key);

                    // 获取簇最大半径
                    double maxDistance = SleepDataUtil.maxClusterRadius(currentCluster, currentClusterResult.getSleepCenter(), currentClusterResult.getWakeCenter());

                    // 设置点数与最大半径
                    currentClusterResult.setClusterNum(pointsInCurrentCluster);
                    currentClusterResult.setMaxDistance(maxDistance);

                    sleepClusters.add(currentClusterResult);
                }
            }
        }

        OplusLog.i(TAG, "Total number of clusters:" + totalClusters);

        if (!(sleepClusters.size() > 0)) {
            return sleepClusters;
        }
        StringBuilder builder = new StringBuilder();
        for (DeepSleepCluster2 sleepCluster : sleepClusters) {
            builder.append(sleepCluster.toString());
        }
        OplusLog.i(TAG, builder.toString());
        return sleepClusters;
    }

    // 创建一个睡眠区间，表示当前簇的睡眠与清醒时间区间与中心点
    private DeepSleepCluster2 createCluster(ArrayList<Point> points) {
        // A null or empty list gives null, which buildClusters skips; this also keeps the averages
        // below from dividing by zero.
        if (null == points || !(points.size() > 0)) {
            return null;
        }

        // init the clusters
        DeepSleepCluster2 currentCluster;
        double sleepAver = 0;
        double wakeAver = 0;
        // For hours in 0..24 the shift below keeps values between -12 and 12, so these sentinels
        // lie outside that range and the first point always replaces them.
        double sleepMinValue = 13;
        double sleepMaxValue = -13;
        double wakeMinValue = 13;
        double wakeMaxValue = -13;

        int pointNum = points.size();
        List<Double> sleep = new ArrayList<>();
        List<Double> wakeup = new ArrayList<>();

        for (Point point : points) {
            double sleepHourResult = point.getCoordinate().get(0);
            double wakeHourResult = point.getCoordinate().get(1);

            // Hours after noon become negative so a cluster that spans midnight averages
            // correctly, e.g. 23.5 and 0.5 become -0.5 and 0.5 with mean 0 instead of 12.
            if (sleepHourResult > 12) {
                sleepHourResult -= 24;
            }
            if (wakeHourResult > 12) {
                wakeHourResult -= 24;
            }

            sleepAver += sleepHourResult;
            wakeAver += wakeHourResult;

            sleep.add(sleepHourResult);
            wakeup.add(wakeHourResult);

            if (sleepHourResult > sleepMaxValue) {
                sleepMaxValue = sleepHourResult;
            }

            if (wakeHourResult < wakeMinValue) {
                wakeMinValue = wakeHourResult;
            }

            if (sleepHourResult < sleepMinValue) {
                sleepMinValue = sleepHourResult;
            }

            if (wakeHourResult > wakeMaxValue) {
                wakeMaxValue = wakeHourResult;
            }
        }

        sleepAver /= pointNum;
        wakeAver /= pointNum;

        OplusLog.i(TAG, String.format(Locale.ENGLISH,
                "sleepAver=%.2f, wakeAver=%.2f, sleepMaxValue=%.2f, wakeMinValue=%.2f",
                sleepAver, wakeAver, sleepMaxValue, wakeMinValue));

        currentCluster = new DeepSleepCluster2(sleepAver, wakeAver, sleepMinValue, sleepMaxValue, wakeMinValue, wakeMaxValue);
        // Keeps the shifted per-point hours so the cluster carries its raw samples as well as its
        // summary.
        currentCluster.setRecord(new TotalDeepSleepRecord(sleep, wakeup));

        return currentCluster;
    }

    // 聚类结果有效性判断: 任意一个簇的最大半径大于阈值，判定失败
    private boolean isClusterValid(List<DeepSleepCluster2> clusters) {
        // A null or empty list counts as valid; one cluster whose radius exceeds the limit rejects
        // the whole attempt.
        if (null != clusters && clusters.size() > 0) {
            for (DeepSleepCluster2 cluster : clusters) {
                final double maxDistance = cluster.getMaxDistance();
                if (maxDistance > config.clusterMaxDistance) {
                    OplusLog.i(TAG, String.format(Locale.ENGLISH,
                            "cluster_max_distance=%.2f is to large, invalid cluster, drop it!", maxDistance));
                    return false;
                }
            }
        }

        return true;
    }

    // Dbscan聚类并验证结果有效性
    private List<List<DeepSleepCluster2>> runDbscan(List<DeepSleepRecord> trainData) {
        if (null == trainData) {
            return null;
        }

        List<List<DeepSleepCluster2>> clusterList = new ArrayList<>();
        ArrayList<Point> points = new ArrayList<>();

        for (DeepSleepRecord trainSetItem : trainData) {
            double sleep = trainSetItem.getSleepHour();
            double wake = trainSetItem.getWakeHour();
            points.add(new Point(sleep, wake));
        }

        // cluster the points
        OplusLog.i(TAG, "cluster.........");
        double factor = 1;
        // Counting from 1 with a strict bound gives maxClusterTryTimes - 1 attempts. With eps 0.5,
        // minPts 5 and clusterFactor 1.2, try 2 uses eps 0.6 and minPts ceil(4.17) = 5, and try 3
        // uses eps 0.72 and minPts ceil(3.47) = 4.
        for (int time = 1; time < config.maxClusterTryTimes; time++) {
            final double dbscanEps = settings.getEps() * factor;
            final int dbscanMinPts = (int) Math.ceil(settings.getMinPts() / factor);
            OplusLog.i(TAG, String.format(Locale.ENGLISH, "in try %d time, eps=%f, minPts=%d", time, dbscanEps, dbscanMinPts));
            // 聚类
            final DBSCAN cluster = new DBSCAN(points, dbscanEps, dbscanMinPts, new CircularDistance());
            final int execClusterResult = cluster.execCluster();
            // Any result other than 1 counts as a failed run; the factor still grows so the next
            // try uses looser parameters.
            if (1 != execClusterResult) {
                OplusLog.i(TAG, "int try " + time + " cluster failed!");
                factor *= config.clusterFactor;
                continue;
            }

            // build cluster objects
            HashMap<Integer, ArrayList<Point>> mClusterMap = cluster.getClusterResult();
            if (null == mClusterMap) {
                factor *= config.clusterFactor;
                continue;
            }

            // build all clusters
            List<DeepSleepCluster2> buildResult = buildClusters(mClusterMap);

            // The clones must be taken before updateHabitRate and normalizeClusterCenters mutate
            // buildResult, or allClusters and the decision list would inherit the default-rate
            // centres.
            if (isClusterValid(buildResult)) {
                // 复制聚类结果，填充decision用的 clusters
                List<DeepSleepCluster2> decisionCluster = new ArrayList<>();
                for (DeepSleepCluster2 currentCluster : buildResult) {
                    // When clone returns null, allClusters gets a centre-only cluster and the
                    // decision list gets nothing for that cluster, so the two lists can differ in
                    // length.
                    if (null != currentCluster.clone()) {
                        allClusters.add(currentCluster.clone());
                        decisionCluster.add(currentCluster.clone());
                    } else {
                        allClusters.add(new DeepSleepCluster2(currentCluster.getSleepCenter(), currentCluster.getWakeCenter()));
                    }
                }

                // Shifts centres with the default rate only; passing false leaves the stored
                // feedback rates untouched.
                updateHabitRate(buildResult, false);
                SleepDataUtil.normalizeClusterCenters(buildResult);
                clusterList.add(buildResult);
                OplusLog.w(TAG, "clusters = " + buildResult.get(0).toString());

                if (!decisionCluster.isEmpty()) {
                    // Passing true makes updateHabitRate first read feedback from secure settings,
                    // adjust and save the shared rates, then shift centres with them.
                    updateHabitRate(decisionCluster, true);
                    SleepDataUtil.normalizeClusterCenters(decisionCluster);
                    OplusLog.w(TAG, "clustersWithFeedbackOn = " + decisionCluster.get(0).toString());
                }

                // Writes cluster ids back onto the caller's records as a side effect of training.
                assignClusterLabels(mClusterMap, trainData);

                // Order matters: train reads index 0 as the default-rate clusters and index 1 as
                // the feedback-rate clusters.
                clusterList.add(decisionCluster);
                OplusLog.i(TAG, "get the cluster result in try " + time + " time.");
                return clusterList;
            } else {
                factor *= config.clusterFactor;
            }
        }

        // Returned only after every attempt failed to run or produced an oversized cluster.
        return null;
    }

    /**
     * 在故障时间窗内
     */
    private boolean isInFailPeriod(int type, long failTime, List<DeepSleepCluster2> clusters) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // The epoch-millisecond failure time is turned into local wall-clock text for
        // DeepSleepRecord.parseHours, then folded like createCluster so it compares with the
        // shifted cluster bounds.
        LocalDateTime localDateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(failTime), ZoneId.systemDefault());
        String timeStr = localDateTime.format(formatter);
        double failPeriod = DeepSleepRecord.parseHours(timeStr);
        if (failPeriod > 12) {
            failPeriod -= 24;
        }
        for (DeepSleepCluster2 cluster : clusters) {
            if (cluster == null) {
                continue;
            }
            double lowerBoundary = 0;
            double upperBoundary = 0;
            // Type 0 tests the late half of the sleep range (centre to max) and type 1 the early
            // half of the wake range (min to centre). Any other type leaves both bounds 0, and the
            // strict comparison then never matches.
            if (type == 0) {
                lowerBoundary = cluster.getSleepCenter();
                upperBoundary = cluster.getSleepMax();
            }
            if (type == 1) {
                lowerBoundary = cluster.getWakeMin();
                upperBoundary = cluster.getWakeCenter();
            }
            // Both ends are exclusive, so a failure exactly at a centre or bound does not count.
            if (failPeriod > lowerBoundary && failPeriod < upperBoundary) {
                OplusLog.d(TAG, "type:" + type + ",failPeriod:" + failPeriod + ",lowerBoundary:" + lowerBoundary + ",upperBoundary:" + upperBoundary);
                return true;
            }
        }
        return false;
    }

    /**
     * 聚类团作错正常习惯比率更新
     */
    private void updateHabitRate(List<DeepSleepCluster2> filtedClusters, boolean isDecisionCluster) {
        if (null == filtedClusters || !(filtedClusters.size() > 0)) {
            return;
        }
        OplusLog.d(TAG, "old habit rate, sleep:" + DeepSleepConfigHelper.sleepConfig.rateForResetCenterInSleepTime + ", wake:" + DeepSleepConfigHelper.sleepConfig.rateForResetCenterInWakeTime);
        double sleepHabitRate = DeepSleepConfigHelper.sleepConfig.rateForResetCenterDefault;
        double wakeHabitRate = DeepSleepConfigHelper.sleepConfig.rateForResetCenterDefault;
        if (isDecisionCluster) {
            adjustHabitRate(filtedClusters);
            this.saveHabitRate();
            sleepHabitRate = DeepSleepConfigHelper.sleepConfig.rateForResetCenterInSleepTime;
            wakeHabitRate = DeepSleepConfigHelper.sleepConfig.rateForResetCenterInWakeTime;
        }
        for (DeepSleepCluster2 filtedCluster : filtedClusters) {
            if (filtedCluster == null) {
                continue;
            }
            // Rate 0 puts the sleep centre at the earliest sleep and the wake centre at the latest
            // wake, and higher rates move both inward. With sleep -1..1, wake 6..8 and rate 0.7,
            // the sleep centre becomes -1 + 2 * 0.7 = 0.4 and the wake centre becomes 8 - 2 * 0.7
            // = 6.6.
            double updatedSleepCenter = filtedCluster.getSleepMin() + (filtedCluster.getSleepMax() - filtedCluster.getSleepMin()) * sleepHabitRate;
            double updatedWakeCenter = filtedCluster.getWakeMax() - (filtedCluster.getWakeMax() - filtedCluster.getWakeMin()) * wakeHabitRate;
            filtedCluster.setSleepCenter(updatedSleepCenter);
            filtedCluster.setWakeCenter(updatedWakeCenter);
        }
    }

    /**
     * 保存习惯比率
     */
    private void saveHabitRate() {
        SharedPreferences.Editor totSeditor = context
                .getSharedPreferences("deep_sleep_config", Context.MODE_PRIVATE).edit();
        // Stored as floats, so reloaded rates may lose double precision; apply writes the change
        // asynchronously.
        totSeditor.putFloat("rate_for_reset_center_in_sleep_time", (float) DeepSleepConfigHelper.sleepConfig.rateForResetCenterInSleepTime);
        totSeditor.putFloat("rate_for_reset_center_in_wake_time", (float) DeepSleepConfigHelper.sleepConfig.rateForResetCenterInWakeTime);
        totSeditor.apply();
        OplusLog.d(TAG, "new habit rate, sleep:" + DeepSleepConfigHelper.sleepConfig.rateForResetCenterInSleepTime + ", wake:" + DeepSleepConfigHelper.sleepConfig.rateForResetCenterInWakeTime);
    }

    /**
     * Assign a cluster label to each training sample
     */
    private void assignClusterLabels(HashMap<Integer, ArrayList<Point>> clusterMap, List<DeepSleepRecord> trainData) {
        // Each record is reset to -1 first, so one that matches no point in any cluster stays
        // marked as noise.
        if (clusterMap == null || trainData == null) {
            return;
        }
        for (DeepSleepRecord record : trainData) {
            record.setClusterId(-1);
            for (int clusterId : clusterMap.keySet()) {
                boolean isFind = false;
                for (Point clusterPoint : clusterMap.get(clusterId)) {
                    // Records are matched to cluster points by coordinates within 1e-4, since
                    // DBSCAN returns points without a link back to their records. If two records
                    // share a coordinate they get the same label, and the first key reached in
                    // HashMap order wins.
                    if (Math.abs(record.getSleepHour() - clusterPoint.getCoordinate().get(0)) < 1e-4 &&
                            Math.abs(record.getWakeHour() - clusterPoint.getCoordinate().get(1)) < 1e-4) {
                        record.setClusterId(clusterId);
                        isFind = true;
                        break;
                    }
                }
                if (isFind) {
                    break;
                }
            }
        }
    }

    /**
     * 调整gear
     */
    private void adjustHabitRate(List<DeepSleepCluster2> clustersWithFDon) {
        // Both settings default to 0 when absent, which takes the status-0 branch.
        int predictStatus = Settings.Secure.getInt(context.getContentResolver(), "oplus_deep_sleep_predict_check_status", 0);
        int failedTimes = Settings.Secure.getInt(context.getContentResolver(), "oplus_deep_sleep_failedtimes_of_sevendays", 0);
        OplusLog.d(TAG, "predictStatus:" + predictStatus + ",failedTimes:" + failedTimes);
        // Status 0 with no failures in the counted period lowers both rates and pulls centres
        // outward. Status 0 with any failures leaves the rates unchanged.
        if (0 == predictStatus) {
            if (failedTimes == 0) {
                DeepSleepConfigHelper.sleepConfig.rateForResetCenterInSleepTime = DeepSleepConfig.RateAdjuster.decreaseRate(DeepSleepConfigHelper.sleepConfig.rateForResetCenterInSleepTime);
                DeepSleepConfigHelper.sleepConfig.rateForResetCenterInWakeTime = DeepSleepConfig.RateAdjuster.decreaseRate(DeepSleepConfigHelper.sleepConfig.rateForResetCenterInWakeTime);
            }
            return;
        }
        // The sleep-side and wake-side checks are independent, so one run may raise both rates or
        // only one.
        long sleepFailTime = Settings.Secure.getLong(context.getContentResolver(), "oplus_deep_sleep_first_fail_time", Long.MIN_VALUE);
        OplusLog.d(TAG, "sleepFirstFailTime = " + sleepFailTime);
        // Long.MIN_VALUE marks an absent setting and fails the positive check. The decision
        // clusters still have their average centres here, because updateHabitRate moves them only
        // after this returns.
        if (sleepFailTime > 0 && isInFailPeriod(0, sleepFailTime, clustersWithFDon)) {
            DeepSleepConfigHelper.sleepConfig.rateForResetCenterInSleepTime = DeepSleepConfig.RateAdjuster.increaseRate(DeepSleepConfigHelper.sleepConfig.rateForResetCenterInSleepTime);
        }
        sleepFailTime = Settings.Secure.getLong(context.getContentResolver(), "oplus_deep_sleep_last_fail_time", Long.MIN_VALUE);
        OplusLog.d(TAG, "sleepLastFailTime = " + sleepFailTime);
        if (sleepFailTime > 0 && isInFailPeriod(1, sleepFailTime, clustersWithFDon)) {
            DeepSleepConfigHelper.sleepConfig.rateForResetCenterInWakeTime = DeepSleepConfig.RateAdjuster.increaseRate(DeepSleepConfigHelper.sleepConfig.rateForResetCenterInWakeTime);
        }
    }

    private void reportResult(String result) {
        HashMap<String, String> reportContent = new HashMap<>();
        // has_result 0 tags the report as a run that produced no model.
        reportContent.put("has_result", "0");
        reportContent.put("result_detail", result);
        SleepReporter.getInstance(context).report(reportContent, "sleep_predict");
    }

    @Override
    public AbstractModel<DeepSleepRecord> train(Context context, DataSet<DeepSleepRecord> dataSet) {
        long timeStamp = System.currentTimeMillis();
        OplusLog.d(TAG, "enter SleepPredictAlgorithm time = " + timeStamp);

        // Each early exit returns null and reports why. An empty list, failed clustering or an
        // empty first list also return null, but only the empty-list-of-clusters case reports a
        // reason.
        if (config.switchOff) {
            OplusLog.d(TAG, "deep sleep predict function is turn off");
            reportResult("Deepsleep predictiton function is turned off");
            return null;
        }

        if (null == dataSet) {
            OplusLog.w(TAG, "dataSet = null");
            reportResult("DataSet = null");
            return null;
        }
        List<DeepSleepRecord> trainData = dataSet.getDataList();
        if (null != trainData && !trainData.isEmpty()) {
            List<List<DeepSleepCluster2>> trainResults = runDbscan(trainData);
            if (null != trainResults && trainResults.size() >= 2) {
                // Overwrites the previous prediction clusters only when clustering succeeded;
                // otherwise the field keeps its earlier value.
                clusters = trainResults.get(0);
                List<DeepSleepCluster2> clustersWithFDon = trainResults.get(1);
                int predictResult;
                if (null != clusters && clusters.size() > 0) {
                    predictResult = 1;
                } else {
                    predictResult = 3;
                    reportResult("No Deepsleep cluster");
                }

                if (1 == predictResult) {
                    OplusLog.d(TAG, "train, PREDICT_RESULT_TYPE_OK");
                    // The model receives both cluster lists plus every raw-average clone gathered
                    // in allClusters.
                    SleepPredictModel2 sleepPredictResult = new SleepPredictModel2(clusters, clustersWithFDon);
                    sleepPredictResult.setFeedbackResults(allClusters);
                    return sleepPredictResult;
                }
            }
        }

        return null;
    }
}
