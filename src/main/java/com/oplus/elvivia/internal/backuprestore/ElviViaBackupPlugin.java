/*
 * Backup-side plugin driven by the backup engine's lifecycle callbacks. onCreate builds the list
 * of items to back up through BackupRestoreHelper, and its size becomes the total count used by
 * every later progress bundle. onPreview sums each item's estimated size, and onBackup hands a
 * loop over the items to TaskManager with a thirty-second limit. For each item, backup() creates
 * the handler by reflection, runs it or cancels it, pushes progress and stores per-item stats in
 * the report map. onCancel only sets a volatile flag that the loop checks, and onDestroy turns the
 * flags into a result code, reports it and clears the held state.
 */
package com.oplus.elvivia.internal.backuprestore;

import android.content.Context;
import android.os.Bundle;

import com.oplus.backup.sdk.common.host.BREngineConfig;
import com.oplus.backup.sdk.component.BRPluginHandler;
import com.oplus.backup.sdk.component.plugin.BackupPlugin;
import com.oplus.backup.sdk.host.listener.ProgressHelper;
import com.oplus.elvivia.internal.api.AbstractBackupPlugin;
import com.oplus.elvivia.internal.api.app.TaskManager;
import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ElviViaBackupPlugin extends BackupPlugin {
    private static final String TAG = "ElviViaBackupPlugin";

    private static final String BACKUP_TASK = "BackupTask";

    /**
     * 30 * 1000 = 30000 ms, the limit given to TaskManager for the whole item loop, not for each
     * item.
     */
    private static final long TIME_THIRTY_SECONDS = 30 * 1000;

    private Context mContext;

    private List<BackupItemConfig> mNeedBackupRestoreBeanList;

    private BREngineConfig mBackupConfig;

    private int mTotalBackupCount = 0;

    private int mCompleteBackupCount = 0;

    /**
     * Volatile so that a write from onCancel is seen by the item loop that TaskManager runs.
     */
    private volatile boolean mIsBackupCancel = false;

    /**
     * Set only by onBackup from the counters; onDestroy reads it, and it wins over the cancel flag
     * there.
     */
    private boolean mIsBackupSuccess = false;

    /**
     * Set by onPreview; it makes onDestroy report result 1 and the report stage "preview".
     * release() resets neither this flag nor the cancel and success flags.
     */
    private boolean mIsOnPreview = false;

    /**
     * Collects a stat entry for each item through putJsonStat, plus the summary keys added in
     * backupReport; cleared by release().
     */
    private Map<String, String> mBackupDataReportMap = new HashMap<>();

    /**
     * A new handler instance is made for each item. If the cancel flag is already set, cancel() is
     * called in place of backupData and the item is not counted. A wrong type or a reflection
     * failure leaves its message in exceptionStack, and progress and stats are still recorded for
     * the item.
     */
    private void backup(BackupItemConfig needBackupRestoreBean) {
        BackupRestoreHelper.logPerformanceIndicator("begin");
        long startTime = System.currentTimeMillis();
        OplusLog.i(TAG, "start backup needBackupRestoreBean = " + needBackupRestoreBean);

        String exceptionStack = "";
        try {
            // Any ReflectiveOperationException from the lookup or the construction is caught
            // below, so one bad class name does not stop the other items.
            Object objectBackup = Class.forName(needBackupRestoreBean.getClassName()).getDeclaredConstructor().newInstance();
            if (objectBackup instanceof AbstractBackupPlugin) {
                AbstractBackupPlugin abstractBackupPlugin = (AbstractBackupPlugin) objectBackup;
                abstractBackupPlugin.init(this, mBackupConfig.getBackupRootPath());
                // The flag is checked once per item, before any work. A cancel that arrives while
                // backupData runs lets that item finish and be counted, and every later item then
                // goes to cancel().
                if (mIsBackupCancel) {
                    abstractBackupPlugin.cancel(mContext);
                } else {
                    String backupPath = needBackupRestoreBean.getCondition();
                    abstractBackupPlugin.backupData(mContext, backupPath);
                    // Counted only after backupData returns, so the completed count covers
                    // finished items only.
                    mCompleteBackupCount++;
                }
            } else {
                exceptionStack = "objectBackup type is error";
                OplusLog.w(TAG, exceptionStack);
            }
        } catch (ReflectiveOperationException e) {
            exceptionStack = e.getMessage();
            OplusLog.e(TAG, "onBackup failed : " + e);
        }
        // Runs on every path, so the host still gets progress for a failed item; for example, a
        // failure on the first of 3 items sends 0/3.
        updateProgress();
        cacheReportInfo(startTime, needBackupRestoreBean.getClassName(), exceptionStack);
        BackupRestoreHelper.logPerformanceIndicator("end");
    }

    /**
     * The preview stage leaves out completeCount. For example, after a backup of 2 of 3 items the
     * map gets stage=backup, completeCount=2, brResult=1 and totalCount=3.
     */
    private void backupReport(int brResult) {
        if (mIsOnPreview) {
            mBackupDataReportMap.put("stage", "preview");
        } else {
            mBackupDataReportMap.put("stage", "backup");
            mBackupDataReportMap.put("completeCount", String.valueOf(mCompleteBackupCount));
        }
        mBackupDataReportMap.put("brResult", String.valueOf(brResult));
        mBackupDataReportMap.put("totalCount", String.valueOf(mTotalBackupCount));
        BackupQualityReporter.reportQualityIndex(mContext, TAG, mBackupDataReportMap);
    }

    /**
     * The "cancel" or "backup" label depends on the cancel flag at the moment of the call, not on
     * whether the item actually ran.
     */
    private void cacheReportInfo(long startTime, String className, String exceptionStack) {
        long time = System.currentTimeMillis() - startTime;

        String stat;
        if (mIsBackupCancel) {
            OplusLog.i(TAG, "cancel backup [" + className + "] cost " + time + "ms.");
            stat = "cancel";
        } else {
            OplusLog.i(TAG, "backup complete [" + className + "] cost " + time + "ms.");
            stat = "backup";
        }
        BackupQualityReporter.putJsonStat(stat, mBackupDataReportMap, className, time, exceptionStack);
    }

    /**
     * Uses its own fresh instance. A non-plugin class or a reflection failure adds 0, so a bad
     * item lowers the preview total rather than aborting it.
     */
    private long estimateSize(BackupItemConfig needBackupRestoreBean) {
        long size = 0;
        try {
            Object objectBackup = Class.forName(needBackupRestoreBean.getClassName()).getDeclaredConstructor().newInstance();
            if (objectBackup instanceof AbstractBackupPlugin) {
                size += ((AbstractBackupPlugin) objectBackup).estimateSize(mContext);
            } else {
                OplusLog.w(TAG, "objectBackup type is error, not estimateSize, return 0.");
            }
        } catch (ReflectiveOperationException e) {
            OplusLog.e(TAG, needBackupRestoreBean.getClassName() + " estimateSize failed : " + e);
        }
        return size;
    }

    /**
     * Must run after backupReport, which still needs the counters and the map that are reset here.
     */
    private void release() {
        mBackupConfig = null;
        mNeedBackupRestoreBeanList = null;
        mTotalBackupCount = 0;
        mCompleteBackupCount = 0;
        mBackupDataReportMap.clear();
    }

    /**
     * Sends the total and the completed count; with 3 items and 2 done the host sees max 3 and
     * completed 2.
     */
    private void updateProgress() {
        Bundle progress = new Bundle();
        ProgressHelper.putMaxCount(progress, mTotalBackupCount);
        ProgressHelper.putCompletedCount(progress, mCompleteBackupCount);
        getPluginHandler().updateProgress(progress);
        OplusLog.i(TAG, "updateProgress mCompleteBackupCount/mTotalBackupCount = "
                + mCompleteBackupCount + "/" + mTotalBackupCount);
    }

    /**
     * init all needed parameters.
     *
     * @param context      Context
     * @param pluginHandler BRPluginHandler
     * @param backupConfig BREngineConfig
     */
    @Override
    public void onCreate(Context context, BRPluginHandler pluginHandler, BREngineConfig backupConfig) {
        super.onCreate(context, pluginHandler, backupConfig);
        OplusLog.i(TAG, "onCreate");
        mContext = context;
        mBackupConfig = backupConfig;
        // The item list is taken from the module configs after BackupRestoreHelper filters them.
        // The total count is the size of the filtered list, so every progress bundle uses that
        // filtered size.
        List<ModuleBackupConfig> backupBeanList = BackupRestoreHelper.getBackupConfigBeans(context);
        mNeedBackupRestoreBeanList = BackupRestoreHelper.getNeedBackupRestoreList(mContext, backupBeanList);
        mTotalBackupCount = mNeedBackupRestoreBeanList.size();
    }

    @Override
    public Bundle onPrepare(Bundle config) {
        Bundle progress = new Bundle();
        // Reports only the item count; no handler is created at this stage.
        progress.putInt("max_count", mTotalBackupCount);
        OplusLog.i(TAG, "onPrepare:" + progress);
        return progress;
    }

    /**
     * Calculates the estimated size of all data to back up.
     *
     * @param config may be null here.
     * @return bundle with the max count and the preview data size.
     */
    @Override
    public Bundle onPreview(Bundle config) {
        // Marks the run as a preview, which forces result 1 in onDestroy.
        mIsOnPreview = true;
        Bundle progress = new Bundle();
        ProgressHelper.putMaxCount(progress, mTotalBackupCount);
        long previewSize = 0;
        for (BackupItemConfig needBackupRestoreBean : mNeedBackupRestoreBeanList) {
            previewSize += estimateSize(needBackupRestoreBean);
        }
        ProgressHelper.putPreviewDataSize(progress, previewSize);
        OplusLog.i(TAG, "onPreview:" + progress);
        return progress;
    }

    /**
     * Runs the backup of every configured item in a background task with a timeout.
     *
     * @param config may be null here.
     */
    @Override
    public void onBackup(Bundle config) {
        OplusLog.i(TAG, "onBackup");
        Runnable task = new Runnable() {
            @Override
            public void run() {
                for (BackupItemConfig needBackupRestoreBean : mNeedBackupRestoreBeanList) {
                    backup(needBackupRestoreBean);
                }
            }
        };
        // The item loop runs inside the task handed to TaskManager, named BACKUP_TASK and given
        // TIME_THIRTY_SECONDS as its limit.
        TaskManager.INSTANCE.executeTaskWithTimeout(task, BACKUP_TASK, 1, TIME_THIRTY_SECONDS);

        OplusLog.i(TAG, "onBackup mCompleteBackupCount/mTotalBackupCount = "
                + mCompleteBackupCount + "/" + mTotalBackupCount);
        // True when at least one item finished, or when none were expected. With a total of 3 and
        // 0 done it stays false; with a total of 0 and 0 done it becomes true.
        if (mCompleteBackupCount != 0 || mCompleteBackupCount == mTotalBackupCount) {
            mIsBackupSuccess = true;
        }
    }

    /**
     * Reports the backup result and releases the held state.
     *
     * @param config may be null here.
     * @return bundle with the result, the max count and the completed count.
     */
    @Override
    public Bundle onDestroy(Bundle config) {
        int backupResult;
        // Result codes: 1 for success or preview, else 3 if cancelled, else 2. Because success is
        // tested first, a cancel after 2 of 3 items were done still yields 1.
        if (mIsBackupSuccess || mIsOnPreview) {
            backupResult = 1;
        } else if (mIsBackupCancel) {
            backupResult = 3;
        } else {
            backupResult = 2;
        }
        Bundle progress = new Bundle();
        ProgressHelper.putBRResult(progress, backupResult);
        ProgressHelper.putMaxCount(progress, mTotalBackupCount);
        ProgressHelper.putCompletedCount(progress, mCompleteBackupCount);
        OplusLog.i(TAG, "onDestroy:" + progress);

        // The report runs before release(), because release() clears the map and zeroes the counts
        // that the report reads.
        backupReport(backupResult);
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
        // Only sets the flag. Items already done stay counted, and the loop applies the flag from
        // the next item on.
        mIsBackupCancel = true;
    }
}
