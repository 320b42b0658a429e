/*
 * Listens for package-added broadcasts and schedules an AppSort training request carrying the
 * package name, but only for a fresh install that does not replace an existing app and does not
 * arrive during an app restore. registerInstallReceiver must be called first. It registers a new
 * instance with ObserverManager under a permission-guarded filter. After that, onReceive handles
 * each broadcast and hands the package name to scheduleInstallTrain.
 */
package com.oplus.elvivia.ability.ai.appusagesort;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PersistableBundle;
import android.text.TextUtils;

import com.oplus.elvivia.internal.api.observers.BroadcastConfig;
import com.oplus.elvivia.internal.api.observers.IBroadcastReceiver;
import com.oplus.elvivia.internal.api.observers.ObserverManager;
import com.oplus.elvivia.internal.api.proton.learn.schedule.TrainManager;
import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.elvivia.internal.backuprestore.BackupRestoreStateManager;

public class AppInstallReceiver implements IBroadcastReceiver {

    /**
     * Builds the train request and uses the same function name that AppSortTrainTask.doTask
     * matches for install runs. An empty package name schedules nothing.
     */
    private void scheduleInstallTrain(String installPkg, Context context) {
        if (TextUtils.isEmpty(installPkg)) {
            return;
        }
        PersistableBundle pb = new PersistableBundle();
        pb.putString("model_name", "AppSort");
        pb.putString("request_function_name", "AppSortfunc_run_installed");
        pb.putString("request_extra", installPkg);
        TrainManager.scheduleTrain(context, pb);
    }

    public static void registerInstallReceiver(Context context) {
        BroadcastConfig broadcastConfig;
        // Only broadcasts with this action and a package: data URI pass the filter, which is why
        // onReceive can read the package name from the URI.
        broadcastConfig = new BroadcastConfig("com.oplus.permission.safe.SECURITY",
                new BroadcastConfig.IntentFilterInner.Builder()
                        .setAction("oplus.intent.action.PACKAGE_ADDED")
                        .addDataScheme("package")
                        .build());
        ObserverManager.getInstance().registerReceiver(context, new AppInstallReceiver(), broadcastConfig);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && "oplus.intent.action.PACKAGE_ADDED".equals(intent.getAction())) {
            // Install pkg
            String installPkg = null;
            // Pkg from the intent data
            String rmPkg;
            Uri uri = intent.getData();
            if (uri == null) {
                return;
            }
            // For a URI such as package:com.example.app, the scheme-specific part is
            // com.example.app.
            rmPkg = uri.getSchemeSpecificPart();

            // android.intent.extra.REPLACING
            // True if the item being installed is replacing an existing app.
            boolean ifNewinstall = !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
            boolean isRestoreAppDoing = BackupRestoreStateManager.Companion.getInstance().getRestoreAppDoing();
            OplusLog.i("AppSortBroadcastReceiver",
                    "AppActionReceiver AppInstall" + " pkg is:" + rmPkg
                            + ", replacing=" + (!ifNewinstall) + ", isRestoreAppDoing=" + isRestoreAppDoing);
            // While a restore is running, no request is scheduled for any package, whether it
            // replaces an app or not.
            if (isRestoreAppDoing) {
                return;
            }

            // EXTRA_REPLACING defaults to false, so a broadcast without the extra counts as a new
            // install.
            if (ifNewinstall) {
                // Install pkg if not replace the old app.
                installPkg = rmPkg;
                scheduleInstallTrain(installPkg, context);
            }
        }
    }

}
