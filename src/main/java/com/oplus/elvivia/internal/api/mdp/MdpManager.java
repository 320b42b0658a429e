/*
 * Drives a TangramConfigCtrl client for config files and key-value entries, and starts or stops it
 * with the private data switch. init returns early when PlatformUtils.isExpVersion is true.
 * Otherwise it adds the switch listener and, if the switch is on, builds the client, registers
 * each asset config name and schedules a throttled daily update check. Each registration
 * subscribes to the client and passes deliveries to the caller's IMdpCallBack. File deliveries
 * also record the parent directory that getNewestConfig later scans, and they notify PacerApi.
 * Turning the switch off disposes every subscription, destroys the client and cancels the periodic
 * task; when it turns back on, only the asset names are registered again.
 */
package com.oplus.elvivia.internal.api.mdp;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.heytap.common.LogLevel;
import com.heytap.nearx.tangramconfig.DynamicAreaHost;
import com.heytap.nearx.tangramconfig.Env;
import com.heytap.nearx.tangramconfig.TangramConfigCtrl;
import com.heytap.nearx.tangramconfig.api.IIdProvider;
import com.heytap.nearx.tangramconfig.device.ApkBuildInfo;
import com.heytap.nearx.tangramconfig.observable.Disposable;
import com.heytap.nearx.tangramconfig.observable.Observable;
import com.heytap.nearx.tangramconfig.observable.Scheduler;
import com.oplus.elvivia.internal.api.PlatformUtils;
import com.oplus.deepthinker.internal.api.oplus.OSUtils;
import com.oplus.elvivia.internal.api.pacer.PacerApi;
import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.elvivia.internal.api.utils.SharedPrefManager;
import com.oplus.elvivia.internal.inner.pacer.PacerManager;
import com.oplus.deepthinker.internal.inner.privatedata.manager.SwitchListener;
import com.oplus.deepthinker.internal.inner.privatedata.manager.PrivateDataSwitchManager;
import com.oplus.elvivia.internal.inner.proton.schedule.TaskScheduler;
import com.oplus.elvivia.internal.inner.utils.StdIDHelperKt;

import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;

import kotlin.Unit;

/**
 * Manages MDP cloud config registration through TangramConfigCtrl and schedules
 * periodic update checks while the private data switch is on.
 */
public class MdpManager {
    private static final String TAG = "MdpManager";

    private static final String SHARED_PRE_NAME = "elvivia_mdp_config";

    private static final String CONFIG_ADG = "adg";

    private static final String CONFIG_DUID = "duid";

    private static final String CONFIG_COS_VERSION = "C_colorOSVersion";

    /**
     * One day in milliseconds, 86,400,000, and the minimum gap between two real update checks
     * started by the periodic task.
     */
    private static final long DAILY_PERIOD = 24 * 60 * 60 * 1000L;

    /**
     * Default repeat interval of the periodic task, also one day; mockChangeUpdatePeriod can
     * replace it.
     */
    private static final long PERIOD_TIME = 24 * 60 * 60 * 1000L;

    private static final String MODEL = "model";

    private static final String TASK_ID = "MdpManager";

    private static final String KEY_LAST_CHECK_UPDATE = "last_check_update_timestamp";

    private static final String SHARE_PREFS_MDP_FILE_ROOT_NAME = "elvivia_mdp_file_root_path";

    private static final String SHARE_PREFS_MDP_FILE_ROOT_PATH_KEY = "file_root_path";

    private static final String ASSETS_CONFIG_DIR = "pacer";

    /**
     * Config type passed to registration and to TangramConfigCtrl.create; 1 subscribes to
     * key-value entities.
     */
    private static final int CONFIG_TYPE_DATABASE = 1;

    /**
     * Subscribes to config files; the two-argument registerMdpWithCallback always uses this type.
     */
    private static final int CONFIG_TYPE_FILE = 2;

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile MdpManager sInstance = null;

    /**
     * Filled by initCloudConfig and read by mIdProvider at call time, so the provider always
     * returns the current value.
     */
    private String mDuid = "";

    private Context mContext;

    private SharedPrefManager mSharedPrefManager;

    /**
     * Gives the config client only the duid; every other identifier comes back as an empty string.
     */
    private IIdProvider mIdProvider = new IIdProvider() {
        @Nullable
        @Override
        public String getImei() {
            return "";
        }

        @Nullable
        @Override
        public String getOuid() {
            return "";
        }

        @Nullable
        @Override
        public String getDuid() {
            return mDuid;
        }

        @Nullable
        @Override
        public String getGuid() {
            return "";
        }
    };

    /**
     * Volatile because mockChangeUpdatePeriod writes it and scheduling reads it; a changed value
     * also carries over to later initCloudConfig calls.
     */
    private volatile long mUpdatePeriod = PERIOD_TIME;

    /**
     * Stays -1 until persistConfigPrefs loads or creates the stored value, which happens before
     * the client is built.
     */
    private int mRandomAdg = -1;

    private String mColorOSVersion = "";

    /**
     * Keyed by the config name as given, extension included, while the client subscription uses
     * the stripped name; it holds each subscription so that unInit can dispose it.
     */
    private final Map<String, MdpRegisterInfo> mMdpRegisterInfoMap = new ConcurrentHashMap<>();

    private SwitchListener mPrivateDataSwitchListener;

    private TangramConfigCtrl mCloudConfigCtrl;

    private SharedPrefManager mSpMdpFileRootPath;

    /**
     * Directory that file deliveries land in; set on every file delivery and restored from prefs
     * by getNewestConfig when empty.
     */
    private String mMdpFileRootPath;

    private MdpManager(final Context context) {
        mContext = context;
    }

    /**
     * Get instance of MdpManager
     *
     * @param context app context
     * @return MdpManager instance
     */
    public static MdpManager getInstance(final Context context) {
        // Only the context from the first call is kept; contexts passed to later calls are
        // ignored.
        if (sInstance == null) {
            synchronized (MdpManager.class) {
                if (sInstance == null) {
                    sInstance = new MdpManager(context);
                }
            }
        }

        return sInstance;
    }

    /**
     * Init cloud config, including initializing configuration center object
     */
    public void init() {
        OplusLog.i(TAG, "init.");
        if (PlatformUtils.isExpVersion(mContext)) {
            OplusLog.d(TAG, "init isExpVersion, return.");
            return;
        }
        mSpMdpFileRootPath = new SharedPrefManager(mContext, SHARE_PREFS_MDP_FILE_ROOT_NAME);
        mSharedPrefManager = new SharedPrefManager(mContext);
        mPrivateDataSwitchListener = this::onPrivateDataSwitchChanged;
        // The listener is added before the current status is read; after that, switch changes
        // start or stop the cloud config through dealWithSwitchChange.
        PrivateDataSwitchManager.Companion.getInstance(mContext).addSwitchListener(mPrivateDataSwitchListener);
        boolean isPrivateDataSwitch = PrivateDataSwitchManager.Companion.getInstance(mContext).readSwitchStatus();
        OplusLog.d(TAG, "init isPrivateDataSwitch = " + isPrivateDataSwitch);
        // Cloud config starts here only when the switch is already on; otherwise it waits for the
        // listener.
        if (isPrivateDataSwitch) {
            initCloudConfig();
        }
    }

    private void onPrivateDataSwitchChanged(boolean newSwitchValue) {
        dealWithSwitchChange(newSwitchValue);
    }

    /**
     * Switching on builds a new client and schedules the task; switching off tears down everything
     * unInit holds.
     */
    private void dealWithSwitchChange(boolean isSwitchOpen) {
        OplusLog.d(TAG, "dealWithSwitchChange isSwitch = " + isSwitchOpen);
        if (isSwitchOpen) {
            initCloudConfig();
        } else {
            unInit();
        }
    }

    /**
     * The timestamp lives in prefs, so the daily throttle still applies after a process restart.
     */
    private void saveCheckUpdateTimestamp() {
        mSharedPrefManager.writeSafety(KEY_LAST_CHECK_UPDATE, System.currentTimeMillis(), "Long");
    }

    /**
     * Returns -1 when nothing is stored or the stored value is not a Long, and checkUpdateIfDue
     * treats -1 as due.
     */
    private long getLastCheckUpdateTimestamp() {
        Object readObj = mSharedPrefManager.readSafety(KEY_LAST_CHECK_UPDATE, "Long");
        if (readObj instanceof Long) {
            return (long) readObj;
        }
        return -1L;
    }

    /**
     * Change the period of the check-update task and reschedule it, starting immediately
     *
     * @param mockUpdatePeriod mock update config period
     */
    public void mockChangeUpdatePeriod(final long mockUpdatePeriod) {
        // A non-positive period falls back to 2 minutes
        mUpdatePeriod = mockUpdatePeriod <= 0 ? 2 * 60 * 1000L : mockUpdatePeriod;
        // The old task is removed first; the new one runs at once (delay 0) and then every
        // mUpdatePeriod, and it calls checkUpdate without the daily throttle.
        TaskScheduler.removePeriodTask(TASK_ID);
        TaskScheduler.addPeriodTask(TASK_ID, this::mockPeriodicCheckUpdate, 0, mUpdatePeriod);
        OplusLog.i(TAG, "mockChangeUpdatePeriod:period change to " + mockUpdatePeriod);
    }

    /**
     * Unregister the mdp listener, and dispose the subscribe
     */
    private void unInit() {
        OplusLog.i(TAG, "unInit: mdpRegisterInfoMap size = " + mMdpRegisterInfoMap.size());
        // Each stored subscription is disposed before the map is cleared and before the client is
        // destroyed.
        for (Map.Entry<String, MdpRegisterInfo> entry : mMdpRegisterInfoMap.entrySet()) {
            String configCode = entry.getKey();
            Disposable disposable = entry.getValue().getDisposable();
            if (disposable != null) {
                disposable.dispose();
            }
            OplusLog.i(TAG, "unInit: dispose for " + configCode);
        }
        mMdpRegisterInfoMap.clear();
        if (mCloudConfigCtrl != null) {
            mCloudConfigCtrl.destroy();
            mCloudConfigCtrl = null;
        }
        // Cancels the periodic task so that it no longer calls into the destroyed client.
        TaskScheduler.removePeriodTask(TASK_ID);
    }

    /**
     * Runs on the mock schedule and calls checkUpdate directly, skipping the timestamp check in
     * checkUpdateIfDue.
     */
    private void mockPeriodicCheckUpdate() {
        OplusLog.d(TAG, "mockChangeUpdatePeriod checkUpdate: period task");
        mCloudConfigCtrl.checkUpdate();
    }

    /**
     * Runs on the normal schedule; checkUpdateIfDue decides whether a check really happens.
     */
    private void periodicCheckUpdate() {
        OplusLog.printI(TAG, "CloudConfigCtrl checkUpdate: period task");
        checkUpdateIfDue();
    }

    /**
     * Drops the text after the last dot, so "a.b.json" gives "a.b". A name with no dot, or whose
     * only dot is the first character as in ".cfg", comes back unchanged because the index must be
     * above 0.
     */
    private String stripExtension(final String originConfigCode) {
        String stripConfigCode = originConfigCode;
        int lastDotIndex = originConfigCode.lastIndexOf(".");
        if (lastDotIndex > 0) {
            stripConfigCode = originConfigCode.substring(0, lastDotIndex);
        }

        return stripConfigCode;
    }

    /**
     * Register the observe for the dynamic area and return true if success.
     *
     * @param configCode config item Name
     * @param listener config observer
     * @return return the register result
     */
    public boolean registerMdpWithCallback(final String configCode, final IMdpCallBack listener) {
        return registerMdpWithCallback(CONFIG_TYPE_FILE, configCode, listener);
    }

    private boolean isRegistered(final String configCode) {
        return mMdpRegisterInfoMap.containsKey(configCode);
    }

    /**
     * dynamic register mdp callback
     *
     * @param configType :1 - database mode, 2 - file mode
     * @param configCode config item Name
     * @param listener   config observer
     * @return register result.
     */
    public boolean registerMdpWithCallback(final int configType, final String configCode, final IMdpCallBack listener) {
        boolean result = false;
        OplusLog.d(TAG, "registerMdpWithCallback configType = " + configType
                + ", configCode = " + configCode + ", listener = " + listener);
        // Empty or null names are rejected before any subscription is made.
        if (TextUtils.isEmpty(configCode)) {
            OplusLog.w(TAG, "register configCode is empty, return false.");
            return false;
        }

        // A name already in the map returns false and keeps the first listener. This includes
        // asset names registered at startup with a null listener.
        if (!isRegistered(configCode)) {
            Disposable disposable = createDisposable(configType, configCode, listener);
            // Nothing is stored when the client is not built or the type is unknown, so the call
            // returns false and can be made again later.
            if (disposable != null) {
                mMdpRegisterInfoMap.put(configCode, new MdpRegisterInfo(configCode, listener, disposable));
                OplusLog.i(TAG, configCode + " registerMdpCallback success.");
                result = true;
            }
        }

        return result;
    }

    private Disposable createDisposable(final int configType, final String name, final IMdpCallBack listener) {
        Disposable disposable = null;
        // The client is queried with the name minus its extension; the full name is kept for the
        // PacerApi notification.
        String configCode = stripExtension(name);

        OplusLog.i(TAG, "createDisposable: configCode = " + configCode + ", configType = " + configType);
        // Registration needs the client that initCloudConfig builds, so it fails while the switch
        // is off or before initCloudConfig has run.
        if (mCloudConfigCtrl == null) {
            OplusLog.w(TAG, "mCloudConfigCtrl not init, return.");
            return null;
        }

        if (configType == CONFIG_TYPE_DATABASE) {
            OplusLog.i(TAG, "createDisposable: CONFIG_TYPE_DATABASE for " + configCode);
            // Key-value entities are observed on the io scheduler, so the listener is called
            // there.
            disposable = mCloudConfigCtrl.create(IKVEntityService.class, configCode, CONFIG_TYPE_DATABASE)
                    .getEntityData()
                    .observeOn(Scheduler.io())
                    .subscribe(
                            kvEntity -> onKVEntityReceived(configCode, listener, kvEntity),
                            throwable -> onKVEntityError(configCode, throwable));
        } else if (configType == CONFIG_TYPE_FILE) {
            OplusLog.i(TAG, "createDisposable: CONFIG_TYPE_FILE for " + configCode);
            // File deliveries have no observeOn, so the listener runs on whichever thread the
            // observable emits on.
            disposable = mCloudConfigCtrl.create(IFileService.class, configCode, CONFIG_TYPE_FILE)
                    .getMdpFile()
                    .subscribe(
                            file -> onMdpFileReceived(configCode, listener, name, file),
                            throwable -> onMdpFileError(configCode, throwable));
        } else {
            OplusLog.w(TAG, "unknown config type : " + configType);
        }

        return disposable;
    }

    /**
     * The Unit return type matches the function-typed callbacks that subscribe takes, and null is
     * returned as the value. A null entity is dropped without calling the listener.
     */
    private static Unit onKVEntityReceived(String configCode, IMdpCallBack listener, KVEntity kvEntity) {
        if (kvEntity == null) {
            return null;
        }
        OplusLog.i(TAG, "subscribe: " + configCode
                + ", kvEntity = " + kvEntity);
        if (listener != null) {
            listener.onMdpKVEntityNotifier(kvEntity);
        }
        return null;
    }

    /**
     * Errors are only logged; the subscription stays in the map.
     */
    private static Unit onKVEntityError(String configCode, Throwable throwable) {
        OplusLog.e(TAG, "[" + configCode + "] throwable = " + throwable);
        return null;
    }

    /**
     * On each file delivery, records the file's parent directory as the root that getNewestConfig
     * scans. It then notifies the listener and, last, PacerApi.
     */
    private Unit onMdpFileReceived(String configCode, IMdpCallBack listener, String originConfigCode, File file) {
        if (file == null) {
            OplusLog.w(TAG, configCode + " invoke result is null, return.");
            return null;
        }
        OplusLog.d(TAG, "subscribe filename: " + file.getName()
                + " dir : " + file.getPath());
        // A file with no parent gives no root path, so neither the listener nor PacerApi is told.
        File parentFile = file.getParentFile();
        if (parentFile == null) {
            OplusLog.w(TAG, configCode + "'s parent is null, return.");
            return null;
        }
        mMdpFileRootPath = parentFile.getPath();
        // The prefs keep the first root path ever seen and are never overwritten here, while the
        // in-memory field follows the latest delivery; commit runs every time, even when nothing
        // new was written.
        if (!mSpMdpFileRootPath.containsKey(SHARE_PREFS_MDP_FILE_ROOT_PATH_KEY)) {
            mSpMdpFileRootPath.writePref(SHARE_PREFS_MDP_FILE_ROOT_PATH_KEY, mMdpFileRootPath);
        }
        mSpMdpFileRootPath.commit();
        OplusLog.d(TAG, "mMdpFileRootPath : " + mMdpFileRootPath);
        if (listener != null) {
            listener.onMdpFileNotifier(file);
        }
        // PacerApi gets the name as registered, for example "x.json", while the client was queried
        // with "x".
        PacerApi.onConfigurationUpdate(originConfigCode);

        return null;
    }

    private static Unit onMdpFileError(String configCode, Throwable throwable) {
        OplusLog.e(TAG, "[" + configCode + "] throwable = " + throwable);
        return null;
    }

    private void schedulePeriodicCheck() {
        // Ensure no duplication
        TaskScheduler.removePeriodTask(TASK_ID);
        // Removing the task first avoids a second copy when the switch turns on again. The first
        // run comes 5 minutes (300,000 ms) after scheduling, then every mUpdatePeriod.
        TaskScheduler.addPeriodTask(TASK_ID, this::periodicCheckUpdate, 5 * 60 * 1000L, mUpdatePeriod);
    }

    private void initCloudConfig() {
        // The duid is fetched before the client is built so that mIdProvider can already return
        // it.
        mDuid = StdIDHelperKt.getDuid(mContext);
        mColorOSVersion = String.valueOf(OSUtils.getVersionCode());

        HashMap<String, String> buildInfo = buildBuildInfoMap();
        // Must run before ApkBuildInfo is built, because it sets the mRandomAdg that the build
        // info carries.
        persistConfigPrefs();

        ApkBuildInfo apkBuildInfo = new ApkBuildInfo("",
                "",
                "",
                mRandomAdg,
                buildInfo);
        // A fresh client is built on every switch-on; unInit destroys the previous one.
        mCloudConfigCtrl = new TangramConfigCtrl.Builder().apiEnv(Env.RELEASE)
                .logLevel(LogLevel.LEVEL_INFO)
                .productId("mdp_1763")
                .setGatewayUpdate()
                .setProvider(mIdProvider)
                .setBuildInfo(apkBuildInfo)
                .areaHost(new DynamicAreaHost())
                .build(mContext);
        // Register the default config files listed from assets
        initDefaultConfigFiles(mContext, ASSETS_CONFIG_DIR);
        schedulePeriodicCheck();

    }

    /**
     * Build info sent to the client: the OS version code and the device model.
     */
    private HashMap<String, String> buildBuildInfoMap() {
        HashMap<String, String> buildInfo = new HashMap<>();
        buildInfo.put(CONFIG_COS_VERSION, mColorOSVersion);
        buildInfo.put("model", Build.MODEL);
        return buildInfo;
    }

    private void persistConfigPrefs() {
        SharedPrefManager manager = new SharedPrefManager(mContext, SHARED_PRE_NAME);
        // Model, duid and OS version are rewritten only when they differ from the stored values.
        writePrefIfChanged(manager, "model", Build.MODEL);
        writePrefIfChanged(manager, CONFIG_DUID, mDuid);
        writePrefIfChanged(manager, CONFIG_COS_VERSION, mColorOSVersion);
        // The adg value is drawn once, from 0 to 9999 because nextInt excludes its upper bound of
        // 10000. Every later call reuses it from prefs, so the device keeps the same number across
        // restarts and switch toggles.
        if (manager.containsKey(CONFIG_ADG)) {
            mRandomAdg = manager.readInt(CONFIG_ADG);
            OplusLog.w(TAG, "No need to generate new random numbers , mRandomAdg :" + mRandomAdg);
        } else {
            int randomAdg = ThreadLocalRandom.current().nextInt(0, 10000);
            manager.writePref(CONFIG_ADG, randomAdg);
            mRandomAdg = randomAdg;
            OplusLog.w(TAG, "Generate new random numbers \uff0cmRandomAdg :" + mRandomAdg);
        }
        // apply writes all the pending changes to disk asynchronously.
        manager.apply();
    }

    private void checkUpdateIfDue() {
        long lastCheckTimestamp = getLastCheckUpdateTimestamp();

        // Example: the last real check was 10 hours before the switch turned on. The run 5 minutes
        // in is skipped, and the run 24 hours later, 34 hours after the last check, goes ahead.
        if (lastCheckTimestamp == -1L || System.currentTimeMillis() - lastCheckTimestamp >= DAILY_PERIOD) {
            OplusLog.printI(TAG, "start check update.");
            // The timestamp is saved before checkUpdate is called, so even if the check throws,
            // the next one still waits a full day.
            saveCheckUpdateTimestamp();
            mCloudConfigCtrl.checkUpdate();
        } else {
            OplusLog.printI(TAG, "skip check update because too high frequency.");
        }
    }

    private void writePrefIfChanged(SharedPrefManager manager, String key, String value) {
        String curValue = manager.readString(key);
        // A missing key never equals the value, so it gets written; the caller stores all the
        // changes with apply.
        if (!value.equals(curValue)) {
            manager.writePref(key, value);
        }
    }

    /**
     * Dump the stored adg, ColorOS version and model to the given writer.
     */
    public void dumpConfig(final PrintWriter pw) {
        // Any exception while reading prefs is logged and nothing is printed; a null writer also
        // prints nothing.
        try {
            SharedPrefManager manager = new SharedPrefManager(mContext, SHARED_PRE_NAME);
            int adg = manager.readInt(CONFIG_ADG);
            String colorOSVersion = manager.readString(CONFIG_COS_VERSION);
            String model = manager.readString(MODEL);
            if (pw != null) {
                pw.println("onStartCommand : adg = "
                        + adg + " ,colorOsVersion = " + colorOSVersion + " , model = " + model);
            }
        } catch (Exception e) {
            OplusLog.e(TAG, "Error reading SharedPreferences e = " + e.getMessage());
        }
    }

    /**
     * get newest config for targetName
     *
     * @param targetName targetFileName
     * @return File newest File
     */
    public File getNewestConfig(String targetName) {
        if (TextUtils.isEmpty(targetName)) {
            OplusLog.w(TAG, "getNewestConfig fileName is empty, return null.");
            return null;
        }
        // When no delivery has happened in this process, the root path comes from prefs; the prefs
        // manager is created here if init has not made one.
        if (TextUtils.isEmpty(mMdpFileRootPath)) {
            if (mSpMdpFileRootPath == null) {
                mSpMdpFileRootPath = new SharedPrefManager(mContext, SHARE_PREFS_MDP_FILE_ROOT_NAME);
            }
            String localRootPathInSP = mSpMdpFileRootPath.readString(SHARE_PREFS_MDP_FILE_ROOT_PATH_KEY);
            if (TextUtils.isEmpty(localRootPathInSP)) {
                OplusLog.w(TAG, "getNewestConfig : sp mSpMdpFileRootPath is null");
                return null;
            }
            mMdpFileRootPath = localRootPathInSP;
            OplusLog.w(TAG, "getNewestConfig , mMdpFileRootPath = " + mMdpFileRootPath);
        }
        // Only direct files in the root directory are considered; isFile skips subdirectories.
        File rootMdp = new File(mMdpFileRootPath);
        if (!rootMdp.exists()) {
            OplusLog.w(TAG, "rootMdp dir is not exist, return null.");
            return null;
        }
        List<File> fileList = new ArrayList<>();
        File[] files = rootMdp.listFiles();
        if (files == null || files.length == 0) {
            OplusLog.w(TAG, "rootMdp config file is not exist, return null.");
            return null;
        }
        String configCode = stripExtension(targetName);
        for (File configFile : files) {
            OplusLog.w(TAG, "getNewestConfig configFile = " + configFile.getName()
                    + ", lastModified = " + configFile.lastModified());
            // Matching is by substring of the stripped name: for "foo.json", the files "foo.json",
            // "foo_v2.json" and "myfoo.txt" all match.
            if (configFile.isFile() && configFile.getName().contains(configCode)) {
                fileList.add(configFile);
            }
        }
        if (fileList.isEmpty()) {
            OplusLog.w(TAG, targetName + " getNewestConfig is not exist, return null.");
            return null;
        }
        // With several matches, the newest by lastModified wins through MdpLastModifiedComparator.
        // The sort is stable, so ties keep the order that listFiles returned, which is not fixed.
        if (fileList.size() == 1) {
            return fileList.get(0);
        } else {
            fileList.sort(new MdpLastModifiedComparator());
            for (File file : fileList) {
                OplusLog.w(TAG, "after sort getNewestConfig fileList file = " + file.getName()
                        + ", lastModified = " + file.lastModified());
            }
            return fileList.get(0);
        }
    }

    /**
     * Lists config names from the assets folder through PacerManager and registers each in file
     * mode with no listener, so their updates reach only PacerApi. It needs the client to exist,
     * which is why initCloudConfig calls it after building the client.
     */
    private void initDefaultConfigFiles(Context context, String folder) {
        String fileExt = "";
        String model = "";
        List<String> assetsConfigFileNames = PacerManager.INSTANCE.listConfigFileNames(context, folder, fileExt, model);
        if (assetsConfigFileNames == null) {
            OplusLog.w(TAG, "initDefaultConfigFile: assetsConfigFileNames is null, return.");
            return;
        }

        for (String fileName : assetsConfigFileNames) {
            OplusLog.i(TAG, "initDefaultConfigFile: assets config file = " + fileName);
            registerMdpWithCallback(fileName, null);
        }
    }

    @Keep
    private interface IFileService {

        /**
         * Get file to interpret as you wish
         *
         * @return Observable of File
         */
        Observable<File> getMdpFile();
    }

    /**
     * The database-mode counterpart of IFileService, emitting KVEntity values.
     */
    @Keep
    public interface IKVEntityService {

        /**
         * Gateway delivery, delivery key-value data structure resolution specified by developer
         *
         * @return Observable KVEntity
         */
        Observable<KVEntity> getEntityData();
    }
}
