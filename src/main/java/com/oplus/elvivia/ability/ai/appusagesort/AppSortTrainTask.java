/*
 * Trains three app rankings from app-switch events and stores them as rank positions in
 * AppSortTable; for a newly installed package it instead stores one row at a configured position.
 * doTask picks the path from the train type given to the constructor, which also loads every
 * tuning value once from AppSortConfig. A full run gathers launcher apps with their install age
 * and groups switch events into one-day windows. It then weights each window's totals, averages
 * them over install days, sorts three scores in descending order and appends unused launcher apps
 * by install time before replacing the whole table.
 */
package com.oplus.elvivia.ability.ai.appusagesort;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.ArrayMap;

import app.sort.rus.AppSortConfig;
import app.sort.rus.AppSortRusHelper;

import com.oplus.elvivia.datum.EventPacket;
import com.oplus.elvivia.internal.api.data.proto.ProtoColumn;
import com.oplus.elvivia.internal.api.data.proto.ProtoDatabaseStore;
import com.oplus.elvivia.internal.api.oplus.OplusStatistic;
import com.oplus.elvivia.internal.api.proton.database.DBCipherManager;
import com.oplus.elvivia.internal.api.proton.learn.task.AbstractTask;
import com.oplus.elvivia.internal.api.utils.MathUtils;
import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.elvivia.internal.api.utils.PackageUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AppSortTrainTask extends AbstractTask {
    private static final String TAG = "AppSortTrainTask";

    // 基数
    private static final double M_POWER_BASE = 2.06;

    // 权重基础偏移量
    private static final double BASE_WEIGHT_COEFFICIENT = 0.3;

    /**
     * Loaded in the constructor; doTask checks it for null before doing any work.
     */
    private AppSortConfig mTrainConfig;

    // 用于区别下一步操作当前是什么类型的任务
    private final String mTrainType;

    // 用于区分训练任务传参，这里主要是安装应用包名
    private final String mVariablePackage;

    // 保存配置读取的综合使用情况时长归一化基数
    private final long normalizedBase;

    // 注入上下文
    private final Context context;

    // 保存配置读取的数据训练天数
    private final int countDays;

    // 保存配置读取的首次安装应用保存的位置
    private final int installPosition;

    // 保存配置读取的老应用和新应用的区分天数
    private final int newInstallThreshold;

    // 保存配置读取的离当前日期多少天内
    private final int recentDaysThreshold;

    // 保存配置读取的近期使用情况权重
    private final float increaseWeight;

    // 保存配置读取的新安装应用权重
    private final float newInstallWeight;

    // 保存不需要做排序的应用
    private static final ArrayList<String> excludedPackages = new ArrayList<>() {{
        // filterExcludedPackages removes this package from the three scored maps after averaging.
        add("com.android.launcher");
    }};

    /**
     * Copies tuning values into fields once, so this task keeps them even if the config changes
     * later. Note the pairings: newInstallThreshold comes from getRecentDaysThreshold,
     * recentDaysThreshold from getRecentDays and newInstallWeight from getWeightCoefficient.
     */
    public AppSortTrainTask(String taskType, String PackageName, Context appContext) {
        mTrainConfig = AppSortRusHelper.loadAppSortConfig(appContext);
        mTrainType = taskType;
        mVariablePackage = PackageName;
        context = appContext;
        countDays = mTrainConfig.getCountDays();
        installPosition = mTrainConfig.getFirstInstallPosition();
        newInstallThreshold = mTrainConfig.getRecentDaysThreshold();
        recentDaysThreshold = mTrainConfig.getRecentDays();
        increaseWeight = mTrainConfig.getIncreaseWeight();
        newInstallWeight = mTrainConfig.getWeightCoefficient();
        normalizedBase = mTrainConfig.getNormalizedBase();
    }

    /**
     * Converting through Double.toString gives each BigDecimal the shortest decimal form, so
     * adding 0.1 and 0.2 yields 0.3 rather than 0.30000000000000004.
     */
    private double addPrecise(double val1, double val2) {
        // 解决浮点误差问题
        BigDecimal bd1 = new BigDecimal(Double.toString(val1));
        BigDecimal bd2 = new BigDecimal(Double.toString(val2));
        return bd1.add(bd2).doubleValue();
    }

    // 计算应用使用状况的平均值，使用累计值/该应用安装天数，该值主要用于数据的比较
    private void calculateAverage(HashMap<String, Double> averageSumMap,
                                  ArrayMap<String, LauncherAppInfo> packageInfoMap) {
        // Divides each accumulated score in place by the package's install days, so scores compare
        // per day since install. Example: a sum of 140.0 over 7 install days becomes 20.0. Returns
        // without change when either map is null or empty.
        if (averageSumMap == null || averageSumMap.isEmpty()) {
            return;
        }
        if (packageInfoMap == null || packageInfoMap.isEmpty()) {
            return;
        }

        for (Map.Entry<String, Double> entry : averageSumMap.entrySet()) {
            String pkgName = entry.getKey();
            // Packages with usage but no launcher entry are divided by 7.
            int installDays = 7;
            if (packageInfoMap.containsKey(pkgName) && packageInfoMap.get(pkgName) != null) {
                installDays = packageInfoMap.get(pkgName).getInstallDays();
            }
            // A zero day count is skipped to avoid dividing by zero, which leaves that package's
            // raw sum in the map.
            if (installDays == 0) {
                continue;
            }
            double averageValue = entry.getValue() / installDays;
            OplusLog.d(TAG, "calculateAverage: pkgName: " + pkgName + " averageValue: " + averageValue);
            averageSumMap.replace(pkgName, averageValue);
        }
    }

    // 过滤不需要做排序的应用
    private void filterExcludedPackages(HashMap<String, Double> sortedMap) {
        if (sortedMap == null) {
            return;
        }
        // Removing through the iterator allows deletion during the walk; removing from the map
        // directly would throw ConcurrentModificationException.
        Iterator<Map.Entry<String, Double>> iterator = sortedMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Double> entry = iterator.next();
            if (excludedPackages.contains(entry.getKey())) {
                OplusLog.d(TAG, "filter data key:" + entry.getKey());
                iterator.remove();
            }
        }
    }

    // 获取安装在手机中且展示在Launcher上的应用包名
    private ArrayMap<String, LauncherAppInfo> getLauncherPackageInfoMap() {
        // A null result means there is nothing to train, and trainAndSaveAppSortResult returns
        // early on null or empty.
        if (context.getPackageManager() == null) {
            return null;
        }

        ArrayMap<String, LauncherAppInfo>  packageInfoMap = new ArrayMap<>();

        List<String> launcherAppNameList = PackageUtils.getLauncherAppsByCache(context);
        if (launcherAppNameList.isEmpty()) {
            OplusLog.d(TAG, " launcher app list is null");
            return null;
        }
        for (String info : launcherAppNameList) {
            OplusLog.d(TAG, "info:" + info);
            PackageInfo packageInfo;
            try {
                // Packages the package manager no longer knows are skipped, so the map can be
                // smaller than the cached list.
                packageInfo = context.getPackageManager().getPackageInfo(info, 0);
            } catch (PackageManager.NameNotFoundException e) {
                OplusLog.w(TAG, "pkg is not found: " + e.getMessage());
                continue;
            }
            if (packageInfo == null) {
                continue;
            }
            LauncherAppInfo pInfo = new LauncherAppInfo();
            float firstInstallTime = packageInfo.firstInstallTime;
            pInfo.setPackageName(info);
            pInfo.setInstallTime(firstInstallTime);
            float diffTime = System.currentTimeMillis() - firstInstallTime;
            float diffDayFloat = diffTime / 86_400_000f;
            // Partial days round up and the sign is dropped. For example, 36 hours gives 1.5 and
            // thus 2 days, and 1 hour gives 1. An install time from now up to one day in the
            // future yields 0.
            int diffDayInt = (int) Math.abs(Math.ceil(diffDayFloat));
            pInfo.setInstallDays(diffDayInt);
            packageInfoMap.put(info, pInfo);
        }
        OplusLog.d(TAG, "getLauncherPackageInformationMap packageInfoMap size: " + packageInfoMap.size());
        return packageInfoMap;
    }

    // 依次查询多天中的应用使用情况，并按天记录每个应用的使用情况
    private HashMap<String, List<UsageRecord>> getDailyUsageMap() {
        // Scans events from countDays days ago up to now in one-day windows; with countDays 7, the
        // first window spans from 7 days ago to 6 days ago. Returns a map from package to one
        // UsageRecord per window in which the package appeared. The map is empty, not null, when
        // no rows match.
        long todayTime = System.currentTimeMillis();
        long startTime = todayTime - countDays * 24 * 3_600_000L;
        long endTime = startTime + 24 * 3_600_000L;
        HashMap<String, List<UsageRecord>> appUseInfoMap = new HashMap<>();
        HashMap<String, Integer> countMap = new HashMap<>();
        HashMap<String, Long> timeMap = new HashMap<>();
        HashMap<String, UsageRecord> dailyUseInfoMap = new HashMap<>();
        // The selection text is built by concatenation. Only rows whose type equals 35 and whose
        // timestamp lies strictly between the start and now are read, oldest first, which the
        // gap-based duration below relies on.
        String field = "timestamp" + " > " + startTime + " and " + "timestamp" + " < " + todayTime
                + " and " + "type" + " = " + 35;
        long lastTime = 0;
        // 从数据库查询多天的应用使用数据
        try (Cursor cursor = context.getContentResolver().query(
                ProtoColumn.URI,
                new String[]{"proto"},
                field, null, "timestamp ASC")) {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // A row that fails to decode is skipped without updating lastTime, so the next
                    // gap is measured from the last decoded event.
                    EventPacket tempPacket = ProtoDatabaseStore.decodePacket(cursor, 0);
                    if (tempPacket == null) {
                        continue;
                    }
                    long dataTimestamp = tempPacket.getTimestamp();
                    String pkgName = tempPacket.getAppSwitch().getPkg().getAppName();
                    if (TextUtils.isEmpty(pkgName)) {
                        continue;
                    }
                    // Counts days back from now, starting at 1: an event 3.5 days old gives 3 + 1
                    // = 4, and an event from the last 24 hours gives 1.
                    long dayIndex = ((todayTime - dataTimestamp) / 86_400_000L) + 1;
                    // 与上一条切换记录的时间差记为该应用的使用时长
                    long pkgTime = 0;
                    // Example: switches at 10:00 and 10:05 credit 300000 ms to the package of the
                    // 10:05 event. The first event gets 0 because lastTime is still 0.
                    if (lastTime > 0 && dataTimestamp > lastTime) {
                        pkgTime = dataTimestamp - lastTime;
                    }
                    // An event outside the open window closes that window. Its buffered totals are
                    // flushed into appUseInfoMap, the buffers are emptied and the window moves
                    // ahead by one day; the event is then recorded into the new window.
                    if (!(startTime <= dataTimestamp && dataTimestamp <= endTime)) {
                        flushOpenDay(appUseInfoMap, countMap, timeMap, dailyUseInfoMap);
                        timeMap.clear();
                        countMap.clear();
                        dailyUseInfoMap.clear();

                        // 更新 startTime 和 endTime
                        startTime = endTime;
                        endTime = startTime + 24 * 3_600_000L;
                    }
                    recordOneDayUsage(countMap, timeMap, dailyUseInfoMap, pkgName, pkgTime, dayIndex);
                    // Updated for every recorded event so the next gap is measured from it, across
                    // window boundaries too.
                    lastTime = dataTimestamp;
                } while (cursor.moveToNext());
                // The last open window is closed once all rows are read.
                flushOpenDay(appUseInfoMap, countMap, timeMap, dailyUseInfoMap);
            } else {
                OplusLog.d(TAG, "cursor is null");
            }
        }
        return appUseInfoMap;
    }

    // Copies the buffered counts and durations of one window into its records and appends them.
    private void flushOpenDay(HashMap<String, List<UsageRecord>> appUseInfoMap,
                              HashMap<String, Integer> countMap,
                              HashMap<String, Long> timeMap,
                              HashMap<String, UsageRecord> dailyUseInfoMap) {
        // Must run before the buffers are cleared. Each package seen in the window gets its count
        // and duration copied onto its record, and that record is appended to the package's list.
        // A list therefore holds one record per window in which the package appeared.
        for (String packageName : dailyUseInfoMap.keySet()) {
            UsageRecord statsSingleRecord = dailyUseInfoMap.get(packageName);
            if (statsSingleRecord != null) {
                if (timeMap.get(packageName) != null) {
                    statsSingleRecord.setTotalDuration(timeMap.get(packageName));
                }
                if (countMap.get(packageName) != null) {
                    statsSingleRecord.setUseCount(countMap.get(packageName));
                }
            }
            if (!appUseInfoMap.containsKey(packageName)) {
                List<UsageRecord> appRecordList = new ArrayList<>();
                // 不存在该应用的使用记录，创建新的记录列表
                appRecordList.add(statsSingleRecord);

                // 存入应用map容器保存
                appUseInfoMap.put(packageName, appRecordList);
            } else {
                if (appUseInfoMap.get(packageName) != null) {
                    appUseInfoMap.get(packageName).add(statsSingleRecord);
                }
            }
        }
    }

    // 该函数使用高斯函数按天数对数据进行加权
    private double computeWeight(int days, int dayTotal, int nearestThreshold,
                                 double weightCoefficient, int installDays) {
        // The weight of one day record is 0.3 plus dayTotal * weightCoefficient / 0.4803 times
        // MathUtils.gaussFunction(days, nearestThreshold, M_POWER_BASE). That result is multiplied
        // by newInstallWeight when installDays is below newInstallThreshold. The caller passes
        // countDays, recentDaysThreshold and increaseWeight as the middle three arguments.
        double result = BASE_WEIGHT_COEFFICIENT;

        // 设置近期应用使用状况数据加权，为高斯函数，其中面积为0.4803
        if (days > countDays) {
            // days is capped at countDays before the Gaussian term is computed.
            days = countDays;
        }
        result += (dayTotal * weightCoefficient / 0.4803) * MathUtils.gaussFunction(days,
                nearestThreshold, M_POWER_BASE);

        // 若为新安装应用，则乘以新安装应用权重
        if (installDays < newInstallThreshold) {
            return result * newInstallWeight;
        }

        return result;
    }

    // 对Map内容做降序排序
    private List<Map.Entry<String, Double>> sortEntries(HashMap<String, Double> entryMap) {
        // Returns the entries as a list sorted by value, largest first, so index 0 is the top
        // rank. For example, values 5.0, 9.0 and 2.0 come out as 9.0, 5.0, 2.0. An empty map gives
        // an empty list.
        List<Map.Entry<String, Double>> mapToList = new ArrayList<>(entryMap.entrySet());
        if (!entryMap.isEmpty()) {
            Collections.sort(mapToList, new Comparator<>() {
                @Override
                public int compare(Map.Entry<String, Double> o1, Map.Entry<String, Double> o2) {
                    if (o2.getValue() == null || o1.getValue() == null) {
                        return -1;
                    }

                    // 降序排序mapToList
                    return o2.getValue().compareTo(o1.getValue());
                }
            });
        }
        OplusLog.d(TAG, "mapSort finish.");
        return mapToList;
    }

    // 存储新安装的应用包名
    private void saveNewInstallPackage(Context context, String packageName) {
        // Replaces any existing row for the package with one whose three rank columns all equal
        // installPosition, leaving every other row as is. A later full training run deletes this
        // row along with the rest.
        if (context == null || packageName.isEmpty()) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("packageName", packageName);
        // 新安装应用的排序位置取配置值
        // 时间
        values.put("sortByTime", installPosition);
        // 次数
        values.put("sortByCount", installPosition);
        // 综合
        values.put("sortByComplex", installPosition);
        // Deleting first keeps a single row per package name.
        DBCipherManager.getInstance(context).delete("AppSortTable",
                "packageName" + " =?", new String[]{packageName});
        long listCode = DBCipherManager.getInstance(context).insert(
                "AppSortTable", values);
        OplusLog.d(TAG, "saveNewInstallPackage after package number: " + listCode
                + "package" + packageName);
    }

    // 记录每日使用应用情况，分别对应使用次数和使用时长，同时记录天数情况
    private void recordOneDayUsage(HashMap<String, Integer> countMap,
                                   HashMap<String, Long> timeMap,
                                   HashMap<String, UsageRecord> dailyUseInfoMap,
                                   String packageName,
                                   long pkgTime,
                                   long dayIndex) {
        // Counts one use per event and adds the event's gap duration to the package's total for
        // the current window. Example: three events with gaps of 60000, 120000 and 0 give a count
        // of 3 and a duration of 180000.
        if (countMap == null || timeMap == null || dailyUseInfoMap == null) {
            OplusLog.d(TAG, "save one day use info map is null.");
            return;
        }

        // 计算应用使用次数
        if (!countMap.containsKey(packageName)) {
            countMap.put(packageName, 1);
        } else {
            int count = countMap.get(packageName);
            countMap.put(packageName, count + 1);
        }
        // 统计应用总使用时长
        if (!timeMap.containsKey(packageName)) {
            timeMap.put(packageName, pkgTime);
        } else {
            long time = timeMap.get(packageName);
            timeMap.put(packageName, time + pkgTime);
        }

        // 若该应用在前序没有使用记录，则创建一个新类记录应用使用情况
        if (!dailyUseInfoMap.containsKey(packageName)) {
            // The record gets only its dayIndex here, from the package's first event in the
            // window; flushOpenDay fills in the totals.
            UsageRecord record = new UsageRecord();
            // 前面第几天存在相应的应用使用记录
            record.setDayIndex(dayIndex);
            dailyUseInfoMap.put(packageName, record);
        }
    }

    // 将排序的应用数据对应排序为DB的行，并插入DB中
    private void saveSortResult(Context context, List<Map.Entry<String, Double>> serviceTimeList,
                                List<Map.Entry<String, Double>> serviceCountsList,
                                List<Map.Entry<String, Double>> serviceComprehensiveList) {
        // Writes one row per package: its index in the time list goes to sortByTime, and its
        // indexes in the count and comprehensive lists go to the other two columns. Nothing is
        // written if any list is empty. Otherwise every existing row is deleted before the bulk
        // insert, including rows written by saveNewInstallPackage.
        if (context == null || serviceTimeList.isEmpty() || serviceCountsList.isEmpty()
                || serviceComprehensiveList.isEmpty()) {
            return;
        }
        // The time list sets the row count. All three maps are filled, averaged and filtered for
        // the same packages and get the same appended list, so each indexOf lookup finds its
        // package. Example: time order [a, b] with count order [b, a] gives rows a with time 0 and
        // count 1, and b with time 1 and count 0.
        int totalSize = serviceTimeList.size();
        List<String> countSortKeyList = new ArrayList<>();
        List<String> complexityKeyList = new ArrayList<>();
        for (Map.Entry<String, Double> countEntry : serviceCountsList) {
            countSortKeyList.add(countEntry.getKey());
        }
        for (Map.Entry<String, Double> complexityMap : serviceComprehensiveList) {
            complexityKeyList.add(complexityMap.getKey());
        }

        ContentValues[] rowArrays = new ContentValues[totalSize];
        for (int i = 0; i < totalSize; i++) {
            ContentValues values = new ContentValues();
            String packageName = serviceTimeList.get(i).getKey();
            // 次数
            int countCode = countSortKeyList.indexOf(packageName);

            // 综合分析
            int complexityCode = complexityKeyList.indexOf(packageName);
            values.put("packageName", packageName);
            // 时间
            values.put("sortByTime", i);
            // 次数
            values.put("sortByCount", countCode);
            // 综合
            values.put("sortByComplex", complexityCode);
            rowArrays[i] = values;
        }

        // 移除历史应用排序结果
        DBCipherManager.getInstance(context).delete("AppSortTable",
                null, null);

        // 插入新的训练应用排序结果至DB
        long listCode = DBCipherManager.getInstance(context).bulkInsert("AppSortTable",
                rowArrays);

        OplusLog.d(TAG, "saveResult listLength: " + listCode);
    }

    // 简单应用使用时长,次数排名用
    private void accumulateUsageDuration(HashMap<String, Double> durationMap,
                                         String packageName, long duration, double weight) {
        // Adds the value times the weight to the package's running total; it is used for both
        // durations in milliseconds and use counts. Example: 60000 ms with weight 1.5 adds
        // 90000.0.
        if (durationMap == null || packageName.isEmpty()) {
            return;
        }

        // 乘以对应天数的加权得出加权后的应用使用时长
        double weightDuration = duration * weight;

        // 将该应用现有保留的使用时长结果与现有相加做相应的存储
        if (durationMap.containsKey(packageName)) {
            // 浮点数精度问题，使用BigDecimal类进行高精度加法
            durationMap.put(packageName, addPrecise(weightDuration, durationMap.get(packageName)));
        } else {
            durationMap.put(packageName, weightDuration);
        }
    }

    // 计算加权后的综合使用情况（使用时长相比于使用次数，更加关注使用时长）
    private void accumulateWeightedUsage(HashMap<String, Double> weightedUsageMap, String packageName,
                                         long usageDuration, long usageCount, double weight) {
        if (weightedUsageMap == null || packageName.isEmpty()) {
            return;
        }
        // usageDuration / normalizedBase is long division, so the duration is truncated to whole
        // units before the count is added. With normalizedBase 60000, 150000 ms and 3 uses give (2
        // + 3) * weight. A normalizedBase of 0 would throw ArithmeticException.
        double weightUsage = (usageDuration / normalizedBase + usageCount) * weight;
        // 将该应用现有保留的使用时长结果与现有相加做相应的存储
        if (weightedUsageMap.containsKey(packageName)) {
            // 浮点数精度问题，使用BigDecimal类进行高精度加法
            weightedUsageMap.put(packageName, addPrecise(weightUsage,
                    weightedUsageMap.get(packageName)));
        } else {
            weightedUsageMap.put(packageName, weightUsage);
        }
    }

    // 训练并保存当前训练结果
    private void trainAndSaveAppSortResult() {
        // 首先获取当前设备Launcher上的所有应用
        ArrayMap<String, LauncherAppInfo> packageInfoMap = getLauncherPackageInfoMap();
        // Returns without touching the table when no launcher apps are found. Otherwise the saved
        // ranking covers every package with usage events plus every launcher app without them.
        if (packageInfoMap == null || packageInfoMap.isEmpty()) {
            return;
        }
        // 应用排序结果
        List<Map.Entry<String, Double>> serviceTimeList = new ArrayList<>();
        List<Map.Entry<String, Double>> serviceCountsList = new ArrayList<>();
        List<Map.Entry<String, Double>> serviceComprehensiveList = new ArrayList<>();
        List<Map.Entry<String, Double>> newInstallList = new ArrayList<>();
        HashMap<String, Double> serviceTimeMap = new HashMap<>();
        HashMap<String, Double> serviceCountsMap = new HashMap<>();
        HashMap<String, Double> serviceComprehensiveMap = new HashMap<>();
        // 没有使用记录的应用，以安装时间作为排序值
        HashMap<String, Double> newInstallMap = new HashMap<>();
        // launcherPackageSet is a separate copy because calling removeAll on the keySet view would
        // delete entries from packageInfoMap.
        Set<String> sortPackageSet = packageInfoMap.keySet();
        Set<String> temp = new HashSet<>();
        Set<String> launcherPackageSet = new HashSet<>();
        launcherPackageSet.addAll(sortPackageSet);
        HashMap<String, List<UsageRecord>> appUseInfoMap = getDailyUsageMap();
        // 在map中过滤出来指定应用包，然后依次遍历多天的使用记录，处理多天使用结果
        if (appUseInfoMap != null) {
            for (String packageName : appUseInfoMap.keySet()) {
                // Packages with usage that are not on the launcher are still scored, using 7
                // install days.
                int installDays = 7;
                if (packageInfoMap.get(packageName) != null) {
                    installDays = packageInfoMap.get(packageName).getInstallDays();
                }
                List<UsageRecord> usageRecords = appUseInfoMap.get(packageName);
                if (usageRecords != null) {
                    for (int i = 0; i < usageRecords.size(); i++) {
                        UsageRecord singleAppRecord = usageRecords.get(i);
                        if (singleAppRecord == null) {
                            continue;
                        }
                        // Every window record of a package adds to all three scores with the same
                        // weight.
                        double weight = computeWeight((int) singleAppRecord.getDayIndex(), countDays,
                                recentDaysThreshold, increaseWeight, installDays);
                        accumulateUsageDuration(serviceTimeMap, packageName, singleAppRecord.getTotalDuration(), weight);
                        accumulateUsageDuration(serviceCountsMap, packageName, singleAppRecord.getUseCount(), weight);
                        accumulateWeightedUsage(serviceComprehensiveMap, packageName,
                                singleAppRecord.getTotalDuration(), singleAppRecord.getUseCount(), weight);
                    }
                }
            }
        }

        // 求取服务使用等比均值
        calculateAverage(serviceTimeMap, packageInfoMap);
        calculateAverage(serviceCountsMap, packageInfoMap);
        calculateAverage(serviceComprehensiveMap, packageInfoMap);

        filterExcludedPackages(serviceTimeMap);
        filterExcludedPackages(serviceCountsMap);
        filterExcludedPackages(serviceComprehensiveMap);

        // 找出没有使用记录的Launcher应用
        temp.addAll(serviceTimeMap.keySet());
        // What remains are launcher apps with no scored usage; temp holds the scored package
        // names.
        launcherPackageSet.removeAll(temp);
        if (!launcherPackageSet.isEmpty()) {
            OplusLog.d(TAG, "trainAndSaveAppSortResult left launcherPackageSet: "
                    + launcherPackageSet.size());
            for (String packageName : launcherPackageSet) {
                // 以安装时间作为排序值
                LauncherAppInfo pinfo = packageInfoMap.get(packageName);
                if (pinfo != null) {
                    // Install time is the sort value, so among unused apps the most recently
                    // installed ranks first.
                    newInstallMap.put(packageName, pinfo.getInstallTime());
                }
            }
        }
        serviceTimeList = sortEntries(serviceTimeMap);
        serviceCountsList = sortEntries(serviceCountsMap);
        serviceComprehensiveList = sortEntries(serviceComprehensiveMap);
        newInstallList = sortEntries(newInstallMap);
        // Unused apps are appended after all scored apps in each of the three lists, in the same
        // order, so they take the lowest ranks everywhere.
        if (!newInstallList.isEmpty()) {
            serviceTimeList.addAll(newInstallList);
            serviceCountsList.addAll(newInstallList);
            serviceComprehensiveList.addAll(newInstallList);
        }
        saveSortResult(context, serviceTimeList, serviceCountsList, serviceComprehensiveList);
    }

    @Override
    public void doTask(Context context, PersistableBundle extras) {
        // Whenever a config is present, the arguments are reported to OplusStatistic before
        // dispatching on the train type, even for types that then do nothing.
        if (mTrainConfig == null) {
            OplusLog.w(TAG, "doTask mTrainConfig is null.");
            return;
        }
        Map<String, String> trainArgs = new HashMap<>();
        trainArgs.put("trainType", mTrainType);
        trainArgs.put("countDays", String.valueOf(countDays));
        trainArgs.put("installPosition", String.valueOf(installPosition));
        trainArgs.put("newInstallThreshold", String.valueOf(newInstallThreshold));
        trainArgs.put("recentDaysThreshold", String.valueOf(recentDaysThreshold));
        trainArgs.put("increaseWeight", String.valueOf(increaseWeight));
        trainArgs.put("normalizedBase", String.valueOf(normalizedBase));

        OplusStatistic.getInstance(context).onCommon(
                "atomReport", "app_sort_train_args", trainArgs);
        // Periodic and backup-restore runs retrain from all events, an install run only stores the
        // package name, and any other type does nothing.
        switch (mTrainType) {
            case "AppSortfunc_run_period":
            case "AppSortfunc_run_backup_restore":
                trainAndSaveAppSortResult();
                OplusLog.d(TAG, "doTask " + mTrainType + " finish.");
                break;
            case "AppSortfunc_run_installed":
                // 当前任务为新安装应用后需要更新数据的任务
                OplusLog.d(TAG, "doTask TaskRunInstall mVariablePackage: " + mVariablePackage);
                // Uses the context held by the task rather than the one passed in.
                if (!mVariablePackage.isEmpty()) {
                    // 存储新安装的应用包名
                    saveNewInstallPackage(this.context, mVariablePackage);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Install data for one launcher app, filled by getLauncherPackageInfoMap: first install time
     * in milliseconds and whole days since install.
     */
    private static class LauncherAppInfo {
        private double installTime;
        private int installDays;
        private String packageName;

        private double getInstallTime() {
            return installTime;
        }

        private int getInstallDays() {
            return installDays;
        }

        private void setInstallTime(double installTime) {
            this.installTime = installTime;
        }

        private void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        private void setInstallDays(int installDays) {
            this.installDays = installDays;
        }
    }

    // 记录某个应用在某一天内的使用情况
    private static class UsageRecord {
        // 应用使用总时长
        private long totalDuration;
        // 应用使用次数
        private int useCount;
        // 前第几天使用
        private long dayIndex;

        private long getDayIndex() {
            return dayIndex;
        }

        private long getTotalDuration() {
            return totalDuration;
        }

        private void setDayIndex(long dayIndex) {
            this.dayIndex = dayIndex;
        }

        private void setTotalDuration(long usageTime) {
            totalDuration = usageTime;
        }

        private int getUseCount() {
            return useCount;
        }

        private void setUseCount(int useCount) {
            this.useCount = useCount;
        }
    }
}
