/*
 * Measures how well a stored app-use prediction held up against later usage records, then reports
 * the result. verifyAppUnuse loads the prediction for a model. On a worker thread it runs
 * checkLastTrainAccuracy and then stores the call time as the new last train time, so the next
 * check only judges records launched after it. checkLastTrainAccuracy uses
 * checkDoNotLaunchInPeriod to see whether each predicted package is launched again within its
 * windows, counts right and mistaken predictions, and sends the counts as one statistics event.
 */
package app.usage.stats;

import android.content.Context;
import android.util.SparseIntArray;

import app.predict.config.AppUsageRecord;
import app.predict.data.PredictDBHelper;
import model.predict.PredictConfig;

import com.oplus.deepthinker.internal.api.oplus.OSUtils;
import com.oplus.elvivia.internal.api.oplus.OplusStatistic;
import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.elvivia.internal.api.utils.SharedPrefManager;
import com.oplus.elvivia.internal.api.work.ExecutorsHelper;
import com.oplus.elvivia.internal.api.work.NamedRunnable;
import com.oplus.deepthinker.sdk.app.aidl.proton.appactionpredict.PredictResult;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AppUnuseVerifier {
    private static final String TAG = "AppUnuseVerify";
    /**
     * Event id for the accuracy report sent by checkLastTrainAccuracy.
     */
    private static final String VERIFY_LAST_ACCURACY_ERVENT = "check_train_result";

    /**
     * Returns {-1, 0} when the records cannot be checked, {0, i} when pkg is launched
     * again at record i before mills, otherwise {1, 0}.
     */
    private static int[] checkDoNotLaunchInPeriod(List<AppUsageRecord> appUsageRecords, String pkg, int index, long mills) {
        if (index >= appUsageRecords.size())
        {
            OplusLog.d(TAG, "checkDoNotLaunchInPeriodTime index unbound:" + index);
            return new int[]{-1, 0};
        }
        AppUsageRecord appInfo = appUsageRecords.get(index);
        if (appInfo == null)
        {
            OplusLog.d(TAG, "checkDoNotLaunchInPeriodTime appInfo is null, index is :" + index);
            return new int[]{-1, 0};
        }
        // The last record shows how far the data reaches; if it launched before mills, the window
        // is not fully observed and no verdict is given.
        AppUsageRecord lastAppInfo = appUsageRecords.get(appUsageRecords.size() - 1);
        if ((lastAppInfo == null) || (lastAppInfo.getLaunchTime() < mills))
            return new int[]{-1, 0};
        int size = appUsageRecords.size();
        int result = 1;
        int resultIndex = 0;
        // A launch exactly at mills still falls inside the window, and the scan ends at the first
        // later launch. If pkg never appears, the result stays {1, 0}.
        for (int i = index; i < size; i++)
        {
            AppUsageRecord curAppInfo = appUsageRecords.get(i);
            if (curAppInfo.getLaunchTime() > mills)
            {
                break;
            }
            if (pkg.equals(curAppInfo.getPackageName()))
            {
                result = 0;
                resultIndex = i;
                break;
            }
        }
        return new int[] { result, resultIndex };
    }

    private static String buildPackageKey(String pkg, long timestamp)
    {
        // Auto-args models get one key per timestamp, e.g. "m_auto_args" with 1000 gives
        // "m_auto_args_1000"; other models share one key for any timestamp.
        if (pkg.contains("_auto_args"))
            return pkg + '_' + timestamp;
        return pkg;
    }

    private static long getLastTrainTime(Context context, String pkg, long timestamp)
    {
        SharedPrefManager prefs = new SharedPrefManager(context, "appactionpredict");
        // Returns 0 when nothing was saved, so the first check judges every record.
        return prefs.readLong(lastTrainTimeKey(pkg, timestamp), 0L);
    }

    private static String lastTrainTimeKey(String pkg, long timestamp)
    {
        return buildPackageKey(pkg, timestamp) + "_last_train_time";
    }

    public static void saveLastTrainTime(Context context, String pkg, long timestamp, long trainTime)
    {
        SharedPrefManager prefs = new SharedPrefManager(context, "appactionpredict");
        prefs.writePref(lastTrainTimeKey(pkg, timestamp), trainTime);
        prefs.apply();
    }

    private static void checkLastTrainAccuracy(Context context, PredictResult result, List<AppUsageRecord> appUsageRecords, Set<String> badCases, String pkg, boolean useBestModel, long timestamp)
    {
        Set packages;
        // A null or empty prediction only produces a log line: no counts and no event.
        if ((result == null) || ((packages = result.getPackages()) == null) || (packages.size() == 0))
        {
            OplusLog.i("appactionpredict", pkg + timestamp + " last result is empty.");
        }
        else {
            long lastTrainTime = getLastTrainTime(context, pkg, timestamp);
            int size = appUsageRecords.size();

            Set totalPackages = new HashSet();

            Map mistakeDetails = new HashMap();

            Map packageRightMap = new HashMap();

            int checkSize = 0;
            int mistakeSize = 0;
            int predictSize = 0;
            int dirtyRecordSize = 0;

            // Stops one short of the last record so that i + 1 is always a valid index; that last
            // record is also left out of totalPackages. An empty list skips the loop and reports
            // zero counts.
            for (int i = 0; i < size - 1; i++) {
                AppUsageRecord appUsageRecord = appUsageRecords.get(i);
                totalPackages.add(appUsageRecord.getPackageName());
                // Only records launched since the last train time are judged. checkSize counts all
                // of them, including those skipped just below.
                if (appUsageRecord.getLaunchTime() >= lastTrainTime)
                {
                    checkSize++;
                    String appPkg = appUsageRecord.getPackageName();
                    // Packages in badCases or absent from the prediction are not counted as
                    // predictions.
                    if ((badCases.contains(appPkg)) || (!packages.contains(appUsageRecord.getPackageName())))
                        continue;
                    long countdownTime = result.getCountdownTimeByPackage(appUsageRecord.getPackageName());
                    if (countdownTime == -1L)
                    {
                        OplusLog.w("appactionpredict", pkg + timestamp + " get invalid result of " + appUsageRecord.getPackageName());
                    }
                    else
                    {
                        long launchTime = appUsageRecords.get(i).getLaunchTime();
                        // The prediction says the package stays unused for countdownTime after
                        // this launch; launch 1,000,000 with countdown 600,000 gives a window
                        // ending at 1,600,000.
                        long periodEnd = launchTime + countdownTime;
                        int[] checkInfo1 = checkDoNotLaunchInPeriod(appUsageRecords, appUsageRecord.getPackageName(), i + 1, periodEnd);
                        // -1 means the records do not yet reach the window end, so the whole scan
                        // stops here instead of judging later records.
                        if (checkInfo1[0] == -1) {
                            break;
                        }
                        // A relaunch inside the predicted window is skipped and counted neither
                        // right nor wrong.
                        if (checkInfo1[0] == 0) {
                            continue;
                        }
                        // The second window extends the first by timestamp. Since nothing matched
                        // up to periodEnd, a match here means a relaunch in the extra span and
                        // counts as a mistake; no match counts as right.
                        int[] checkInfo2 = checkDoNotLaunchInPeriod(appUsageRecords, appUsageRecord.getPackageName(), i + 1, periodEnd + timestamp);
                        if (checkInfo2[0] == -1) {
                            break;
                        }
                        long endTime = appUsageRecords.get(checkInfo2[1]).getLaunchTime();
                        // Equal launch times are only logged and counted as dirty; the record is
                        // still judged below.
                        if (launchTime == endTime)
                        {
                            OplusLog.i("appactionpredict", "dirty launchTime " + endTime + " for package " + appUsageRecord.getPackageName() + " " + appUsageRecords.get(i + 1).getPackageName());
                            dirtyRecordSize++;
                        }
                        if (checkInfo2[0] == 0)
                        {
                            mistakeSize++;
                            SparseIntArray mistakeTimeMap = (SparseIntArray)mistakeDetails.get(appUsageRecord.getPackageName());
                            if (mistakeTimeMap == null)
                            {
                                mistakeTimeMap = new SparseIntArray();
                                mistakeDetails.put(appUsageRecord.getPackageName(), mistakeTimeMap);
                            }

                            // Whole minutes from the next record's launch to the relaunch,
                            // truncated; 1,500,000 ms apart gives 25. Each package keeps a count
                            // per minute value.
                            int minutes = (int) ((appUsageRecords.get(checkInfo2[1]).getLaunchTime() - appUsageRecords.get(i + 1).getLaunchTime()) / 60000L);
                            OplusLog.i("appactionpredict", appUsageRecord.getPackageName() + " : " + endTime + " : " + minutes + ", baseMills:" + (i + 1));
                            // SparseIntArray.get returns 0 for a missing key, so the first hit
                            // stores 1.
                            mistakeTimeMap.put(minutes, mistakeTimeMap.get(minutes) + 1);
                        }
                        else
                        {
                            Integer countObj = (Integer)packageRightMap.get(appUsageRecord.getPackageName());
                            if (countObj == null) {
                                countObj = 0;
                            }
                            packageRightMap.put(appUsageRecord.getPackageName(), countObj.intValue() + 1);
                        }

                        predictSize++;
                    }
                }
            }
            // Stays 0 when nothing was predicted, avoiding division by zero; 3 mistakes out of 12
            // predictions give 0.25.
            double mistakePercent = 0.0D;
            if (predictSize != 0) {
                mistakePercent = (double) mistakeSize / predictSize;
            }
            int packageModelSize = packages.size();
            int fullPackageModelSize = totalPackages.size();

            StringBuilder detailTimeMap = new StringBuilder();
            StringBuilder detailPackageMap = new StringBuilder();

            SparseIntArray detailTime = new SparseIntArray();
            // Builds "package:mistakes," for each package and merges every package's minute counts
            // into detailTime.
            for (Iterator localIterator = mistakeDetails.entrySet().iterator(); localIterator.hasNext(); ) {
                Map.Entry entry = (Map.Entry) localIterator.next();
                SparseIntArray timeMap = (SparseIntArray) entry.getValue();
                int timeMapSize = timeMap.size();
                int mistakeSum = 0;
                for (int cur = 0; cur < timeMapSize; cur++) {
                    int key = timeMap.keyAt(cur);
                    int count = timeMap.valueAt(cur);
                    detailTime.put(key, detailTime.get(key) + count);
                    mistakeSum += count;
                }

                detailPackageMap.append((String) entry.getKey());
                detailPackageMap.append(":");
                detailPackageMap.append(mistakeSum);
                detailPackageMap.append(",");
            }

            // SparseIntArray keeps keys in ascending order, so the time group lists minutes from
            // smallest up, e.g. "5:2,25:1,".
            int detailTimeSize = detailTime.size();
            for (int cur = 0; cur < detailTimeSize; cur++) {
                int key = detailTime.keyAt(cur);
                int count = detailTime.valueAt(cur);
                detailTimeMap.append(key);
                detailTimeMap.append(":");
                detailTimeMap.append(count);
                detailTimeMap.append(",");
            }

            StringBuilder rightDetails = new StringBuilder();

            // Right counts only go into the log line below, not into the event.
            for (Iterator localIterator = packageRightMap.entrySet().iterator(); localIterator.hasNext(); ) {
                Map.Entry entry = (Map.Entry) localIterator.next();
                rightDetails.append((String) entry.getKey());
                rightDetails.append(":");
                rightDetails.append(entry.getValue());
                rightDetails.append(",");
            }


            Map eventData = new HashMap();
            eventData.put("version", String.valueOf(3));
            eventData.put("package", buildPackageKey(pkg, timestamp));
            eventData.put("mistake_percent", String.valueOf(mistakePercent));
            eventData.put("last_train_time", String.valueOf(lastTrainTime));
            eventData.put("check_train_time", String.valueOf(System.currentTimeMillis()));
            eventData.put("package_model_size", String.valueOf(packageModelSize));
            eventData.put("package_total_size", String.valueOf(fullPackageModelSize));
            eventData.put("check_size", String.valueOf(checkSize));
            eventData.put("predict_size", String.valueOf(predictSize));
            eventData.put("mistake_details", detailPackageMap.toString());
            eventData.put("mistake_time_group", detailTimeMap.toString());
            // use_best_model is reported only for auto-args models.
            if (pkg.contains("_auto_args")) {
                eventData.put("use_best_model", String.valueOf(useBestModel));
            }
            OplusStatistic.getInstance(context).onCommon("atomReport", VERIFY_LAST_ACCURACY_ERVENT, eventData);
            OplusLog.i("appactionpredict", "checkLastTrainAccuracy, pkg:" + buildPackageKey(pkg, timestamp) + ", lastTrainTime:" + lastTrainTime + ", checkSize:" + checkSize + ", dirtyRecordSize:" + dirtyRecordSize + ", predictSize:" + predictSize + ", mistakeSize:" + mistakeSize + ", mistakePercent:" + mistakePercent + ", packageModelSize:" + packageModelSize + ", packageTotalSize:" + fullPackageModelSize + ", isUseBestModel:" + useBestModel + "\n checkLastDayAccuracy MISTAKE_DETAILS:" + detailPackageMap.toString() + "\n mistakeTime group details: " + detailTimeMap.toString() + "\n right count info:" + rightDetails.toString());
        }
    }

    /**
     * Loads the prediction on the calling thread and hands the check and the save to a worker
     * thread. Returns at once when OSUtils.isMasterVersion() is false.
     */
    public static void verifyAppUnuse(Context context, PredictConfig config, final List<AppUsageRecord> appUsageRecords, final Set<String> badCases) {
        if (!OSUtils.isMasterVersion())
            return;

        final Context appcontext = context.getApplicationContext();
        final String pkg = config.getModelName();

        final PredictResult result;
        // Auto-args models keep a list of results, and the one whose predict time equals the
        // config timestamp is used. result stays null when the list is null or nothing matches;
        // the check then only logs, while the train time is still saved.
        if (pkg.contains("_auto_args")) {
            List<PredictResult> list = PredictDBHelper.loadResultList(appcontext, pkg);
            PredictResult curResult = null;
            if (list != null)
                for (PredictResult item : list) {
                    if (config.getTimestamp() == item.getPredictTime()) {
                        curResult = item;
                        break;
                    }
                }
            result = curResult;
        }
        else {
            result = PredictDBHelper.loadResult(appcontext, pkg);
        }
        // Captured before the task is queued, so the saved train time is the moment of this call,
        // not the moment the worker runs.
        final long curTrainTime = System.currentTimeMillis();
        final long timestamp = config.getTimestamp();
        final boolean useBestModel = config.isEnabled();
        ExecutorsHelper.getInstance().getMultiThreadWorker().execute(new NamedRunnable("AppUnuseVerity")
        {
            @Override
            public void execute()
            {
                // The check must come before the save, because it reads the previous train time
                // that the save overwrites.
                AppUnuseVerifier.checkLastTrainAccuracy(appcontext, result, appUsageRecords, badCases, pkg, useBestModel, timestamp);

                AppUnuseVerifier.saveLastTrainTime(appcontext, pkg, timestamp, curTrainTime);
            }
        });
    }
}
