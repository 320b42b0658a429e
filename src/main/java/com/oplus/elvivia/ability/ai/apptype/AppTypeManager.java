/*
 * Reads classified app types back from the AppType content provider table and registers the
 * broadcasts that start classification training. A package-added broadcast schedules a training
 * run for that one new package. The first-train broadcast schedules a full run unless the
 * "first_train" preference written by AppTypeClassifyTask.markFirstTrainDone says it already
 * completed. getAppType and getAppTypeMap query the primary user's provider URI and report a
 * stored type of 0, or a missing row, as -1.
 */
package com.oplus.elvivia.ability.ai.apptype;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.PersistableBundle;
import android.text.TextUtils;

import com.oplus.deepthinker.internal.api.ipc.IPCUtils;
import com.oplus.elvivia.internal.api.observers.BroadcastConfig;
import com.oplus.elvivia.internal.api.observers.IBroadcastReceiver;
import com.oplus.elvivia.internal.api.observers.ObserverManager;
import com.oplus.elvivia.internal.api.proton.database.ProviderUtils;
import com.oplus.elvivia.internal.api.proton.learn.schedule.TrainManager;
import com.oplus.elvivia.internal.api.utils.MultiUserUtils;
import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.elvivia.internal.api.work.ExecutorsHelper;
import com.oplus.elvivia.internal.api.work.NamedRunnable;
import com.oplus.elvivia.internal.backuprestore.BackupRestoreStateManager;

import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AppTypeManager {
    private static final String TAG = "RecognizeAppTypeManager";
    /**
     * Upper bound on packages in one getAppTypeMap query; packages past this index are neither
     * queried nor returned.
     */
    private static final int MAX_QUERY_NUM = 500;

    /**
     * Column order matters: getAppTypeMap reads index 0 as the package name and index 1 as the
     * type.
     */
    private static final String[] PROJECTION_COLUMNS = {
        "pkgName",
        "appType"
    };

    /**
     * Skips work once the fully-trained flag is set; otherwise the first-train request is
     * scheduled on the single worker executor rather than on the receiving thread.
     */
    private static class FirstTrainReceiver implements IBroadcastReceiver {

        @Override
        public void onReceive(@NotNull Context context, @NotNull Intent intent) {
            OplusLog.d(TAG, "APP TYPE:receive first train");
            SharedPreferences sp = context.getSharedPreferences("first_train", 0);
            boolean isFullyTrained = sp.getBoolean("app_type_fully_trained", false);
            if (isFullyTrained) {
                OplusLog.d(TAG, "AppType:all app installed trained ");
                return;
            }
            final PersistableBundle params = new PersistableBundle();
            params.putString("model_name", "RecognizeAppType");
            params.putString("request_function_name", "RecognizeAppTypefunc_run_first_train");
            ExecutorsHelper.getInstance().executeOnSingleWorker(new NamedRunnable("AppClassSched") {
                @Override
                public void execute() {
                    TrainManager.scheduleTrain(context, params);
                }
            });
            OplusLog.d(TAG, "AppType:start first train ");
        }
    }

    private static class PackageInstalledReceiver implements IBroadcastReceiver {

        @Override
        public void onReceive(@NotNull Context context, @NotNull Intent intent) {
            handleInstalledReceiver(context, intent);
        }

        /**
         * Ignores a null intent, any other action, missing data, and installs that arrive while an
         * app restore is in progress. Replacing installs, meaning updates of an existing package,
         * schedule nothing.
         */
        private void handleInstalledReceiver(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (!"oplus.intent.action.PACKAGE_ADDED".equals(action)) {
                return;
            }
            Uri data = intent.getData();
            if (data == null) {
                OplusLog.w(TAG, "mInstalledReceiver data is null");
                return;
            }
            // For a package: URI the scheme-specific part is the package name.
            String packageName = data.getSchemeSpecificPart();
            boolean replacing = intent.getBooleanExtra("android.intent.extra.REPLACING", false);

            boolean isRestoring = BackupRestoreStateManager.Companion.getInstance().getRestoreAppDoing();
            OplusLog.i(TAG, "mInstalledReceiver packageName="
                    + packageName + ", replacing=" + replacing + ", isRestoreAppDoing=" + isRestoring);
            if (isRestoring) {
                return;
            }
            if (!replacing) {
                scheduleInstalledTrain(context.getApplicationContext(), packageName);
            }
        }
    }

    /**
     * Registers both receivers through ObserverManager; the package-added one is tied to a
     * permission string and a package data scheme, the first-train one to its action only.
     */
    public static void registerReceivers(Context context) {
        BroadcastConfig installedConfig = new BroadcastConfig("com.oplus.permission.safe.SECURITY",
                new BroadcastConfig.IntentFilterInner.Builder().setAction("oplus.intent.action.PACKAGE_ADDED")
                        .addDataScheme("package").build());
        ObserverManager.getInstance().registerReceiver(context, new PackageInstalledReceiver(), installedConfig);

        BroadcastConfig firstTrainConfig = new BroadcastConfig("oplus.intent.action.eventhub.APP_TYPE_FIRST_TRAIN");
        ObserverManager.getInstance().registerReceiver(context, new FirstTrainReceiver(), firstTrainConfig);
    }

    /**
     * Returns -1 when the query yields no row. Otherwise the first row's appType is returned, with
     * 0 mapped to -1, so callers never see 0.
     */
    public static int getAppType(Context context, String pkgName) {
        Uri uri = MultiUserUtils.assemblePrimaryUserUri(
                        ProviderUtils.AUTHORITY.buildUpon()
                                .appendPath("AppType").build());
        String[] projection = new String[] {"appType"};
        String selection = "pkgName = ?";
        String[] selectionArgs = new String[] {pkgName};
        // The cursor is closed by try-with-resources; a null cursor falls through to -1.
        try (Cursor cursor =
                IPCUtils.withCleanCallingIdentity(
                                () ->
                                        queryWithSelection(
                                                context, uri, projection, selection, selectionArgs))) {
            if (cursor != null && cursor.moveToFirst()) {
                int type = cursor.getInt(
                        cursor.getColumnIndex("appType"));
                // type 0 is unclassified
                int convertedType = (type != 0 ? type : -1);
                OplusLog.i(TAG, "getAppType: appName = " + pkgName + ", type = " + convertedType);
                return convertedType;
            }
        }
        return -1;
    }

    /**
     * Returns null for null or empty input. Otherwise every queried package starts at -1 and is
     * overwritten by its stored type, so packages without a row stay -1.
     */
    public static HashMap<String, Integer> getAppTypeMap(Context context, List<String> pkgNameList) {
        if (pkgNameList == null || pkgNameList.isEmpty()) {
            OplusLog.w(TAG, "getAppTypeMap return null because pkgNameList is null or empty");
            return null;
        }
        OplusLog.i(TAG, "getAppTypeMap, pkgNameList size = " + pkgNameList.size());
        HashMap<String, Integer> appTypeMap = new HashMap<>();
        Uri uri =
                MultiUserUtils.assemblePrimaryUserUri(
                        ProviderUtils.AUTHORITY.buildUpon()
                                .appendPath("AppType")
                                .build());
        StringBuilder selection = new StringBuilder();
        selection.append("pkgName = ?");
        int argsCount = pkgNameList.size();
        // With 600 packages only the first 500 are queried and placed in the map; the other 100
        // are absent from it.
        if (argsCount > MAX_QUERY_NUM) {
            OplusLog.w(TAG, "getAppTypeMap: query too much, query size set to max 500");
            argsCount = MAX_QUERY_NUM;
        }
        String[] selectionArgs = new String[argsCount];
        // Builds one placeholder per argument, so three packages give "pkgName = ? OR pkgName = ?
        // OR pkgName = ?", and the argument array length always matches the placeholder count.
        for (int i = 0; i < argsCount; i++) {
            String pkgName = pkgNameList.get(i);
            selectionArgs[i] = pkgName;
            if (i != 0) {
                selection.append(" OR pkgName = ?");
            }
            appTypeMap.put(pkgName, -1);
        }

        // A null cursor or no matching rows leaves every entry at -1.
        try (Cursor cursor =
                IPCUtils.withCleanCallingIdentity(
                                () ->
                                        queryWithBuilder(
                                                context, uri, selection, selectionArgs))) {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // 0 is pkgName, 1 is appType
                    String pkgName = cursor.getString(0);
                    // 0 is unclassified
                    int type = cursor.getInt(1);
                    int convertedType = type == 0 ? -1 : type;
                    appTypeMap.put(pkgName, convertedType);
                } while (cursor.moveToNext());
            }
        }
        return appTypeMap;
    }

    private static Cursor queryWithSelection(Context context, Uri uri,
            String[] projection, String selection, String[] selectionArgs) {
        return context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
    }

    /**
     * The selection arrives as a builder and is turned into a string only here, inside the call
     * run by withCleanCallingIdentity.
     */
    private static Cursor queryWithBuilder(Context context, Uri uri,
            StringBuilder selection, String[] selectionArgs) {
        return context.getContentResolver()
                .query(uri, PROJECTION_COLUMNS, selection.toString(), selectionArgs, null);
    }

    /**
     * Requests a RecognizeAppType installed run for this single package, passing it as the only
     * extra. An empty or null name schedules nothing.
     */
    private static void scheduleInstalledTrain(Context context, String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            OplusLog.e(TAG, "onAppInstalled event return, pkgName is null");
            return;
        }
        PersistableBundle params = new PersistableBundle();
        params.putString("model_name", "RecognizeAppType");
        params.putString("request_function_name", "RecognizeAppTypefunc_run_installed");
        params.putStringArray("request_extra", new String[] {pkgName});
        params.putBoolean("exempt_customize", true);
        TrainManager.scheduleTrain(context, params);
    }
}
