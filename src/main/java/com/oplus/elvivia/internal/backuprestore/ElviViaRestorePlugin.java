/*
 * Restore-side counterpart of the backup plugin, driven by the engine's lifecycle callbacks.
 * onCreate builds the same filtered item list through BackupRestoreHelper, and its size is the
 * total count. onRestore hands a loop over the items to TaskManager with a thirty-second limit.
 * For each item, restore() creates the handler by reflection, initialises it with the restore root
 * path and calls restoreData, or calls cancel() once the volatile cancel flag is set. Progress and
 * per-item stats are recorded after every item, and onDestroy maps the flags to a result code,
 * reports it and clears the state.
 */
package com.oplus.elvivia.internal.backuprestore;

import android.content.Context;
import android.os.Bundle;

import com.oplus.backup.sdk.common.host.BREngineConfig;
import com.oplus.backup.sdk.component.BRPluginHandler;
import com.oplus.backup.sdk.component.plugin.RestorePlugin;
import com.oplus.backup.sdk.host.listener.ProgressHelper;
import com.oplus.elvivia.internal.api.AbstractBackupPlugin;
import com.oplus.elvivia.internal.api.app.TaskManager;
import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ElviViaRestorePlugin extends RestorePlugin {
    private static final String TAG = "ElviViaRestorePlugin";

    private static final String RESTORE_TASK = "RestoreTask";

    /**
     * 30 * 1000 = 30000 ms, the limit for the whole restore loop handed to TaskManager.
     */
    private static final long TIME_THIRTY_SECONDS = 30 * 1000;

    private Context mContext;

    private List<BackupItemConfig> mNeedBackupRestoreBeanList;

    private BREngineConfig mRestoreConfig;

    private int mTotalRestoreCount = 0;

    private int mCompleteRestoreCount = 0;

    /**
     * Volatile so that a write from onCancel is seen by the restore loop that TaskManager runs.
     */
    private volatile boolean mIsRestoreCancel = false;

    /**
     * Set by onRestore from the counters; checked before the cancel flag in onDestroy.
     */
    private boolean mIsRestoreSuccess = false;

    /**
     * Receives a stat entry for each item plus the summary keys from restoreReport; cleared by
     * release().
     */
    private Map<String, String> mRestoreDataReportMap = new HashMap<>();

    private void cacheReportInfo(long startTime, String className, String exceptionStack) {
        long time = System.currentTimeMillis() - startTime;

        String stat;
        if (mIsRestoreCancel) {
            OplusLog.i(TAG, "cancel restore [" + className + "] cost " + time + "ms.");
            stat = "cancel";
        } else {
            OplusLog.i(TAG, "restore complete [" + className + "] cost " + time + "ms.");
            stat = "restore";
        }
        BackupQualityReporter.putJsonStat(stat, mRestoreDataReportMap, className, time, exceptionStack);
    }

    private void release() {
        mRestoreConfig = null;
        mNeedBackupRestoreBeanList = null;
        mTotalRestoreCount = 0;
        mCompleteRestoreCount = 0;
        mRestoreDataReportMap.clear();
    }

    /**
     * A new handler instance is made per item and initialised with the restore root path. Unlike
     * backup, no condition is passed to it. A wrong type or a reflection failure is recorded in
     * exceptionStack, and progress and stats still run.
     */
    private void restore(BackupItemConfig needBackupRestoreBean) {
        BackupRestoreHelper.logPerformanceIndicator("begin");
        long startTime = System.currentTimeMillis();
        OplusLog.i(TAG, "start restore needBackupRestoreBean = " + needBackupRestoreBean);

        String exceptionStack = "";
        try {
            // The ReflectiveOperationException catch below keeps one missing or non-constructible
            // class from stopping the rest of the loop.
            Object objectRestore = Class.forName(needBackupRestoreBean.getClassName()).getDeclaredConstructor().newInstance();
            if (objectRestore instanceof AbstractBackupPlugin) {
                AbstractBackupPlugin abstractBackupPlugin = (AbstractBackupPlugin) objectRestore;
                abstractBackupPlugin.init(this, mRestoreConfig.getRestoreRootPath());
                // Checked before each item, so a cancel that arrives during restoreData only
                // affects the later items.
                if (mIsRestoreCancel) {
                    abstractBackupPlugin.cancel(mContext);
                } else {
                    abstractBackupPlugin.restoreData(mContext);
                    // Counted only after restoreData returns.
                    mCompleteRestoreCount++;
                }
            } else {
                exceptionStack = "objectRestore type is error";
                OplusLog.w(TAG, "objectRestore type is error.");
            }
        } catch (ReflectiveOperationException e) {
            exceptionStack = e.getMessage();
            OplusLog.e(TAG, "onRestore failed : " + e);
        }
        // Runs on every path; a failure on the first of 4 items still sends 0/4 to the host.
        updateProgress();
        cacheReportInfo(startTime, needBackupRestoreBean.getClassName(), exceptionStack);
        BackupRestoreHelper.logPerformanceIndicator("end");
    }

    /**
     * The stage is always "restore" and completeCount is always included, since this plugin has no
     * preview stage.
     */
    private void restoreReport(int brResult) {
        mRestoreDataReportMap.put("stage", "restore");
        mRestoreDataReportMap.put("brResult", String.valueOf(brResult));
        mRestoreDataReportMap.put("completeCount", String.valueOf(mCompleteRestoreCount));
        mRestoreDataReportMap.put("totalCount", String.valueOf(mTotalRestoreCount));
        BackupQualityReporter.reportQualityIndex(mContext, TAG, mRestoreDataReportMap);
    }

    private void triggerJobIfNeeded() {
        if (mIsRestoreSuccess) {
            BackupRestoreHelper.triggerBackupJob(mContext, "UserLabel");
            BackupRestoreHelper.triggerBackupJob(mContext, "IntentDecision");
        }
    }

    /**
     * Pushes the total and completed counts through the plugin handler after each item.
     */
    private void updateProgress() {
        Bundle progress = new Bundle();
        ProgressHelper.putMaxCount(progress, mTotalRestoreCount);
        ProgressHelper.putCompletedCount(progress, mCompleteRestoreCount);
        getPluginHandler().updateProgress(progress);
        OplusLog.i(TAG, "updateProgress mCompleteRestoreCount/mTotalRestoreCount = "
                + mCompleteRestoreCount + "/" + mTotalRestoreCount);
    }

    /**
     * init all needed parameters.
     *
     * @param context       context.
     * @param pluginHandler pluginHandler.
     * @param backupConfig  restoreConfig.
     */
    @Override
    public void onCreate(Context context, BRPluginHandler pluginHandler, BREngineConfig backupConfig) {
        super.onCreate(context, pluginHandler, backupConfig);
        OplusLog.i(TAG, "onCreate");
        mContext = context;
        mRestoreConfig = backupConfig;
        List<ModuleBackupConfig> backupBeanList = BackupRestoreHelper.getBackupConfigBeans(context);
        mNeedBackupRestoreBeanList = BackupRestoreHelper.getNeedBackupRestoreList(mContext, backupBeanList);
        // The total is the size of the filtered item list, and every progress bundle uses this
        // value.
        mTotalRestoreCount = mNeedBackupRestoreBeanList.size();
    }

    @Override
    public Bundle onPrepare(Bundle config) {
        Bundle progress = new Bundle();
        // Reports only the item count; no handler is created here.
        progress.putInt("max_count", mTotalRestoreCount);
        OplusLog.i(TAG, "onPrepare:" + progress);
        return progress;
    }

    @Override
    public Bundle onPreview(Bundle config) {
        OplusLog.i(TAG, "onPreview");
        // Returns no bundle: no size is estimated for restore.
        return null;
    }

    /**
     * Runs the restore of every configured item in a background task with a timeout.
     *
     * @param config may be null here.
     */
    @Override
    public void onRestore(Bundle config) {
        OplusLog.i(TAG, "onRestore");
        Runnable task = () -> {
            for (BackupItemConfig needBackupRestoreBean : mNeedBackupRestoreBeanList) {
                restore(needBackupRestoreBean);
            }
        };
        // The item loop runs inside the task given to TaskManager with the name RESTORE_TASK and
        // the thirty-second limit.
        TaskManager.INSTANCE.executeTaskWithTimeout(task, RESTORE_TASK, 1, TIME_THIRTY_SECONDS);

        OplusLog.i(TAG, "onRestore mCompleteRestoreCount/mTotalRestoreCount = "
                + mCompleteRestoreCount + "/" + mTotalRestoreCount);
        // True if any item finished, or if there were none to restore. A total of 2 with 0 done
        // stays false; a total of 0 gives true.
        if (mCompleteRestoreCount != 0 || mCompleteRestoreCount == mTotalRestoreCount) {
            mIsRestoreSuccess = true;
        }
    }

    /**
     * Reports the restore result and releases the held state.
     *
     * @param config may be null here.
     * @return bundle with the result, the max count and the completed count.
     */
    @Override
    public Bundle onDestroy(Bundle config) {
        int restoreResult;
        // Result codes: 1 for success, else 3 if cancelled, else 2. Success is tested first, so a
        // cancel after some items finished still yields 1.
        if (mIsRestoreSuccess) {
            restoreResult = 1;
        } else if (mIsRestoreCancel) {
            restoreResult = 3;
        } else {
            restoreResult = 2;
        }
        Bundle progress = new Bundle();
        ProgressHelper.putBRResult(progress, restoreResult);
        ProgressHelper.putMaxCount(progress, mTotalRestoreCount);
        ProgressHelper.putCompletedCount(progress, mCompleteRestoreCount);
        OplusLog.i(TAG, "onDestroy:" + progress);

        // The report runs before release(), which would otherwise clear the counters and the map
        // it reads.
        restoreReport(restoreResult);
        release();
        return progress;
    }

    /**
     * @param config may be null here.
     */
    @Override
    public void onContinue(Bundle config) {
        OplusLog.i(TAG, "onContinue");
    }

    /**
     * @param config may be null here.
     */
    @Override
    public void onPause(Bundle config) {
        OplusLog.i(TAG, "onPause");
    }

    /**
     * @param config may be null here.
     */
    @Override
    public void onCancel(Bundle config) {
        OplusLog.i(TAG, "onCancel");
        // Only flags the cancel; the loop applies it from the next item on.
        mIsRestoreCancel = true;
    }
}
