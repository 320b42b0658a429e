/*
 * Reads stored deep-sleep prediction results from the primary user's "deepSleepTable"
 * content-provider table and turns them into SDK result objects. Each public query builds the
 * table URI and picks a row type. Most queries also take a three-day time window. The query runs
 * through IPCUtils.withCleanCallingIdentity with rows sorted by _id descending, and only the
 * newest row is read. Predict strings are parsed by SleepDataUtil into DeepSleepCluster2 and
 * mapped to DeepSleepCluster. getSleepRecord instead falls back to
 * SleepDataUtil.getLastSleepRecord when no recent stored record exists. The nested DbscanParams
 * carries clustering settings from DeepSleepConfig and is shared with the training classes.
 */
package com.oplus.deepthinker.ability.ai.deepsleep;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.oplus.deepthinker.internal.api.ipc.IPCUtils;
import com.oplus.elvivia.internal.api.proton.database.ProviderUtils;
import com.oplus.elvivia.internal.api.utils.MultiUserUtils;
import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.deepthinker.sdk.app.aidl.proton.deepsleep.DeepSleepCluster;
import com.oplus.deepthinker.sdk.app.aidl.proton.deepsleep.DeepSleepPredictResult;
import com.oplus.deepthinker.sdk.app.aidl.proton.deepsleep.PredictResultType;
import com.oplus.deepthinker.sdk.app.aidl.proton.deepsleep.SleepRecord;
import com.oplus.deepthinker.sdk.app.aidl.proton.deepsleep.TotalPredictResult;

import java.util.ArrayList;
import java.util.List;

import app.deepsleep.model.DeepSleepCluster2;
import app.deepsleep.model.DeepSleepConfig;
import app.deepsleep.model.SleepResult;
import sleep2.SleepDataUtil;

public class DeepSleepPredictor {
    /**
     * Holds the application context rather than the passed one, and stays null when the
     * constructor receives null.
     */
    private Context context = null;

    public DeepSleepPredictor(Context context) {
        if (context == null) {
            OplusLog.i("DeepSleepPredict", " context == null ");
        } else {
            this.context = context.getApplicationContext();
        }
    }

    /**
     * Holds the DBSCAN radius eps, the minimum neighbour count minPts and sampleNum, which
     * SleepPredictTrain uses as the number of days of history to load. It has no setters, so the
     * values are fixed at construction.
     */
    public static class DbscanParams {
        private double eps;
        private int minPts;
        private int sampleNum;

        /**
         * Maps defaultDbscanClusterEps to eps, defaultDbsanClusterMinPoints to minPts and
         * defaultDaysForPredict to sampleNum.
         */
        DbscanParams(DeepSleepConfig config) {
            this(config.defaultDbscanClusterEps, config.defaultDbsanClusterMinPoints, config.defaultDaysForPredict);
        }

        DbscanParams(double deps, int dminPts, int dsampleNum) {
            this.eps = deps;
            this.minPts = dminPts;
            this.sampleNum = dsampleNum;
        }

        int getSampleNum() {
            return this.sampleNum;
        }

        public double getEps() {
            return this.eps;
        }

        public int getMinPts() {
            return this.minPts;
        }

        @Override
        public String toString() {
            // sampleNum is not part of this text.
            return "DeepSleepPredictParams:eps=" + this.eps + " minPts=" + this.minPts;
        }
    }

    /**
     * Copies the sleep and wake centres, the max distance and the cluster number into the SDK
     * type; nothing else of the source is carried over.
     */
    private static DeepSleepCluster toDeepSleepCluster(DeepSleepCluster2 item) {
        DeepSleepCluster cluster = new DeepSleepCluster(item.getSleepCenter(), item.getWakeCenter());
        cluster.setMaxDistance(item.getMaxDistance());
        cluster.setClusterNum(item.getClusterNum());
        return cluster;
    }

    /**
     * Returns the newest cluster stored for an alarm kind within the last three days. alarmType 1
     * reads rows of type 2, and alarmType 2 reads rows of type 3. Returns null when no row matches
     * or the stored string is empty.
     */
    private DeepSleepCluster2 getLastPredictCluster(int alarmType) {
        Uri uri = MultiUserUtils.assemblePrimaryUserUri(ProviderUtils.AUTHORITY.buildUpon().appendPath("deepSleepTable").build());
        // only results of the last three days are considered
        long calTime = System.currentTimeMillis() - 259200000;
        String[] selectionArgs = null;
        if (alarmType == 1) {
            selectionArgs = new String[]{String.valueOf(2), String.valueOf(calTime)};
        } else if (alarmType == 2) {
            selectionArgs = new String[]{String.valueOf(3), String.valueOf(calTime)};
        }
        // Any other alarmType leaves both selection arguments null.
        if (selectionArgs == null) {
            selectionArgs = new String[2];
        }
        // The lambda below can only capture an effectively final variable, and selectionArgs is
        // reassigned above, so a final copy is taken.
        String[] localSelectionArgs = selectionArgs;
        String result = null;
        try (Cursor cursor = IPCUtils.withCleanCallingIdentity(() -> queryRecords(uri, "type = ? and time > ?", localSelectionArgs))) {
            // Because the sort is "_id DESC", the first row is the most recently inserted one.
            if (cursor != null && cursor.moveToNext()) {
                result = cursor.getString(cursor.getColumnIndex("predictResult"));
            }
        }
        if (!TextUtils.isEmpty(result)) {
            return SleepDataUtil.parseDeepSleepCluster(result);
        }
        OplusLog.w("DeepSleepPredict", "mPredictPrefs is null in getLastPredictCluster method,please check it!");
        return null;
    }

    /**
     * Reads the newest type-1 row, or type-4 when test is set, from the last three days. Its
     * predictResult holds several clusters joined by "-", and each piece is parsed separately; for
     * example "A-B" yields two clusters. Empty pieces such as the middle of "A--B" are skipped.
     * Returns null when nothing is stored.
     */
    private List<DeepSleepCluster2> getClustersFromXml(boolean test) {
        List<DeepSleepCluster2> clusters;
        long calTime = System.currentTimeMillis() - 259200000;
        String[] selectionArgs = {String.valueOf(1), String.valueOf(calTime)};
        if (test) {
            selectionArgs = new String[]{String.valueOf(4), String.valueOf(calTime)};
        }
        String clusterString = queryLastPredictResult(selectionArgs);
        if (!TextUtils.isEmpty(clusterString)) {
            OplusLog.v("DeepSleepPredict", "getClustersFromXml:" + clusterString);
            clusters = new ArrayList<>();
            for (String clusterItem : clusterString.split("-")) {
                if (!TextUtils.isEmpty(clusterItem)) {
                    clusters.add(SleepDataUtil.parseDeepSleepCluster(clusterItem));
                }
            }
        } else {
            OplusLog.w("DeepSleepPredict", "mPredictPrefs is null,please check it!");
            clusters = null;
        }
        return clusters;
    }

    /**
     * selectionArgs must supply the type and the lower time bound, in that order, to match the
     * "type = ? and time > ?" selection. Returns the predictResult of the newest matching row, or
     * null when the cursor is null or empty.
     */
    private String queryLastPredictResult(String[] selectionArgs) {
        Uri uri = MultiUserUtils.assemblePrimaryUserUri(ProviderUtils.AUTHORITY.buildUpon().appendPath("deepSleepTable").build());
        String localClusterString = null;
        try (Cursor cursor = IPCUtils.withCleanCallingIdentity(() -> queryPredictResultColumn(uri, "type = ? and time > ?", selectionArgs))) {
            if (cursor == null) {
                OplusLog.d("DeepSleepPredict", "getLastPredictClusters cursor = null");
            } else if (cursor.moveToNext()) {
                localClusterString = cursor.getString(cursor.getColumnIndex("predictResult"));
            }
        }
        return localClusterString;
    }

    /**
     * The three query helpers differ only in projection: all columns, time plus predictResult, or
     * predictResult alone. All sort newest first.
     */
    private Cursor queryRecords(Uri uri, String selection, String[] selectionArgs) {
        return this.context.getContentResolver().query(uri, null, selection, selectionArgs, "_id DESC");
    }

    private Cursor queryTimeAndResult(Uri uri, String selection, String[] selectionArgs) {
        return this.context.getContentResolver().query(uri, new String[]{"time", "predictResult"}, selection, selectionArgs, "_id DESC");
    }

    private Cursor queryPredictResultColumn(Uri uri, String selection, String[] selectionArgs) {
        return this.context.getContentResolver().query(uri, new String[]{"predictResult"}, selection, selectionArgs, "_id DESC");
    }

    /**
     * Returns the last sleep and wake times. The newest type-0 row stores them in predictResult as
     * "sleep,wake", parsed as longs. That row is used only if it is recent; otherwise
     * SleepDataUtil recomputes the record from config.
     */
    public SleepRecord getSleepRecord(DeepSleepConfig config) {
        Uri uri = MultiUserUtils.assemblePrimaryUserUri(ProviderUtils.AUTHORITY.buildUpon().appendPath("deepSleepTable").build());
        SleepRecord sleepRecord = null;
        String[] timeAndResult = new String[2];
        long calTime = System.currentTimeMillis();
        String[] selectionArgs = {String.valueOf(0)};
        try (Cursor cursor = IPCUtils.withCleanCallingIdentity(() -> queryTimeAndResult(uri, "type = ?", selectionArgs))) {
            long time = 0;
            // A null cursor goes straight to the SleepDataUtil fallback.
            if (cursor == null) {
                SleepResult sleepResult = SleepDataUtil.getLastSleepRecord(this.context, config);
                if (sleepResult != null) {
                    sleepRecord = new SleepRecord(sleepResult.getSleepTime(), sleepResult.getWakeTime());
                }
                return sleepRecord;
            }
            // With no row, time stays 0, so the age check below fails and the fallback is used.
            if (cursor.moveToNext()) {
                time = cursor.getLong(cursor.getColumnIndex("time"));
                timeAndResult = cursor.getString(cursor.getColumnIndex("predictResult")).split(",");
            }
            // a stored record is used only when it is at most twelve hours old
            if (!(calTime - time > 43200000 || calTime <= time)) {
                OplusLog.i("DeepSleepPredict", "get last sleep record from database");
                return new SleepRecord(Long.parseLong(timeAndResult[0]), Long.parseLong(timeAndResult[1]));
            }
        }
        // Reached when the stored row is missing, stale or future-dated.
        SleepResult sleepResult = SleepDataUtil.getLastSleepRecord(this.context, config);
        if (sleepResult != null) {
            sleepRecord = new SleepRecord(sleepResult.getSleepTime(), sleepResult.getWakeTime());
        }
        return sleepRecord;
    }

    /**
     * Returns null when switchOff is set. Otherwise it returns an OK result built from the stored
     * clusters, skipping null entries. If every parsed cluster is null, the result is OK with an
     * empty list. With nothing stored, it returns FAILED_LESS_RECS with a null list.
     */
    public DeepSleepPredictResult getPredictResult(DeepSleepConfig config, boolean test) {
        if (config.switchOff) {
            OplusLog.i("DeepSleepPredict", "deep sleep predict function is turn off");
            return null;
        }
        DeepSleepPredictResult result = null;
        List<DeepSleepCluster2> clusters = getClustersFromXml(test);
        if (clusters != null && clusters.size() > 0) {
            OplusLog.i("DeepSleepPredict", "last predict result is not null, just use the last predict result!");
            List<DeepSleepCluster> clusterList = new ArrayList<>();
            for (DeepSleepCluster2 cluster : clusters) {
                if (cluster != null) {
                    clusterList.add(toDeepSleepCluster(cluster));
                }
            }
            result = new DeepSleepPredictResult(PredictResultType.PREDICT_RESULT_TYPE_OK, clusterList);
        }
        return result == null ? new DeepSleepPredictResult(PredictResultType.PREDICT_RESULT_TYPE_FAILED_LESS_RECS, null) : result;
    }

    /**
     * Returns the raw predictResult string of the newest type-5 row from the last three days, or
     * null.
     */
    public String getLastPredictResult(DeepSleepConfig config) {
        if (config.switchOff) {
            OplusLog.w("DeepSleepPredict", "deep sleep predict function is turn off");
            return null;
        }
        long calTime = System.currentTimeMillis() - 259200000;
        return queryLastPredictResult(new String[]{String.valueOf(5), String.valueOf(calTime)});
    }

    /**
     * Gated by sleepAlarmSwitchOff rather than switchOff. Combines the alarm cluster (alarmType 1)
     * and the express cluster (alarmType 2); either may be null inside the result. Returns null
     * only when both are missing.
     */
    public TotalPredictResult getTotalPredictResult(DeepSleepConfig config) {
        if (config.sleepAlarmSwitchOff) {
            OplusLog.i("DeepSleepPredict", "deep sleep predict function is turn off");
            return null;
        }
        DeepSleepCluster alarmCluster = null;
        DeepSleepCluster2 alarmCluster2 = getLastPredictCluster(1);
        DeepSleepCluster expressCluster = null;
        DeepSleepCluster2 expressCluster2 = getLastPredictCluster(2);
        if (alarmCluster2 != null) {
            alarmCluster = toDeepSleepCluster(alarmCluster2);
        }
        if (expressCluster2 != null) {
            expressCluster = toDeepSleepCluster(expressCluster2);
        }
        TotalPredictResult result = null;
        if (alarmCluster2 != null || expressCluster2 != null) {
            OplusLog.i("DeepSleepPredict", "last predict result is not null, just use the last predict result!");
            result = new TotalPredictResult(alarmCluster, expressCluster);
            OplusLog.v("DeepSleepPredict", result.toString());
        }
        if (result != null) {
            return result;
        }
        OplusLog.w("DeepSleepPredict", "no valid predict result!");
        return null;
    }
}
