/*
 * Schedules and builds training for the AppSort model, routed by the request function name in each
 * bundle. Three names are handled: a periodic run, an immediate run for one newly installed
 * package named in request_extra, and an immediate run after a backup restore. getCustomStrategy
 * picks the timing and task ID for each, and getCustomTrainImpl builds the matching
 * AppSortTrainTask. A missing or unknown name gets null from both methods. In the main process,
 * onInit registers for restore-end callbacks and install broadcasts, and onRestoreAppEnd schedules
 * the backup-restore run.
 */
package com.oplus.elvivia.ability.ai.appusagesort;

import android.content.Context;
import android.os.PersistableBundle;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.oplus.elvivia.internal.api.proton.learn.algorithm.AbstractTrain;
import com.oplus.elvivia.internal.api.proton.learn.schedule.CycleStrategy;
import com.oplus.elvivia.internal.api.proton.learn.schedule.ModelTrainManager;
import com.oplus.elvivia.internal.api.proton.learn.schedule.PeriodicStrategy;
import com.oplus.elvivia.internal.api.proton.learn.schedule.TrainManager;
import com.oplus.elvivia.internal.api.proton.learn.schedule.TrainStrategy;
import com.oplus.elvivia.internal.api.subprocess.MultiProcessManager;
import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.elvivia.internal.backuprestore.BackupRestoreStateManager;
import com.oplus.elvivia.internal.backuprestore.RestoreAppEndListener;

import app.sort.rus.AppSortConfig;
import app.sort.rus.AppSortRusHelper;
import constants.IdConstants;

import java.util.ArrayList;
import java.util.List;

@Keep
public class AppSortTrainManager extends ModelTrainManager implements RestoreAppEndListener {

    private static final String TAG = "AppSortTrainManager";
    /**
     * Constructor
     *
     * @param context Application Context
     */
    public AppSortTrainManager(Context context) {
        super(context, "AppSort");
    }

    @Override
    public TrainStrategy getCustomStrategy(@NonNull PersistableBundle data) {
        // A missing function name means no strategy, so it is logged and null is returned.
        String functionName = data.getString("request_function_name");
        TrainStrategy trainStrategy = null;
        if (functionName == null) {
            OplusLog.i(TAG, "getStrategy function is null");
            return trainStrategy;
        }

        switch (functionName) {
            case "AppSortfunc_run_installed":
                // An install run is triggered right away, with trigger time 0 and immediate
                // execution, under its own task ID.
                trainStrategy = new CycleStrategy.Builder()
                        .setBundle(data)
                        .setTaskId(IdConstants.firstId)
                        .setTriggerTimeMills(0L)
                        .setExecuteImmediately(true)
                        .build();
                OplusLog.d(TAG, "getStrategy TASK_RUN_INSTALL");
                break;
            case "AppSortfunc_run_period":
                // The fallback of 86400000 ms is one day. It is used only when the loaded
                // AppSortConfig reports a train interval of 0, and otherwise the configured value
                // is the period in milliseconds.
                long defaultInterval = 86400000L;
                AppSortConfig appSortConfig = AppSortRusHelper.loadAppSortConfig(mContext);
                long interval = (appSortConfig.getTrainInterval() != 0L)
                        ? appSortConfig.getTrainInterval() : defaultInterval;
                trainStrategy = new PeriodicStrategy.Builder()
                        .setBundle(data)
                        .setTaskId(IdConstants.secondId)
                        .setPeriodTimeMills(interval)
                        .build();
                OplusLog.d(TAG, "getStrategy TASK_RUN_PERIOD");
                break;

            // Uses the same immediate cycle as the install case, but under a different task ID.
            case "AppSortfunc_run_backup_restore":
                //跑备份恢复
                trainStrategy = new CycleStrategy.Builder()
                        .setBundle(data)
                        .setTaskId(IdConstants.thirdId)
                        .setTriggerTimeMills(0L)
                        .setExecuteImmediately(true)
                        .build();
                OplusLog.d(TAG, "getStrategy TASK_RUN_BACKUP_RESTORE");
                break;
            // An unknown function name falls through with trainStrategy still null.
            default:
                break;
        }
        return trainStrategy;
    }

    @Override
    public AbstractTrain getCustomTrainImpl(@NonNull PersistableBundle data) {
        String functionName = data.getString("request_function_name");
        AbstractTrain abstractTrain = null;
        if (functionName == null) {
            OplusLog.d(TAG, "getTrainImpl function is null.");
            return abstractTrain;
        }
        switch (functionName) {
            // Period and backup-restore runs build the same task kind, passing their own function
            // name and a null package name, unlike the install run.
            case "AppSortfunc_run_period":
            case "AppSortfunc_run_backup_restore":
                abstractTrain = new AppSortTrainTask(functionName, null, mContext);
                OplusLog.d(TAG, "getTrainImpl " + functionName);
                break;
            case "AppSortfunc_run_installed":
                //仅跑新安装的应用
                String pkgName = data.getString("request_extra");
                if (TextUtils.isEmpty(pkgName)) {
                    OplusLog.w(TAG, "getTrainImpl install pkgName is null");
                    return abstractTrain;
                }
                abstractTrain = new AppSortTrainTask("AppSortfunc_run_installed", pkgName, mContext);
                OplusLog.d(TAG, "getTrainImpl TASK_RUN_INSTALL");
                break;
            default:
                break;
        }
        return abstractTrain;
    }

    @Override
    public List<PersistableBundle> getDefaultTrainArgs() {
        // The only default bundle requests the periodic run, so getCustomStrategy gives it a
        // PeriodicStrategy. No strategy type key is set.
        List<PersistableBundle> persistableBundles = new ArrayList<PersistableBundle>();
        PersistableBundle itemOne = new PersistableBundle();
        itemOne.putString("model_name",
                "AppSort");
        itemOne.putString("request_function_name",
                "AppSortfunc_run_period");
        persistableBundles.add(itemOne);
        return persistableBundles;
    }

    @Override
    protected AbstractTrain getDefaultTrainImpl() {
        // Matches the default arguments by returning a periodic-run task with no package name.
        return new AppSortTrainTask("AppSortfunc_run_period", null, mContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removal happens only in the main process, mirroring onInit, which adds the listener only
        // there.
        if (MultiProcessManager.getInstance().isMainProcess()) {
            BackupRestoreStateManager.Companion.getInstance().removeRestoreAppEndListener(this);
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        // Both registrations happen only in the main process, and the install receiver gets the
        // application context.
        if (MultiProcessManager.getInstance().isMainProcess()) {
            //注册备份恢复监听
            BackupRestoreStateManager.Companion.getInstance().addRestoreAppEndListener(this);
            //注册广播监听
            AppInstallReceiver.registerInstallReceiver(mContext.getApplicationContext());
        }
    }

    @Override
    public void onRestoreAppEnd(Context context) {
        OplusLog.i(TAG, "onRestoreAppEnd receive");
        // The bundle carries the backup-restore function name, which getCustomStrategy maps to an
        // immediate CycleStrategy and getCustomTrainImpl to an AppSortTrainTask. The context
        // passed in is used for scheduling rather than mContext.
        PersistableBundle item = new PersistableBundle();
        item.putString("model_name",
                "AppSort");
        item.putString("request_function_name",
                "AppSortfunc_run_backup_restore");
        TrainManager.scheduleTrain(context, item);
    }
}
