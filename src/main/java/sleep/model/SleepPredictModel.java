/*
 * Stores and reports one sleep-time and one wake-time cluster result. saveModel first trims the
 * record table when it is over its limit. It then writes each non-null result as a comma-separated
 * row with its training settings. Finally it hands both results and both configs to the reporter
 * as one combined model if at least one result exists.
 */
package sleep.model;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import app.deepsleep.model.DeepSleepCluster2;
import app.deepsleep.model.DeepSleepModel;
import app.deepsleep.model.DeepSleepRecord;
import app.deepsleep.model.TrainParams;
import com.oplus.elvivia.internal.api.proton.database.DBCipherManager;
import com.oplus.elvivia.internal.api.proton.learn.algorithm.AbstractModel;
import com.oplus.elvivia.internal.api.utils.OplusLog;
import sleep.SleepReporter;
import sleep2.SleepDbHelper;

import java.util.Locale;

/**
 * Description:学习算法模块
 */

public class SleepPredictModel extends AbstractModel<DeepSleepRecord> {
    private static final String TAG = "SleepAlarmModel";
    private DeepSleepCluster2 sleepResult;
    private DeepSleepCluster2 wakeResult;
    private TrainParams sleepConfig;
    private TrainParams wakeConfig;

    public SleepPredictModel(DeepSleepCluster2 sleepResult, DeepSleepCluster2 wakeResult, TrainParams sleepConfig, TrainParams wakeConfig) {
        this.sleepResult = sleepResult;
        this.wakeResult = wakeResult;
        this.sleepConfig = sleepConfig;
        this.wakeConfig = wakeConfig;
    }

    /**
     * Fields in order: cluster id, sleep center, wake center, max distance, cluster count; id 2,
     * centers 23.456 and 7.1, distance 0.5 and count 9 give "2,23.46,7.10,0.50,9".
     */
    private String formatResult(DeepSleepCluster2 resultCluster) {
        if (resultCluster != null) {
            return resultCluster.getClusterId()
                    + ","
                    + formatDouble(resultCluster.getSleepCenter())
                    + ","
                    + formatDouble(resultCluster.getWakeCenter())
                    + ","
                    + formatDouble(resultCluster.getMaxDistance())
                    + ","
                    + resultCluster.getClusterNum();
        }
        return null;
    }

    /**
     * Locale.ENGLISH keeps a dot as the decimal separator, so commas only ever split fields.
     */
    private String formatDouble(double src) {
        return String.format(Locale.ENGLISH, "%.2f", src);
    }

    private void savePredictResult(Context context, DeepSleepCluster2 resultCluster, TrainParams configParams, int type) {
        long saveTime = System.currentTimeMillis();
        String alarmContent = null;
        if (resultCluster != null) {
            alarmContent = formatResult(resultCluster);
        }
        if (!TextUtils.isEmpty(alarmContent)) {
            OplusLog.v(TAG, "savePredictResult:" + alarmContent + " at time=" + saveTime);
            ContentValues values = new ContentValues();
            // Type 0 (sleep) is stored as record type 2 and type 1 (wake) as 3; any other value
            // writes nothing.
            if (type == 0) {
                values.put("type", 2);
            } else if (type == 1) {
                values.put("type", 3);
            } else {
                OplusLog.w(TAG, "unknown type in savePredictResult method!");
                return;
            }
            values.put("time", saveTime);
            values.put("predictResult", alarmContent);
            //将算法的参数也存到表中
            if (configParams != null) {
                values.put("train_config", configParams.getConfigString());
            }
            DBCipherManager.getInstance(context).insert("deepSleepTable", values);
        }
    }

    private void submitModel(Context context) {
        // Skipped when both results are null; configs alone are never reported.
        if (sleepResult != null || wakeResult != null) {
            DeepSleepModel deepSleepModel = new DeepSleepModel(sleepResult, wakeResult, sleepConfig, wakeConfig);
            SleepReporter.getInstance(context).reportPredictions(deepSleepModel);
        }
    }

    @Override
    public void saveModel(Context context) {
        OplusLog.i(TAG, "saveModel");
        // Runs before the inserts below, so the trim only considers rows from earlier saves.
        if (SleepDbHelper.isOverRecordLimit(context)) {
            OplusLog.i(TAG, "clearOldestData");
            SleepDbHelper.clearOldestData(context);
        }
        savePredictResult(context, sleepResult, sleepConfig, 0);
        savePredictResult(context, wakeResult, wakeConfig, 1);
        submitModel(context);
    }
}
