/*
 * Downloads nearby place data for one coordinate from a remote region-search service, stores it in
 * the local offline database, and reports the grouped results through a StatusCallback.
 * requestData and syncRequestData both check their arguments, build a signed URL with
 * buildRequestUrl, and pass the HTTP response to handleResponse; the first runs asynchronously and
 * the second blocks the calling thread. handleResponse decrypts and parses the body, then hands
 * each category found to buildAndStorePlace. That method writes the raw POI/AOI rows and then a
 * per-category config row, and it updates the city model's timestamps. A shared singleton carries
 * a volatile downloadState, which only the asynchronous path sets to DOWNLOADING and back to
 * COMPLETED.
 */
package app.poisearch;

import android.text.TextUtils;

import com.baidu.norvolix.PlaceConst$CoordinateType;
import com.baidu.norvolix.PlaceType;
import com.baidu.norvolix.inner.category.CityCategory;
import com.baidu.norvolix.inner.category.PlaceCategory;
import com.baidu.norvolix.inner.data.GridInfo;
import com.baidu.norvolix.inner.db.DbColumn;
import com.baidu.norvolix.inner.download.DownloadState;
import com.baidu.norvolix.inner.model.AoiModel;
import com.baidu.norvolix.inner.model.CityDataModel;
import com.baidu.norvolix.inner.model.OfflineResponseModel;
import com.baidu.norvolix.inner.model.PoiModel;
import com.baidu.norvolix.inner.model.encrypted.EncryptedResponseModel;
import com.baidu.norvolix.inner.util.CityDataUtils;
import com.baidu.norvolix.vendor.GlobalTaskRunner;
import com.google.gson.Gson;

import callback.StatusCallback;

import app.crypto2.RequestSecurity;
import app.offline.CachedDataModel;
import app.offline.DataBaseManager;
import app.offline.DbData;

import norvolix.log.PlaceLogger;

import placedata.PlaceModel;

import http.HttpClient;

import utils.DebugFlags;
import utils.PathUtils;
import utils.PlaceFlagUtils;
import utils.PlaceTypeUtils;
import utils.ResponseDecryptor;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 需要用到的数据下载、存储全由DataRequestManager全权负责(包括存数据库、解析等)，
 */
public class DataRequestManager {
    /**
     * Assigned false in the constructor and never changed anywhere in this class.
     */
    public final boolean enabled;

    /**
     * Returns the shared instance held by InstanceHolder. It is created the first time the holder
     * class is initialized, so the JVM's class-initialization guarantees give lazy, once-only
     * construction without explicit locking.
     */
    public static DataRequestManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
        public static final DataRequestManager instance = new DataRequestManager();

        public static DataRequestManager getInstance() {
            return instance;
        }
    }

    /**
     * Volatile so that a write made by whichever thread runs the HTTP response callbacks is
     * visible to threads that call isDownloading. It starts as NOT_STARTED and only requestData
     * changes it.
     */
    public volatile DownloadState downloadState = DownloadState.NOT_STARTED;
    public DataRequestManager() {
        this.enabled = false;
    }

    public void setDownloadState(DownloadState value) {
        PlaceLogger.debugTagged("DataRequestManager", "setDownloading value:" + value);
        downloadState = value;
    }

    /**
     * True only while an asynchronous requestData call is in flight. syncRequestData never changes
     * the state, so a blocking request is not reported here.
     */
    public boolean isDownloading() {
        return downloadState == DownloadState.DOWNLOADING;
    }

    /**
     * Joins entries in the map's iteration order as key=value pairs separated by '&'. Keys are
     * appended as they are, and only the values are URL-encoded as UTF-8. Every value must be a
     * String because of the cast. For example, {a=1, b=x y} becomes "a=1&b=x+y", and an empty map
     * gives "".
     */
    private String encodeParams(Map<?, ?> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<?, ?> entry : params.entrySet()) {
            sb.append(entry.getKey() + "=");
            sb.append(URLEncoder.encode((String) entry.getValue(), "UTF-8") + "&");
        }

        // Drops the trailing '&' left by the last entry. The length check keeps an empty map from
        // throwing.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();
    }

    // sn = MD5(URL编码(uriPath + 参数串 + sk))
    private String computeSn(Map<?, ?> params, String uriPath, String sk) {
        try {
            // Signing input is the path, the query string and the secret key joined with no
            // separator, for example "/api_poi_region_search/v1/?location=…&coordtype=bd09ll…"
            // followed by sk. The same encodeParams call later builds the real query, so the
            // signed text and the sent text use the same entry order.
            String paramsString = uriPath + encodeParams(params) + sk;
            // The whole joined string is URL-encoded once more before hashing. The parameter
            // values therefore end up encoded twice inside the signed text.
            paramsString = URLEncoder.encode(paramsString, "UTF-8");
            // Returns null if the encoding step throws. buildRequestUrl treats a null result as a
            // failure and produces no URL.
            return md5Hex(paramsString);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parameters go into a LinkedHashMap so their insertion order is kept. That order is both the
     * order that gets signed and the order written to the URL. Returns null if signing or encoding
     * fails.
     */
    private String buildRequestUrl(double lng, double lat, int radius, boolean isRgc, boolean needBus,
                                   boolean needOther, String ak, String sk, int dataFlag, RequestSecurity security) {
        String result;
        StringBuilder url = new StringBuilder("https://api.map.baidu.com/api_poi_region_search/v1/?");
        Map<String, String> params = new LinkedHashMap<>();
        // Both callers in this class always pass a non-null RequestSecurity, so the plain-text
        // branch is not reached from them. The location is "lat,lng" (latitude first, e.g.
        // "39.9,116.4"). It is encrypted, and the security object's hex secret is put in front of
        // it so the response can be matched to this key.
        if (security != null) {
            String location = lat + "," + lng;
            location = security.encrypt(location);
            params.put("location", security.getSecretHex() + location);
        } else {
            params.put("location", lat + "," + lng);
        }
        params.put("coordtype", "bd09ll");
        params.put("ret_coordtype", "bd09ll");
        params.put("ak", ak);
        if (isRgc) {
            params.put("show_name", "1");
        }
        // The radius parameter is sent only when bus data is wanted, either through needBus or
        // through the BUS_STATION bit in dataFlag. A negative radius can reach this line only when
        // neither of those applies.
        if (needBus || PlaceFlagUtils.hasFlag(dataFlag, PlaceCategory.BUS_STATION)) {
            params.put("radius", "" + radius);
        }
        params.put("need_bus", needBus ? "1" : "0");
        params.put("need_other", needOther ? "1" : "0");
        // The same radius value is reused as the residential search radius when the
        // RESIDENTIAL_AREA bit is set.
        if (PlaceFlagUtils.hasFlag(dataFlag, PlaceCategory.RESIDENTIAL_AREA)) {
            params.put("residential_radius", "" + radius);
        }

        // A zero flag is left out completely rather than sent as "0".
        if (dataFlag != 0) {
            params.put("data_flag", "" + dataFlag);
        }

        // The signature is computed over every parameter added so far. The sn entry itself is
        // added only after this call, so it is not part of its own input.
        String sn = computeSn(params, "/api_poi_region_search/v1/?", sk);
        if (sn == null) {
            PlaceLogger.errorTagged("DataRequestManager", "requestRgc sn is null");
            return null;
        }
        PlaceLogger.debugEncrypted("DataRequestManager", "requestRgc request sn:" + sn);
        // Added last, so sn comes at the end of the query string behind the signed parameters.
        params.put("sn", sn);

        try {
            String paramsStr = encodeParams(params);
            url.append(paramsStr);
            result = url.toString();
        } catch (UnsupportedEncodingException e) {
            PlaceLogger.logStackTrace(e);
            result = null;
        }
        return result;
    }

    /**
     * 需要用到的数据下载、存储全由DataRequestManager全权负责，
     * @param lng           待查询的经纬度
     * @param lat
     * @param needCityBus     是否需要城市公交
     * @param needOther     是否需要其他数据
     * @param radius        查询半径
     * @param ak            百度地图平台申请的ak
     * @param sk            百度地图平台申请的sk
     * @param callback      {@link StatusCallback}说明
     */
    public boolean requestData(final double lng, final double lat, final int radius, boolean isRgc,
                               final boolean needCityBus, final boolean needOther, String ak, String sk, int dataFlag,
                               StatusCallback callback) {
        // Checks run in a fixed order and the first failure wins, each reported with error code
        // 11: missing ak or sk, bus data wanted with a negative radius, nothing requested at all,
        // then an invalid coordinate. Because these return before the state change below, a
        // rejected call leaves downloadState as it was.
        if (TextUtils.isEmpty(ak) || TextUtils.isEmpty(sk)) {
            PlaceLogger.errorTagged("DataRequestManager", "requestData params illegal. ak or sk is null");
            if (callback != null) {
                callback.onError(11, "ak or sk invalid");
            }
            return false;
        } else if (needCityBus && radius < 0) {
            PlaceLogger.errorTagged("DataRequestManager", "requestData params illegal. need bus but raduis < 0");
            if (callback != null) {
                callback.onError(11, "need bus data but request radius<0");
            }
            return false;
        } else if (!needCityBus && !needOther && dataFlag == 0) {
            PlaceLogger.errorTagged("DataRequestManager", "requestData params illegal. " +
                    "needBus、needOther and dataInfo all false");
            if (callback != null) {
                callback.onError(11, "no data need to download");
            }
            return false;
        } else if (!PathUtils.isValidLocation(lng, lat)) {
            PlaceLogger.errorTagged("DataRequestManager", "requestData params illegal. lat|lng invalid");
            if (callback != null) {
                callback.onError(11, "location invalid");
            }
            return false;
        }
        // The state is set before the URL is built. Every exit after this point must reset it to
        // COMPLETED: the invalid-URL branch below and the finally blocks of both network callbacks
        // do this.
        setDownloadState(DownloadState.DOWNLOADING);
        // One RequestSecurity is used both to encrypt the location in the URL and, captured by the
        // callback, to decrypt the response. A fresh object per call keeps each request's key
        // separate.
        final RequestSecurity security = new RequestSecurity();
        final String url = buildRequestUrl(lng, lat, radius, isRgc, needCityBus, needOther, ak, sk, dataFlag, security);
        PlaceLogger.debugEncrypted("DataRequestManager", "requestData url:" + url);
        // The only way to get an empty URL here is a null from buildRequestUrl, meaning signing or
        // encoding failed. That failure is reported as code 2.
        if (TextUtils.isEmpty(url)) {
            PlaceLogger.errorTagged("DataRequestManager", "requestData invalid url. skip");
            if (callback != null) {
                callback.onError(2, "newtwork request failed. url invalid");
            }
            setDownloadState(DownloadState.COMPLETED);
            return false;
        }

        if (DebugFlags.isEnabled()) {
            GlobalTaskRunner.runDefaultTask();
        }

        // The "from: OEM" header goes with every request from this class. The asynchronous and
        // blocking paths build the same headers.
        HashMap<String, String> headers = new LinkedHashMap<>();
        headers.put("from", "OEM");

        // The return value below only means the request was handed to the HTTP client. The actual
        // result arrives later through onSuccess or onError on the callback.
        HttpClient.getInstance().requestAsync(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                try {
                    PlaceLogger.debugTagged("DataRequestManager", "requestData onFailure" + " e:" + (e != null ? e.getMessage() : ""));
                    if (callback != null) {
                        callback.onError(30, "newtwork request failed");
                    }
                } catch (Throwable e2) {
                    PlaceLogger.errorWithThrowable("DataRequestManager", "requestData onFailed exception", e2);
                } finally {
                    // Runs whether or not the callback throws, so a failing listener cannot leave
                    // the manager stuck in DOWNLOADING.
                    setDownloadState(DownloadState.COMPLETED);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Any exception from parsing, decrypting or writing to the database is turned
                    // into error code 32. The nested try stops a throwing onError from escaping
                    // the HTTP callback.
                    handleResponse(response, lng, lat, radius, security, callback);
                } catch (Throwable e2) {
                    PlaceLogger.errorWithThrowable("DataRequestManager", "requestData onSuccess exception", e2);
                    try {
                        if (callback != null) {
                            callback.onError(32, "response parse exception");
                        }
                    } catch (Throwable e) {
                        PlaceLogger.errorWithThrowable("DataRequestManager", "requestData onSuccess exception2", e2);
                    }
                } finally {
                    // Resets the state after handleResponse has finished, including all its
                    // database writes. isDownloading therefore stays true until the data has been
                    // stored.
                    setDownloadState(DownloadState.COMPLETED);
                }
            }
        }, headers);
        return true;
    }

    /**
     * Blocking version of requestData with the same URL and parsing path. Argument errors only
     * return false and log; they never call the callback, and the sk string is not checked for
     * emptiness here. downloadState is never changed, so this path can run while an asynchronous
     * download is in progress.
     */
    public boolean syncRequestData(final double lng, final double lat, final int radius, boolean isRgc,
                               final boolean needCityBus, final boolean needOther, String ak, String sk, int dataFlag,
                               StatusCallback callback) {
        if (TextUtils.isEmpty(ak)) {
            PlaceLogger.errorTagged("DataRequestManager", "syncRequestData params illegal. ak is null");
            return false;
        } else if (needCityBus && radius < 0) {
            PlaceLogger.errorTagged("DataRequestManager", "syncRequestData params illegal. need bus but raduis < 0");
            return false;
        } else if (!needCityBus && !needOther && dataFlag == 0) {
            PlaceLogger.errorTagged("DataRequestManager", "syncRequestData params illegal. " +
                    "needBus、needOther and dataInfo all false");
            return false;
        } else if (!PathUtils.isValidLocation(lng, lat)) {
            PlaceLogger.errorTagged("DataRequestManager", "syncRequestData params illegal. lat|lng invalid");
            return false;
        }
        PlaceLogger.debugTagged("DataRequestManager", "syncRequestData dataInfo:" + dataFlag + " type:" + PlaceFlagUtils.describeFlags(dataFlag));
        final RequestSecurity security = new RequestSecurity();
        final String url = buildRequestUrl(lng, lat, radius, isRgc, needCityBus, needOther, ak, sk, dataFlag, security);
        PlaceLogger.debugEncrypted("DataRequestManager", "syncRequestData url:" + url);
        if (TextUtils.isEmpty(url)) {
            PlaceLogger.errorTagged("DataRequestManager", "requestData invalid url. skip");
            if (callback != null) {
                callback.onError(2, "newtwork request failed. url invalid");
            }
            return false;
        }

        if (DebugFlags.isEnabled()) {
            GlobalTaskRunner.runDefaultTask();
        }

        HashMap<String, String> headers = new LinkedHashMap<>();
        headers.put("from", "OEM");


        // Blocks the current thread until the HTTP client returns. A null response is treated as a
        // network failure (code 30).
        Response response = HttpClient.getInstance().requestSync(url, headers);
        if (response == null) {
            PlaceLogger.debugTagged("DataRequestManager", "syncRequestData onFailure" + " response is null");
            if (callback != null) {
                callback.onError(30, "newtwork request failed");
            }
            return false;
        } else {
            try {
                // Exceptions from handleResponse are reported as code 32 and do not change the
                // return value.
                handleResponse(response, lng, lat, radius, security, callback);
            }catch (Throwable e1) {
                PlaceLogger.errorWithThrowable("DataRequestManager", "requestData onSuccess exception", e1);
                if (callback != null) {
                    try {
                        callback.onError(32, "response parse exception");
                    }catch (Throwable e2) {
                        PlaceLogger.errorWithThrowable("DataRequestManager", "requestData onSuccess exception2", e1);
                    }

                }
            }
        }



        // True means a response was received and processed. Service-side failures such as a bad
        // status or a missing city are still reported only through the callback.
        return true;
    }

    /**
     * Converts the MD5 digest to lowercase hex, two characters per byte, or returns null if MD5 is
     * unavailable. getBytes() uses the platform's default charset.
     */
    private String md5Hex(String paramsString) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(paramsString.getBytes());
            StringBuilder hexString = new StringBuilder();
            byte[] digest = md5.digest();
            for (int i = 0; i < digest.length; i++) {
                // Because & binds tighter than |, the OR with 0x100 always gives three hex digits,
                // and the leading '1' is cut off to keep the zero padding. For example, byte 0x0A
                // becomes 0x10A, then "10a", then "0a"; byte -1 becomes 0x1FF, then "1ff", then
                // "ff".
                hexString.append(Integer.toHexString(0xFF & digest[i] | 0x100).substring(1, 3));
            }

            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return null;
    }

    private void handleResponse(Response response, double lng,
                                  double lat, int radius, RequestSecurity security, StatusCallback callback)
            throws IOException {
        // With no callback the method returns at once, so nothing is parsed or stored. The later
        // callback null checks in this method therefore always pass.
        if (response == null || callback == null) {
            return;
        }
        if (DebugFlags.isEnabled()) {
            GlobalTaskRunner.runDefaultTask();
        }
        int code = response.code();
        String msg = response.message();
        // string() reads the whole body into memory, and the body is read only this once. Its
        // length, not its content, is what gets logged.
        String body = response.body().string();
        PlaceLogger.debugTagged("DataRequestManager", "handleResponse" + " code:" + code + " msg:" + msg + " body:"
                + (body != null ? body.length() : "null"));
        // Any HTTP status other than 200 skips parsing and is reported as code 31.
        if (code == 200) {
            Gson gson = new Gson();
            // A non-null security means the body is JSON for EncryptedResponseModel, which
            // ResponseDecryptor turns into a plain OfflineResponseModel. Without security the body
            // is parsed directly. Both callers pass security, so decryption is the path taken.
            final OfflineResponseModel responseModel = security != null
                    ? ResponseDecryptor.decrypt(gson.fromJson(body, EncryptedResponseModel.class),
                        security)
                    : gson.fromJson(body, OfflineResponseModel.class);
            // A null model or a non-success status gives code 34 with the status text, or "null"
            // when there is no model, and nothing is written to the city model.
            if (responseModel == null || !responseModel.isSuccess()) {
                if (callback != null) {
                    callback.onError(34, "response data invalid. status:"
                            + (responseModel != null ? responseModel.status : "null"));
                }
                // 状态240时清除本地数据
                if (responseModel != null && responseModel.status == 240) {
                    // Status 240 wipes every row in the local database through deleteAllData,
                    // except when DebugFlags is on, where the data is kept.
                    if (!DebugFlags.isEnabled()) {
                        DataBaseManager.getInstance().deleteAllData();
                    }
                }
                return;
            } else {
                // The city name and city code come from the admin section. Without it no category
                // can be stored, so the call ends with code 33 before anything is written.
                if (!responseModel.hasAdmin()) {
                    if (callback != null) {
                        callback.onError(33, "respoonseModel parse error no city info");
                    }
                    return;
                }
                String cityName = responseModel.adminModel.cityName;
                int cityCode = responseModel.adminModel.bdCityCode;
                ArrayList<PlaceModel> results = new ArrayList<>();
                /* 避免各location存储时间戳有差，时间戳保持一致 */
                long ts = System.currentTimeMillis();
                // Any saved model for this city is reused so that categories missing from this
                // response keep their earlier timestamps. Only the code and the shared timestamp
                // are overwritten.
                CityDataModel cityModel = CityDataUtils.loadCityModel(cityCode);
                cityModel = cityModel != null ? cityModel : new CityDataModel();
                cityModel.cityCode = cityCode;
                cityModel.timestamp = ts;
                //busInfo
                if (responseModel.hasBusStops()) {
                    // Each category block follows the same steps: map the category to a PlaceType,
                    // skip it when there is none, store its list, then record the category on the
                    // city model. The blocks run one after another, so every category present in
                    // one response gets its own entry in results.
                    PlaceCategory cat = PlaceCategory.BUS_STATION;
                    PlaceType dataType = PlaceCategory.toPlaceType(cat);
                    if (dataType != null && dataType != PlaceType.NONE) {
                        // Bus stops are the only category stored with the keep-hashcode flag set.
                        // A bus stop already in the table under the same uid and type keeps its
                        // earlier configHashcode instead of taking the new model's.
                        buildAndStorePlace(results, lng, lat, radius, cityCode, dataType, cityName, responseModel.busStopList,
                                true);
                        // Bus data is recorded under CITY_BUS. Airports, malls, train and subway
                        // stations all share the CITY slot below, while the remaining categories
                        // each have their own CityCategory.
                        markCitySaved(cityModel, CityCategory.CITY_BUS, ts, cat);
                    }
                }
                //机场信息
                if (responseModel.hasAirports()) {
                    PlaceCategory cat = PlaceCategory.AIRPORT;
                    PlaceType dataType = PlaceCategory.toPlaceType(cat);
                    if (dataType != null && dataType != PlaceType.NONE) {
                        buildAndStorePlace(results, lng, lat, radius, cityCode, dataType, cityName, responseModel.airportList,
                                false);
                        markCitySaved(cityModel, CityCategory.CITY, ts, cat);
                    }
                }
                //大型购物中心
                if (responseModel.hasMarkets()) {
                    PlaceCategory cat = PlaceCategory.SHOPMALL;
                    PlaceType dataType = PlaceCategory.toPlaceType(cat);
                    if (dataType != null && dataType != PlaceType.NONE) {
                        buildAndStorePlace(results, lng, lat, radius, cityCode, dataType, cityName, responseModel.marketList,
                                false);
                        markCitySaved(cityModel, CityCategory.CITY, ts, cat);
                    }
                }
                //火车站
                if (responseModel.hasRailwayStations()) {
                    PlaceCategory cat = PlaceCategory.TRAIN_STATION;
                    PlaceType dataType = PlaceCategory.toPlaceType(cat);
                    if (dataType != null && dataType != PlaceType.NONE) {
                        buildAndStorePlace(results, lng, lat, radius, cityCode, dataType, cityName, responseModel.railwayStationList,
                                false);
                        markCitySaved(cityModel, CityCategory.CITY, ts, cat);
                    }
                }
                //地铁
                if (responseModel.hasSubwayStations()) {
                    PlaceCategory cat = PlaceCategory.SUBWAY_STATION;
                    PlaceType dataType = PlaceCategory.toPlaceType(cat);
                    if (dataType != null && dataType != PlaceType.NONE) {
                        buildAndStorePlace(results, lng, lat, radius, cityCode, dataType, cityName, responseModel.subwayStationList,
                                false);
                        markCitySaved(cityModel, CityCategory.CITY, ts, cat);
                    }
                }
                //加油站
                if (responseModel.hasFillingStations()) {
                    PlaceCategory cat = PlaceCategory.FILLING_STATION;
                    PlaceType dataType = PlaceCategory.toPlaceType(cat);
                    if (dataType != null && dataType != PlaceType.NONE) {
                        buildAndStorePlace(results, lng, lat, radius, cityCode, dataType, cityName, responseModel.fillingStationList,
                                false);
                        markCitySaved(cityModel, CityCategory.CITY_FILLING_STATION, ts, cat);
                    }
                }
                //学校
                if (responseModel.hasSchools()) {
                    PlaceCategory cat = PlaceCategory.SCHOOL;
                    PlaceType dataType = PlaceCategory.toPlaceType(cat);
                    if (dataType != null && dataType != PlaceType.NONE) {
                        buildAndStorePlace(results, lng, lat, radius, cityCode, dataType, cityName, responseModel.schoolList,
                                false);
                        markCitySaved(cityModel, CityCategory.CITY_SCHOOL, ts, cat);
                    }
                }
                //医院
                if (responseModel.hasHospitals()) {
                    PlaceCategory cat = PlaceCategory.HOSPITAL;
                    PlaceType dataType = PlaceCategory.toPlaceType(cat);
                    if (dataType != null && dataType != PlaceType.NONE) {
                        buildAndStorePlace(results, lng, lat, radius, cityCode, dataType, cityName, responseModel.hospitalList,
                                false);
                        markCitySaved(cityModel, CityCategory.CITY_HOSPITAL, ts, cat);
                    }
                }
                //住宅区
                if (responseModel.hasResidentials()) {
                    PlaceCategory cat = PlaceCategory.RESIDENTIAL_AREA;
                    PlaceType dataType = PlaceCategory.toPlaceType(cat);
                    if (dataType != null && dataType != PlaceType.NONE) {
                        buildAndStorePlace(results, lng, lat, radius, cityCode, dataType, cityName, responseModel.residentialList,
                                false);
                        markCitySaved(cityModel, CityCategory.CITY_RESIDENTIAL_AREA, ts, cat);
                    }
                }
                //风景区
                if (responseModel.hasScenicAreas()) {
                    PlaceCategory cat = PlaceCategory.SCENIC_AREA;
                    PlaceType dataType = PlaceCategory.toPlaceType(cat);
                    if (dataType != null && dataType != PlaceType.NONE) {
                        buildAndStorePlace(results, lng, lat, radius, cityCode, dataType, cityName, responseModel.scenicList,
                                false);
                        markCitySaved(cityModel, CityCategory.CITY_SCENIC_AREA, ts, cat);
                    }
                }
                //公园
                if (responseModel.hasParks()) {
                    PlaceCategory cat = PlaceCategory.PARK;
                    PlaceType dataType = PlaceCategory.toPlaceType(cat);
                    if (dataType != null && dataType != PlaceType.NONE) {
                        buildAndStorePlace(results, lng, lat, radius, cityCode, dataType, cityName, responseModel.parkList,
                                false);
                        markCitySaved(cityModel, CityCategory.CITY_PARK, ts, cat);
                    }
                }
                //高速站
                if (responseModel.hasFreewayServices()) {
                    PlaceCategory cat = PlaceCategory.FREEWAY_SERVICE;
                    PlaceType dataType = PlaceCategory.toPlaceType(cat);
                    if (dataType != null && dataType != PlaceType.NONE) {
                        buildAndStorePlace(results, lng, lat, radius, cityCode, dataType, cityName, responseModel.freewayServiceList,
                                false);
                        markCitySaved(cityModel, CityCategory.CITY_FREEWAY_SERVICE, ts, cat);
                    }
                }
                // The city model is saved only when isValid passes. Otherwise the timestamps set
                // above stay in memory and are lost.
                if (cityModel.isValid()){
                    CityDataUtils.saveCityModel(cityModel);
                }
                for (PlaceModel model : results) {
                    PlaceLogger.debugEncrypted("DataRequestManager", "handleResponse src:" + model);
                }
                // Sets the main type and subtype on each result. A type that PlaceTypeUtils treats
                // as vertical gets the subtype NONE, and any other type uses itself as the
                // subtype. Models whose type is NONE are left as they are.
                for (PlaceModel model : results) {
                    if (model != null && model.placeType != PlaceType.NONE) {
                        boolean isVerticalPosition = PlaceTypeUtils.isVerticalType(model.placeType);
                        model.setMainType(PlaceTypeUtils.toMainType(model.placeType));
                        model.setSubType(isVerticalPosition ? PlaceType.NONE : model.placeType);
                    }
                }
                // The list passed to onSuccess comes from CityDataUtils.groupByDataType, not the
                // raw per-category list. Success is always reported with code 0.
                List<PlaceModel> rst = CityDataUtils.groupByDataType(results);
                for (PlaceModel model : rst) {
                    PlaceLogger.debugEncrypted("DataRequestManager", "handleResponse rst:" + model);
                }
                if (callback != null) {
                    callback.onSuccess(0, rst);
                }
            }
        } else {
            // Reached for any HTTP status other than 200. The body has already been read above but
            // is not used.
            if (callback != null) {
                callback.onError(31, "response code invalid");
            }
        }
    }

    private void markCitySaved(CityDataModel cityModel, CityCategory cat, long ts,
                               PlaceCategory placeCategory) {
        // All three arguments must be non-null and ts positive. Otherwise nothing is recorded and
        // the caller is not told.
        if (cityModel != null && cat != null && placeCategory != null && ts > 0) {
            // The per-category timestamp and place type go on the city model, while setUpdateTime
            // records the same ts through CityDataUtils outside that model. The model is written
            // to the store later, by saveCityModel in handleResponse.
            cityModel.setCategoryTimestamp(cat, ts);
            cityModel.addSdkPlaceType(cat, placeCategory);
            CityDataUtils.setUpdateTime(cat, ts);
        }
    }

    private void buildAndStorePlace(List<PlaceModel> results, double lng, double lat, int radius, int cityCode,
                                    PlaceType dataType, String cityName, List<?> dataList, boolean isSelfCompare) {
        // One PlaceModel per category is centred on the requested point with the request radius.
        // It is given score 0 and marked as using BD09LL coordinates, matching the coordtype sent
        // in the request.
        PlaceModel model = new PlaceModel(lng, lat, radius, cityCode, dataType)
                .setCityName(cityName).setScore(0.0F).setCoordinateType(PlaceConst$CoordinateType.BD09LL);
        // Storage results are not checked. The model is added to results even if some database
        // inserts failed.
        saveDBDataAndModel(model, dataList, isSelfCompare);
        if (results != null) {
            results.add(model);
        }
    }

    /**
     * 将数据列表转换为DbData存入数据库
     * @param keepId 为true时沿用数据库中同uid、同类型记录的configHashcode
     */
    private void saveDBData(PlaceModel model, List<?>dataList, boolean keepId) {
        // A null list or model does nothing. An empty list writes no rows, though the caller still
        // writes the config row afterwards.
        if (dataList == null || model == null) {
            return;
        }
        PlaceLogger.debugEncrypted("DataRequestManager", "saveDBData model:" + model + "\n dataList:"
            + dataList.size() + " keepOldHashcode:" + keepId);
        // Becomes false if any single insert fails, but it is only logged and never returned.
        boolean dbRet = true;
        final PlaceType dataType = model.placeType;
        // Taken once so every row from this call shares one updateTime. It is a separate clock
        // reading from the ts in handleResponse, so the two can differ.
        final long updateTime = System.currentTimeMillis();
        final String configHashcode = model.getConfigHashcode();
        final int cityCode = model.cityCode;
        Gson gson = new Gson();
        for (Object obj : dataList) {
            DbData dbData = null;
            // Only PoiModel and AoiModel elements produce rows; any other element type is skipped.
            // A POI is indexed by the single grid key of its point location.
            if (obj instanceof PoiModel) {
                PoiModel poi = (PoiModel) obj;
                byte[] bytes = gson.toJson(poi).getBytes(StandardCharsets.UTF_8);
                String gridId = new GridInfo(poi.location.lat, poi.location.lng).getFullKey();
                dbData = new DbData(poi.uid, dataType, "poi",
                    bytes, cityCode, gridId, configHashcode, updateTime);

            } else if (obj instanceof AoiModel) {
                AoiModel aoi = (AoiModel) obj;
                byte[] bytes = gson.toJson(aoi).getBytes(StandardCharsets.UTF_8);
                // An AOI is indexed by every grid key its polygon covers, joined with '|'. When no
                // key can be computed, the AOI is skipped and logged instead of being stored
                // without a grid.
                String gridId = CityDataUtils.joinWithPipe(CityDataUtils.getGridKeysForPolygon(aoi));

                if (!TextUtils.isEmpty(gridId)) {
                    dbData = new DbData(aoi.uid, dataType, "aoi",
                        bytes, cityCode, gridId, configHashcode, updateTime);
                } else {
                    PlaceLogger.debugEncrypted("DataRequestManager", "saveDBData model:"
                        + model + " get aoi gridId string failed. skip.");
                }
            }

            // Used only for complete rows and only when the flag is set. The existing row is found
            // by uid and type.
            if (dbData != null && dbData.isComplete() && keepId) {
                String constraint = "uid = ? and type = ?";
                List<DbData> datas = DataBaseManager.getInstance().queryData(DbColumn.C_TABLE_NAME.toString(),
                    constraint, new String[]{String.valueOf(dbData.uid), dbData.type.toInt() + ""}, DbData.class);
                // The old hashcode is reused only when exactly one earlier row matches and its
                // hashcode is not empty. Zero or several matches leave the new model's hashcode in
                // place.
                if (datas != null && datas.size() == 1 && datas.get(0) != null) {
                    String oldHash = datas.get(0).configHashcode;
                    if (!TextUtils.isEmpty(oldHash)) {
                        dbData.configHashcode = oldHash;
                    }
                }
            }

            // Incomplete rows are silently dropped. How a duplicate uid is handled is left to
            // insertCommonData.
            if (dbData != null && dbData.isComplete()) {
                boolean ret = DataBaseManager.getInstance().insertCommonData(dbData);
                if (!ret) {
                    dbRet = ret;
                }
            }
        }
        PlaceLogger.debugTagged("DataRequestManager", "saveDBData" + " dbRet:" + dbRet);
    }

    /**
     * The data rows must be written before the weight query below so that it can count the rows
     * just stored. The config row is written last so that it carries that weight.
     */
    private void saveDBDataAndModel(PlaceModel model, List<?> dataList, boolean keepId) {
        PlaceLogger.debugTagged("DataRequestManager", "saveDBDataAndModel");
        saveDBData(model, dataList, keepId);


        // A negative result means no weight could be computed, and the model keeps its current
        // weight.
        float configWeight = queryConfigWeight(model.placeType, model.getConfigHashcode());
        if (configWeight >= 0) {
            model.weight = configWeight;
        }
        // The config row is built from the whole PlaceModel, so it holds the centre, radius, city,
        // type and weight set above. Its insert result is only logged.
        CachedDataModel configData = new CachedDataModel(model);
        boolean configRet = DataBaseManager.getInstance().insertConfigData(configData);
        PlaceLogger.debugEncrypted("DataRequestManager", "saveDBDataAndModel configRet:" + configRet
                + " configDBData:" + configData);
    }

    private float queryConfigWeight(PlaceType dataType, String configId) {
        // Returns -1 as "no weight" when the config id is empty and the type is not NONE. In every
        // other case, including an empty id with type NONE, the database is queried.
        if (TextUtils.isEmpty(configId) && dataType != PlaceType.NONE) {
            return -1;
        }

        DataBaseManager manager = DataBaseManager.getInstance();
        // Selects every stored row that has the same config hashcode and the same numeric type, so
        // the weight covers all POI/AOI rows tied to this config.
        String constraint = DbColumn.C_CONFIG_HASHCODE.toString() + " = ? and type = ?";
        List<DbData> datas = manager.queryData(DbColumn.C_TABLE_NAME.toString(),
                constraint, new String[]{configId, dataType.toInt() + ""}, DbData.class);
        // The matching rows are summed by CityDataUtils.totalWeight using the MB unit. An empty
        // match list is passed on as it is, and the value returned is whatever that helper yields
        // for it.
        float configWeight = CityDataUtils.totalWeight(datas, CityDataUtils.SizeUnit.MB);
        return configWeight;
    }

}
