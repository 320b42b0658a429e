/*
 * Coordinates place-data download, deletion, listing and location-based recognition over a local
 * database through one shared, process-wide instance. init must run first: deleteData, recognize,
 * requestData and queryData check the volatile initialized flag and report code -1 when it is
 * false, and unInit clears the flag again. recognize runs each request through four steps:
 * conversion to BD09LL coordinates, loading candidate rows (by grid cells around the point or by
 * whole place type), parsing each row's JSON into an AOI or POI model, and filling the response
 * objects built up front. requestData resolves a city code through a cached or remote reverse
 * geocode and then hands the download to DataRequestManager. deleteData, queryData and both
 * internal recognizers refuse to run while that manager reports a download in progress. The single
 * config object is changed in place by updateConfig and read for keys, radii, the name flag and
 * the Wi-Fi rule.
 */
package place.engine;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.baidu.norvolix.PlaceConst$CoordinateType;
import com.baidu.norvolix.PlaceType;
import com.baidu.norvolix.data.PlaceDataType;
import com.baidu.norvolix.inner.category.CityCategory;
import com.baidu.norvolix.inner.category.PlaceCategory;
import com.baidu.norvolix.inner.db.DbColumn;
import com.baidu.norvolix.inner.download.DownloadState;
import com.baidu.norvolix.inner.jni.PlaceNative;
import com.baidu.norvolix.inner.geocode.GeocodeResultModel;
import com.baidu.norvolix.inner.model.AoiModel;
import com.baidu.norvolix.inner.model.PoiModel;
import com.baidu.norvolix.inner.util.CityDataUtils;
import com.baidu.norvolix.inner.util.CoordinateConverter;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.regex.Pattern;

import cache.CacheStore;
import listener.ListenerHub;
import app.offline.CachedDataModel;
import app.offline.DataBaseManager;
import app.offline.DbData;
import app.poisearch.DataRequestManager;
import utils.PathUtils;
import utils.PatternUtils;
import utils.PlaceFlagUtils;
import utils.PlaceTypeUtils;
import utils.PolygonUtils;
import callback.DualListCallback;
import callback.ListCallback;
import callback.PlaceTypeCallback;
import placedata.BdLocationData;
import placedata.BdPoiData;
import placedata.BdSpecifiedResponse;
import placedata.BdTypeResponse;
import placedata.PlaceModel;
import rgc.RgcClient;
import wrapper.DeleteWrapper;
import wrapper.RecognizeWrapper;
import wrapper.RequestWrapper;
import norvolix.PlaceRequest;
import norvolix.NorvoLixConfig;
import norvolix.PlaceSpecifiedRequest;
import norvolix.log.PlaceLogger;

/**
 * SDK 引擎入口
 * 核心编排引擎：负责调度 RGC、数据加载、识别分发、数据存取和状态管理
 */
public class SdkEngine {
    /**
     * Set last in init and cleared first in unInit. It is volatile so any thread sees the change
     * without locking. deleteData, recognize, requestData and queryData answer with code -1 while
     * it is false, and getContext returns null.
     */
    public volatile boolean initialized = false;
    /**
     * Held from init until unInit sets it to null. requestData uses it for the Wi-Fi check, and
     * getContext exposes it only while the engine is initialized.
     */
    public volatile Context context;
    /**
     * Created in the constructor and never reassigned. updateConfig copies into this same object,
     * so a reference obtained earlier from getConfig sees later updates.
     */
    public NorvoLixConfig config;
    
    /**
     * Spacing in degrees between the sample points that loadDBDataByRadius walks across its
     * bounding box. A span no wider than this gives a step count of 1.
     */
    public final double gridStep = 0.004;
    /**
     * Multiplier applied to a degree span before the integer division by 400. Since 400 equals
     * gridStep times this value, the quotient counts whole grid steps in the span.
     */
    public final double coordScale = 100000.0;
    /**
     * When true, loadDBDataByRadius logs every sample point it visits. Nothing in this class sets
     * it.
     */
    public boolean debugLog = false;

    /**
     * Holder for the shared engine. The JVM initializes this nested class, and so constructs the
     * engine, only when get is first called, and that class initialization is thread-safe.
     */
    public static class InstanceHolder {
        public static final SdkEngine instance = new SdkEngine();

        public static SdkEngine get() {
            return instance;
        }
    }

    /**
     * Returns the same object on every call, so all fields and config are shared by every caller.
     */
    public static SdkEngine getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Gives the engine a default config at construction, so getConfig and updateConfig have an
     * object to work on even before init.
     */
    public SdkEngine(){
        config=new NorvoLixConfig();
    }

    public NorvoLixConfig getConfig() {
        return config;
    }

    /**
     * 初始化 SDK Engine，设置 Context，初始化原生组件（JNI）、缓存、数据库和监听中心
     *
     * @param context 应用上下文
     */
    public void init(Context context) {
        // The context is stored before native, cache and database setup because those calls take
        // it. The native init result is only logged, so a failure there does not stop
        // initialization.
        PlaceLogger.debugTagged("SDKEngine", "init cxt:" + context);
        this.context = context;
        PlaceLogger.debugTagged("SDKEngine", "init naret:" + PlaceNative.init(this.context));
        CacheStore.getInstance().init(this.context, "place");
        DataBaseManager.getInstance().init();
        ListenerHub.getInstance().init();
        // Set only after every component's init has returned. An exception from any of them leaves
        // the flag false, and all public operations keep reporting code -1.
        initialized = true;
    }

    /**
     * 删除指定城市+数据类型的数据
     * 流程：参数校验 → 按类型分发（有CityCode的类型直接删除，WGS84坐标类型先转换）→ 删除数据 → 删除配置
     *
     * @param wrapper 删除请求封装体
     */
    public void deleteData(DeleteWrapper wrapper) {
        // An invalid wrapper is only logged, and the callback is never called. Otherwise the codes
        // are -1 not initialized, 5 download running, 1 bad parameters, 2 data delete failed, 3
        // config delete failed, 4 unsupported category and 0 success. The callback always receives
        // wrapper.model, not the PlaceModel built below.
        if (wrapper.isValid()) {
            if (!initialized) {
                PlaceLogger.errorTagged("SDKEngine", "deleteData sdk not initialized.");
                wrapper.callback.onResult(-1, wrapper.model);
                return;
            }
            // Refused with code 5 while DataRequestManager reports a download in progress;
            // queryData and both recognizers use the same guard.
            if (DataRequestManager.getInstance().isDownloading()) {
                PlaceLogger.errorTagged("SDKEngine", "queryData is downloading data, skip");
                wrapper.callback.onResult(5, wrapper.model);
                return;
            }
            // The PlaceModel built here is the object the WGS84 conversion further down alters.
            // Its city code, data type and types drive which delete path runs.
            PlaceModel model = new PlaceModel(wrapper.model);
            int cityCode = model.cityCode;
            PlaceDataType placeDataType = model.dataType;

            CityCategory sdkCityDataType = CityCategory.fromDataType(placeDataType);
            boolean retCommonData = false;
            boolean retConfig = false;
            // City-wide categories (anything other than NONE, bus and residential area) are
            // deleted by city code plus place-type list. Bus and residential-area data are deleted
            // by a hashcode instead.
            if (sdkCityDataType != CityCategory.NONE
                    && sdkCityDataType != CityCategory.CITY_BUS
                    && sdkCityDataType != CityCategory.CITY_RESIDENTIAL_AREA) {
                List<PlaceType> placeTypes = model.getTypes();
                // A negative city code, or a null or empty type list, is rejected with code 1
                // before the database is touched.
                if (cityCode < 0 || placeTypes == null || placeTypes.size() == 0) {
                    PlaceLogger.errorTagged("SDKEngine", "deleteData delete params invalid");
                    wrapper.callback.onResult(1, wrapper.model);
                    return;
                }
                PlaceLogger.debugEncrypted("SDKEngine", "deleteData model:" + wrapper.model + " citycode:" + cityCode + " types:" + placeTypes);
                // Rows are removed before config. If the config delete then fails with code 3, the
                // rows are already gone.
                retCommonData = DataBaseManager.getInstance().deleteCityPlaceTypes(cityCode, placeTypes);
                if (!retCommonData) {
                    PlaceLogger.errorTagged("SDKEngine", "deleteData delete data failed. model:" + model);
                    wrapper.callback.onResult(2, wrapper.model);
                    return;
                }
                retConfig = DataBaseManager.getInstance().deleteConfigByCityAndTypes(cityCode, placeTypes);
                if (!retConfig) {
                    PlaceLogger.errorTagged("SDKEngine", "deleteData delete config failed. model:" + model);
                    wrapper.callback.onResult(3, wrapper.model);
                    return;
                }
            } else {
                // Only bus and residential-area categories may continue on the hash path. NONE
                // ends here with code 4.
                if (sdkCityDataType != CityCategory.CITY_BUS && sdkCityDataType != CityCategory.CITY_RESIDENTIAL_AREA) {
                    PlaceLogger.errorTagged("SDKEngine", "deleteData invalid sdkCityDataType:" + sdkCityDataType);
                    wrapper.callback.onResult(4, wrapper.model);
                    return;
                }
                // For WGS84 input, the model is converted to BD09LL and the hashcode is read
                // again, so the key reflects the converted coordinates. An empty hash after that
                // is code 1.
                String hashcode = model.getHashcode();
                if (model.coordType == PlaceConst$CoordinateType.WGS84) {
                    CityDataUtils.convertCoordinate(model,"Wgs84ToBd09ll");
                    hashcode = model.getHashcode();
                }
                if (TextUtils.isEmpty(hashcode)) {
                    PlaceLogger.errorTagged("SDKEngine", "deleteData params invalid. bus model hash is empty");
                    wrapper.callback.onResult(1, wrapper.model);
                    return;
                }
                PlaceLogger.debugEncrypted("SDKEngine", "deleteData model:" + wrapper.model + " tag:" + hashcode + " placetype:" + model.placeType);
                // The same order applies as on the city path: rows keyed by this hash first, then
                // the config entry with the same hash.
                retCommonData = DataBaseManager.getInstance().deleteCommonDataByConfig(hashcode);
                if (!retCommonData) {
                    PlaceLogger.errorEncrypted("SDKEngine", "deleteData delete data failed. bus hash:" + hashcode);
                    wrapper.callback.onResult(2, wrapper.model);
                    return;
                }
                retConfig = DataBaseManager.getInstance().deleteConfigByHashcode(hashcode);
                if (!retConfig) {
                    PlaceLogger.errorEncrypted("SDKEngine", "deleteData delete config failed. bus model:" + wrapper.model);
                    wrapper.callback.onResult(3, wrapper.model);
                    return;
                }
            }
            PlaceLogger.debugEncrypted("SDKEngine", "deleteData model:" + model + " placeDataType:" + placeDataType + " sdkCityDataType:" + sdkCityDataType + " retCommonData:" + retCommonData + " retConfig:" + retConfig);
            wrapper.callback.onResult(0, wrapper.model);
        } else {
            PlaceLogger.errorTagged("SDKEngine", "deleteData wrapper invalid. skip");
        }
    }

    /**
     * 识别入口：同时处理 POI 精确识别和指定地点模糊识别
     *
     * @param wrapper 识别请求封装体
     */
    public void recognize(RecognizeWrapper wrapper) {
        // A null wrapper is only logged. An invalid wrapper gets code 1 only if it carries a
        // callback, and no response lists are built in that case.
        if (wrapper != null) {
            if (!wrapper.isValid()) {
                if (wrapper.callback != null) {
                    PlaceLogger.errorTagged("SDKEngine", "recognize wrapper invalid");
                    wrapper.callback.onResult(1, "request params invalid", null, null);
                }
                return;
            }
            if (!initialized) {
                PlaceLogger.errorTagged("SDKEngine", "recognize sdk not initialized.");
                wrapper.callback.onResult(-1, "sdk not initialized", null, null);
                return;
            }
            BdLocationData locationData = wrapper.location;
            List<PlaceRequest> placeRequest = wrapper.requests;
            List<PlaceSpecifiedRequest> specifiedRequest = wrapper.specifiedRequests;
            DualListCallback listener = wrapper.callback;
            // Responses are built before the location check, so even the code-2 reply carries one
            // entry per request with its index and type but no results.
            List<BdTypeResponse> placeResponse = new ArrayList<>();
            convertPoiRequests(placeRequest, placeResponse);
            List<BdSpecifiedResponse> specifiedResponse = new ArrayList<>();
            convertSpecifiedRequests(specifiedRequest, specifiedResponse);
            // Response i is filled for request i. The pairing holds because the convert methods
            // append one response per request in list order. A null request list adds nothing, and
            // its loop is skipped.
            if (locationData != null && locationData.isValid()) {
                if (placeRequest != null) {
                    for (int i = 0; i < placeRequest.size(); i++) {
                        PlaceRequest poiItem = placeRequest.get(i);
                        BdTypeResponse poiRstItem = placeResponse.get(i);
                        internalRecognize(locationData, poiItem, poiRstItem);
                    }
                }
                if (specifiedRequest != null) {
                    for (int i = 0; i < specifiedRequest.size(); i++) {
                        PlaceSpecifiedRequest areaItem = specifiedRequest.get(i);
                        BdSpecifiedResponse areaRstItem = specifiedResponse.get(i);
                        internalSpecifiedRecognize(locationData, areaItem, areaRstItem);
                    }
                }
                // Code 0 only means the batch ran. The outcome of each request is in its own
                // response's code and result fields.
                listener.onResult(0, "success", placeResponse, specifiedResponse);
            } else {
                PlaceLogger.errorTagged("SDKEngine", "recognize locationData invalid");
                listener.onResult(2, "request location invalid", placeResponse, specifiedResponse);
            }
        } else {
            PlaceLogger.errorTagged("SDKEngine", "recognize wrapper is null");
        }
    }

    /**
     * 请求地点数据
     * 流程：参数校验 → 坐标 WGS84 转 BD09LL → RGC 获取城市码 → 按类型分发（需BUS/全量数据）
     *       → 调用 DataRequestManager 发起下载
     *
     * @param wrapper 请求封装体
     */
    public void requestData(RequestWrapper wrapper) {
        // onError codes are -1, 2 (conversion failure or exception while starting the download),
        // 11 (invalid point or NONE type), 12 and 13 (empty ak or sk), 20 (no city code), 4
        // (unsupported category) and 35 (no Wi-Fi). onSuccess(1, null) means the data is already
        // local. A null wrapper or callback is only logged.
        GeocodeResultModel rgcResult = null;
        if (wrapper != null && wrapper.callback != null) {
            boolean locationValid = PathUtils.isValidPoint(wrapper.lat, wrapper.lng);
            if (locationValid && wrapper.dataType != PlaceDataType.NONE) {
                if (!initialized) {
                    PlaceLogger.errorTagged("SDKEngine", "requestData sdk not initialized.");
                    wrapper.callback.onError(-1, "sdk not initialized");
                    return;
                }
                PlaceDataType dataType = wrapper.dataType;
                double[] output = new double[]{0.0D, 0.0D};
                // The raw point is always treated as WGS84 here. The output array receives lng at
                // index 0 and lat at index 1, matching the argument order, and all later steps use
                // these converted values.
                boolean ok = CoordinateConverter.convertCoordinate(wrapper.lng, wrapper.lat, output, CoordinateConverter.ConvertType.WGS84_TO_BD09LL);
                if (!ok) {
                    wrapper.callback.onError(2, "requestData failed");
                    PlaceLogger.errorTagged("SDKEngine", "requestData coordinate exception. report INTERNAL_ERROR");
                    return;
                }
                double lat = output[1];
                double lng = output[0];
                int busRadius = this.config.getTransitDataRadius();
                int residentialRadius = this.config.getResidentDataRadius();
                String ak = this.getConfig().getAk();
                String sk = this.getConfig().getSk();
                // Both keys are checked before any cache or network lookup, because both the
                // reverse geocode and the download take them.
                if (TextUtils.isEmpty(ak)) {
                    PlaceLogger.errorTagged("SDKEngine", "requestData invalid sdk ak");
                    wrapper.callback.onError(12, "invalid sdk ak");
                    return;
                }
                if (TextUtils.isEmpty(sk)) {
                    PlaceLogger.errorTagged("SDKEngine", "requestData invalid sdk sk");
                    wrapper.callback.onError(13, "invalid sdk sk");
                    return;
                }
                CityCategory sdkCityDataType = CityCategory.fromDataType(dataType);
                // The reverse geocode runs for every category except NONE and bus. A cached result
                // counts only with status 0 and isSuccess; otherwise the network is asked. The
                // cache call passes 1000 and 86400000, the same values requestCityCodeSync names
                // timeoutMs and maxAgeMs, so cached entries up to 24 hours old are accepted.
                if (sdkCityDataType != CityCategory.NONE && sdkCityDataType != CityCategory.CITY_BUS) {
                    rgcResult = CityDataUtils.getCachedCity(lat, lng, 1000, 86400000L);
                    PlaceLogger.debugTagged("SDKEngine", "requestData cached rgcResult:" + rgcResult);
                    if (rgcResult == null || rgcResult.status != 0 || !rgcResult.isSuccess()) {
                        rgcResult = RgcClient.getInstance().requestCityCode(lat, lng, ak, sk);
                        PlaceLogger.debugTagged("SDKEngine", "requestData rgcResult:" + rgcResult);
                        if (rgcResult != null && rgcResult.isSuccess()) {
                            // Only a successful network answer is written back. It is stamped with
                            // the current time so the max-age check on later lookups can expire
                            // it.
                            CityDataUtils.cacheCityCode(lat, lng, rgcResult.result.cityCode, System.currentTimeMillis());
                        }
                    }
                }
                boolean needBus;
                boolean needOthers;
                int dataRadius = 0;
                // City-wide categories need a city code, otherwise code 20. If the database
                // already holds that category for that city, onSuccess(1) is returned and no
                // download starts.
                if (sdkCityDataType != CityCategory.NONE
                        && sdkCityDataType != CityCategory.CITY_BUS
                        && sdkCityDataType != CityCategory.CITY_RESIDENTIAL_AREA) {
                    if (rgcResult == null || !rgcResult.isSuccess()) {
                        PlaceLogger.debugTagged("SDKEngine", "requestData no valid cityCode. skip");
                        wrapper.callback.onError(20, "no valid cityCode");
                        return;
                    }
                    boolean hasCityData = DataBaseManager.getInstance()
                            .hasCityData(sdkCityDataType, rgcResult.result.cityCode);
                    if (hasCityData) {
                        PlaceLogger.debugTagged("SDKEngine", "requestData has local city data. skip");
                        wrapper.callback.onSuccess(1, null);
                        return;
                    }
                    // needOthers is true only for CITY, so any other city-wide category downloads
                    // with both flags false. dataRadius stays 0 on this branch.
                    needOthers = sdkCityDataType == CityCategory.CITY;
                    needBus = false;
                } else {
                    if (sdkCityDataType != CityCategory.CITY_BUS && sdkCityDataType != CityCategory.CITY_RESIDENTIAL_AREA) {
                        PlaceLogger.errorTagged("SDKEngine", "requestData invalid sdkCityDataType:" + sdkCityDataType);
                        wrapper.callback.onError(4, "unspported dataType:" + sdkCityDataType);
                        return;
                    }
                    // Bus and residential-area data are area-based. The configured radius for the
                    // category is used both to test local coverage around the converted point and
                    // as the download radius. For example, a transit radius of 2000 gives
                    // hasAreaData(BUS_STATION, lat, lng, 2000), and if that is false, needBus
                    // becomes true.
                    PlaceCategory placeCategory = sdkCityDataType == CityCategory.CITY_BUS ? PlaceCategory.BUS_STATION : PlaceCategory.RESIDENTIAL_AREA;
                    if (sdkCityDataType == CityCategory.CITY_BUS) {
                        dataRadius = busRadius;
                    } else if (sdkCityDataType == CityCategory.CITY_RESIDENTIAL_AREA) {
                        dataRadius = residentialRadius;
                    }

                    boolean hasAreaData = DataBaseManager.getInstance()
                            .hasAreaData(placeCategory, lat, lng, dataRadius);
                    if (hasAreaData) {
                        PlaceLogger.debugTagged("SDKEngine", "requestData has local bus data. skip");
                        wrapper.callback.onSuccess(1, null);
                        return;
                    }

                    needOthers = false;
                    needBus = placeCategory == PlaceCategory.BUS_STATION;
                }

                boolean needName = this.config.isNeedName();
                boolean onlyInWifi = this.config.isRequestDataOnlyWhenWifiConnected();
                // Builds the data-info flag from a starting value of 0 and the category; it is
                // passed through to the download call.
                int dataInfo = PlaceFlagUtils.getDataInfo(0, sdkCityDataType);
                PlaceLogger.debugEncrypted("SDKEngine",
                        "requestData rawLat:" + wrapper.lat + " rawLng:" + wrapper.lng + " placeDataType:" + dataType
                                + " sdkCityDataType:" + sdkCityDataType
                                + " needBus:" + needBus + " needOthers:" + needOthers + " busRaduis:" + busRadius
                                + " residentRadius:" + residentialRadius + " dataRadius:" + dataRadius
                                + " onlyInWifi:" + onlyInWifi + " dataInfo:" + dataInfo);
                // The Wi-Fi rule is checked only after every local short-circuit, so a request
                // already covered by local data still reports success without Wi-Fi.
                if (onlyInWifi) {
                    boolean isConnect = PathUtils.isWifiConnected(this.context);
                    if (!isConnect) {
                        PlaceLogger.debugTagged("SDKEngine", "requestData no wifi connected. skip");
                        wrapper.callback.onError(35, "no wifi connected");
                        return;
                    }
                }
                try{
                    // The converted BD09LL lng and lat are passed, not the raw input. The callback
                    // goes with the call, so later results come from the manager rather than from
                    // this method.
                    DataRequestManager.getInstance().requestData(lng, lat, dataRadius, needName, needBus, needOthers, ak, sk, dataInfo, wrapper.callback);
                }catch (Exception e){
                    // On any exception, the manager's download state is set back to NOT_STARTED
                    // before code 2 is reported.
                    DataRequestManager.getInstance().setDownloadState(DownloadState.NOT_STARTED);
                    PlaceLogger.logStackTrace(e);
                    wrapper.callback.onError(2, "requestData failed");
                }
            } else {
                PlaceLogger.errorTagged("SDKEngine", "requestData invalid location or placeType");
                wrapper.callback.onError(11, "invalid location or placeType");
            }
        } else {
            PlaceLogger.errorTagged("SDKEngine", "requestData wrapper or listener is null");
        }
    }

    /**
     * 查询本地地点配置列表
     * 从数据库读取所有配置，转换整理后返回给回调
     *
     * @param listener 查询结果回调
     */
    public void queryData(ListCallback listener) {
        // A null listener is only logged. The codes are -1 not initialized, 2 download running, 1
        // null result from the config read, and 0 success with the grouped list.
        if (listener != null) {
            if (!initialized) {
                PlaceLogger.errorTagged("SDKEngine", "queryData sdk not initialized.");
                listener.onResult(-1, "sdk not initialized", null);
                return;
            }
            if (DataRequestManager.getInstance().isDownloading()) {
                PlaceLogger.errorTagged("SDKEngine", "queryData is downloading data, skip");
                listener.onResult(2, "is downloading data", null);
                return;
            }
            List<CachedDataModel> queryRet = DataBaseManager.getInstance().readAllConfig();
            if (queryRet == null) {
                PlaceLogger.errorTagged("SDKEngine", "queryData database is null or query got exception");
                listener.onResult(1, "database is null or query got exception", null);
            } else {
                // Stored configs are turned into PlaceModel entries with BD09 points. This first
                // pass over them only logs each one.
                List<PlaceModel> placeModelList = CityDataUtils.convertToBd09Points(queryRet);
                Iterator<PlaceModel> iter = placeModelList.iterator();
                while (iter.hasNext()) {
                    PlaceModel pm = iter.next();
                    PlaceLogger.debugEncrypted("SDKEngine", "queryData src:" + pm);
                }
                // For each non-null model with a real type, the display type is set to the mapped
                // type. The final type is set to NONE when the type counts as original, and
                // otherwise keeps the type itself. NONE-typed models are left unchanged.
                Iterator<PlaceModel> typeIter = placeModelList.iterator();
                while (typeIter.hasNext()) {
                    PlaceModel pm = typeIter.next();
                    if (pm != null && pm.placeType != PlaceType.NONE) {
                        boolean isOriginal = PlaceTypeUtils.isOriginal(pm.placeType);
                        pm.setDisplayType(PlaceTypeUtils.mapType(pm.placeType));
                        pm.setFinalType(isOriginal ? PlaceType.NONE : pm.placeType);
                    }
                }
                // Grouping by data type runs after the type fields are set, so the grouped entries
                // carry them. Only the grouped list reaches the listener.
                List<PlaceModel> retList = CityDataUtils.groupByDataType(placeModelList);
                Iterator<PlaceModel> rst = retList.iterator();
                while (rst.hasNext()) {
                    PlaceModel pm = rst.next();
                    PlaceLogger.debugEncrypted("SDKEngine", "queryData rst:" + pm);
                }
                listener.onResult(0, "success", retList);
            }
        } else {
            PlaceLogger.errorTagged("SDKEngine", "queryData params invalid. skip");
        }
    }

    /**
     * 数据库查询：按城市码+地点类型
     */
    private List<DbData> loadDBDataByCityId(PlaceType placeType, int cityCode) {
        // Selects every row of the given type in the given city, with both values passed as bound
        // string arguments.
        PlaceLogger.debugTagged("SDKEngine", "loadDBDataByCityId placeType:" + placeType + " cityCode:" + cityCode);
        List<DbData> ret = DataBaseManager.getInstance().queryData(DbColumn.C_TABLE_NAME.toString(),
                "cityId = ? and type = ?",
                new String[]{cityCode + "", placeType.toInt() + ""},
                DbData.class);
        PlaceLogger.debugTagged("SDKEngine", "loadDBDataByCityId dataSize:" + ret.size());
        return ret;
    }

    /**
     * 按定位点和识别半径计算覆盖的网格，分批从数据库加载网格内数据
     */
    private List<DbData> loadDBDataByRadius(BdLocationData locationData, PlaceRequest placeRequest) {
        PlaceLogger.debugTagged("SDKEngine", "loadDBDataByRadius request:" + placeRequest);
        PlaceType placeType = placeRequest.placeType;
        double radiusMeter = placeRequest.restrictRecognizeRadius;
        // A zero radius returns null. loadRequestDBData calls this method only with a positive
        // radius.
        if (radiusMeter == 0.0D) {
            return null;
        } else {
            double lat = locationData.lat;
            double lng = locationData.lng;
            double distance = radiusMeter;
            Pair<Double, Double> pointSout = new Pair(lat, lng);
            // The bounding box corners are offset to the southwest and northeast of the location
            // by the radius. Pair.first is latitude and second is longitude, and point1, the
            // southwest corner, is where the walk starts.
            Pair<Double, Double> point1 = CoordinateConverter.offsetToCorner(pointSout, CoordinateConverter.CornerDirection.SOUTHWEST, distance);
            Pair<Double, Double> point2 = CoordinateConverter.offsetToCorner(pointSout, CoordinateConverter.CornerDirection.NORTHEAST, distance);
            if (point1 != null && point2 != null) {
                // The cast truncates before the integer division. For example, a latitude span of
                // 0.018 gives 1800 / 400 = 4, so latId runs 0..4, five rows. A span of 0.0059
                // gives 590 / 400 = 1. A span of 0.003 or less takes the else branch and gives 1.
                double latDistance = Math.abs(point2.first - point1.first);
                int point1Num;
                if (latDistance > gridStep) {
                    point1Num = (int) (latDistance * coordScale) / 400;
                } else {
                    point1Num = 1;
                }

                double lngDistance = Math.abs(point2.second - point1.second);
                int point2Num;
                if (lngDistance > gridStep) {
                    point2Num = (int) (lngDistance * coordScale) / 400;
                } else {
                    point2Num = 1;
                }

                PlaceLogger.errorEncrypted("SDKEngine", "loadDBDataByRadius point start:" + point1.first + "," + point1.second + " end:" + point2.first + "," + point2.second + " point latBlockNum:" + point1Num + "," + point2Num);
                List<String> grid = new ArrayList<String>();
                LinkedHashSet<String> gridSet = new LinkedHashSet<String>();
                int latId = 0;
                int lngId = 0;
                // Both bounds are inclusive, so the last row and column can step past the
                // northeast corner. Each sample point's grid ids, filled by collectNeighborGrids,
                // go into the LinkedHashSet, which drops ids shared by adjacent points and keeps
                // first-seen order.
                for (latId = 0; latId <= point1Num; ++latId) {
                    for (lngId = 0; lngId <= point2Num; ++lngId) {
                        if (this.debugLog) {
                            PlaceLogger.debugEncrypted("SDKEngine", "loadDBDataByRadius new grid  latId:" + latId + ", lngId" + lngId + "," + gridStep + " startLat:" + point1.first + ", startLng" + point1.second);
                        }

                        double gridLat = point1.first + (double) latId * gridStep;
                        double gridLng = point1.second + (double) lngId * gridStep;
                        if (this.debugLog) {
                            PlaceLogger.debugEncrypted("SDKEngine", "loadDBDataByRadius new grid: " + gridLat + "," + gridLng);
                        }

                        // The list is reused for every point, so it is cleared first; otherwise
                        // ids from earlier points would be added again.
                        grid.clear();
                        CityDataUtils.collectNeighborGrids(gridLat, gridLng, grid);
                        if (grid.size() > 0) {
                            gridSet.addAll(grid);
                        }
                    }
                }

                List<DbData> retList = new ArrayList<DbData>();
                Map<String, DbData> retDbDataMap = new HashMap<>();
                PlaceLogger.debugTagged("SDKEngine", "loadDBDataByRadius gridSize2:" + gridSet.size());
                int maxCharNum;
                // The batch count is the ceiling of size / 800. For example, 1700 ids give 2 with
                // remainder 100, so 3 batches: [0,800), [800,1600) and [1600,1700). 800 ids or
                // fewer give one batch.
                if (gridSet.size() > 0) {
                    if (gridSet.size() <= 800) {
                        maxCharNum = 1;
                    } else {
                        int div = gridSet.size() / 800;
                        if (gridSet.size() % 800 > 0) {
                            div = div+1;
                        }

                        maxCharNum = div;
                    }

                    // 每批最多 800 个网格 ID
                    int curBlockId = 1;
                    // The set is copied to a list so it can be sliced by index with subList.
                    List<String> curList = new ArrayList<String>(gridSet);
                    while(curBlockId <= maxCharNum) {
                        int curStart = (curBlockId - 1) * 800;
                        int curEnd = curBlockId * 800;
                        if (curEnd > curList.size()) {
                            curEnd = curList.size();
                        }

                        // Stops when a batch would be empty; with the ceiling above this only
                        // matters if the counts disagree.
                        if (curStart >= curEnd) {
                            break;
                        }

                        List<String> subList = curList.subList(curStart, curEnd);
                        List<DbData> subDbData = loadDBDataByGridIds(subList, placeType);
                        if (subDbData != null && subDbData.size() > 0) {
                            Iterator dataIter = subDbData.iterator();

                            while(dataIter.hasNext()) {
                                DbData data = (DbData)dataIter.next();
                                // Incomplete rows are dropped, and rows are deduplicated by uid. A
                                // row from a later batch with the same uid replaces the earlier
                                // one.
                                if (data.isComplete()) {
                                    retDbDataMap.put(data.uid, data);
                                }
                            }
                        }

                        ++curBlockId;
                    }
                }

                // The map's values become the result, so the returned order follows HashMap
                // iteration, not distance or grid order.
                for(Map.Entry<String, DbData> i : retDbDataMap.entrySet()){
                    DbData dbObj = i.getValue();
                    if(dbObj!=null && dbObj.isComplete()){
                        retList.add(dbObj);
                    }
                }

                PlaceLogger.debugTagged("SDKEngine", "loadDBDataByRadius dataSize:" + retList.size());
                Iterator retIter = retList.iterator();

                while(retIter.hasNext()) {
                    DbData dbData = (DbData)retIter.next();
                    PlaceLogger.debugEncrypted("SDKEngine", "loadDBDataByRadius dbData: " + dbData.describe());
                }

                return retList;
            } else {
                return null;
            }
        }
    }

    /**
     * 按网格 ID 列表从数据库加载数据
     *
     * @param gridIds   网格 ID 列表
     * @param placeType 地点类型
     * @return 匹配的数据列表，如果列表为空则返回 null
     */
    private List<DbData> loadDBDataByGridIds(List<String> gridIds, PlaceType placeType) {
        StringBuilder cmd = new StringBuilder();

        // Null or empty ids return null rather than an empty list.
        if (gridIds != null && gridIds.size() != 0) {
            List<DbData> dbDataList = new ArrayList<>();

            // For transit-station types, one query runs per grid id with exact equality, and the
            // results are appended, so N ids cost N queries. The id text goes into the clause
            // itself, while the type is a bound argument.
            if (CityDataUtils.isTransitStation(placeType)) {
                // POI 类型：精确匹配网格 ID
                for (String e : gridIds) {
                    cmd.delete(0, cmd.length());
                    cmd.append("gridId = '");
                    cmd.append(e);
                    cmd.append("' and type = ?");
                    List<DbData> temp = DataBaseManager.getInstance().queryData(
                            DbColumn.C_TABLE_NAME.toString(),
                            cmd.toString(),
                            new String[] { placeType.toInt() + "" },
                            DbData.class);
                    dbDataList.addAll(temp);
                }
            } else {
                // 其它地点类型：模糊匹配网格 ID
                cmd = new StringBuilder();
                // For other types, a single query matches any row whose gridId column contains one
                // of the ids as a substring.
                cmd.append("(");
                for (String e : gridIds) {
                    cmd.append("gridId like '%")
                       .append(e)
                       .append("%'")
                       .append(" or ");
                }
                // Removes the trailing " or " (4 characters). For ids a and b, the clause becomes
                // "(gridId like '%a%' or gridId like '%b%') and type = ?".
                cmd.delete(cmd.length() - 4, cmd.length());
                cmd.append(") and type = ?");
                dbDataList = DataBaseManager.getInstance().queryData(
                        DbColumn.C_TABLE_NAME.toString(),
                        cmd.toString(),
                        new String[] { placeType.toInt() + "" },
                        DbData.class);
            }

            PlaceLogger.debugEncrypted("SDKEngine", "internalLoadDBData cmd:" + cmd + " size:" + dbDataList.size());
            return dbDataList;
        }

        return null;
    }

    /**
     * 加载识别请求的本地数据
     * 根据 radius 配置选择：0 → 按 cityCode 查询全部；>0 → 按半径网格查询
     *
     * @param locationData   定位数据
     * @param placeRequest   识别请求
     * @param cityCode       城市码
     * @return 匹配的数据列表
     */
    private List<DbData> loadRequestDBData(BdLocationData locationData, PlaceRequest placeRequest, int cityCode) {
        PlaceLogger.debugEncrypted("SDKEngine", "loadRequestDBData loc:" + locationData + " request:" + placeRequest + " cityCode:" + cityCode);
        int radius = placeRequest.restrictRecognizeRadius;
        // radius == 0 → 全量查询（按城市码）, radius > 0 → 按半径范围查询
        List<DbData> dbDataList = new ArrayList<>();
        // A radius of 0 takes the city-wide query, and a positive radius takes the grid search,
        // which can return null. A negative radius keeps the empty list created above.
        if (radius == 0) {
            dbDataList = this.loadDBDataByCityId(placeRequest.placeType, cityCode);
        } else if (radius > 0) {
            dbDataList = this.loadDBDataByRadius(locationData, placeRequest);
        }

        if (dbDataList != null) {
            PlaceLogger.debugTagged("SDKEngine", "loadRequestDBData dbDataSize:" + dbDataList.size());
        }

        return dbDataList;
    }
    /**
     * 核心识别方法
     * 流程：参数校验 → WGS84 转 BD09LL → 校验半径 → 加载本地数据
     *       → 按类型分发（AOI/POI） → 填充 placeResponse 结果
     *
     * @param locationData   定位数据
     * @param placeRequest   识别请求参数
     * @param placeResponse  结果对象（输出）
     */
    private void internalRecognize(BdLocationData locationData, PlaceRequest placeRequest, BdTypeResponse placeResponse) {
        // Every failure sets only the response code and returns. The codes are 2 no location, 9
        // downloading, 5 conversion failure or any exception, 3 radius not positive, 8 no city
        // code and 4 no rows. Results are added only by the handlers.
        try {
            PlaceLogger.debugEncrypted(
                "SDKEngine",
                "internalRecognize locationData:"
                    + locationData
                    + " placeRequest:"
                    + placeRequest
                    + " placeResponse:"
                    + placeResponse
            );
            if (placeResponse == null || placeRequest == null) {
                PlaceLogger.debugTagged("SDKEngine", "internalRecognize response or request empty. skip");
                return;
            }

            if (locationData == null) {
                placeResponse.code = 2;
                PlaceLogger.debugTagged("SDKEngine", "internalRecognize no locationData. report PARAMS_LOCATION_INVALID");
                return;
            }

            if (DataRequestManager.getInstance().isDownloading()) {
                placeResponse.code = 9;
                PlaceLogger.errorTagged("SDKEngine", "internalRecognize is downloading data, skip this request");
                return;
            }

            PlaceType placeType = placeRequest.placeType;
            // 判断地点类型是 AOI 还是 POI
            boolean isAOI = CityDataUtils.isNonTransit(placeType);
            // Transit-station types go to POI handling and non-transit types to AOI. A type that
            // is neither runs no handler and leaves the response as built.
            boolean isPoiData = CityDataUtils.isTransitStation(placeType);
            double lngValue;
            double latValue;

            double[] coords;
            // WGS84 坐标需要先转成 BD09LL 再匹配
            if (locationData.coordType == PlaceConst$CoordinateType.WGS84) {
                // The converter fills lng at index 0 and lat at index 1. Any other input
                // coordinate type goes through BdLocationData.convertTo instead.
                coords = new double[] { 0.0D, 0.0D };
                boolean convertResult = CoordinateConverter.convertCoordinate(
                    locationData.lng,
                    locationData.lat,
                    coords,
                    CoordinateConverter.ConvertType.WGS84_TO_BD09LL
                );
               
                if (!convertResult) {
                    placeResponse.code = 5;
                    PlaceLogger.errorTagged("SDKEngine", "internalRecognize coordinate exception. report INTERNAL_ERROR");
                    return;
                }

                lngValue = coords[0];
                latValue = coords[1];
            } else {
                BdLocationData srcLoc = locationData.convertTo(PlaceConst$CoordinateType.BD09LL);
                lngValue = srcLoc.lng;
                latValue = srcLoc.lat;
            }

            // Rebuilt from the converted pair and passed through convertTo once more. This
            // location is what row loading and every distance check below use.
            BdLocationData newLoc = new BdLocationData(latValue, lngValue);
            newLoc = newLoc.convertTo(PlaceConst$CoordinateType.BD09LL);
            int cityCode = -1;
            int radius = placeRequest.restrictRecognizeRadius;
            // radius <= 0 视为无效
            if (radius < 0 || radius == 0) {
                // A radius of 0 or less ends here with code 3.
                placeResponse.code = 3;
                PlaceLogger.debugTagged("SDKEngine", "internalRecognize radius invalid. report PARAMS_RADIUS_INVALID");
                return;
            }
            if (radius == 0) {
                GeocodeResultModel cityRet = this.requestCityCodeSync(newLoc, this.config);
                if (cityRet == null || cityRet.status != 0 || !cityRet.isSuccess()) {
                    placeResponse.code = 8;
                    PlaceLogger.debugTagged("SDKEngine", "internalRecognize no valid citycode. report NO_VALID_CITYCODE");
                    return;
                }
                cityCode = cityRet.result.cityCode;
            }

            // With a positive radius, loadRequestDBData takes the grid path around newLoc. A null
            // or empty result gives code 4.
            List<DbData> dbList = this.loadRequestDBData(newLoc, placeRequest, cityCode);
            if (dbList != null && dbList.size() != 0) {
                PlaceLogger.debugTagged("SDKEngine", "internalRecognize isPoiData:" + isPoiData);
                if (isPoiData) {
                    // POI：按距离排序返回
                    this.handlePoiRecognize(newLoc, placeRequest, placeResponse, dbList);
                } else if (isAOI) {
                    // AOI：按距离排序返回
                    this.handleAoiRecognize(newLoc, placeRequest, placeResponse, dbList);
                }
            } else {
                placeResponse.code = 4;
                PlaceLogger.debugTagged("SDKEngine", "internalRecognize dbData is empty. report NO_LOCAL_DATA");
            }
        } catch (Exception e) {

            // Any exception thrown above becomes code 5, for example malformed JSON in a row
            // parsed by a handler. Handlers add their results only at the end, so a failure
            // mid-scan adds nothing.
            if (placeResponse != null) {
                placeResponse.code = 5;
            }
            PlaceLogger.logStackTrace(e);
            return;
        }
    }

    /**
     * 核心模糊识别方法
     * 流程：参数校验 → WGS84 转 BD09LL → 全量加载该地点类型数据
     *       → 按类型分发（AOI/POI 模糊匹配）
     *
     * @param locationData       定位数据
     * @param placeRequest       模糊识别请求
     * @param placeSpecResponse  结果对象（输出）
     */
    private void internalSpecifiedRecognize(BdLocationData locationData, PlaceSpecifiedRequest placeRequest, BdSpecifiedResponse placeSpecResponse) {
        // There is no radius here. Every row of the requested type is loaded regardless of where
        // it is, so the fuzzy handlers scan the whole table for that type.
        try {
            PlaceLogger.debugEncrypted(
                "SDKEngine",
                "internalSpecifiedRecognize locationData:"
                    + locationData
                    + " specifiedRequest:"
                    + placeRequest
                    + " specifiedResponse:"
                    + placeSpecResponse
            );
            if (placeSpecResponse == null || placeRequest == null) {
                PlaceLogger.debugTagged("SDKEngine", "internalSpecifiedRecognize response or request empty. skip");
                return;
            }

            if (locationData == null) {
                placeSpecResponse.code = 2;
                PlaceLogger.debugTagged("SDKEngine", "internalSpecifiedRecognize no locationData. report PARAMS_LOCATION_INVALID");
                return;
            }

            if (DataRequestManager.getInstance().isDownloading()) {
                placeSpecResponse.code = 9;
                PlaceLogger.errorTagged("SDKEngine", "internalSpecifiedRecognize is downloading data, skip this request");
                return;
            }

            // Classification reads the response's place type, which convertSpecifiedRequests
            // copied from the request, while rows are loaded by the request's own place type.
            PlaceType placeType = placeSpecResponse.placeType;
            boolean isAOI = CityDataUtils.isNonTransit(placeType);
            boolean isPoiData = CityDataUtils.isTransitStation(placeType);
            double lng;
            double lat;

            double[] coords;
            // WGS84 坐标需要先转成 BD09LL
            if (locationData.coordType == PlaceConst$CoordinateType.WGS84) {
                coords = new double[] { 0.0D, 0.0D };
                boolean ret = CoordinateConverter.convertCoordinate(
                    locationData.lng,
                    locationData.lat,
                    coords,
                    CoordinateConverter.ConvertType.WGS84_TO_BD09LL
                );
                if (!ret) {
                    placeSpecResponse.code = 5;
                    PlaceLogger.errorTagged("SDKEngine", "internalSpecifiedRecognize coordinate exception. report INTERNAL_ERROR");
                    return;
                }

                lng = coords[0];
                lat = coords[1];
            } else {
                BdLocationData srcLoc = locationData.convertTo(PlaceConst$CoordinateType.BD09LL);
                lng = srcLoc.lng;
                lat = srcLoc.lat;
            }

            BdLocationData newLoc = new BdLocationData(lat, lng);
            newLoc = newLoc.convertTo(PlaceConst$CoordinateType.BD09LL);
            // A null or empty row list gives code 4. Otherwise the first row whose name matches
            // decides the response.
            List<DbData> dbList = this.loadDataByPlaceType(placeRequest.placeType);
            if (dbList != null && dbList.size() != 0) {
                PlaceLogger.debugTagged("SDKEngine", "internalSpecifiedRecognize isPoiData:" + isPoiData);
                if (isPoiData) {
                    this.handlePoiFuzzyRecognize(newLoc, placeRequest, placeSpecResponse, dbList);
                } else if (isAOI) {
                    this.handleAoiFuzzyRecognize(newLoc, placeRequest, placeSpecResponse, dbList);
                }
            } else {
                placeSpecResponse.code = 4;
                PlaceLogger.debugTagged("SDKEngine", "internalSpecifiedRecognize dbData is empty. report NO_LOCAL_DATA");
            }
        } catch (Exception e) {
            if (placeSpecResponse != null) {
                placeSpecResponse.code = 5;
            }

            PlaceLogger.logStackTrace(e);
        }
    }

    /**
     * Returns all rows of one type with no city or location filter; used only by specified
     * recognition.
     */
    private List<DbData> loadDataByPlaceType(PlaceType placeType) {
        PlaceLogger.debugTagged("SDKEngine", "loadDataByPlaceType placeType:" + placeType);
        List<DbData> ret = DataBaseManager.getInstance().queryData(DbColumn.C_TABLE_NAME.toString(),
                "type = ?",
                new String[]{placeType.toInt() + ""},
                DbData.class);
        PlaceLogger.debugTagged("SDKEngine", "loadDataByPlaceType dataSize:" + ret.size());
        return ret;
    }

    /**
     * 将批量 PlaceRequest 列表转换为 BdTypeResponse 列表
     * 输出结果列表在 requests 非空时预填元数据
     *
     * @param requests       请求列表（输入）
     * @param placeResponses 响应列表（输出，预填元数据）
     * @return true=转换成功
     */
    private boolean convertPoiRequests(List<PlaceRequest> requests, List<BdTypeResponse> placeResponses) {
        // Null requests return false and add nothing. An empty list returns true, and a null
        // output list returns false. Otherwise one response per request is appended in the same
        // order, carrying the request's index and type. recognize ignores the return value.
        if (requests == null) {
            return false;
        } else if (requests.size() == 0) {
            return true;
        } else if (placeResponses == null) {
            return false;
        } else {
            for(int i = 0; i < requests.size(); ++i) {
                PlaceRequest req = requests.get(i);
                placeResponses.add(new BdTypeResponse(req.index, req.placeType));
            }

            return true;
        }
    }

    /**
     * AOI 精确匹配识别
     * 遍历本地数据，计算距离/判断是否包含，距离小于阈值或 inside 为 true 则命中
     * 按距离排序取前 20 个结果
     *
     * @param locationData  定位数据
     * @param placeRequest  识别请求
     * @param placeResponse 结果对象（输出）
     * @param dbList        待匹配数据
     * @return 始终为 true
     */
    private boolean handleAoiRecognize(BdLocationData locationData, PlaceRequest placeRequest, BdTypeResponse placeResponse, List<DbData> dbList) {
        // Each row's bytes are decoded as UTF-8 JSON into an AoiModel. Rows that fail isValid, or
        // whose centroid is missing or invalid, are dropped silently.
        PlaceLogger.debugTagged("SDKEngine", "handleAoiRecognize request:" + placeRequest);
        Gson gson = new Gson();
        List<BdPoiData> retAoiList = new ArrayList<>();
        // 优先级队列按距离升序排列
        PriorityQueue<BdPoiData> pq = new PriorityQueue<>(20, new Comparator<BdPoiData>() {
            @Override
            public int compare(BdPoiData o1, BdPoiData o2) {
                // Orders hits by ascending distance. The capacity of 20 only sizes the queue
                // initially; it still holds every hit until the trim below.
                return o1.distance > o2.distance ? 1 : -1;
            }
        });

        for(int i = 0; i < dbList.size(); ++i) {
            DbData data = dbList.get(i);
            String name = new String(data.data, StandardCharsets.UTF_8);
            AoiModel aoiModel = gson.fromJson(name, AoiModel.class);
            if (aoiModel != null && aoiModel.isValid()) {
                BdPoiData poiData = new BdPoiData(aoiModel.uid, aoiModel.name, placeRequest.placeType);
                // The tag is built from the row's type and the config hashcode the row was stored
                // under.
                poiData.tag = PlaceModel.buildTag(data.type, data.configHashcode);
                Pair<Double, Double> disPoint = CityDataUtils.getRegionCentroid(aoiModel);
                if (disPoint != null && PathUtils.isValidPoint(disPoint.first, disPoint.second)) {
                    // Distance is measured to the region's centroid, not its outline, so a large
                    // area can contain the user and still report a long distance.
                    double distance = CoordinateConverter.distanceMeters(
                        locationData.lat,
                        locationData.lng,
                        disPoint.first,
                        disPoint.second
                    );
                    poiData.distance = distance;
                    List<Pair<Double, Double>> polyPoints = CityDataUtils.getPolygonPoints(aoiModel);
                    if (polyPoints != null && polyPoints.size() > 3) {
                        // Containment is tested only when the polygon has more than three points.
                        // Otherwise inside keeps whatever BdPoiData starts with.
                        poiData.inside = PolygonUtils.containsPoint(polyPoints, new Pair(locationData.lat, locationData.lng));
                    }
                    // 命中条件：距离 < restrictRecognizeRadius 或 包含在多边形内
                    if (poiData.inside || !(poiData.distance >= placeRequest.restrictRecognizeRadius)) {
                        // A hit is kept when inside, or when its distance is below
                        // restrictRecognizeRadius. With a radius of 300, a centroid 800 m away but
                        // containing the user is kept, 250 m outside is kept, and 400 m outside is
                        // skipped.
                        pq.add(poiData);
                        PlaceLogger.debugEncrypted("SDKEngine", "handleAoiRecognize add temp:" + poiData);
                    } else {
                        PlaceLogger.debugEncrypted("SDKEngine", "handleAoiRecognize skip:" + poiData);
                    }
                }
            }
        }
        // 截取前 20 个结果（按距离升序）
        int count = 20;
        // Polls nearest first and stops at 20, so 35 hits yield the 20 closest. The results are
        // appended to whatever pois already held.
        while (!pq.isEmpty()) {
            BdPoiData poiData = pq.poll();
            if (poiData == null) {
                continue;
            }

            if (retAoiList.size() >= count) {
                break;
            }

            retAoiList.add(poiData);
        }

        placeResponse.pois.addAll(retAoiList);
        return true;
    }

    /**
     * AOI 模糊匹配识别，按名称正则匹配，取第一个命中结果
     *
     * @param locationData       定位数据
     * @param placeRequest       模糊识别请求
     * @param placeSpecResponse  结果对象（输出）
     * @param dbList             待匹配数据
     * @return 匹配规则为空时返回 false，否则返回 true
     */
    private boolean handleAoiFuzzyRecognize(BdLocationData locationData, PlaceSpecifiedRequest placeRequest, BdSpecifiedResponse placeSpecResponse, List<DbData> dbList) {
        PlaceLogger.debugEncrypted("SDKEngine", "handleAoiFuzzyRecognize request:" + placeRequest);
        // A pattern supplied on the request takes precedence. Otherwise one is built from the type
        // and fuzzyMatchName, and if neither exists the result is code 6 and false.
        Pattern pattern = placeRequest.pattern;
        if (pattern == null) {
            pattern = PatternUtils.buildPattern(placeRequest.placeType, placeRequest.fuzzyMatchName);
        }

        if (pattern == null) {
            placeSpecResponse.code = 6;
            return false;
        } else {
            PlaceLogger.debugEncrypted("SDKEngine", "handleAoiFuzzyRecognize pattern:" + pattern);
            Gson gson = new Gson();
            // Code 7 is set before the scan and remains if no row matches. The first usable match
            // sets 0 and stops the loop, so "first" follows row order, not distance.
            placeSpecResponse.code = 7;
            for(int i = 0; i < dbList.size(); ++i) {
                DbData data = dbList.get(i);
                String name = new String(data.data, StandardCharsets.UTF_8);
                AoiModel aoiModel = gson.fromJson(name, AoiModel.class);
                if (aoiModel != null && aoiModel.isValid()) {
                    // matches() requires the whole name to fit the pattern, not just a substring
                    // of it.
                    boolean matched = pattern.matcher(aoiModel.name).matches();
                    if (matched) {
                        PlaceLogger.debugEncrypted("SDKEngine", "handleAoiFuzzyRecognize matched model:" + aoiModel);
                        // A matching AOI without a valid centroid is passed over, and the scan
                        // continues with later rows.
                        Pair<Double, Double> disPoint = CityDataUtils.getRegionCentroid(aoiModel);
                        if (disPoint != null && PathUtils.isValidPoint(disPoint.first, disPoint.second)) {
                            double distance = CoordinateConverter.distanceMeters(
                                locationData.lat,
                                locationData.lng,
                                disPoint.first,
                                disPoint.second
                            );
                            placeSpecResponse.distance = distance;
                            placeSpecResponse.name = aoiModel.name;
                            placeSpecResponse.uid = aoiModel.uid;
                            placeSpecResponse.tag = PlaceModel.buildTag(data.type, data.configHashcode);
                            List<Pair<Double, Double>> polyPoints = CityDataUtils.getPolygonPoints(aoiModel);
                            // inside is only set when the polygon has more than three points;
                            // otherwise the response keeps its prior value.
                            if (polyPoints != null && polyPoints.size() > 3) {
                                placeSpecResponse.inside = PolygonUtils
                                    .containsPoint(polyPoints, new Pair(locationData.lat, locationData.lng));
                            }

                            placeSpecResponse.code = 0;
                            PlaceLogger.debugEncrypted("SDKEngine", "handleAoiFuzzyRecognize add temp:" + placeSpecResponse);
                            break;
                        }
                    }
                }
            }
        }

        return true;
    }

    /**
     * 将批量 PlaceSpecifiedRequest 列表转换为 BdSpecifiedResponse 列表
     *
     * @param requests       请求列表（输入）
     * @param placeResponses 响应列表（输出，预填元数据）
     * @return true=转换成功
     */
    private boolean convertSpecifiedRequests(List<PlaceSpecifiedRequest> requests, List<BdSpecifiedResponse> placeResponses) {
        // Follows the same null and empty rules as convertPoiRequests. Each response also carries
        // the request's fuzzy name and pattern, which the fuzzy handlers use.
        if (requests == null) {
            return false;
        } else if (requests.size() == 0) {
            return true;
        } else if (placeResponses == null) {
            return false;
        } else {
            for(int i = 0; i < requests.size(); ++i) {
                PlaceSpecifiedRequest req = requests.get(i);
                placeResponses.add(new BdSpecifiedResponse(req.index, req.placeType, req.fuzzyMatchName, req.pattern));
            }

            return true;
        }
    }

    /**
     * POI 精确匹配识别
     * 遍历本地数据，计算距离，比较 restrictPOIRadius 判断是否在 POI 范围内
     * 优先级队列按距离升序，取前 20 个结果
     *
     * @param locationData  定位数据
     * @param placeRequest  识别请求
     * @param placeResponse 结果对象（输出）
     * @param dbList        待匹配数据
     * @return 始终为 true
     */
    private boolean handlePoiRecognize(BdLocationData locationData, PlaceRequest placeRequest, BdTypeResponse placeResponse, List<DbData> dbList) {
        PlaceLogger.debugTagged("SDKEngine", "handlePoiRecognize request:" + placeRequest);
        Gson gson = new Gson();
        List<BdPoiData> retList = new ArrayList<>();
        PriorityQueue<BdPoiData> pq = new PriorityQueue<>(20, new Comparator<BdPoiData>() {
            @Override
            public int compare(BdPoiData o1, BdPoiData o2) {
                return o1.distance > o2.distance ? 1 : -1;
            }
        });
        for(int i = 0; i < dbList.size(); ++i) {
            DbData data = dbList.get(i);
            String name = new String(data.data, StandardCharsets.UTF_8);
            // The row JSON is parsed into a PoiModel, and invalid models are skipped. Distance is
            // measured from the user to the POI's own location.
            PoiModel poiModel = gson.fromJson(name, PoiModel.class);
            if (poiModel != null && poiModel.isValid()) {
                BdPoiData poiData = new BdPoiData(poiModel.uid, poiModel.name, placeRequest.placeType);
                poiData.tag = PlaceModel.buildTag(data.type, data.configHashcode);
                double distance = CoordinateConverter.distanceMeters(
                    locationData.lat,
                    locationData.lng,
                    poiModel.location.lat,
                    poiModel.location.lng
                );
                poiData.distance = distance;
                // Two radii apply: restrictPOIRadius decides inside, and restrictRecognizeRadius
                // decides whether the hit is kept at all. With radii 50 and 500, a POI at 30 m is
                // kept and inside, 200 m is kept but not inside, and 600 m is skipped.
                poiData.inside = distance < placeRequest.restrictPOIRadius;
                if (poiData.distance >= placeRequest.restrictRecognizeRadius) {
                    PlaceLogger.debugEncrypted("SDKEngine", "handlePoiRecognize skip:" + poiData);
                } else {
                    pq.add(poiData);
                    PlaceLogger.debugEncrypted("SDKEngine", "handlePoiRecognize add temp:" + poiData);
                }
            }
        }
        // 截取前 20 个结果
        int count = 20;
        // Polls nearest first and keeps at most 20, appending them to the response's pois.
        while (!pq.isEmpty()) {
            BdPoiData poiData = pq.poll();
            if (poiData == null) {
                continue;
            }

            if (retList.size() >= count) {
                break;
            }

            retList.add(poiData);
        }
        placeResponse.pois.addAll(retList);
        return true;
    }

    /**
     * POI 模糊匹配识别，按名称正则匹配，取第一个命中结果
     *
     * @param locationData       定位数据
     * @param placeRequest       模糊识别请求
     * @param placeSpecResponse  结果对象（输出）
     * @param dbList             待匹配数据
     * @return 匹配规则为空时返回 false，否则返回 true
     */
    private boolean handlePoiFuzzyRecognize(BdLocationData locationData, PlaceSpecifiedRequest placeRequest, BdSpecifiedResponse placeSpecResponse, List<DbData> dbList) {
        PlaceLogger.debugEncrypted("SDKEngine", "handlePoiFuzzyRecognize request:" + placeRequest);
        // A request pattern wins over one built from the type and name. If both are null, the
        // result is code 6 and false.
        Pattern pattern = placeRequest.pattern;
        if (pattern == null) {
            pattern = PatternUtils.buildPattern(placeRequest.placeType, placeRequest.fuzzyMatchName);
        }

        if (pattern == null) {
            placeSpecResponse.code = 6;
            PlaceLogger.debugTagged("SDKEngine", "handlePoiFuzzyRecognize pattern is null. skip");
            return false;
        }

        PlaceLogger.debugEncrypted("SDKEngine", "handlePoiFuzzyRecognize pattern:" + pattern);
        Gson gson = new Gson();
        // Code 7 is set before the scan and remains if nothing matches. The first full-name match
        // in row order sets 0 and ends the loop.
        placeSpecResponse.code = 7;

        for(int i = 0; i < dbList.size(); ++i) {
            DbData data = dbList.get(i);
            String name = new String(data.data, StandardCharsets.UTF_8);
            PoiModel poiModel = gson.fromJson(name, PoiModel.class);
            if (poiModel != null && poiModel.isValid()) {
                boolean matched = pattern.matcher(poiModel.name).matches();
                if (matched) {
                    PlaceLogger.debugEncrypted("SDKEngine", "handlePoiFuzzyRecognize matched model:" + poiModel);
                    placeSpecResponse.name = poiModel.name;
                    placeSpecResponse.uid = poiModel.uid;
                    placeSpecResponse.tag = PlaceModel.buildTag(data.type, data.configHashcode);
                    placeSpecResponse.distance = CoordinateConverter.distanceMeters(
                        locationData.lat,
                        locationData.lng,
                        poiModel.location.lat,
                        poiModel.location.lng
                    );
                    // inside uses restrictPOIRadius only. There is no distance cutoff here, so a
                    // match can be any distance away.
                    placeSpecResponse.inside = placeSpecResponse.distance < placeRequest.restrictPOIRadius;
                    placeSpecResponse.code = 0;
                    PlaceLogger.debugEncrypted("SDKEngine", "handlePoiFuzzyRecognize add temp:" + placeSpecResponse);
                    break;
                }
            }
        }
        return true;
    }

    /**
     * 添加地点数据变化监听回调
     *
     * @param callback 数据变化监听回调
     */
    public void addDataListener(PlaceTypeCallback callback) {
        // Registration goes straight to ListenerHub, with no initialized check.
        ListenerHub.getInstance().addListener(callback);
    }

    /**
     * 更新 SDK 配置参数
     * 将新配置复制到当前 config 实例中，不替换引用
     *
     * @param cfg 新的配置对象
     */
    public void updateConfig(NorvoLixConfig cfg) {
        // A null config is ignored. Otherwise the values are copied into the existing object, so
        // the reference returned by getConfig stays the same.
        PlaceLogger.debugEncrypted("SDKEngine", "updateConfig cfg:" + cfg);
        if (cfg != null) {
            this.config.copyFrom(cfg);
        }

    }
    /**
     * 同步查询城市码
     * 先查缓存，缓存未命中则请求 RGC 服务
     *
     * @param locationData 定位数据（BD09LL 坐标）
     * @param config       SDK 配置（获取 ak/sk）
     * @return 城市码结果，定位数据为空时返回 null
     */
    private GeocodeResultModel requestCityCodeSync(BdLocationData locationData, NorvoLixConfig config) {
        // Accepts a cached entry only with status 0 and success, otherwise it asks the network. A
        // successful network answer is not written back to the city cache here, unlike in
        // requestData. With a null config, whatever the cache returned, possibly null, is passed
        // back.
        PlaceLogger.debugEncrypted("SDKEngine", "syncRequestRgcResultModel  location:" + locationData + " config:" + config);
        if (locationData == null) {
            return null;
        } else {
            double lat = locationData.lat;
            double lng = locationData.lng;
            int timeoutMs = 1000;
            long maxAgeMs = 86400000L;

            // Uses the same cache timeout of 1000 ms and maximum age of 86400000 ms (24 hours) as
            // requestData.
            GeocodeResultModel rgcResult = CityDataUtils.getCachedCity(lat, lng, timeoutMs, maxAgeMs);
            PlaceLogger.debugTagged("SDKEngine", "syncRequestRgcResultModel cached citycode:" + rgcResult);
            if ((rgcResult == null || rgcResult.status != 0 || !rgcResult.isSuccess()) && config != null) {
                String ak = config.getAk();
                String sk = config.getSk();
                rgcResult = RgcClient.getInstance().requestCityCode(lat, lng, ak, sk);
                PlaceLogger.debugTagged("SDKEngine", "syncRequestRgcResultModel request citycode:" + rgcResult);
            }

            return rgcResult;
        }
    }
    /**
     * 获取 Context
     *
     * @return Context，未初始化返回 null
     */
    public Context getContext() {
        // Returns null whenever the flag is false, even if a context is still stored.
        return this.initialized ? this.context : null;
    }

    /**
     * 反初始化，释放所有资源和引用
     */
    public void unInit() {
        // The flag is cleared before anything is released, so operations that check it from this
        // point on report not initialized. The database, listener hub and cache are then released,
        // and the context is dropped last.
        PlaceLogger.debugTagged("SDKEngine", "unInit");
        this.initialized = false;
        DataBaseManager.getInstance().release();
        ListenerHub.getInstance().release();
        CacheStore.getInstance().release();
        this.context = null;
    }
}
