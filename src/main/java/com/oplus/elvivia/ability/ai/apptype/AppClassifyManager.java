/*
 * Manages training of app type classification as a ModelTrainManager for the model
 * RecognizeAppType. In the main process, onInit sets up the app type components, listens for the
 * end of a restore and for event bus events, and schedules a first-train alarm once setup has
 * finished. It also loads a preset package-to-type list into the database one time. Each train
 * request names a function in its PersistableBundle: getCustomStrategy picks when and on which
 * network the task runs, and getCustomTrainImpl builds the matching AppTypeClassifyTask. HTTP
 * replies arrive as FrameworkHttpRespEvent, are decrypted when a public key is configured, and go
 * to AppStoreTagResponse. The first_train preferences hold the default-loaded and fully-trained
 * flags.
 */
package com.oplus.elvivia.ability.ai.apptype;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.PersistableBundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.allawn.cryptography.EncryptException;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.oplus.elvivia.ability.ai.apptype.appstore.AppStoreTagResponse;
import com.oplus.elvivia.internal.api.data.quality.QualityReporter;
import com.oplus.elvivia.internal.api.encryption.DigitalEnvelopEncrypt;
import com.oplus.deepthinker.internal.api.eventbus.EventManager;
import com.oplus.elvivia.internal.api.oplus.featureconfig.ElviViaFeatureController;
import com.oplus.elvivia.internal.api.proton.learn.algorithm.AbstractTrain;
import com.oplus.elvivia.internal.api.proton.learn.event.FrameworkHttpRespEvent;
import com.oplus.elvivia.internal.api.proton.learn.event.LogSwitchChangedEvent;
import com.oplus.elvivia.internal.api.proton.learn.schedule.CycleStrategy;
import com.oplus.elvivia.internal.api.proton.learn.schedule.ModelTrainManager;
import com.oplus.elvivia.internal.api.proton.learn.schedule.PeriodicStrategy;
import com.oplus.elvivia.internal.api.proton.learn.schedule.TrainManager;
import com.oplus.elvivia.internal.api.proton.learn.schedule.TrainStrategy;
import com.oplus.elvivia.internal.api.subprocess.MultiProcessManager;
import com.oplus.elvivia.internal.api.utils.MathUtils;
import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.elvivia.internal.api.utils.SystemUtils;
import com.oplus.elvivia.internal.api.work.ExecutorsHelper;
import com.oplus.elvivia.internal.api.work.NamedRunnable;
import com.oplus.elvivia.internal.backuprestore.BackupRestoreStateManager;
import com.oplus.elvivia.internal.backuprestore.RestoreAppEndListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import apptypeinit.AppTypeInitializer;
import app.apptype.AppTypeDbWriter;
import app.apptype.AppTypeReporter;
import app.apptype.TrainTaskIds;
import app.apptype.XmlHelper;

/**
 * app type classify manager
 *
 */
@Keep
public class AppClassifyManager extends ModelTrainManager implements RestoreAppEndListener {
    private static final String TAG = "AppClassifyManager";
    private static final String TASK_NAME = "GetDefaultAppType";

    /**
     * Five minutes (5 × 60 × 1000 = 300000 ms), the wait between setup-wizard checks in
     * scheduleFirstTrain.
     */
    private static final int FIRST_TRAIN_DELAY = 5 * 60 * 1000;
    /**
     * Context given at construction; onInit passes its application context to the initializer, the
     * receivers and the first-train scheduling.
     */
    private Context mContext;

    /**
     * constructor
     *
     * @param context context
     */
    public AppClassifyManager(Context context) {
        // Uses the same model name that getDefaultTrainArgs and onRestoreAppEnd put under
        // model_name in their bundles.
        super(context, "RecognizeAppType");
        mContext = context;
    }

    /**
     * Parses str as a code/data/message envelope, decrypts the data string, parses the plaintext
     * as a map from string to string lists, and serializes the envelope again with that map as
     * data. Returns null when the envelope or its data is empty, when decryption gives an empty
     * result, or when JSON parsing or decryption throws. A decryption exception is also reported
     * to QualityReporter.
     */
    private String appTypeDecryptDatum(String str) {
        Gson gson = new Gson();
        String security = null;
        try {
            EncryptedResponse encryptedResponse = gson.fromJson(str, EncryptedResponse.class);
            String appTypeDecryptData = null;
            if (encryptedResponse != null && !TextUtils.isEmpty(encryptedResponse.responseData)) {
                appTypeDecryptData = DigitalEnvelopEncrypt.getInstance(mContext)
                    .appTypeDecryptDatum(encryptedResponse.responseData);
            }
            if (encryptedResponse != null && !TextUtils.isEmpty(appTypeDecryptData)) {
                OplusLog.i(TAG, "AppTypeDecryptDatum Successful");
                // For example, plaintext {"k":["x","y"]} becomes a map with key k holding a
                // two-element list.
                Map<String, List<String>> map = gson.fromJson(appTypeDecryptData,
                    new TypeToken<Map<String, List<String>>>() {}.getType());
                DecryptedResponse decryptedResponse = new DecryptedResponse();
                decryptedResponse.responseCode = encryptedResponse.responseCode;
                decryptedResponse.responseData = map;
                decryptedResponse.responseMessage = encryptedResponse.responseMessage;
                // The result has the same code, data and message names as the input; the only
                // difference is that data is a JSON object instead of an encrypted string.
                security = gson.toJson(decryptedResponse);
            }
        } catch (JsonSyntaxException e) {
            OplusLog.e(TAG, "AppTypeDecryptDatum JsonSyntaxException " + e.getMessage());
        } catch (EncryptException e) {
            OplusLog.w(TAG, "AppTypeDecryptDatum Decrypt Session Exception " + e.getMessage());
            QualityReporter.onCommonNow(mContext, "app_type_encrypt_decrypt",
                "21", "quality_index",
                "index_collect");
        }
        return security;
    }

    /**
     * Returns the raw Response value, or its decrypted form when isPublicKeyExist is true; a
     * failed decryption gives null, not the raw text.
     */
    private String getResponseResult(boolean isPublicKeyExist, ContentValues contentValues) {
        String response = contentValues.getAsString("Response");
        OplusLog.d(TAG, "Response Result : " + response);
        if (isPublicKeyExist) {
            String security = appTypeDecryptDatum(response);
            OplusLog.d(TAG, "Decrypt Result : " + security);
            return security;
        }
        return response;
    }

    /**
     * Set by setFirstLoadFlag after a successful preset load; onInit reads it to skip loading
     * again.
     */
    private boolean isAppTypeLoadDefault() {
        return mContext.getSharedPreferences("first_train", 0).getBoolean("app_type_load_default", false);
    }

    /**
     * Read here by scheduleFirstTrain, and with the same key by getCustomTrainImpl, to stop first
     * training once it is set.
     */
    private static boolean isAppTypeTrained(Context context) {
        return context.getSharedPreferences("first_train", 0).getBoolean("app_type_fully_trained", false);
    }

    /**
     * Reads the preset XML into package-to-type pairs and bulk replaces them into the app type
     * table, then sets the loaded flag. If loading returns null, the flag stays unset, so the next
     * onInit runs the load again.
     */
    private void saveDefaultWhiteListToDb() {
        HashMap<String, Integer> loadAppTypeFromLocal = XmlHelper.loadAppTypeFromLocal(mContext,
            "sys_app_type_preset_list.xml");
        if (loadAppTypeFromLocal != null) {
            ArrayList<ContentValues> appTypeValues = new ArrayList<>();
            for (Map.Entry<String, Integer> entry : loadAppTypeFromLocal.entrySet()) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("pkgName", entry.getKey());
                contentValues.put("appType", entry.getValue());
                appTypeValues.add(contentValues);
            }
            AppTypeDbWriter.bulkReplaceAppTypes(mContext, appTypeValues);
            setFirstLoadFlag();
            OplusLog.i(TAG, "saveDefaultWhiteList : size = " + appTypeValues.size());
            return;
        }
        OplusLog.e(TAG, "saveDefaultWhiteList: failed");
    }

    /**
     * While setup is unfinished, checks again every five minutes on the main handler. Once setup
     * is finished and the fully-trained flag is unset, it sets a one-shot alarm 1200000 ms (20
     * minutes) after the current elapsed realtime. The alarm broadcasts the first-train action.
     */
    private static void scheduleFirstTrain(Context context) {
        if (!SystemUtils.isSetupWizardFinish(context)) {
            // retry later until the setup wizard has finished
            Context applicationContext = context.getApplicationContext();
            ExecutorsHelper.getInstance().getMainHandler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    AppClassifyManager.scheduleFirstTrain(applicationContext);
                }
            }, (long) FIRST_TRAIN_DELAY);
        } else if (!isAppTypeTrained(context) && SystemUtils.isSetupWizardFinish(context)) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
            // If the alarm service is unavailable, no alarm is set, but the schedule message below
            // is still logged.
            if (alarmManager != null) {
                Intent intent = new Intent("oplus.intent.action.eventhub.APP_TYPE_FIRST_TRAIN");
                // Limits delivery of the alarm broadcast to this app's own package.
                intent.setPackage(context.getPackageName());
                alarmManager.set(3, SystemClock.elapsedRealtime() + 1200000L,
                    PendingIntent.getBroadcast(context, 0, intent, 67108864));
            }
            OplusLog.d(TAG, "AppType:schedule first train ");
        }
    }

    private void setFirstLoadFlag() {
        SharedPreferences.Editor edit = mContext.getSharedPreferences("first_train", 0).edit();
        edit.putLong("app_type_first_load_default_time", System.currentTimeMillis());
        edit.putBoolean("app_type_load_default", true);
        edit.apply();
        OplusLog.d(TAG, "setFirstLoadFlag");
    }

    /**
     * Chooses a strategy by function name. First train and installed are cycle tasks that run
     * immediately. Period repeats every 604800000 ms (7 days) with network type 1. Retry runs once
     * at request_timestamp with network type 1. Backup restore is a cycle task with network type
     * 1. A missing or unknown name, or a retry timestamp of 0 or less, gives null.
     */
    @Override
    public TrainStrategy getCustomStrategy(@NonNull PersistableBundle persistableBundle) {
        TrainStrategy build = null;
        String functionName = persistableBundle.getString("request_function_name");
        if (functionName == null) {
            OplusLog.w(TAG, "getStrategy function = null");
            return null;
        }
        switch (functionName) {
            case "RecognizeAppTypefunc_run_first_train":
                build = new CycleStrategy.Builder().setBundle(persistableBundle).setTaskId(TrainTaskIds.TASK_ID_FIRST_TRAIN).setExecuteImmediately(true).build();
                break;
            case "RecognizeAppTypefunc_run_installed":
                build = new CycleStrategy.Builder().setBundle(persistableBundle).setTaskId(TrainTaskIds.TASK_ID_INSTALLED).setExecuteImmediately(true).build();
                break;
            case "RecognizeAppTypefunc_run_period":
                build = new PeriodicStrategy.Builder().setBundle(persistableBundle).setTaskId(TrainTaskIds.TASK_ID_PERIOD).setPeriodTimeMills(604800000L).setNetworkType(1).build();
                break;
            case "RecognizeAppTypefunc_run_retry_train":
                // A missing timestamp reads as 0 and is rejected, as is any negative value.
                long triggerTimestamp = persistableBundle.getLong("request_timestamp", 0L);
                if (triggerTimestamp > 0) {
                    build = new CycleStrategy.Builder().setBundle(persistableBundle).setTaskId(TrainTaskIds.TASK_ID_RETRY_TRAIN).setTriggerTimeMills(triggerTimestamp).setNetworkType(1).build();
                } else {
                    OplusLog.w(TAG, "triggerTimestamp error, " + triggerTimestamp);
                    return null;
                }
                break;
            case "RecognizeAppTypefunc_run_backup_restore":
                build = new CycleStrategy.Builder().setBundle(persistableBundle).setTaskId(TrainTaskIds.TASK_ID_BACKUP_RESTORE).setNetworkType(1).build();
                break;
            default:
                return null;
        }
        return build;
    }

    /**
     * Builds the task for the same function names as getCustomStrategy. First train gives null
     * once the fully-trained flag is set, and otherwise calls setAppList with null instead of a
     * package array. Installed requires a non-empty request_extra package array. Period and backup
     * restore get a task with no app list. Retry reads its count from the first request_extra
     * entry. Unknown names give null.
     */
    @Override
    public AbstractTrain getCustomTrainImpl(@NonNull PersistableBundle persistableBundle) {
        AppTypeClassifyTask appTypeClassifyTask = null;
        String functionName = persistableBundle.getString("request_function_name");
        if (functionName == null) {
            OplusLog.w(TAG, "getTrainImpl function = null ");
            return null;
        }
        switch (functionName) {
            case "RecognizeAppTypefunc_run_first_train":
                if (!mContext.getSharedPreferences("first_train", 0).getBoolean("app_type_fully_trained", false)) {
                    appTypeClassifyTask = new AppTypeClassifyTask();
                    appTypeClassifyTask.setAppList(mContext, null);
                }
                break;
            case "RecognizeAppTypefunc_run_installed":
                String[] pkgNames = persistableBundle.getStringArray("request_extra");
                if (MathUtils.isEmpty(pkgNames)) {
                    OplusLog.w(TAG, "getTrainImpl extra pkgName = null ");
                    return null;
                }
                appTypeClassifyTask = new AppTypeClassifyTask();
                appTypeClassifyTask.setAppList(mContext, pkgNames);
                break;
            case "RecognizeAppTypefunc_run_period":
            case "RecognizeAppTypefunc_run_backup_restore":
                appTypeClassifyTask = new AppTypeClassifyTask();
                break;
            case "RecognizeAppTypefunc_run_retry_train":
                AppTypeClassifyTask retryTask = new AppTypeClassifyTask();
                // For example, request_extra {"2"} gives a retry count of 2; a missing array, or a
                // first entry such as "x" that fails to parse, leaves the count at 0.
                int retryCount = 0;
                String[] retryExtra = persistableBundle.getStringArray("request_extra");
                if (retryExtra != null && !MathUtils.isEmpty(retryExtra)) {
                    try {
                        retryCount = Integer.parseInt(retryExtra[0]);
                    } catch (NumberFormatException e) {
                        OplusLog.w(TAG, "get retryCount failed.", e);
                    }
                }
                retryTask.setRetryCount(retryCount);
                return retryTask;
            default:
                break;
        }
        return appTypeClassifyTask;
    }

    /**
     * The only default request is the periodic run, and getCustomStrategy and getCustomTrainImpl
     * resolve its bundle by its function name.
     */
    @Override
    public List<PersistableBundle> getDefaultTrainArgs() {
        List<PersistableBundle> trainArgs = new ArrayList<>();
        PersistableBundle persistableBundle = new PersistableBundle();
        persistableBundle.putString("model_name", "RecognizeAppType");
        persistableBundle.putString("request_function_name", "RecognizeAppTypefunc_run_period");
        trainArgs.add(persistableBundle);
        return trainArgs;
    }

    /**
     * Fallback task built with no app list and no retry count set.
     */
    @Override
    protected AbstractTrain getDefaultTrainImpl() {
        return new AppTypeClassifyTask();
    }

    /**
     * Decrypts only when a public key is configured. A missing retry count becomes 0 and a missing
     * all-app flag becomes false. A null result after failed decryption is still passed to
     * AppStoreTagResponse.
     */
    @Subscribe
    @Keep
    public void handleFrameworkHttpRespEvent(FrameworkHttpRespEvent frameworkHttpRespEvent) {
        OplusLog.i(TAG, "handleFrameworkHttpRespEvent");
        ContentValues contentValue = frameworkHttpRespEvent.getContentValue();
        if (contentValue == null) {
            OplusLog.e(TAG, "handleFrameworkHttpRespEvent contentValue is null");
            return;
        }
        // Whether to decrypt depends on the feature controller having a non-empty app store public
        // key, not on the content of the response.
        boolean needDecrypt = !TextUtils.isEmpty(
            ElviViaFeatureController.getInstance(this.mContext).getAppStoreClassifyPublicKey());
        OplusLog.i(TAG, "needDecrypt : " + needDecrypt);
        String responseResult = getResponseResult(needDecrypt, contentValue);
        Integer asInteger = contentValue.getAsInteger("retry_train_count");
        Boolean asBoolean = contentValue.getAsBoolean("is_all_app_classify");
        StringBuilder sb = new StringBuilder();
        sb.append("response size: ");
        boolean isAllAppClassify = false;
        // Logs only the length of the response, with 0 for null or empty, rather than its content.
        sb.append(TextUtils.isEmpty(responseResult) ? 0 : responseResult.length());
        sb.append(", retryTrainCount: ");
        sb.append(asInteger);
        sb.append(", isAllAppClassify: ");
        sb.append(asBoolean);
        OplusLog.d(TAG, sb.toString());
        int retryTrainCount = asInteger != null ? asInteger.intValue() : 0;
        if (asBoolean != null) {
            isAllAppClassify = asBoolean.booleanValue();
        }
        // Builds a new AppStoreTagResponse for each event, carrying the retry count and the
        // all-app flag along with the response text.
        new AppStoreTagResponse(this.mContext, retryTrainCount, isAllAppClassify).onHttpResponse(responseResult);
    }

    /**
     * When logging is switched on, dumps app classification info on a worker thread; switching it
     * off does nothing here.
     */
    @Subscribe
    @Keep
    public void handleLogSwitchChangedEvent(LogSwitchChangedEvent logSwitchChangedEvent) {
        OplusLog.i(TAG, "handleLogSwitchChangedEvent start.");
        if (logSwitchChangedEvent.getIsSwitchOn()) {
            ExecutorsHelper.getInstance().getMultiThreadWorker().execute(new NamedRunnable(TAG) {
                @Override
                protected void execute() {
                    AppTypeReporter.dumpAppClassifyInfo(AppClassifyManager.this.mContext);
                }
            });
        }
    }

    /**
     * Removes the restore listener only in the main process, which is the only process where
     * onInit adds it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (MultiProcessManager.getInstance().isMainProcess()) {
            BackupRestoreStateManager.Companion.getInstance().removeRestoreAppEndListener(this);
        }
    }

    /**
     * Other processes get only the parent initialization. In the main process, the initializer
     * runs before the listener, the receivers and the subscriptions are added; first-train
     * scheduling and the preset load come last.
     */
    @Override
    public void onInit() {
        super.onInit();
        if (MultiProcessManager.getInstance().isMainProcess()) {
            Context applicationContext = this.mContext.getApplicationContext();
            AppTypeInitializer.init(applicationContext);
            BackupRestoreStateManager.Companion.getInstance().addRestoreAppEndListener(this);
            AppTypeManager.registerReceivers(applicationContext);
            // Needed for the @Subscribe handlers in this class to receive events.
            EventManager.registerSubscriber(this);
            scheduleFirstTrain(applicationContext);
            if (!isAppTypeLoadDefault()) {
                // The preset load runs on a worker thread, so onInit returns without waiting for
                // the XML parsing or the database write.
                ExecutorsHelper.getInstance().getMultiThreadWorker().execute(new NamedRunnable(TASK_NAME) {
                    @Override
                    public void execute() {
                        AppClassifyManager.this.saveDefaultWhiteListToDb();
                    }
                });
            }
        }
    }

    /**
     * Schedules a backup-restore train with the given context; getCustomStrategy runs it as a
     * cycle task on network type 1, and getCustomTrainImpl serves it with a plain task.
     */
    @Override
    public void onRestoreAppEnd(Context context) {
        OplusLog.i(TAG, "onRestoreAppEnd receive");
        PersistableBundle persistableBundle = new PersistableBundle();
        persistableBundle.putString("model_name", "RecognizeAppType");
        persistableBundle.putString("request_function_name", "RecognizeAppTypefunc_run_backup_restore");
        TrainManager.scheduleTrain(context, persistableBundle);
    }

    /**
     * Gson target for the encrypted reply, where data is a ciphertext string.
     */
    private class EncryptedResponse {
        @SerializedName("code")
        int responseCode;
        @SerializedName("data")
        String responseData;
        @SerializedName("message")
        String responseMessage;
    }

    /**
     * Uses the same JSON names as EncryptedResponse, but data is the decrypted map, so serializing
     * it gives the reply in plaintext form.
     */
    private class DecryptedResponse {
        @SerializedName("code")
        int responseCode;
        @SerializedName("data")
        Map<String, List<String>> responseData;
        @SerializedName("message")
        String responseMessage;
    }
}
