package app.predict.config;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One TrainConfig of the app-unuse training, as read by TrainConfigHelper: the package (also the
 * model name), the predict time used as anchor, the thresholds, the period lists and the
 * auto-args search ranges.
 */
public class AppUsageRequest {
    private String packageName;
    private long predictTime;
    private float accuracy;
    private int autoArgsBackgroundTimeStartIndex;
    private long[] autoArgsPredictTimeList = new long[0];
    private Set<String> appFilterList = new HashSet<>();
    private int autoArgsRecentDays;
    private List<Long> timePeriodList = new ArrayList<>();
    private boolean openSwitch;
    private double[] autoArgsIncreasePercent = new double[0];
    private long timeInterval;
    private Long[] autoArgsBackgroundTimeList = new Long[0];
    private double[] autoArgsAccuracy = new double[0];
    private float autoArgsWeightInFValue;

    public AppUsageRequest() {
    }

    /**
     * A copy whose filter list and period list are its own, so changes to the copy leave the
     * original unchanged.
     */
    public AppUsageRequest(AppUsageRequest other) {
        this.packageName = other.packageName;
        this.predictTime = other.predictTime;
        this.accuracy = other.accuracy;
        this.autoArgsBackgroundTimeStartIndex = other.autoArgsBackgroundTimeStartIndex;
        this.autoArgsPredictTimeList = other.autoArgsPredictTimeList.clone();
        this.appFilterList = new HashSet<>(other.appFilterList);
        this.autoArgsRecentDays = other.autoArgsRecentDays;
        this.timePeriodList = new ArrayList<>(other.timePeriodList);
        this.openSwitch = other.openSwitch;
        this.autoArgsIncreasePercent = other.autoArgsIncreasePercent.clone();
        this.timeInterval = other.timeInterval;
        this.autoArgsBackgroundTimeList = other.autoArgsBackgroundTimeList.clone();
        this.autoArgsAccuracy = other.autoArgsAccuracy.clone();
        this.autoArgsWeightInFValue = other.autoArgsWeightInFValue;
    }

    public void setPackage(String packageName) {
        this.packageName = packageName;
    }

    public String getPackage() {
        return packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getModelName() {
        return packageName;
    }

    public void setModelName(String modelName) {
        this.packageName = modelName;
    }

    public void setPredictTime(long predictTime) {
        this.predictTime = predictTime;
    }

    /**
     * The predict time: the background time used as anchor of the labels.
     */
    public long getTimestamp() {
        return predictTime;
    }

    public void setTimeWindow(long predictTime) {
        this.predictTime = predictTime;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public double getThreshold() {
        return accuracy;
    }

    public void setAutoArgsBackgroundTimeStartIndex(int index) {
        this.autoArgsBackgroundTimeStartIndex = index;
    }

    public int getMinCount() {
        return autoArgsBackgroundTimeStartIndex;
    }

    public void setAutoArgsPredictTimeList(long[] list) {
        this.autoArgsPredictTimeList = list;
    }

    public long[] getTimeWindows() {
        return autoArgsPredictTimeList;
    }

    public void setAppFilterList(Set<String> list) {
        this.appFilterList = list;
    }

    public Set<String> getExcludedPackages() {
        return appFilterList;
    }

    public void setAutoArgsRecentDays(int days) {
        this.autoArgsRecentDays = days;
    }

    public int getDayCount() {
        return autoArgsRecentDays;
    }

    public void setTimePeriodList(List<Long> list) {
        this.timePeriodList = list;
    }

    public List<Long> getSlotList() {
        return timePeriodList;
    }

    public void setOpenSwitch(boolean openSwitch) {
        this.openSwitch = openSwitch;
    }

    public void setAutoArgsIncreasePercent(double[] values) {
        this.autoArgsIncreasePercent = values;
    }

    public double[] getSlopeValues() {
        return autoArgsIncreasePercent;
    }

    public void setTimeInterval(long timeInterval) {
        this.timeInterval = timeInterval;
    }

    public long getWindowMillis() {
        return timeInterval;
    }

    public void setAutoArgsBackgroundTimeList(Long[] list) {
        this.autoArgsBackgroundTimeList = list;
    }

    public Long[] getSpans() {
        return autoArgsBackgroundTimeList;
    }

    public void setAutoArgsAccuracy(double[] values) {
        this.autoArgsAccuracy = values;
    }

    public double[] getBaseValues() {
        return autoArgsAccuracy;
    }

    public void setAutoArgsWeightInFValue(float value) {
        this.autoArgsWeightInFValue = value;
    }

    public double getBeta() {
        return autoArgsWeightInFValue;
    }

    @Override
    public String toString() {
        return "AppUsageRequest{" + packageName + ", predictTime=" + predictTime + ", accuracy=" + accuracy + '}';
    }
}
