/*
 * Trains a sleep and wake time predictor by clustering recent records with DBSCAN over every
 * combination of configured eps, minimum points and day window. train turns each record into a
 * sleep point and a wake point, submits one SubTask per point type and parameter set to a
 * three-thread pool, and waits on taskLock until the shared taskCount returns to zero. Each task
 * filters its points to its window, clusters with widening retries, splits wide clusters and
 * stores its largest qualifying cluster in allResults. train then keeps the largest result per
 * type and returns them in a SleepPredictModel.
 */
package app.sleep;

import android.content.Context;
import android.util.ArrayMap;

import com.oplus.elvivia.internal.api.algorithm.dbscan.DBSCAN;
import com.oplus.elvivia.internal.api.algorithm.dbscan.Point;
import com.oplus.elvivia.internal.api.proton.learn.algorithm.AbstractAlgorithm;
import com.oplus.elvivia.internal.api.proton.learn.algorithm.AbstractModel;
import com.oplus.elvivia.internal.api.proton.learn.data.DataSet;
import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.deepsleep.model.CircularDistance;
import app.deepsleep.model.DeepSleepCluster2;
import app.deepsleep.model.DeepSleepConfig;
import app.deepsleep.model.DeepSleepRecord;
import app.deepsleep.model.TrainParams;
import sleep.model.SleepPredictModel;
import sleep.SleepReporter;
import sleep2.SleepDataUtil;

public class SleepAlarmPredictor extends AbstractAlgorithm<DeepSleepRecord> {
    private Context context;
    private DeepSleepConfig config;
    private int[] dayForPredictList = null;
    private double[] epsList = null;
    private ExecutorService executor;
    private int[] minPointsList = null;
    /**
     * Number of submitted SubTasks not yet finished. It is changed only while holding taskLock,
     * which train also waits on.
     */
    private volatile int taskCount;
    private final Object taskLock = new Object();
    /**
     * Written concurrently by SubTasks, with one entry per parameter set that produced a usable
     * cluster. train reads it only after taskCount reaches zero.
     */
    private ConcurrentHashMap<TrainParams, DeepSleepCluster2> allResults = new ConcurrentHashMap<>();
    private TrainParams optimalSleepParams = null;
    private DeepSleepCluster2 optimalSleepResult = null;
    private TrainParams optimalWakeParams = null;
    private DeepSleepCluster2 optimalWakeResult = null;
    private HashMap<TrainParams, DeepSleepCluster2> sleepResults = new HashMap<>();
    private ArrayList<TrainParams> trainConfigs = new ArrayList<>();
    /**
     * Key 0 holds the sleep points and key 1 the wake points, matching the flag values used by the
     * clustering helpers.
     */
    private Map<Integer, List<Point>> clusterPointMap = new ArrayMap<>();
    private HashMap<TrainParams, DeepSleepCluster2> wakeResults = new HashMap<>();

    /**
     * Creates a pool of three worker threads per instance. train shuts it down when it finishes,
     * after which no more tasks are submitted.
     */
    public SleepAlarmPredictor(Context context, DeepSleepConfig config) {
        this.context = context;
        this.config = config;
        this.executor = Executors.newFixedThreadPool(3);
    }

    /**
     * Turns DBSCAN output into cluster summaries. The noise id and empty lists are skipped. Each
     * remaining list gets its statistics from computeClusterStats, plus its id, its point count
     * and the largest radius reported by SleepDataUtil. flag 0 summarises sleep times and 1 wake
     * times. The logged total counts every non-empty, non-noise list, even one whose summary came
     * back null.
     */
    private List<DeepSleepCluster2> buildClusterResults(Map<Integer, ArrayList<Point>> clusterPoints, int flag) {
        if (clusterPoints == null) {
            return null;
        }
        int clusterNum = 0;
        List<DeepSleepCluster2> clusterResults = new ArrayList<>();
        for (Integer keyId : clusterPoints.keySet()) {
            int key = keyId.intValue();
            // id -1 holds the noise points
            if (!clusterPoints.get(keyId).isEmpty() && -1 != key) {
                clusterNum++;
                ArrayList<Point> clusterPointList = clusterPoints.get(keyId);
                if (clusterPointList != null && clusterPointList.size() > 0) {
                    int pointNum = clusterPointList.size();
                    DeepSleepCluster2 cluster = computeClusterStats(clusterPointList, flag);
                    if (cluster != null) {
                        cluster.setClusterId(key);
                        double maxDistance = SleepDataUtil.maxClusterRadius(clusterPointList, cluster.getSleepCenter(), cluster.getWakeCenter());
                        cluster.setClusterNum(pointNum);
                        cluster.setMaxDistance(maxDistance);
                        clusterResults.add(cluster);
                    }
                }
            }
        }
        OplusLog.i("SleepAlarmPredictAlgorithm", "Total number of clusters:" + clusterNum);
        if (clusterResults.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (DeepSleepCluster2 cluster : clusterResults) {
                sb.append(cluster.toString());
            }
            OplusLog.i("SleepAlarmPredictAlgorithm", sb.toString());
        }
        return clusterResults;
    }

    private DeepSleepCluster2 computeClusterStats(ArrayList<Point> clusterPointList, int flag) {
        if (clusterPointList == null || clusterPointList.size() <= 0) {
            OplusLog.w("SleepAlarmPredictAlgorithm", "no correct cluster result!");
            return null;
        }
        // These start values lie outside the range the shift below produces for hours from 0 to
        // 24, so the first such point replaces both.
        double sleepMin = 13.0d;
        double sleepMax = -13.0d;
        int numPoint = clusterPointList.size();
        double timeCoorSum = 0.0d;
        for (Point point : clusterPointList) {
            double timeCoorAbsolute = 0.0d;
            if (flag == 0) {
                timeCoorAbsolute = point.getCoordinate().get(0).doubleValue();
            } else if (flag == 1) {
                timeCoorAbsolute = point.getCoordinate().get(1).doubleValue();
            }
            // hours after noon are shifted to the previous day, giving a range around midnight
            if (timeCoorAbsolute > 12.0d) {
                timeCoorAbsolute -= 24.0d;
            }
            if (timeCoorAbsolute < sleepMin) {
                sleepMin = timeCoorAbsolute;
            }
            if (timeCoorAbsolute > sleepMax) {
                sleepMax = timeCoorAbsolute;
            }
            timeCoorSum += timeCoorAbsolute;
        }
        // Example: points at 23.0, 23.5 and 0.5 shift to -1.0, -0.5 and 0.5. That gives min -1.0,
        // max 0.5 and an average of about -0.33, rather than the 15.67 the raw hours would average
        // to.
        double timeCoorAver = timeCoorSum / ((double) numPoint);
        // The summary fills only the sleep fields or only the wake fields, leaving the other side
        // at zero. Any flag other than 0 or 1 yields null.
        if (flag == 0) {
            DeepSleepCluster2 cluster = new DeepSleepCluster2(timeCoorAver, 0.0d, sleepMin, sleepMax, 0.0d, 0.0d);
            OplusLog.i("SleepAlarmPredictAlgorithm", String.format(Locale.ENGLISH, "sleepAver=%.2f,sleepMin=%.2f,sleepMax=%.2f", timeCoorAver, sleepMin, sleepMax));
            return cluster;
        } else if (flag != 1) {
            return null;
        } else {
            DeepSleepCluster2 cluster = new DeepSleepCluster2(0.0d, timeCoorAver, 0.0d, 0.0d, sleepMin, sleepMax);
            OplusLog.i("SleepAlarmPredictAlgorithm", String.format(Locale.ENGLISH, "wakeAver=%.2f,wakeMin=%.2f,wakeMax=%.2f", timeCoorAver, sleepMin, sleepMax));
            return cluster;
        }
    }

    /**
     * Rejects the whole set if any cluster's radius exceeds the limit. A null or empty list
     * passes.
     */
    private boolean isClusterDistanceValid(List<DeepSleepCluster2> clusters, double clusterMaxDistance) {
        if (clusters == null || clusters.size() <= 0) {
            return true;
        }
        for (DeepSleepCluster2 cluster : clusters) {
            double maxDistance = cluster.getMaxDistance();
            if (maxDistance > clusterMaxDistance) {
                OplusLog.i("SleepAlarmPredictAlgorithm", String.format(Locale.ENGLISH, "cluster_max_distance=%.2f is to large, invalid cluster, drop it!", maxDistance));
                return false;
            }
        }
        return true;
    }

    /**
     * Runs DBSCAN with circular distance, retrying with looser settings until a run succeeds and
     * its clusters pass the radius check against clusterMaxDistance divided by 1.414. facTime
     * starts at 1 and must stay below maxClusterTryTimes, so at most maxClusterTryTimes minus 1
     * runs are made. Null comes back when none qualify. A passing set is split by
     * handleClusterResult and normalised before it is returned.
     */
    private List<DeepSleepCluster2> clusterWithDbscan(ArrayList<Point> pointList, double eps, int minPoints, int flag) {
        OplusLog.i("SleepAlarmPredictAlgorithm", "cluster.........");
        double eps_tmp = eps;
        double cDist = 1.0d;
        int facTime = 1;
        // each retry scales eps up and minPts down by the cluster factor
        while (facTime < this.config.maxClusterTryTimes) {
            // The division is done in double and then rounded up. Example with eps 0.5, minPoints
            // 5 and clusterFactor 1.2: try 1 uses eps 0.5 and 5 points, try 2 uses eps 0.6 and
            // ceil(4.17)=5, and try 3 uses eps 0.72 and ceil(3.47)=4.
            int minPoints_tmp = (int) Math.ceil(minPoints / cDist);
            OplusLog.i("SleepAlarmPredictAlgorithm", String.format(Locale.ENGLISH, "in try %d time, eps=%f, minPts=%d", facTime, eps_tmp, minPoints_tmp));
            DBSCAN dbScanCluster = new DBSCAN(pointList, eps_tmp, minPoints_tmp, new CircularDistance());
            // Only a return value of 1 from execCluster counts as a finished clustering.
            if (1 == dbScanCluster.execCluster()) {
                HashMap<Integer, ArrayList<Point>> clusterResults = dbScanCluster.getClusterResult();
                if (clusterResults != null) {
                    List<DeepSleepCluster2> clusters = buildClusterResults(clusterResults, flag);
                    if (isClusterDistanceValid(clusters, this.config.clusterMaxDistance / 1.414d)) {
                        OplusLog.i("SleepAlarmPredictAlgorithm", "get the cluster result in try " + facTime + " time.");
                        handleClusterResult(clusters, clusterResults, flag);
                        OplusLog.i("SleepAlarmPredictAlgorithm", "after handle cluster result, the clusters size=" + clusters.size());
                        SleepDataUtil.normalizeClusterCenters(clusters);
                        return clusters;
                    }
                }
            } else {
                OplusLog.i("SleepAlarmPredictAlgorithm", "int try " + facTime + " cluster failed!");
            }
            facTime++;
            cDist *= this.config.clusterFactor;
            // eps is rebuilt from the original value times the accumulated factor, so eps and
            // minPts move by the same cDist each round.
            eps_tmp = eps * cDist;
        }
        return null;
    }

    /**
     * Picks the result with the most points. On a tie, the first one met in the map's iteration
     * order stays. flag 0 stores the winner in the sleep fields, and any other flag in the wake
     * fields. A null or empty map reports an error and leaves the stored fields untouched, so they
     * stay null unless set earlier.
     */
    private void selectOptimalResult(HashMap<TrainParams, DeepSleepCluster2> resultMap, int flag) {
        if (resultMap == null || resultMap.isEmpty()) {
            OplusLog.w("SleepAlarmPredictAlgorithm", "resultMap is illegal in generateOptimalPredictResult method, please check it!");
            reportError("ResultMap is illegal in generateOptimalPredictResult method, please check it!");
            return;
        }
        DeepSleepCluster2 optimalResult = null;
        TrainParams optimalParams = null;
        for (Map.Entry<TrainParams, DeepSleepCluster2> entry : resultMap.entrySet()) {
            DeepSleepCluster2 pointResult = entry.getValue();
            if (optimalResult == null || pointResult.getClusterNum() > optimalResult.getClusterNum()) {
                optimalParams = entry.getKey();
                optimalResult = pointResult;
            }
        }
        if (flag == 0) {
            this.optimalSleepResult = optimalResult;
            this.optimalSleepParams = optimalParams;
        } else {
            this.optimalWakeResult = optimalResult;
            this.optimalWakeParams = optimalParams;
        }
    }

    /**
     * Splits one cluster's points into those whose shifted time falls within [min, max] and those
     * outside. Each part is then summarised as its own cluster, with ids 0 and 1, and an empty
     * part yields no cluster. It uses the same after-noon shift as computeClusterStats, so the
     * bounds compare on the same scale.
     */
    private List<DeepSleepCluster2> splitClusterByRange(ArrayList<Point> targetPoints, double min, double max, int flag) {
        if (targetPoints == null) {
            return null;
        }
        ArrayList<Point> expectedPoints = new ArrayList<>();
        ArrayList<Point> unexpectedPoints = new ArrayList<>();
        for (Point point : targetPoints) {
            double pointTime = 0.0d;
            if (flag == 0) {
                pointTime = point.getCoordinate().get(0).doubleValue();
            } else if (flag == 1) {
                pointTime = point.getCoordinate().get(1).doubleValue();
            }
            if (pointTime > 12.0d) {
                pointTime -= 24.0d;
            }
            if (pointTime <= max && pointTime >= min) {
                expectedPoints.add(point);
            } else {
                unexpectedPoints.add(point);
            }
        }
        Map<Integer, ArrayList<Point>> maps = new ArrayMap<>();
        maps.put(0, expectedPoints);
        maps.put(1, unexpectedPoints);
        return buildClusterResults(maps, flag);
    }

    /**
     * Each record becomes two points that share its sleep time and index. The sleep point holds
     * the sleep hour in coordinate 0 and the wake point the wake hour in coordinate 1, with the
     * other coordinate zero, so computeClusterStats reads only the matching coordinate.
     */
    private Map<Integer, List<Point>> buildPointMap(List<DeepSleepRecord> dsList) {
        Map<Integer, List<Point>> pointListMap = new ArrayMap<>();
        List<Point> sleepPoints = new ArrayList<>();
        List<Point> wakePoints = new ArrayList<>();
        int pointIndex = 0;
        for (DeepSleepRecord entry : dsList) {
            double sleepCoordinate = entry.getSleepHour();
            double wakeCoordinate = entry.getWakeHour();
            long time = entry.getSleepTime();
            sleepPoints.add(new Point(time, pointIndex, new double[]{sleepCoordinate, 0.0d}));
            wakePoints.add(new Point(time, pointIndex, new double[]{0.0d, wakeCoordinate}));
            pointIndex++;
        }
        pointListMap.put(0, sleepPoints);
        pointListMap.put(1, wakePoints);
        return pointListMap;
    }

    /**
     * Parses the three comma lists into the array fields, then builds every combination with eps
     * outermost and days innermost. Example: eps 0.5,1.0, min points 3 and days 7,14 give four
     * configs in the order (3,0.5,7), (3,0.5,14), (3,1.0,7), (3,1.0,14). If any list fails to
     * parse, the whole result is null.
     */
    private ArrayList<TrainParams> parseTrainConfigs() {
        boolean epsRet = parseParamList(this.config.epsList, "eps_list");
        boolean minPointsRet = parseParamList(this.config.minPointList, "min_point_list");
        boolean dayForPredictRet = parseParamList(this.config.dayForPredictList, "day_for_predict_list");
        if (!epsRet || !minPointsRet || !dayForPredictRet) {
            OplusLog.w("SleepAlarmPredictAlgorithm", "paser train parameter failed!");
            return null;
        }
        ArrayList<TrainParams> configs = new ArrayList<>();
        for (double doubleVal : this.epsList) {
            for (int minPoints : this.minPointsList) {
                for (int days : this.dayForPredictList) {
                    configs.add(new TrainParams(minPoints, doubleVal, days));
                }
            }
        }
        return configs;
    }

    /**
     * Splits each wide cluster in place. A cluster is left alone when it has no more than
     * minPointNumberForSleepReminder points or when its radius is within
     * maxDistanceForSleepReminder. Otherwise its points are cut to a window of that radius around
     * a shifted centre, and the resulting parts replace it. Replacements are collected first and
     * applied after the loop, so the list is not modified while it is being iterated.
     */
    private void handleClusterResult(List<DeepSleepCluster2> clusters, HashMap<Integer, ArrayList<Point>> clusterPointList, int flag) {
        if (clusters == null || clusters.size() <= 0) {
            return;
        }
        List<DeepSleepCluster2> subClusters = new ArrayList<>();
        List<DeepSleepCluster2> needToDelClusters = new ArrayList<>();
        double maxAllowedDistance = this.config.maxDistanceForSleepReminder;
        for (DeepSleepCluster2 cluster : clusters) {
            if (cluster == null) {
                OplusLog.w("SleepAlarmPredictAlgorithm", "cluster is null in handleClusterResult method, pls check it!");
            } else if (cluster.getClusterNum() <= this.config.minPointNumberForSleepReminder) {
                OplusLog.d("SleepAlarmPredictAlgorithm", "the cluster number is not enough!");
            } else if (cluster.getMaxDistance() <= maxAllowedDistance) {
                OplusLog.d("SleepAlarmPredictAlgorithm", "the cluster result has a small distribution range, don't need to split it!");
            } else {
                int clusterId = cluster.getClusterId();
                double min = 0.0d;
                double max = 0.0d;
                double center = 0.0d;
                if (flag == 0) {
                    min = cluster.getSleepMin();
                    max = cluster.getSleepMax();
                    center = cluster.getSleepCenter();
                } else if (flag == 1) {
                    min = cluster.getWakeMin();
                    max = cluster.getWakeMax();
                    center = cluster.getWakeCenter();
                }
                // move the center away from the middle of the range, towards the denser side
                double centerEachRange = (max + min) / 2.0d;
                // Example with min -1, max 1 and mean 0.5: the midpoint is 0 and the mean is 0.5
                // from the nearer end, so the shift is 0.5*0.5/1 = 0.25 and the new centre is
                // 0.75. A mean of -0.5 moves to -0.75 the same way.
                double newCenter = center + (((center < centerEachRange ? center - min : max - center) * (center - centerEachRange)) / (max - centerEachRange));
                double targetMin = newCenter - maxAllowedDistance;
                double targetMax = newCenter + maxAllowedDistance;
                if (clusterPointList.containsKey(clusterId)) {
                    ArrayList<Point> targetPoints = clusterPointList.get(clusterId);
                    // The stored point list must hold exactly as many points as the summary
                    // counted; otherwise the cluster is kept unsplit.
                    if (targetPoints == null || targetPoints.size() != cluster.getClusterNum()) {
                        OplusLog.w("SleepAlarmPredictAlgorithm", "something wrong about the pointList, please check it!");
                    } else {
                        List<DeepSleepCluster2> newClusters = splitClusterByRange(targetPoints, targetMin, targetMax, flag);
                        if (newClusters != null) {
                            subClusters.addAll(newClusters);
                            needToDelClusters.add(cluster);
                        }
                    }
                } else {
                    OplusLog.w("SleepAlarmPredictAlgorithm", "clusterPointList not contains the cluster id,please check it!");
                }
            }
        }
        clusters.addAll(subClusters);
        clusters.removeAll(needToDelClusters);
        OplusLog.d("SleepAlarmPredictAlgorithm", "cluster size=" + clusters.size());
    }

    /**
     * Splits on commas and fills the array chosen by type. The first value that fails to parse
     * makes the whole call return false. Zero pieces count as success and leave the array as it
     * was. An unknown type parses nothing but still returns true.
     */
    private boolean parseParamList(String parameterString, String type) {
        if (parameterString == null) {
            OplusLog.w("SleepAlarmPredictAlgorithm", "parameterString is null!");
            return false;
        }
        String[] values = parameterString.split(",");
        int length = values.length;
        if (length <= 0) {
            return true;
        }
        try {
            if ("eps_list".equals(type)) {
                this.epsList = new double[length];
                for (int i = 0; i < length; i++) {
                    this.epsList[i] = Double.parseDouble(values[i]);
                }
            } else if ("min_point_list".equals(type)) {
                this.minPointsList = new int[length];
                for (int i = 0; i < length; i++) {
                    this.minPointsList[i] = Integer.parseInt(values[i]);
                }
            } else if ("day_for_predict_list".equals(type)) {
                this.dayForPredictList = new int[length];
                for (int i = 0; i < length; i++) {
                    this.dayForPredictList[i] = Integer.parseInt(values[i]);
                }
            }
            return true;
        } catch (NumberFormatException e) {
            OplusLog.e("SleepAlarmPredictAlgorithm", "failed parsing " + e);
            return false;
        }
    }

    /**
     * Keeps only the points recorded in the last params.getDays() days before predictTime, with
     * the start included and predictTime itself excluded. It clusters them only if at least
     * minPointNumberForSleepReminder points remain.
     */
    private List<DeepSleepCluster2> predictClusters(List<Point> usePointList, TrainParams params, int flag, long predictTime) {
        if (usePointList == null || params == null) {
            OplusLog.w("SleepAlarmPredictAlgorithm", "input parameter is illegal, don't make predict, please check it!");
            return null;
        }
        ArrayList<Point> predictUseList = new ArrayList<>();
        for (Point point : usePointList) {
            long pointTime = point.getTime();
            // The long literal makes the product a long. Example: a 14-day window spans
            // 1,209,600,000 ms before predictTime.
            if (pointTime < predictTime && pointTime >= predictTime - params.getDays() * 86400000L) {
                predictUseList.add(point);
            }
        }
        if (predictUseList.size() >= this.config.minPointNumberForSleepReminder) {
            return clusterWithDbscan(predictUseList, params.getEps(), params.getMinPts(), flag);
        }
        OplusLog.w("SleepAlarmPredictAlgorithm", "predictUseList size <" + this.config.minPointNumberForSleepReminder + ",don't make predict!");
        return null;
    }

    /**
     * Copies each result into sleepResults or wakeResults according to the type set on its
     * parameters; other types are dropped. The target maps are fields, so the entries add to
     * whatever they already hold.
     */
    private void splitSleepAndWakeResult(ConcurrentHashMap<TrainParams, DeepSleepCluster2> resultMap) {
        if (resultMap == null || resultMap.isEmpty()) {
            OplusLog.w("SleepAlarmPredictAlgorithm", "resultMap is illegal in splitSleepAndWakeResult method, please check it!");
            reportError("ResultMap is illegal in splitSleepAndWakeResult method, please check it!");
            return;
        }
        for (Map.Entry<TrainParams, DeepSleepCluster2> entry : resultMap.entrySet()) {
            DeepSleepCluster2 pointResult = entry.getValue();
            TrainParams pointParam = entry.getKey();
            if (pointParam.getType() == 0) {
                this.sleepResults.put(pointParam, pointResult);
            } else if (pointParam.getType() == 1) {
                this.wakeResults.put(pointParam, pointResult);
            }
        }
    }

    /**
     * Sends a sleep_reminder event whose config field is the literal NULL and whose result field
     * is the reason.
     */
    private void reportError(String reason) {
        HashMap<String, String> locData = new HashMap<>();
        locData.put("sleep_predict_config", "NULL");
        locData.put("sleep_predict_result", reason);
        SleepReporter.getInstance(this.context).report(locData, "sleep_reminder");
    }

    /**
     * Runs the whole training on the calling thread, which blocks until the pool's tasks finish.
     * It returns null when the feature switch is off, the dataset is null or no parameter
     * combination parses, and each of these cases is also reported through reportError.
     */
    @Override
    public AbstractModel<DeepSleepRecord> train(Context context, DataSet<DeepSleepRecord> trainDataSet) {
        long startTime = System.currentTimeMillis();
        OplusLog.i("SleepAlarmPredictAlgorithm", "enter SleepPredictAlgorithm time = " + startTime);
        if (this.config.sleepAlarmSwitchOff) {
            OplusLog.i("SleepAlarmPredictAlgorithm", "deep sleep predict function is turn off");
            reportError("Deepsleep predictiton function is turned off");
            return null;
        } else if (trainDataSet == null) {
            OplusLog.w("SleepAlarmPredictAlgorithm", "dataSet = null");
            reportError("DataSet = null");
            return null;
        } else {
            List<DeepSleepRecord> dsList = trainDataSet.getDataList();
            // Configs are parsed and points built before the emptiness check, so the point map is
            // replaced even when training then stops.
            this.trainConfigs = parseTrainConfigs();
            // The record list goes through removeWeekendRecords before points are made, so the
            // points reflect whatever records that call leaves.
            SleepDataUtil.removeWeekendRecords(dsList);
            this.clusterPointMap = buildPointMap(dsList);
            if (this.trainConfigs == null || this.trainConfigs.isEmpty()) {
                OplusLog.e("SleepAlarmPredictAlgorithm", "trainConfigs is empty!");
                reportError("TrainConfigs is empty!");
                return null;
            }
            OplusLog.d("SleepAlarmPredictAlgorithm", "Total Training task number is:" + this.trainConfigs.size() + "!");
            // Every parameter set runs once for sleep points and once for wake points, so the task
            // count is twice the config count.
            for (Map.Entry<Integer, List<Point>> pointEntry : this.clusterPointMap.entrySet()) {
                for (TrainParams params : this.trainConfigs) {
                    SubTask subTask = new SubTask(params.getMinPts(), params.getEps(), params.getDays(), pointEntry.getKey().intValue(), pointEntry.getValue());
                    if (!this.executor.isShutdown()) {
                        // The count is raised before execute, so a task's own decrement can never
                        // come first and the counter never goes below zero.
                        synchronized (this.taskLock) {
                            this.taskCount++;
                        }
                        OplusLog.d("SleepAlarmPredictAlgorithm", "run, execute SubTask:" + params.toString());
                        this.executor.execute(subTask);
                    }
                }
            }
            // wait until every sub task has reported back
            synchronized (this.taskLock) {
                int count = 0;
                // The one-second timed wait rechecks the counter at least once a second. An
                // interrupt is only logged and the wait continues. count grows on every wake-up,
                // whether from a finishing task or a timeout, and the warning fires only when the
                // final count is exactly 15.
                while (this.taskCount != 0) {
                    count++;
                    try {
                        this.taskLock.wait(1000);
                    } catch (InterruptedException e) {
                        OplusLog.e("SleepAlarmPredictAlgorithm", "train InterruptedException: " + e.getMessage());
                    }
                }
                if (count == 15) {
                    OplusLog.w("SleepAlarmPredictAlgorithm", "run, warnning! Execute time > 15000ms, pls check the problem!!");
                }
            }
            // All tasks have finished at this point, so allResults is complete before it is split.
            splitSleepAndWakeResult(this.allResults);
            for (Map.Entry<TrainParams, DeepSleepCluster2> entry : this.allResults.entrySet()) {
                if (OplusLog.IS_DEBUG_BUILD) {
                    OplusLog.v("SleepAlarmPredictAlgorithm", entry.getKey().toParamString() + " " + entry.getValue().toString());
                }
            }
            selectOptimalResult(this.sleepResults, 0);
            selectOptimalResult(this.wakeResults, 1);
            OplusLog.d("SleepAlarmPredictAlgorithm", "Total Training Time is:" + (System.currentTimeMillis() - startTime) + "ms!");
            // The pool is shut down after this training run, so a later call would submit no
            // tasks.
            this.executor.shutdown();
            // Either side may be null when no parameter set produced a result for that type.
            return new SleepPredictModel(this.optimalSleepResult, this.optimalWakeResult, this.optimalSleepParams, this.optimalWakeParams);
        }
    }

    /**
     * One clustering run for a single point type and parameter set. It reports back only through
     * allResults and the taskCount decrement under taskLock.
     */
    private class SubTask implements Runnable {
        private double eps;
        private int minPts;
        private int days;
        private List<Point> points;
        private int type;

        SubTask(int minPts, double eps, int dayTime, int type, List<Point> clusterPoints) {
            this.minPts = minPts;
            this.eps = eps;
            this.days = dayTime;
            this.points = clusterPoints;
            this.type = type;
        }

        @Override
        public void run() {
            TrainParams params = new TrainParams(this.minPts, this.eps, this.days);
            params.setType(this.type);
            long predictTime = System.currentTimeMillis();
            List<DeepSleepCluster2> clusters = SleepAlarmPredictor.this.predictClusters(this.points, params, this.type, predictTime);
            DeepSleepCluster2 bestCluster = null;
            if (clusters != null && clusters.size() > 0) {
                for (DeepSleepCluster2 cluster : clusters) {
                    // A cluster qualifies only with at least minPointNumberForSleepReminder points
                    // and a radius within maxDistanceForSleepReminder. Among the qualifying
                    // clusters the largest wins, and ties keep the earlier one.
                    if (cluster != null && cluster.getClusterNum() >= SleepAlarmPredictor.this.config.minPointNumberForSleepReminder && cluster.getMaxDistance() <= SleepAlarmPredictor.this.config.maxDistanceForSleepReminder) {
                        if (bestCluster == null || cluster.getClusterNum() > bestCluster.getClusterNum()) {
                            bestCluster = cluster;
                        }
                    }
                }
            }
            if (bestCluster != null) {
                // If an equal key is already present, its first result is kept and the later one
                // is only logged.
                if (!SleepAlarmPredictor.this.allResults.containsKey(params)) {
                    SleepAlarmPredictor.this.allResults.put(params, bestCluster);
                } else {
                    OplusLog.w("SleepAlarmPredictAlgorithm", "Already have the same parameters:" + params.toString() + ",please check it!");
                }
            }
            // The decrement and notify run after the result is stored, so train sees every result
            // once the count reaches zero. notify wakes train if it is waiting.
            synchronized (SleepAlarmPredictor.this.taskLock) {
                SleepAlarmPredictor.this.taskCount = SleepAlarmPredictor.this.taskCount - 1;
                SleepAlarmPredictor.this.taskLock.notify();
            }
        }
    }
}
