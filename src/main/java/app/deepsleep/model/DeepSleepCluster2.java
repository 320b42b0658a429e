package app.deepsleep.model;

import android.util.ArrayMap;

import java.util.Locale;
import java.util.Map;

/**
 * One DBSCAN cluster of (sleep hour, wake hour) points: centers, ranges, id, point count, largest
 * distance from the center, and the points' times for percentiles.
 */
public class DeepSleepCluster2 implements Cloneable {
    private double sleepCenter;
    private double wakeCenter;
    private double sleepMin;
    private double sleepMax;
    private double wakeMin;
    private double wakeMax;
    private int clusterId = -1;
    private int clusterNum;
    private double maxDistance;
    private TotalDeepSleepRecord record;

    public DeepSleepCluster2(double sleepCenter, double wakeCenter) {
        this.sleepCenter = sleepCenter;
        this.wakeCenter = wakeCenter;
    }

    public DeepSleepCluster2(double sleepCenter, double wakeCenter, double sleepMin, double sleepMax,
            double wakeMin, double wakeMax) {
        this(sleepCenter, wakeCenter);
        this.sleepMin = sleepMin;
        this.sleepMax = sleepMax;
        this.wakeMin = wakeMin;
        this.wakeMax = wakeMax;
    }

    public DeepSleepCluster2(int clusterId, double sleepCenter, double wakeCenter, double maxDistance) {
        this(sleepCenter, wakeCenter);
        this.clusterId = clusterId;
        this.maxDistance = maxDistance;
    }

    public double getSleepCenter() {
        return sleepCenter;
    }

    public void setSleepCenter(double sleepCenter) {
        this.sleepCenter = sleepCenter;
    }

    public double getWakeCenter() {
        return wakeCenter;
    }

    public void setWakeCenter(double wakeCenter) {
        this.wakeCenter = wakeCenter;
    }

    public double getSleepMin() {
        return sleepMin;
    }

    public double getSleepMax() {
        return sleepMax;
    }

    public double getWakeMin() {
        return wakeMin;
    }

    public double getWakeMax() {
        return wakeMax;
    }

    public int getClusterId() {
        return clusterId;
    }

    public void setClusterId(int clusterId) {
        this.clusterId = clusterId;
    }

    public int getClusterNum() {
        return clusterNum;
    }

    public void setClusterNum(int clusterNum) {
        this.clusterNum = clusterNum;
    }

    public double getMaxDistance() {
        return maxDistance;
    }

    public void setMaxDistance(double maxDistance) {
        this.maxDistance = maxDistance;
    }

    public void setRecord(TotalDeepSleepRecord record) {
        this.record = record;
    }

    public Map<Integer, Double> getSleepPercentiles() {
        return record == null ? new ArrayMap<>() : record.getSleepPercentiles();
    }

    public Map<Integer, Double> getWakePercentiles() {
        return record == null ? new ArrayMap<>() : record.getWakePercentiles();
    }

    /**
     * A shallow copy (the record is shared), or null if copying fails.
     */
    @Override
    public DeepSleepCluster2 clone() {
        try {
            return (DeepSleepCluster2) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return String.format(Locale.ENGLISH,
                "DeepSleepCluster2{id=%d, num=%d, sleepCenter=%.2f, wakeCenter=%.2f, sleep=[%.2f, %.2f], "
                        + "wake=[%.2f, %.2f], maxDistance=%.2f}",
                clusterId, clusterNum, sleepCenter, wakeCenter, sleepMin, sleepMax, wakeMin, wakeMax, maxDistance);
    }
}
