/*
 * Holds the parameters for top-apps training. The constructor sets defaults, and the
 * package-private and public setters let TrainConfigHelper override them from XML. loadTopApps
 * builds the candidate set: launcher packages plus the white list, minus the filter list.
 */
package app.training;

import android.content.Context;

import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.elvivia.internal.api.utils.PackageUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import config.TrainDefaults;

public class TopAppsTrainConfig {
    /**
     * Repeated entries collapse into one when copied into the filter HashSet.
     */
    private static final String[] DEFAULT_FILTER_APPS = {"com.android.launcher",
            "null", "com.oplus.safecenter",
            "com.android.permissioncontroller", "null"};
    private int daysForData;
    private int trainInterval;
    private int minRecordNum;
    /**
     * This set only grows: the constructor seeds it, and addFilterApps merges more entries without
     * removing any.
     */
    private Set<String> appFilterList = new HashSet<>();
    /**
     * Replaced as a whole by setAppWhiteList rather than merged, and it is read only when
     * loadTopApps runs.
     */
    private Set<String> appWhiteList = new HashSet<>();
    /**
     * Accumulates across loadTopApps calls and is never cleared; the getter returns this live set.
     */
    private Set<String> topAppsSet = new HashSet<>();
    private boolean openSwitch = true;
    private float maxUsedTime;
    private double[] timeIntervalList;
    private double[] weekendTimeIntervalList;
    private int usedDaysLimit;
    private int topNumbersMax;

    public TopAppsTrainConfig()  {
        daysForData = 30;
        minRecordNum = 1000;
        openSwitch = true;
        trainInterval = 0;
        maxUsedTime = 4;
        // Plain assignment, so the config shares these array objects with TrainDefaults, and
        // writing into a returned array changes the defaults too.
        timeIntervalList = TrainDefaults.TIME_INTERVALS;
        weekendTimeIntervalList = TrainDefaults.WEEKEND_TIME_INTERVALS;
        usedDaysLimit = 2;
        topNumbersMax = 5;

        appFilterList.addAll(Arrays.asList(DEFAULT_FILTER_APPS));
    }

    void addFilterApps(Set<String> filterApps) {
        appFilterList.addAll(filterApps);
    }
    public int getDaysForData() {
        return daysForData;
    }
    public int getMinRecordNum() {
        return minRecordNum;
    }

    public int getTopNumbersMax() {
        return topNumbersMax;
    }

    public int getTrainInterval() {
        return trainInterval;
    }

    public Set<String> getTopAppsSet() {
        return topAppsSet;
    }

    public int getUsedDaysLimit() {
        return usedDaysLimit;
    }

    public float getMaxUsedTime() {
        return maxUsedTime;
    }

    public double[] getTimeIntervalList() {
        return timeIntervalList;
    }

    public double[] getWeekendTimeIntervalList(){
        return weekendTimeIntervalList;
    }

    public void loadTopApps(Context context) {
        List<String> launcherPkgs = PackageUtils.getLauncherAppsByCache(context);
        // On an empty launcher list nothing is added, not even the white list, and topAppsSet
        // keeps its previous content.
        if (launcherPkgs.isEmpty()) {
            OplusLog.w("TopAppsTrainConfig","getLauncherApp is null!");
            return;
        }
        topAppsSet.addAll(launcherPkgs);
        topAppsSet.addAll(appWhiteList);
        // Removal runs last so the filter wins: a package in both the white list and the filter
        // list ends up absent.
        topAppsSet.removeAll(appFilterList);
    }

    void setDaysForData(int daysForData) {
        this.daysForData = daysForData;
    }

    public void setMinRecordNum(int minRecordNum) {
        this.minRecordNum = minRecordNum;
    }

    void setOpenSwitch(boolean openSwitch) {
        this.openSwitch = openSwitch;
    }

    void setTopNumbersMax(int topNumbersMax) {
        this.topNumbersMax = topNumbersMax;
    }

    void setTrainInterval(int trainInterval) {
        this.trainInterval = trainInterval;
    }

    void setUsedDaysLimit(int usedDaysLimit) {
        this.usedDaysLimit = usedDaysLimit;
    }

    public void setMaxUsedTime(float maxUsedTime) {
        this.maxUsedTime = maxUsedTime;
    }

    public void setTimeIntervalList(double[] timeIntervalList) {
        this.timeIntervalList = timeIntervalList;
    }

    public void setWeekendTimeIntervalList(double[] weekendTimeIntervalList){
        this.weekendTimeIntervalList = weekendTimeIntervalList;
    }

    /**
     * Stores the caller's set by reference; it affects topAppsSet only on the next loadTopApps
     * call.
     */
    public void setAppWhiteList(Set<String> appWhiteList){
        this.appWhiteList = appWhiteList;
    }
}
