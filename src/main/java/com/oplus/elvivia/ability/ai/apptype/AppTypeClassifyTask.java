/*
 * Classifies installed apps into app types and writes the results to the app type store. doTask
 * takes either the package list set by setAppList or, when none was set, the cached launcher apps.
 * It resolves what it can from a preset list and sends the remaining packages to the app store
 * lookup: through AppStoreTagRequest when OSUtils reports a version above 22, otherwise through
 * AppStoreRequest with AppStoreResultHandler, which fills the same maps doTask saves afterwards.
 * On that callback path a failed full run schedules a delayed retry, and any full run marks first
 * training done in shared preferences. setAppList and setRetryCount only affect a run when called
 * before doTask.
 */
package com.oplus.elvivia.ability.ai.apptype;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PersistableBundle;
import android.text.TextUtils;

import com.oplus.elvivia.ability.ai.apptype.appstore.AppStoreHttpClient;
import com.oplus.elvivia.ability.ai.apptype.appstore.AppStoreKindInfo;
import com.oplus.elvivia.ability.ai.apptype.appstore.AppStoreRequest;
import com.oplus.elvivia.ability.ai.apptype.appstore.AppStoreResponse;
import com.oplus.elvivia.ability.ai.apptype.appstore.AppStoreTagRequest;
import com.oplus.deepthinker.internal.api.oplus.OSUtils;
import com.oplus.elvivia.internal.api.proton.learn.schedule.TrainManager;
import com.oplus.elvivia.internal.api.proton.learn.task.AbstractTask;
import com.oplus.elvivia.internal.api.utils.MathUtils;
import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.elvivia.internal.api.utils.PackageUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.apptype.AppTypeClassifier;
import app.apptype.AppTypeDbWriter;
import app.apptype.AppTypeReporter;
import app.apptype.XmlHelper;
import apptypeinit.AppTypeInitializer;

public class AppTypeClassifyTask extends AbstractTask {
    private static final String TAG = "AppClassifyTask";
    /**
     * Delay in milliseconds added to the current time when a retry is scheduled: 21600000 ms is
     * six hours.
     */
    private static final long MAX_RETRY_INTERVAL = 21600000L;
    /**
     * Null or empty means a full run over all launcher apps; otherwise only these packages are
     * classified, and no retry or first-train mark happens.
     */
    private String[] appList = null;
    /**
     * Number of retries already made for this run; it is passed on to both request paths and
     * compared against the cap of 3 in scheduleRetryTrain.
     */
    private int retryCount = 0;

    /**
     * Receives the app store reply and writes results into the two maps it is given, which are the
     * same maps doTask later saves. The task is held weakly, so if it has been collected, the
     * retry, first-train mark and train info report are all skipped.
     */
    private static class AppStoreResultHandler implements AppStoreResponse.ResultCallback {
        private HashMap<String, Integer> appTypeIds;
        private HashMap<String, HashMap<String,Integer>> appTypeDetails;
        private WeakReference<AppTypeClassifyTask> taskRef;
        private Context context;

        public AppStoreResultHandler(AppTypeClassifyTask task, Context context,
                        HashMap<String, Integer> appTypeIds,
                        HashMap<String, HashMap<String,Integer>> appTypeDetails) {
            this.context = context;
            this.appTypeIds = appTypeIds;
            this.appTypeDetails = appTypeDetails;
            taskRef = new WeakReference<AppTypeClassifyTask> (task);
        }

        /**
         * On a reply code other than 200 or a null list, nothing is written to the maps; a full
         * run then schedules a retry. Either way, a full run is marked as trained and train info
         * is saved afterwards.
         */
        @Override
        public void onResult(List<AppStoreKindInfo> appStoreKindInfoList, int replyCode) {
            if (replyCode != 200 || appStoreKindInfoList == null) {
                OplusLog.d(AppTypeClassifyTask.TAG, "get app store request result fail.");
                AppTypeClassifyTask task = taskRef.get();
                if (task != null && task.isAppListEmpty()) {
                    scheduleRetryTrain(this.context, task.retryCount);
                }
            } else {
                OplusLog.d(AppTypeClassifyTask.TAG, "get app store request result success. size = " + appStoreKindInfoList.size());
                for (AppStoreKindInfo appStoreKindInfo : appStoreKindInfoList) {
                    String pkgName = appStoreKindInfo.getPkgName();
                    ArrayList<AppStoreKindInfo.KindItem> kindItem = appStoreKindInfo.getKindItems();
                    int convertType = -1;
                    int appTypeId1 = -1;
                    int appTypeId2 = -1;
                    int appTypeId3 = -1;
                    HashMap<String,Integer> appTypeIdMap = new HashMap<>();
                    // Only the first kind item is used. A package with null or empty kind items is
                    // still stored, with convertType and all three ids left at -1.
                    if (kindItem != null && !kindItem.isEmpty()) {
                        convertType = AppTypeClassifier.classify(this.context, pkgName, kindItem.get(0));
                        appTypeId1 = kindItem.get(0).getCategoryId();
                        appTypeId2 = kindItem.get(0).getSubCategoryId();
                        appTypeId3 = kindItem.get(0).getTagId();
                    }
                    // A later entry for the same package overwrites the earlier one in both maps.
                    appTypeIds.put(pkgName, convertType);
                    appTypeIdMap.put("appTypeId1", appTypeId1);
                    appTypeIdMap.put("appTypeId2", appTypeId2);
                    appTypeIdMap.put("appTypeId3", appTypeId3);
                    appTypeDetails.put(pkgName, appTypeIdMap);
                    OplusLog.d(AppTypeClassifyTask.TAG, "appStoreKindInfo = " + appStoreKindInfo + ", convertType = " + convertType);
                }
            }
            // Runs after both success and failure, so a full run counts as the first training even
            // when the request failed.
            AppTypeClassifyTask task = taskRef.get();
            if (task != null && task.isAppListEmpty()) {
                markFirstTrainDone(this.context);
            }
            if (task != null) {
                AppTypeReporter.saveTrainInfo(this.context, task.isAppListEmpty(), replyCode);
            }
        }
    }

    /**
     * Builds one row per package: pkgName plus every key of its inner map as a column, which for
     * maps from AppStoreResultHandler are appTypeId1, appTypeId2 and appTypeId3. Null or empty
     * input writes nothing.
     */
    public static void saveAppTypeMaps(Context context, HashMap<String, HashMap<String,Integer>> appTypeMaps) {
        if (appTypeMaps == null || appTypeMaps.isEmpty()) {
            return;
        }
        ArrayList<ContentValues> appTypeList = new ArrayList<>();
        for (HashMap.Entry<String, HashMap<String,Integer>> entry : appTypeMaps.entrySet()) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("pkgName", entry.getKey());
            for (HashMap.Entry<String, Integer> map : entry.getValue().entrySet()) {
                contentValues.put(map.getKey(), map.getValue());
            }
            appTypeList.add(contentValues);
        }
        AppTypeDbWriter.bulkReplaceAppTypeIds(context, appTypeList);
    }

    /**
     * Builds one row per package with pkgName and appType and hands them all to a single bulk
     * replace. Null or empty input writes nothing.
     */
    public static void saveAppTypes(Context context, HashMap<String, Integer> appTypes) {
        if (appTypes == null || appTypes.isEmpty()) {
            return;
        }
        ArrayList<ContentValues> appTypeList = new ArrayList<>();
        for (HashMap.Entry<String, Integer> entry : appTypes.entrySet()) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("pkgName", entry.getKey());
            contentValues.put("appType", entry.getValue());
            appTypeList.add(contentValues);
        }
        AppTypeDbWriter.bulkReplaceAppTypes(context, appTypeList);
    }

    /**
     * Results of this path are not put into the maps doTask saves.
     */
    private void queryAppStore(Context context, List<String> unknownTypeList) {
        new AppStoreTagRequest(this.retryCount, isAppListEmpty()).requestAppStoreTags(context, unknownTypeList);
    }

    /**
     * Adds every unknown package to one request; only what the handler writes into appTypes and
     * appTypeDetails before doTask calls the save methods gets persisted.
     */
    private void queryAppStoreWithCallback(Context context, List<String> unknownTypeList,
                                           HashMap<String, Integer> appTypes,
                                           HashMap<String, HashMap<String,Integer>> appTypeDetails) {
        AppStoreRequest request = new AppStoreRequest(context);
        for (String pkgName : unknownTypeList) {
            request.addPackageName(pkgName);
        }
        AppStoreResponse.ResultCallback resultCallback =
                new AppStoreResultHandler(this, context, appTypes, appTypeDetails);
        AppStoreResponse response = new AppStoreResponse(resultCallback, request);
        new AppStoreHttpClient(request, response).startSync();
    }

    /**
     * Schedules another RecognizeAppType retry run, passing retry + 1 as the only extra. With
     * retry 2 it schedules with "3"; a call with retry 3 or more returns without scheduling.
     */
    public static void scheduleRetryTrain(Context context, int retry) {
        if (retry >= 3) {
            OplusLog.d(TAG, "do not retry train because max retry count");
            return;
        }
        PersistableBundle params = new PersistableBundle();
        params.putString("model_name", "RecognizeAppType");
        params.putString("request_function_name", "RecognizeAppTypefunc_run_retry_train");
        params.putStringArray("request_extra", new String[] {Integer.toString(retry + 1)});

        long modelTargetTrainNextTime = System.currentTimeMillis() + MAX_RETRY_INTERVAL;
        params.putLong("request_timestamp", modelTargetTrainNextTime);
        TrainManager.scheduleTrain(context, params);
        OplusLog.d(TAG, "will retry train at " + modelTargetTrainNextTime + ", have retried count = " + retry);
    }

    /**
     * True for a full run over launcher apps rather than a targeted list.
     */
    private boolean isAppListEmpty() {
        return MathUtils.isEmpty(this.appList);
    }

    private boolean isOsVersionAbove22() {
        return OSUtils.getVersionCode() > 22;
    }

    private boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * A preset list from AppTypeInitializer takes priority; only when it is null or empty is the
     * bundled preset XML file loaded instead. The result may still be null.
     */
    private HashMap<String, Integer> loadPresetAppTypes(Context context) {
        String typeList = AppTypeInitializer.getPresetList(context);
        HashMap<String, Integer> presetAppTypes;
        if (!TextUtils.isEmpty(typeList)) {
            presetAppTypes = XmlHelper.parseAppTypeFromXmlString(typeList);
        } else {
            presetAppTypes = XmlHelper.loadAppTypeFromLocal(context, "sys_app_type_preset_list.xml");
        }
        return presetAppTypes;
    }

    /**
     * Sets the flag and its timestamp once; later calls leave the first timestamp unchanged.
     * AppTypeManager's first-train receiver reads the same preference file and key to skip further
     * first-train runs.
     */
    public static void markFirstTrainDone(Context context) {
        SharedPreferences sp = context.getSharedPreferences("first_train", 0);
        if (!sp.getBoolean("app_type_fully_trained", false)) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong("app_type_fully_trained_time", System.currentTimeMillis());
            editor.putBoolean("app_type_fully_trained", true);
            editor.apply();
            OplusLog.d(TAG, "first fully train suceess");
        }
    }

    /**
     * Preset types go straight into appTypes; packages without a preset entry are queried only
     * when a network is connected. Both maps are saved at the end, even when the network query was
     * skipped.
     */
    @Override
    public void doTask(Context context, PersistableBundle params) {
        HashMap<String, HashMap<String,Integer>> appTypesDetail;
        List<String> allAppList;
        List<String> appTypeUnknownList = new ArrayList<>();
        Context appContext = context.getApplicationContext();
        // getApplicationContext is used for preset loading, the network check and the callback
        // query, while the tag request and the save calls receive the context as passed in.
        if (MathUtils.isEmpty(this.appList)) {
            allAppList = PackageUtils.getLauncherAppsByCache(context);
        } else {
            allAppList = Arrays.asList(this.appList);
        }
        OplusLog.d(TAG, "doRecognize app: size = " + allAppList.size()
                + ", " + allAppList);

        HashMap<String, Integer> presetAppTypeList = loadPresetAppTypes(appContext);
        HashMap<String, Integer> appTypes = new HashMap<>();
        appTypesDetail = new HashMap<>();

        // With no preset map, no package is added to the unknown list either, so nothing is
        // queried, appTypes stays empty and the saves below write nothing.
        if (presetAppTypeList == null) {
            OplusLog.e(TAG, "doRecognize app: app type preset is null");
        } else {
            for (String pkgName : allAppList) {
                if (presetAppTypeList.containsKey(pkgName)) {
                    appTypes.put(pkgName, presetAppTypeList.get(pkgName));
                } else {
                    appTypeUnknownList.add(pkgName);
                }
            }
        }

        OplusLog.d(TAG, "doRecognize app after white list: app type unknown size = "
                + appTypeUnknownList.size() + ", " + appTypeUnknownList);

        if (!appTypeUnknownList.isEmpty()) {
            if (isNetworkConnected(appContext)) {
                // Above version 22 the tag request path is used and leaves appTypes and
                // appTypesDetail untouched.
                if (isOsVersionAbove22()) {
                    queryAppStore(context, appTypeUnknownList);
                } else {
                    queryAppStoreWithCallback(appContext, appTypeUnknownList, appTypes, appTypesDetail);
                }
            } else {
                OplusLog.d(TAG, "doRecognize app, no network");
            }
        }

        // Type rows and detail rows go to separate bulk writes; the detail map is filled only on
        // the callback path.
        saveAppTypes(context, appTypes);
        saveAppTypeMaps(context, appTypesDetail);
    }

    /**
     * The context argument is not used; only the array reference is stored.
     */
    protected void setAppList(Context context, String[] appList) {
        this.appList = appList;
    }

    protected void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
