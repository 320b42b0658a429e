/*
 * Static entry points that forward calls to SdkController and other singletons of the SDK. Many
 * calls wrap their arguments in a task and post it to handler 0 of HandlerPool, so they return at
 * once and the work runs later, in posting order. Other calls change singleton fields or call a
 * controller method directly on the caller's thread. Several methods first read SdkController's
 * `initialized` and `released` flags. Depending on the method, a failed check returns null or
 * false, reports a code through notifyResult, or silently does nothing. The two init overloads
 * hand the JSON setup object and the callback to SdkController.init.
 */
package com.lorleza.geek.sdk;

import android.os.Handler;
import android.text.TextUtils;

import com.lorleza.geek.sdk.config.SdkConfig;
import com.lorleza.geek.sdk.config.SdkConstants;
import com.lorleza.geek.sdk.location.LocationService;
import com.lorleza.geek.sdk.log.LogTranslator;
import com.lorleza.geek.sdk.util.CoordinateConverter;
import com.lorleza.geek.sdk.util.CryptoUtils;
import com.lorleza.geek.sdk.util.DebugLog2;
import com.lorleza.geek.sdk.util.Logger2;
import com.lorleza.geek.sdk.util.PrefsStore;
import com.lorleza.geek.sdk.wifi.ApCacheManager;
import com.lorleza.geek.sdk.wifi.CellInfoManager;
import com.lorleza.geek.sdk.wifi.DistanceCalculator;
import com.lorleza.geek.sdk.wifi.FingerprintManager;
import com.lorleza.geek.sdk.wifi.FingerprintSceneRunner;
import com.lorleza.geek.sdk.wifi.FingerprintSceneRunner.FingerprintSceneTask;
import com.lorleza.geek.sdk.wifi.HandlerPool;
import com.lorleza.geek.sdk.wifi.SdkController;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseGeekSdk {

    public static final int GEEK_SCENE_FUNCTION_START = 3101;

    public static final int GEEK_SCENE_FUNCTION_STOP = 3102;

    public static final String INIT_PARAM_EVENT_URL = "eventUrl";

    public static final String INIT_PARAM_LOG_URL = "logUrl";

    public static final String INIT_PARAM_CACHE_URL = "cacheUrl";

    public static final String INIT_PARAM_OPEN_ID = "openid";

    public static final String INIT_PARAM_REGISTER_URL = "registerUrl";

    public static final String INIT_PARAM_SCENE_URL = "sceneUrl";

    public static final String INIT_PARAM_FTP_URL = "ftpUrl";

    public static final String INIT_PARAM_ANDROID_ID = "androidId";

    public static final String INIT_PARAM_IMEI = "imei";

    public static final String INIT_PARAM_UUID = "uuid";

    public static final String INIT_PARAM_TOKEN = "token";

    public static final String INIT_PARAM_GEO_URL = "geoUrl";

    public static final String INIT_PARAM_MULTI_GEO_URL = "multiGeoUrl";

    public static final String INIT_PARAM_CONTEXT = "Context";

    public static final String INIT_PARAM_SCAN_WIFI_COUNT = "scanWifiCount";

    public static final String INIT_PARAM_DELAY_DOWNLOAD = "delayDownload";

    public static final String INIT_PARAM_OAID = "oaid";

    public static final String INIT_PARAM_CITY_NAME = "cityName";

    public static final String INIT_PARAM_INTERFACE_TRANSIT_RESULT = "interfaceTransitResult";

    /**
     * These three strings are the cases the switch in calcFenceDistance matches; any other string,
     * such as lower-case "bd09", falls to the default branch and is used unconverted.
     */
    public static final String COORDINATE_BD09 = "BD09";

    public static final String COORDINATE_GCJ02 = "GCJ02";

    public static final String COORDINATE_WGS84 = "WGS84";

    /**
     * These keys are the ones listed in queryNearbyPoiUrl's documentation as members of its JSON
     * argument; this class only passes that object on and never reads them itself.
     */
    public static final String NEARBY_POI_URL_PARAM_LNG = "lng";

    public static final String NEARBY_POI_URL_PARAM_LAT = "lat";

    public static final String NEARBY_POI_URL_PARAM_COORDINATE = "coordinate";

    public static final String NEARBY_POI_URL_PARAM_DISTANCE = "distance";

    public static final String NEARBY_POI_URL_PARAM_CATEGORY_LIST = "categoryList";

    public static final String NEARBY_POI_URL_PARAM_PARENT_CATEGORY_LIST = "parentCategoryList";

    /**
     * Holds the same text, "Context", as INIT_PARAM_CONTEXT.
     */
    public static final String CONTEXT = "Context";

    public static final String FILE_PATH = "filePath";

    /**
     * 当前城市围栏距离计算
     *
     * @param longitude    经度
     * @param latitude     纬度
     * @param coordinate   标准 {@link BaseGeekSdk#COORDINATE_BD09} BD09，{@link BaseGeekSdk#COORDINATE_GCJ02} GCJ02，{@link BaseGeekSdk#COORDINATE_WGS84} WGS84
     * @param cityName     城市名称
     * @param categoryList 围栏集合
     * @return 距围栏距离列表
     */
    public static Double[] calcFenceDistance(double longitude, double latitude, String coordinate, String cityName,
                                             JSONArray categoryList) {
        // Every entry point below that checks `initialized` carries on only when it is true; when it
        // is false, this method logs and returns null.
        SdkController sdkController = SdkController.getInstance();
        Logger2.log(R.string.geek_sdk_log_867, longitude, latitude, coordinate, cityName, categoryList != null ? categoryList.toString() : "null");
        if (!sdkController.initialized) {
            Logger2.log(R.string.geek_sdk_log_865);
            return null;
        }
        // Zero in either value counts as missing, so a point exactly on the equator or the prime
        // meridian also returns null.
        if (longitude == 0 || latitude == 0) {
            Logger2.log(R.string.geek_sdk_log_866);
            return null;
        }
        // Starts as the raw input, so BD09 and any unrecognised coordinate string keep the
        // caller's values; only GCJ02 and WGS84 replace them with a converter result. A null
        // coordinate makes the String switch throw NullPointerException.
        double[] wgs84 = {longitude, latitude};
        switch (coordinate) {
            case COORDINATE_BD09:
                // The check is called, but wgs84 is left as the input pair.
                CoordinateConverter.checkBd09(longitude, latitude);
                break;
            case COORDINATE_GCJ02:
                wgs84 = CoordinateConverter.convertFromGcj02(longitude, latitude);
                // The check runs on the original GCJ02 input, not on the converted pair.
                CoordinateConverter.checkGcj02(longitude, latitude);
                break;
            case COORDINATE_WGS84:
                wgs84 = CoordinateConverter.convertFromWgs84(longitude, latitude);
                break;
            default:
                break;
        }
        // Both the raw and the normalised name go to onRegisterResult, the same call that
        // checkCurrentCityScene and updateInfo make.
        String normalizedCity = LocationService.getInstance().normalizeCityName(cityName);
        sdkController.onRegisterResult(cityName, normalizedCity);
        Double[] distances;
        // With a non-empty list, each index i of the result holds the distance for code i. For
        // example, three codes yield a three-element array in list order, and optString turns
        // non-string entries into text. A null or empty list yields a one-element array from the
        // overload without a category.
        if (categoryList != null && categoryList.length() != 0) {
            int len = categoryList.length();
            distances = new Double[len];
            for (int i = 0; i < len; i++) {
                String categoryCode = categoryList.optString(i);
                distances[i] = DistanceCalculator.getInstance().distance(wgs84[0], wgs84[1], categoryCode);
                Logger2.log(R.string.geek_sdk_log_860, distances[i]);
            }
        } else {
            distances = new Double[1];
            distances[0] = DistanceCalculator.getInstance().distance(wgs84[0], wgs84[1]);
        }
        return distances;
    }

    /**
     * 检测当前城市场景是否已下载
     *
     * @param cityName 当前城市
     * @return 场景下载完毕返回true
     */
    public static boolean checkCurrentCityScene(String cityName) {
        SdkController sdkController = SdkController.getInstance();
        Logger2.log(R.string.geek_sdk_log_862, cityName);
        if (!sdkController.initialized) {
            Logger2.log(R.string.geek_sdk_log_865);
            return false;
        }
        // An empty or null name returns false before any normalisation or onRegisterResult call.
        if (TextUtils.isEmpty(cityName)) {
            return false;
        }
        String normalizedCity = LocationService.getInstance().normalizeCityName(cityName);
        // The cache is looked up before onRegisterResult runs, so the answer reflects the state
        // before that registration.
        boolean hasCache = SdkController.hasCacheFile(normalizedCity);
        sdkController.onRegisterResult(cityName, normalizedCity);
        return hasCache;
    }

    /**
     * 清理本地配置
     */
    public static void clearConfigData() {
        SdkController sdkController = SdkController.getInstance();
        if (sdkController.initialized) {
            // Runs later on handler 0, in posting order with the other tasks sent there. Nothing
            // happens unless `initialized` is true.
            HandlerPool.getInstance().getHandler(0).post(new SdkController.ClearConfigTask(sdkController));
        }
    }

    /**
     * 加载本地配置
     */
    public static void loadConfigData() {
        SdkController sdkController = SdkController.getInstance();
        // This uses the same gate and the same handler as clearConfigData, so a load requested
        // after a clear runs after it.
        if (sdkController.initialized) {
            HandlerPool.getInstance().getHandler(0).post(new SdkController.LoadConfigTask(sdkController));
        }
    }

    /**
     * Only stores the flag. It is not gated by `initialized`.
     */
    public static void setAppState(boolean debugMode) {
        SdkController sdkController = SdkController.getInstance();
        sdkController.debugMode = debugMode;
    }

    /**
     * 清除uuid
     */
    public static void clearUuid(String unsentBssid) {
        SdkController sdkController = SdkController.getInstance();
        // Passes the argument straight to uploadData on the caller's thread, with no `initialized`
        // check.
        sdkController.uploadData(unsentBssid);
    }

    /**
     * 获取版本号
     *
     * @return 版本号
     */
    public static String getVersionName() {
        return "4.1.1.4";
    }

    /**
     * 设置日志信息
     */
    public static void setLogInfo(String shareFile) {
        SdkController sdkController = SdkController.getInstance();
        // Passes the argument straight to clearCache on the caller's thread, with no `initialized`
        // check.
        sdkController.clearCache(shareFile);
    }

    /**
     * 启动日志记录
     *
     * @param enabled true 启动
     */
    public static void setRecordLogSwitch(boolean enabled) {
        SdkController sdkController = SdkController.getInstance();
        // The flag goes to setEnabled at once; there is no gate and no posting.
        sdkController.setEnabled(enabled);
    }

    /**
     * 上传日志
     */
    public static void uploadLog() {
        SdkController sdkController = SdkController.getInstance();
        // Not gated by `initialized`, so it posts even before init has succeeded.
        HandlerPool.getInstance().getHandler(0).post(new SdkController.UploadLogTask(sdkController));
    }

    /**
     * 查询过滤规则版本
     */
    public static void queryFilterRuleVersion() {
        SdkController sdkController = SdkController.getInstance();
        // Like uploadLog, this is ungated and only queued, so the call returns before the query
        // runs.
        HandlerPool.getInstance().getHandler(0).post(new SdkController.FilterRuleVersionTask(sdkController));
    }

    /**
     * 查询过滤规则
     */
    public static void queryFilterRule() {
        SdkController sdkController = SdkController.getInstance();
        HandlerPool.getInstance().getHandler(0).post(new SdkController.FilterRuleQueryTask(sdkController));
    }

    /**
     * 查询周边POI
     */
    public static void queryNearbyPoi() {
        SdkController sdkController = SdkController.getInstance();
        // Unlike the other overloads, this calls requestCalibration directly on the caller's
        // thread instead of posting a task.
        sdkController.requestCalibration();
    }

    /**
     * 查询周边POI
     *
     * @param longitude     经度
     * @param latitude      纬度
     * @param coordinate    标准 {@link BaseGeekSdk#COORDINATE_BD09} BD09，{@link BaseGeekSdk#COORDINATE_GCJ02} GCJ02，{@link BaseGeekSdk#COORDINATE_WGS84} WGS84
     * @param radius        范围大小
     * @param categories    筛选分类
     */
    public static void queryNearbyPoi(double longitude, double latitude, String coordinate, double radius,
                                      JSONArray categories, String parentCateJson) {
        SdkController sdkController = SdkController.getInstance();
        // The arguments are captured into the task when it is posted. Nothing is validated here,
        // not even `initialized`.
        HandlerPool.getInstance().getHandler(0).post(new SdkController.NearbyPoiTask(sdkController, longitude, latitude, coordinate, radius, categories, parentCateJson));
    }

    /**
     * @param categoryList       分类列表
     * @param coordinate         标准 "BD09" / "GCJ02" / "WGS84"
     * @param radius             搜索半径
     */
    public static void queryNearbyPoi(JSONArray categoryList, String coordinate, double radius,
                                      JSONArray parentCategoryJSON, String filterType) {
        SdkController sdkController = SdkController.getInstance();
        // As with the other overloads, the task is queued on handler 0 without any checks;
        // filterType and the parent list are passed through unchanged.
        HandlerPool.getInstance().getHandler(0).post(new SdkController.NearbyPoiArrayTask(sdkController, categoryList, coordinate, radius, parentCategoryJSON, filterType));
    }

    /**
     * 查询周边POI
     *
     * @param jsonObject json参数集合
     * @see BaseGeekSdk#NEARBY_POI_URL_PARAM_LNG
     * @see BaseGeekSdk#NEARBY_POI_URL_PARAM_LAT
     * @see BaseGeekSdk#NEARBY_POI_URL_PARAM_COORDINATE
     * @see BaseGeekSdk#NEARBY_POI_URL_PARAM_DISTANCE
     * @see BaseGeekSdk#NEARBY_POI_URL_PARAM_CATEGORY_LIST
     * @see BaseGeekSdk#NEARBY_POI_URL_PARAM_PARENT_CATEGORY_LIST
     */
    public static void queryNearbyPoiUrl(JSONObject jsonObject) {
        SdkController sdkController = SdkController.getInstance();
        HandlerPool.getInstance().getHandler(0).post(new SdkController.NearbyPoiUrlTask(sdkController, jsonObject));
    }

    /**
     * 查询场景
     *
     * @param longitude      经度
     * @param latitude       纬度
     * @param coordinate     标准 "BD09" / "GCJ02" / "WGS84"
     * @param categoryArray  场景分类
     */
    public static void queryScene(double longitude, double latitude, String coordinate, JSONArray categoryArray) {
        SdkController sdkController = SdkController.getInstance();
        Logger2.log("queryScene() longitude : " + longitude + " , latitude : " + latitude +
                " , coordinate : " + coordinate + " , categoryJSONArray : " + (categoryArray != null ? categoryArray.toString() : null));
        // The checks run in a fixed order. A controller that is not initialised, or is released,
        // is reported as 112/12001 before anything else is tested.
        if (!sdkController.initialized || sdkController.released) {
            sdkController.notifyResult(false, 112, 12001);
            return;
        }
        // When scene support is off, this returns without calling notifyResult, so this path
        // produces no result report at all.
        if (SdkConfig.sceneEnabled == 0) {
            return;
        }
        if (longitude == 0 || latitude == 0 || TextUtils.isEmpty(coordinate)) {
            sdkController.notifyResult(false, 112, 12009);
            return;
        }
        // The coordinate string goes on as given; unlike calcFenceDistance, no conversion to WGS84
        // happens here.
        CellInfoManager.getInstance().requestLocation(longitude, latitude, coordinate, categoryArray);
    }

    /**
     * 查询场景
     *
     * @param activeClose 是否允许场景关闭
     */
    public static void queryScene(boolean activeClose) {
        SdkController sdkController = SdkController.getInstance();
        if (!sdkController.initialized || sdkController.released) {
            sdkController.notifyResult(false, 112, 12001);
            return;
        }
        if (SdkConfig.sceneEnabled == 0) {
            return;
        }
        // The status is reported only after both gates pass, and before either branch runs.
        sdkController.reportSdkStatus();
        Logger2.log(R.string.geek_sdk_log_682, activeClose);
        if (activeClose) {
            // While activeCloseQueryRunning is set, a second activeClose query is refused with
            // 112/12010 instead of starting another locating session.
            if (sdkController.activeCloseQueryRunning) {
                sdkController.notifyResult(false, 112, 12010);
                return;
            }
            // The flag is set before startLocating, so a call that arrives while locating starts
            // is already refused. Nothing in this class clears it.
            sdkController.activeCloseQueryRunning = true;
            // The result of locating goes to SceneQueryCallback rather than being returned here.
            LocationService.getInstance().startLocating(SdkController.getInstance().appContext, false, true, 3000, new SdkController.SceneQueryCallback(sdkController));
        } else {
            // Zeros and nulls go straight to requestLocation, so the zero-coordinate check of the
            // other overload does not apply on this path.
            CellInfoManager.getInstance().requestLocation(0, 0, null, null);
        }
    }

    /**
     * 使用指纹库查询场景
     */
    public static void querySceneByFingerprint() {
        // Not gated by `initialized`. The refresh happens at once, and the query task runs on
        // handler 0 about 1000 ms later.
        FingerprintSceneRunner fingerprintSceneRunner = FingerprintSceneRunner.getInstance();
        FingerprintManager.getInstance().refresh();
        Handler handler = HandlerPool.getInstance().getHandler(0);
        handler.postDelayed(new FingerprintSceneTask(fingerprintSceneRunner), 1000);
    }

    /**
     * 设置场景功能回调
     *
     * @param functionInterface 方法回调参数
     */
    public static void setSceneFunction(GeekSceneFunctionInterface functionInterface) {
        SdkController sdkController = SdkController.getInstance();
        // Each call replaces the previously stored callback; passing null stores null.
        sdkController.sceneFunction = functionInterface;
    }

    /**
     * Stores the parser on the LogTranslator singleton; the last call wins.
     */
    public static void setLogParser(IParser parser) {
        LogTranslator.getInstance().parser = parser;
    }


    /**
     * 释放SDK
     */
    public static void release() {
        SdkController.releaseSdk();
    }

    /**
     * 初始化SDK
     *
     * @param callback 回调参数，成功或错误原因
     */
    public static void init(JSONObject jsonObject, GeekCallback callback) {
        // Same as the three-argument overload, with a null cloud client.
        SdkController.getInstance().init(jsonObject, callback, null);
    }

    /**
     * 初始化SDK
     *
     * @param callback 回调参数，成功或错误原因
     */
    public static void init(JSONObject jsonObject, GeekCallback callback, GeekCloudClient cloudClient) {
        SdkController.getInstance().init(jsonObject, callback, cloudClient);
    }

    /**
     * 获取sdk 运行状态
     *
     * @return false 停止运行
     */
    public static boolean isRunning() {
        SdkController sdkController = SdkController.getInstance();
        // Both conditions must hold: `initialized` true and `released` false. This is the exact
        // inverse of the queryScene rejection test.
        return sdkController.initialized && !sdkController.released;
    }

    /**
     * 设置自动扫描wifi次数
     *
     * @param count 扫描wifi的次数
     */
    public static void setScanWifiCount(int count) {
        SdkController sdkController = SdkController.getInstance();
        // The count is stored as given, with no range check, so zero or a negative value is kept
        // unchanged.
        sdkController.scanWifiCount = count;
    }

    /**
     * 设置手机温度
     *
     * @param value 温度
     */
    public static void setTemperature(int value) {
        // Written directly to the ApCacheManager singleton; there is no gate and no posting.
        ApCacheManager.getInstance().temperature = value;
    }

    /**
     * 开启场景采集服务
     */
    public static void startSceneRecognization() {
        SdkController sdkController = SdkController.getInstance();
        DebugLog2.log("start");

        // Gated on `initialized`. The null checks and the empty catch mean that a missing pool, a
        // missing handler or a failed post gives the caller no signal.
        if (sdkController.initialized) {
            try {
                HandlerPool handlerPool = HandlerPool.getInstance();
                if (handlerPool != null) {
                    Handler dHandler = handlerPool.getHandler(0);
                    if (dHandler != null) {
                        dHandler.post(new SdkController.StartRecognitionTask(sdkController));
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 启动测试用场景识别
     */
    public static void startSceneRecognizationForTest(int countdownIntervel, long retryInterval) {
        SdkController sdkController = SdkController.getInstance();

        if (sdkController.initialized) {
            try {
                HandlerPool handlerPool = HandlerPool.getInstance();
                if (handlerPool != null) {
                    Handler dHandler = handlerPool.getHandler(0);
                    if (dHandler != null) {
                        // Both intervals are handed to the task unchanged; the same gating and
                        // silent failure apply as in startSceneRecognization.
                        dHandler.post(new SdkController.StartTestRecognitionTask(sdkController, countdownIntervel, retryInterval));
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 关闭场景采集服务
     */
    public static void stopSceneRecognization() {
        SdkController sdkController = SdkController.getInstance();
        DebugLog2.log("stop");

        if (sdkController.initialized) {
            try {
                HandlerPool handlerPool = HandlerPool.getInstance();
                if (handlerPool != null) {
                    Handler dHandler = handlerPool.getHandler(0);
                    if (dHandler != null) {
                        // Removes every pending callback and message on handler 0 before posting
                        // the stop task. This includes tasks queued by the other methods, such as
                        // config loads, POI queries and the delayed fingerprint query, so the stop
                        // task runs ahead of all of them.
                        dHandler.removeCallbacksAndMessages(null);
                        dHandler.post(new SdkController.StopRecognitionTask(sdkController));
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 关闭测试用场景识别
     */
    public static void stopSceneRecognizationForTest() {
        SdkController sdkController = SdkController.getInstance();

        if (sdkController.initialized) {
            try {
                HandlerPool handlerPool = HandlerPool.getInstance();
                if (handlerPool != null) {
                    Handler dHandler = handlerPool.getHandler(0);
                    if (dHandler != null) {
                        // Unlike stopSceneRecognization, this leaves the queue intact, so the stop
                        // runs only after earlier tasks posted to handler 0.
                        dHandler.post(new SdkController.StopTestRecognitionTask(sdkController));
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 动态更新 渠道 与 城市
     * @param channel 渠道
     * @param cityName 城市
     * @return true 更新渠道或者城市
     */
    public static boolean updateInfo(String channel, String cityName) {
        SdkController sdkController = SdkController.getInstance();
        // Only the "oplus" brand with `initialized` true can update anything. Every other case
        // returns false without side effects.
        if("oplus".equals(SdkConstants.brand) && sdkController.initialized) {
            boolean hasValue = false;
            // Any non-empty channel marks the call as an update, even when the stored preference
            // is not rewritten.
            if(!TextUtils.isEmpty(channel)) {
                hasValue = true;
                sdkController.channel = channel;
                String oldChannel = PrefsStore.getString(sdkController.appContext, "sd353653403436202083-20-15", "");
                String newChannel = sdkController.channel.trim();
                // The stored value is rewritten only when no earlier value exists or the second
                // preference equals 1. Otherwise only the in-memory field changes. The field keeps
                // the untrimmed text while the store gets the encoded trimmed text, so " abc " is
                // kept as " abc " in memory and stored as the encoded "abc".
                if(TextUtils.isEmpty(oldChannel) || PrefsStore.getInt(sdkController.appContext, "sd505440513439173245354644835", 0) == 1) {
                    PrefsStore.putString(sdkController.appContext, "sd353653403436202083-20-15", CryptoUtils.encode(newChannel));
                }
            }
            if(!TextUtils.isEmpty(cityName)) {
                // A city counts as an update only if normalisation yields a non-empty name;
                // otherwise onRegisterResult is not called.
                String city = LocationService.getInstance().normalizeCityName(cityName);
                if(!TextUtils.isEmpty(city)) {
                    hasValue = true;
                    sdkController.onRegisterResult(cityName, city);
                }
            }
            return hasValue;
        }
        return false;
    }
}
