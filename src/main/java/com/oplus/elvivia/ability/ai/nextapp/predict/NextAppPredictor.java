/*
 * Tracks which launcher app the user opens and, after each switch, asks a random-forest model for
 * the five most likely next apps, which it passes with the entered app to the recognizer's
 * subscribers. Charge state, network state and audio output device are kept current by broadcast
 * receivers registered in turnOn and removed in turnOff, then packed with the latest app into the
 * sample the model scores. The installed-app cache, launcher list, charge state and model are
 * built on a background task that waits until about five minutes after boot, so those fields stay
 * null or empty until it runs. Each switch also scores the previous prediction into hit counters,
 * which are reported and reset after more than 200 scored switches or six hours. A finished
 * "next_app" training job reloads the model on a worker thread.
 */
package com.oplus.elvivia.ability.ai.nextapp.predict;

import app.predict.NextAppPredictDataDao;
import app.predict.RecentAppHistory;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Keep;

import app.predict.sample.AppPredictSample;

import com.oplus.deepthinker.ability.ai.nextapp.event.NextAppRecognizer;
import com.oplus.deepthinker.internal.api.eventbus.EventManager;
import com.oplus.elvivia.internal.api.observers.BroadcastConfig;
import com.oplus.elvivia.internal.api.observers.IBroadcastReceiver;
import com.oplus.elvivia.internal.api.observers.ObserverManager;
import com.oplus.elvivia.internal.api.oplus.OnAppSwitchObserverAdapter;
import com.oplus.elvivia.internal.api.oplus.OplusAppInfo;
import com.oplus.elvivia.internal.api.proton.learn.event.JobFinishedEvent;
import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.elvivia.internal.api.utils.PackageUtils;
import com.oplus.elvivia.internal.api.work.ExecutorsHelper;
import com.oplus.elvivia.internal.api.work.NamedRunnable;

import app.predict3.RandomForestPredictor;
import app.predict3.InstalledAppCache;
import app.predict3.PredictStatsReporter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

/**
 * Predict next app by user history data
 */
public class NextAppPredictor {
    /**
     * Charge values go straight into AppPredictSample: 1 while on power, 0 off power, -1 when the
     * status could not be classified.
     */
    private static final int CHARGE_CONNECTED = 1;

    private static final int CHARGE_DISCONNECTED = 0;

    private static final int CHARGE_UNKNOWN = -1;

    private static final String TAG = "NextAppPredictor";

    /**
     * Six hours is 21,600,000 ms, which still fits in an int.
     */
    private static final int INTERVAL_UPLOAD_THRESHOLD_MS = 1000 * 60 * 60 * 6;

    private static final int COUNT_UPLOAD_THRESHOLD = 200;

    private static final String NETWORK_STATUS_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    private static final String HEADSET_STATE_CHANGE_ACTION = "android.intent.action.HEADSET_PLUG";

    private static final String BLUETOOTH_STATE_CHANGE_ACTION
            = BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED;

    private static final String INSTALL_ACTION = "oplus.intent.action.PACKAGE_ADDED";

    private static final String UNINSTALL_ACTION = "oplus.intent.action.PACKAGE_REMOVED";

    private final Object lock = new Object();

    /**
     * Slots 0 to 4 count switches where the entered app sat at that rank of the prediction list;
     * slot 5 counts every scored switch, so slot[i]/slot[5] gives the hit rate for rank i.
     */
    private final int[] randomForestPredictInfo = new int[6];

    /**
     * Same six-slot layout as the random-forest counters, reported with type 1.
     */
    private final int[] regressionPredictInfo = new int[6];

    /**
     * Holds the apps the user entered; latest() supplies the anchor app for each sample, and the
     * whole history is handed to the model.
     */
    private final RecentAppHistory recentAppCache = new RecentAppHistory();

    private NextAppRecognizer recognizer;

    private final Context context;

    private PredictStatsReporter predictInfoReporter;

    private RandomForestPredictor randomForestModel = null;

    private int chargeState = CHARGE_UNKNOWN;

    // -1: none, 0: wired headset, 1: bluetooth a2dp
    private int outputDeviceType = -1;

    private boolean enabled = false;

    private boolean isNetworkConnected;

    /**
     * Raw state from the last headset or Bluetooth broadcast; its meaning depends on
     * outputDeviceType, which says which broadcast wrote it.
     */
    private int headsetState;

    private boolean wiredHeadsetOn;

    private IBroadcastReceiver broadcastReceiver;

    private InstalledAppCache appUsageDatabase;

    /**
     * The top-five list from the last inference, kept so the next entered app can be scored
     * against it; null until the first prediction.
     */
    private List<String> predictedApps = null;

    private long lastUploadTime;

    private int predictCount = 0;

    private final List<String> excludedApps = new ArrayList<>();

    /**
     * A copy-on-write set because the init task and broadcasts add to it while app-switch
     * callbacks read it.
     */
    private final Set<String> launcherApps = new CopyOnWriteArraySet<>();

    private final AudioManager audioManager;

    /**
     * Constructor
     *
     * @param context App context
     * @param recognizer measure next app event
     */
    public NextAppPredictor(Context context, NextAppRecognizer recognizer) {
        long fiveMinutesMs = 1000 * 60 * 5;
        long elapseTime = SystemClock.elapsedRealtime();
        // Waits until five minutes of uptime: at 120,000 ms elapsed the delay is 180,000 ms, and
        // once past five minutes it runs at once.
        long delayTime = (elapseTime < fiveMinutesMs) ? (fiveMinutesMs - elapseTime) : 0;
        OplusLog.i(TAG, "delayTime: " + delayTime + " elapsedRealtime: " + elapseTime);
        ExecutorsHelper.getInstance().schedule(new NamedRunnable(
                "HeavyObjectInit", Process.THREAD_PRIORITY_BACKGROUND) {
            @Override
            protected void execute() {
                OplusLog.i(TAG, "--- heavyObjectInit ---");
                initHeavyObjects(context);
            }
        }, delayTime, TimeUnit.MILLISECONDS);
        // The fields are assigned after scheduling; the task uses the constructor parameter, not
        // this.context.
        this.recognizer = recognizer;
        this.context = context;
        this.predictInfoReporter = new PredictStatsReporter(context);
        lastUploadTime = System.currentTimeMillis();
        // Used only as a fallback filter while the launcher app set is empty.
        Collections.addAll(excludedApps, NextAppPredictDataDao.IGNORED_PACKAGES);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Broadcasts arrive as lambda calls so every registration in turnOn feeds
        // onBroadcastReceived.
        broadcastReceiver = (context1, intent) -> onBroadcastReceived(context1, intent);
    }

    /**
     * Returns -1 for a null list, an empty package or a package not in the list, which
     * recordPrediction treats as a miss.
     */
    private int indexOfPredictedApp(List<String> list, String pkg) {
        if (list != null && !TextUtils.isEmpty(pkg)) {
            return list.indexOf(pkg);
        }
        return -1;
    }

    /**
     * Treats headset_status 1 as plugged; when AudioManager disagrees it returns the AudioManager
     * value, so state 1 with no wired headset gives 0, otherwise the raw state passes through.
     */
    private int mapWiredHeadsetState(int state) {

        int oplusState = (state == 1 ? 1 : 0);
        int androidState = (wiredHeadsetOn ? 1 : 0);
        if (oplusState != androidState) {
            return androidState;
        } else {
            return state;
        }
    }

    /**
     * The model is created last, and only it gates prediction, so the cache and launcher set are
     * already filled when it first runs.
     */
    private void initHeavyObjects(Context context) {
        if (context != null) {
            appUsageDatabase = new InstalledAppCache(context);
            List<String> packages = PackageUtils.getLauncherAppsByCache(context);
            launcherApps.addAll(packages);
            initChargeState(context);
            randomForestModel = new RandomForestPredictor(context);

        }
    }

    private void initChargeState(Context context) {
        // Registering a null receiver just returns the sticky battery intent, giving the current
        // status without a listener.
        Intent stickyIntent = context.registerReceiver(null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (stickyIntent != null) {
            int status = stickyIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            chargeState = mapBatteryStatus(status);
            OplusLog.d(TAG, "mChargeState: " + chargeState);
        }
    }

    /**
     * A non-empty launcher set is an allow-list; only when it is empty, as before init, does the
     * exclusion list decide.
     */
    private boolean isPredictableApp(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        if (!launcherApps.isEmpty()) {
            return launcherApps.contains(packageName);
        }

        return !excludedApps.contains(packageName);
    }

    private boolean isNetworkConnected(Context context) {
        boolean isConnected = false;
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo info = cm.getActiveNetworkInfo();
                if (info != null) {
                    isConnected = info.isConnected();
                }
            }
        }
        return isConnected;
    }

    private String buildActionLog(String action) {
        return "after action:" + action + "," + launcherApps;
    }

    private void onBroadcastReceived(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        OplusLog.v(TAG, "receive broadcast, action:" + action);
        String data = intent.getDataString();
        // Before init, or for actions with no data, pkg is null.
        String pkg = (appUsageDatabase != null) ? appUsageDatabase.extractPkg(data) : null;
        switch (action) {
            case Intent.ACTION_POWER_CONNECTED:
                chargeState = CHARGE_CONNECTED;
                break;
            case Intent.ACTION_POWER_DISCONNECTED:
                chargeState = CHARGE_DISCONNECTED;
                break;
            case NETWORK_STATUS_ACTION:
                isNetworkConnected = isNetworkConnected(context);
                break;
            case HEADSET_STATE_CHANGE_ACTION:
                // The wired-headset state is read from the extra and cross-checked with
                // AudioManager when a sample is built.
                headsetState = intent.getIntExtra("headset_status", 0);
                if (audioManager != null) {
                    wiredHeadsetOn = audioManager.isWiredHeadsetOn();
                }
                // Whichever headset broadcast came last decides which mapper mapDeviceType uses.
                outputDeviceType = 0;
                break;
            case BLUETOOTH_STATE_CHANGE_ACTION:
                headsetState = intent.getIntExtra(BluetoothA2dp.EXTRA_STATE, -1);
                outputDeviceType = 1;
                break;
            case INSTALL_ACTION:
                boolean isReplacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
                // An update replaces an installed package, so install time and the launcher set
                // stay as they were.
                if (isReplacing) {
                    OplusLog.i(TAG, "no PACKAGE_ADDED, is replacing");
                    break;
                }
                if (appUsageDatabase != null) {
                    appUsageDatabase.putInstallTime(pkg, System.currentTimeMillis());
                    appUsageDatabase.removeUninstalled(pkg);
                }
                // Only a real insertion is logged; the log text is built lazily through the
                // supplier.
                boolean changed = launcherApps.add(pkg);
                if (changed) {
                    OplusLog.d(TAG, () -> buildActionLog(action));
                }
                break;
            case UNINSTALL_ACTION:
                // Marks the package uninstalled and drops its install time; the launcher set is
                // left as is.
                if (appUsageDatabase != null) {
                    appUsageDatabase.addUninstalled(pkg);
                    appUsageDatabase.removeInstallTime(pkg);
                }
                break;
            default:
                break;
        }

    }

    private void notifyPrediction(String latestApp) {
        if (recognizer != null) {
            recognizer.notifySubscriber(latestApp, predictedApps);
        }
    }

    private void updateRandomForestModel(Context context) {
        // Loads into a separate instance and swaps it in only when ready, so a failed load keeps
        // the running model.
        RandomForestPredictor loadedModel = new RandomForestPredictor(context);
        if (loadedModel.isReady()) {
            randomForestModel = loadedModel;
            OplusLog.v(TAG, "update random forest model success!");
        } else {
            OplusLog.w(TAG, "no random forest model, don't update!");
        }
    }

    private void recordPrediction(List<String> predictList, int[] predictInfo,
            String realApp) {
        // Needs all six slots and a real app name, or nothing is counted.
        if (predictList != null && predictInfo != null
                && predictInfo.length >= 6
                && !TextUtils.isEmpty(realApp)) {
            final int index = indexOfPredictedApp(predictList, realApp);
            // Counters are guarded because uploadPredictInfo reads and zeroes them under the same
            // lock.
            synchronized (lock) {
                predictInfo[5]++;
                // With list [a, b, c, d, e] and entered app c, index is 2, so slots 2 and 5 rise;
                // an app not in the list only raises slot 5.
                if (index >= 0 && index < 5) {
                    predictInfo[index]++;
                }
            }
        }
    }

    private void uploadPredictInfo() {
        int[] currentRandomForestResult = new int[6];
        int[] currentRegressionResult = new int[6];
        // Copy and reset happen in one locked block so no increment lands between the snapshot and
        // the zeroing.
        synchronized (lock) {
            System.arraycopy(randomForestPredictInfo, 0,
                    currentRandomForestResult, 0, 6);
            System.arraycopy(regressionPredictInfo, 0, currentRegressionResult,
                    0, 6);
            for (int i = 0; i < 6; i++) {
                randomForestPredictInfo[i] = 0;
                regressionPredictInfo[i] = 0;
            }
        }
        OplusLog.v(TAG, "randomForestPredictInfo:"
                + Arrays.toString(currentRandomForestResult)
                + "\n regressionPredictInfo:"
                + Arrays.toString(currentRegressionResult));
        if (predictInfoReporter != null) {
            // Reports only when at least one switch was scored; type 0 is random forest, type 1
            // regression.
            if (currentRandomForestResult[5] > 0) {
                predictInfoReporter.reportPredict(currentRandomForestResult, 0);
            }
            if (currentRegressionResult[5] > 0) {
                predictInfoReporter.reportPredict(currentRegressionResult, 1);
            }
        }
    }

    private AppPredictSample buildPredictionFeatures() {
        final String latestApp = recentAppCache.latest();
        // No sample without a usable latest app; the null still goes to predictTopN.
        if (TextUtils.isEmpty(latestApp) || latestApp.equals("unknown")) {
            return null;
        }
        final long currentTs = System.currentTimeMillis();
        final int deviceType = mapDeviceType(outputDeviceType, headsetState);
        return new AppPredictSample(latestApp, currentTs, chargeState,
                booleanToInt(isNetworkConnected), deviceType);
    }

    /**
     * Type 1 uses the Bluetooth mapping, type 0 the wired mapping, and anything else, including no
     * headset broadcast yet, yields -1.
     */
    private int mapDeviceType(int deviceType, int headset) {
        int mappedDeviceType;
        switch (deviceType) {
            case 1:
                mappedDeviceType = mapBluetoothState(headset);
                break;
            case 0:
                mappedDeviceType = mapWiredHeadsetState(headset);
                break;
            case -1:
            default:
                mappedDeviceType = -1;
        }
        return mappedDeviceType;
    }

    private final OnAppSwitchObserverAdapter appSwitchObserver =
            new OnAppSwitchObserverAdapter() {
                private String describeRecentApps() {
                    return "recent used app:" + recentAppCache;
                }

                @Override
                public void onAppEnter(OplusAppInfo appInfo) {
                    String packageName = appInfo.targetName;
                    if (isPredictableApp(packageName)) {
                        recentAppCache.push(packageName);
                        OplusLog.d(TAG, () -> describeRecentApps());
                        // predictCount only rises when there was a prediction to score.
                        if (predictedApps != null) {
                            recordPrediction(predictedApps, randomForestPredictInfo,
                                    packageName);
                            predictCount++;
                        }
                        OplusLog.v(TAG, "total predict num:" + predictCount);
                        long currentTs = System.currentTimeMillis();
                        // Upload fires on the 201st scored switch or when more than six hours
                        // passed since the last upload, whichever comes first.
                        if (predictCount > COUNT_UPLOAD_THRESHOLD
                                || (currentTs - lastUploadTime)
                                > INTERVAL_UPLOAD_THRESHOLD_MS) {
                            OplusLog.v(TAG, "upload predict info!");
                            uploadPredictInfo();
                            lastUploadTime = currentTs;
                            predictCount = 0;
                        }
                        final long tm1 = System.currentTimeMillis();
                        // Before the model exists predictedApps keeps its previous value, and
                        // notifyPrediction still sends it.
                        if (randomForestModel != null) {
                            predictedApps = randomForestModel.predictTopN(
                                    buildPredictionFeatures(),
                                    recentAppCache, appUsageDatabase, launcherApps,
                                    5);
                        }
                        // The reported time includes building the sample, not just inference.
                        OplusLog.i(TAG, "random forest infer cost "
                                        + (System.currentTimeMillis() - tm1)
                                        + " ms!");
                        notifyPrediction(packageName);
                    }
                }
            };

    /**
     * Charging and full count as on power, not-charging as off; other statuses, discharging
     * included, give -1.
     */
    private int mapBatteryStatus(int status) {
        if (status == BatteryManager.BATTERY_STATUS_CHARGING
                || status == BatteryManager.BATTERY_STATUS_FULL) {
            return CHARGE_CONNECTED;
        } else if (status == BatteryManager.BATTERY_STATUS_NOT_CHARGING) {
            return CHARGE_DISCONNECTED;
        }
        return CHARGE_UNKNOWN;
    }

    /**
     * Connected maps to 1, disconnected to 0, and connecting or disconnecting to -1.
     */
    private int mapBluetoothState(int state) {
        if (state == BluetoothProfile.STATE_CONNECTED) {
            return 1;
        } else if (state == BluetoothProfile.STATE_DISCONNECTED) {
            return 0;
        } else {
            return -1;
        }
    }

    private int booleanToInt(boolean boolValue) {
        return boolValue ? 1 : 0;
    }

    /**
     * Turn on app prediction
     */
    public void turnOn() {
        // A repeat call returns early, so receivers and observers are never registered twice.
        if (enabled) {
            OplusLog.d(TAG, "next app already turned on!");
            return;
        }
        enabled = true;

        ObserverManager.getInstance().registerReceiver(context, broadcastReceiver,
                new BroadcastConfig(Intent.ACTION_POWER_CONNECTED),
                new BroadcastConfig(Intent.ACTION_POWER_DISCONNECTED),
                new BroadcastConfig(NETWORK_STATUS_ACTION),
                new BroadcastConfig(HEADSET_STATE_CHANGE_ACTION),
                new BroadcastConfig(BLUETOOTH_STATE_CHANGE_ACTION));

        // Install and remove broadcasts are accepted only from senders holding this permission and
        // must carry a package: data URI that extractPkg reads.
        BroadcastConfig addApp = new BroadcastConfig("com.oplus.permission.safe.SECURITY",
                new BroadcastConfig.IntentFilterInner.Builder()
                        .setAction(INSTALL_ACTION).addDataScheme("package").build());
        ObserverManager.getInstance().registerReceiver(context, broadcastReceiver, addApp);

        BroadcastConfig removeApp = new BroadcastConfig("com.oplus.permission.safe.SECURITY",
                new BroadcastConfig.IntentFilterInner.Builder()
                        .setAction(UNINSTALL_ACTION).addDataScheme("package").build());
        ObserverManager.getInstance().registerReceiver(context, broadcastReceiver, removeApp);
        // Registering on the event bus is what lets handleJobFinished receive training results.
        EventManager.registerSubscriber(this);
        ObserverManager.getInstance().registerAppSwitchObserver(context, appSwitchObserver);
        OplusLog.d(TAG, "turn on next app predict!");
    }

    /**
     * Turn off app prediction
     */
    public void turnOff() {
        // Guarded like turnOn, so unregistering happens only after a matching turnOn.
        if (!enabled) {
            OplusLog.d(TAG, "next app already turned off!");
            return;
        }
        enabled = false;
        ObserverManager.getInstance().unregisterReceiver(broadcastReceiver);
        ObserverManager.getInstance().unregisterAppSwitchObserver(context, appSwitchObserver);
        EventManager.unregisterSubscriber(this);
        OplusLog.d(TAG, "turn off next app predict!");
    }

    @Subscribe
    @Keep
    public void handleJobFinished(JobFinishedEvent event) {
        if (event == null) {
            return;
        }
        // Only the next_app training job triggers a reload; loading runs on a worker so the event
        // thread isn't blocked.
        if (event.getModelName().equals("next_app")) {
            ExecutorsHelper.getInstance().executeOnMultiWorker(new NamedRunnable("NextAppUdModel",
                    Process.THREAD_PRIORITY_BACKGROUND) {
                @Override
                public void execute() {
                    updateRandomForestModel(context);
                }
            });
        }
    }
}
