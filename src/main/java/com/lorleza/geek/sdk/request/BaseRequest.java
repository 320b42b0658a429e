/*
 * Sends one blocking OkHttp POST for each sendRequest call and reports the result to a
 * ResponseCallback, while subclasses decide how the body is encoded, which headers are added and
 * how a reply is decoded. For a non-negative request code, attachCachedData first looks up an
 * EventInfo counter record and rewrites the body to carry its id. After execute returns, the
 * record is updated or stored depending on the code, and reportFailure stores it on failure. When
 * a vendor constant matches and the controller's cloud client and extra info are set, some URL
 * paths go to that client instead, and its replies return through ResponseForwarder into the same
 * handleResponse.
 */
package com.lorleza.geek.sdk.request;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.lorleza.geek.sdk.GeekCloudClient;
import com.lorleza.geek.sdk.GeekResponseInterface;
import com.lorleza.geek.sdk.R;
import com.lorleza.geek.sdk.config.SdkConstants;
import com.lorleza.geek.sdk.database.EventDatabase;
import com.lorleza.geek.sdk.event.EventCodes;
import com.lorleza.geek.sdk.event.EventInfo;
import com.lorleza.geek.sdk.event.EventType;
import com.lorleza.geek.sdk.event.StoreWriter;
import com.lorleza.geek.sdk.util.CryptoUtils;
import com.lorleza.geek.sdk.util.Logger2;
import com.lorleza.geek.sdk.util.ToastUtil;
import com.lorleza.geek.sdk.wifi.SdkController;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseRequest {

    /**
     * Status values passed to onFailure: the HTTP code for a non-200 reply, 200 when the reply
     * arrived but could not be read or parsed, 408 for transport or cloud-client errors, and 500
     * when execute gave no response.
     */
    public interface ResponseCallback {
        void onSuccess(String responseResult);
        void onFailure(Throwable t, int statusCode);
    }

    /**
     * Adapts cloud-client replies to the callback: errors are reported with 408, a null reply with
     * 200, and any other reply goes to the owner's handleResponse, so it is decoded the same way
     * as an HTTP 200 body.
     */
    private final class ResponseForwarder implements GeekResponseInterface {

        ResponseCallback callback;
        BaseRequest owner;

        public ResponseForwarder(ResponseCallback callback, BaseRequest owner) {
            this.callback = callback;
            this.owner = owner;
        }

        @Override
        public final void onError(int errorCode, Exception e) {
            if (e != null) {
                ToastUtil.show(R.string.geek_sdk_log_56, e.getMessage());
            }
            // The 408 is a fixed value; errorCode from the cloud client is not used.
            ToastUtil.show(R.string.geek_sdk_log_51, HttpURLConnection.HTTP_CLIENT_TIMEOUT);
            if (this.callback != null) {
                this.callback.onFailure(e, HttpURLConnection.HTTP_CLIENT_TIMEOUT);
            }
        }

        @Override
        public final void onResponse(String response) {
            if (response == null) {
                this.callback.onFailure(new Exception("response == null"), HttpURLConnection.HTTP_OK);
                return;
            }
            owner.handleResponse(response, this.callback);
        }
    }

    // 编码数据，各实现类决定是否加密
    protected abstract String encodeBody(String body);
    // 解码数据，各实现类决定是否解密
    protected abstract String decodeResponse(String responseResult);
    // 处理响应数据
    protected abstract void handleResponse(String responseResult, ResponseCallback callback);
    // 处理加密响应数据，非抽象方法，部分子类不需要处理
    protected void handleEncryptedResponse(String responseResult, ResponseCallback callback, String requestBody) {}
    // 设置 HTTP 请求头
    protected abstract void addHeaders(Request.Builder builder);

    @Nullable
    private static EventInfo attachCachedData(int request, String body) {
        EventInfo eventInfo = null;
        if (request < 0) {
            return null;
        }
        try {
            if (request == 5008) {
                EventCodes.Counters.networkStat.clear(request);
            }
            else if (request == 5002 || request == 5003) {
                JSONObject jsonObject = new JSONObject(body);
                JSONObject detailJSONObj = jsonObject.optJSONObject(ReportBuilder.detailKey);

                String reqId = detailJSONObj.optString(SdkConstants.NAME_KEY);
                long reqTime = detailJSONObj.optLong(ReportBuilder.reserveKey, 0);

                eventInfo = EventCodes.Counters.networkStat.findOrCreate(request, reqId, request != 5003);
                if (eventInfo == null) {
                    return eventInfo;
                }

                Logger2.log(R.string.geek_sdk_log_815, new Object[]{request, reqTime, eventInfo.lastSeen});
                // A missing reserve key reads as 0 and keeps the stored lastSeen; for example,
                // reqTime 0 leaves lastSeen unchanged, while any other value replaces it.
                if (reqTime != 0)
                    eventInfo.lastSeen = reqTime;

                JSONObject logObj = new JSONObject();
                logObj.put(SdkConstants.ID_KEY, eventInfo.id);
                logObj.put(SdkConstants.COUNT_KEY, eventInfo.count);
                jsonObject.put(SdkConstants.RECORD_KEY, logObj);
                eventInfo.payload = jsonObject.toString();
            }
            else if (request == 5007) {
                eventInfo = EventCodes.Counters.networkStat.find(request);
                if (eventInfo == null) {
                    return eventInfo;
                }

                JSONArray array = new JSONArray(body);
                JSONObject firstObj = array.optJSONObject(0);
                JSONObject bodyObj = firstObj.optJSONObject(SdkConstants.ITEM_BODY_KEY);
                if (bodyObj == null) {
                    // Returning without setting payload makes sendRequest keep the original body.
                    return eventInfo;
                }

                JSONArray recArray = bodyObj.optJSONArray(SdkConstants.RECORD_KEY);
                // A missing record array is created, so this id becomes its element 0.
                if (recArray == null) {
                    recArray = new JSONArray();
                }

                JSONObject logObj = new JSONObject();
                logObj.put(SdkConstants.ID_KEY, eventInfo.id);
                recArray.put(logObj);
                bodyObj.put(SdkConstants.RECORD_KEY, recArray);
                eventInfo.payload = array.toString();
            }
            else {
                eventInfo = EventCodes.Counters.networkStat.find(request);
                if (eventInfo == null) {
                    return eventInfo;
                }

                JSONObject jsonObject = new JSONObject(body);
                if (!jsonObject.has(SdkConstants.WRAPPER_KEY)) {
                    // Without WRAPPER_KEY there is nowhere to put the id, so the body is sent as
                    // it is.
                    return eventInfo;
                }

                JSONObject logObj = jsonObject.optJSONObject(SdkConstants.WRAPPER_KEY);
                logObj.put(SdkConstants.ID_KEY, eventInfo.id);
                eventInfo.payload = jsonObject.toString();
            }
        }
        catch (Exception e) {
            Logger2.log(R.string.geek_sdk_log_816, new Object[]{request, Log.getStackTraceString(e)});
        }
        return eventInfo;
    }

    /**
     * Code 5003 only shows a message; any other non-negative code that has a record stores it
     * through EventDatabase.insertLogEvent. sendRequest also calls this after a successful 5002
     * execute, once reported has been set, so that stored record carries reported = true.
     */
    private static void reportFailure(int request, EventInfo eventInfo) {
        if (request < 0 || eventInfo == null) {
            return;
        }

        if (request != 5003) {
            EventDatabase.insertLogEvent(eventInfo);
            ToastUtil.show(R.string.geek_sdk_log_817, request, eventInfo.id);
        } else {
            ToastUtil.show(R.string.geek_sdk_log_818);
        }
    }

    /**
     * Reached for any throwable from building the request, execute or response handling: it stores
     * the record through reportFailure, then reports 408 whatever the real cause was. t must be
     * non-null because its message is read.
     */
    private static void handleFailure(int request, ResponseCallback callback, EventInfo eventInfo, Throwable t) {
        reportFailure(request, eventInfo);

        ToastUtil.show(R.string.geek_sdk_log_56, t.getMessage());
        ToastUtil.show(R.string.geek_sdk_log_51, HttpURLConnection.HTTP_CLIENT_TIMEOUT);
        if (callback != null) {
            callback.onFailure(t, HttpURLConnection.HTTP_CLIENT_TIMEOUT);
        }
    }

    /**
     * Blocks the calling thread until the call finishes, because execute is synchronous, so this
     * must run off the Android main thread, where network calls are rejected. A logRequest of -1
     * skips all event-record handling. With a null callback, results appear only through ToastUtil
     * and Logger2.
     */
    public final void sendRequest(int logRequest, String url, String body, ResponseCallback callback) {
        SdkController controller = SdkController.getInstance();
        SdkController.init(EventType.NETWORK_REQUEST);
        if ("oplus".equals(SdkConstants.VENDOR_1) || "oplus".equals(SdkConstants.VENDOR_2) || "oplus".equals(SdkConstants.VENDOR_3)) {
            GeekCloudClient cloudClient = controller.cloudClient;
            JSONObject extraInfo = controller.extraInfo;
            if (cloudClient != null && extraInfo != null) {
                boolean urlMatch = false;
                // logLevel is the route number given to the cloud client: register 1, cache 2,
                // scene 3, event 4, log 5, geo 6 and multi-name geo 7. Each route's switch comes
                // from extraInfo and defaults to true, except the two geo routes, which default to
                // false.
                int logLevel = 0;
                if (url.contains("/register/")) {
                    logLevel = 1;
                    urlMatch = extraInfo.optBoolean("registerUrl", true);
                } else if (url.contains("/cache/")) {
                    logLevel = 2;
                    urlMatch = extraInfo.optBoolean("cacheUrl", true);
                } else if (url.contains("/scene/")) {
                    logLevel = 3;
                    urlMatch = extraInfo.optBoolean("sceneUrl", true);
                } else if (url.contains("/event/")) {
                    logLevel = 4;
                    urlMatch = extraInfo.optBoolean("eventUrl", true);
                } else if (url.contains("/log/")) {
                    logLevel = 5;
                    urlMatch = extraInfo.optBoolean("logUrl", true);
                } else if (url.contains("/geo/multi-name/")) {
                    logLevel = 7;
                    urlMatch = extraInfo.optBoolean("multiGeoUrl", false);
                } else if (url.contains("/geo/")) {
                    logLevel = 6;
                    urlMatch = extraInfo.optBoolean("geoUrl", false);
                }
                // An enabled route returns here, with no event record and no HTTP call; a URL that
                // matches no route leaves urlMatch false and falls through to HTTP.
                if (urlMatch) {
                    ToastUtil.show("执行中转方案");
                    ToastUtil.show(R.string.geek_sdk_log_49, url, body);
                    cloudClient.sendRequest(CryptoUtils.encodeOplus(body), logLevel, new ResponseForwarder(callback, this));
                    return;
                }
            }
        }
        // 附加缓存的事件数据
        EventInfo eventInfo = null;
        try {
            eventInfo = attachCachedData(logRequest, body);
            // The rewritten payload replaces the body and is cleared on the record, so a later
            // call whose attachCachedData leaves payload unset cannot pick up this stale text.
            if (eventInfo != null && !TextUtils.isEmpty(eventInfo.payload)) {
                body = eventInfo.payload;
                eventInfo.payload = null;
            }
            // 加密处理
            final String data = encodeBody(body);
            // Logs the body before encoding, not the data that is actually sent.
            ToastUtil.show(R.string.geek_sdk_log_49, url, body);
            // 获取共享的 OkHttpClient.Builder
            OkHttpClient.Builder builder = ClientManager.getClientBuilder();
            // 不使用系统的重试策略
            if (!"oplus".equals(SdkConstants.VENDOR_RETRY)) {
                builder.retryOnConnectionFailure(false);
            }
            // 设置 5s 超时
            builder.connectTimeout(5, TimeUnit.SECONDS);
            // 构建请求对象
            Request.Builder requestBuilder = new Request.Builder();
            // 构建请求头
            requestBuilder.header(SdkConstants.HEADER_NAME, SdkConstants.HEADER_VALUE);
            // Subclass headers are added after the common header, so a subclass calling header()
            // with the same name would replace it.
            addHeaders(requestBuilder);
            MediaType mediaType = MediaType.get(SdkConstants.MEDIA_TYPE);
            requestBuilder.post(RequestBody.create(mediaType, data));
            Request request = requestBuilder.url(url).build();
            // 创建请求 Call
            Call call = ClientManager.getClient().newCall(request);
            Response response = null;
            try {
                // 同步执行请求
                response = call.execute();
                // Records are updated as soon as execute returns, before the status is checked, so
                // a non-200 reply still counts as sent for 5002 and 5003.
                if (eventInfo != null) {
                    try {
                        // 请求已发出：按请求类型更新事件记录
                        Logger2.log(R.string.geek_sdk_log_813, new Object[]{logRequest, eventInfo.id});
                        if (logRequest == 5002) {
                            eventInfo.reported = true;
                            reportFailure(logRequest, eventInfo);
                        }
                        else if (logRequest == 5003) {
                            Logger2.log(R.string.geek_sdk_log_814);
                            EventCodes eventCodes = EventCodes.Counters.networkStat;
                            long endTime = eventInfo.endTime;
                            long startTime = eventInfo.startTime;
                            // Code 5003 saves the record's start and end times into the counter's
                            // storage under fixed keys.
                            StoreWriter.putLong(eventCodes.storage, "sd384346333243453364551", startTime);
                            StoreWriter.putLong(eventCodes.storage, "sd433632533618394647453364551", endTime);
                        }
                    } catch (Exception e) {
                        // Errors while updating records are only printed, so they never stop the
                        // reply from being processed.
                        e.printStackTrace();
                    }
                }
                // A missing response reports 500 and a non-200 status reports that status; with a
                // null callback both end silently.
                if (response == null) {
                    if (callback != null) {
                        ToastUtil.show(R.string.geek_sdk_log_53);
                        callback.onFailure(new Exception("Error! response is null"), HttpURLConnection.HTTP_INTERNAL_ERROR);
                    }
                    return;
                }
                int responseCode = response.code();
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    if (callback != null) {
                        ToastUtil.show(R.string.geek_sdk_log_51, responseCode);
                        callback.onFailure(new Exception("Error! code not equal to 200"), responseCode);
                    }
                    return;
                }
                String responseResult = null;
                try {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null)
                        responseResult = responseBody.string();
                } catch (IOException e) {
                    // A failed body read leaves responseResult null, and that case is reported
                    // below with status 200.
                    e.printStackTrace();
                    ToastUtil.show(R.string.geek_sdk_log_55, e);
                }
                if (responseResult != null) {
                    // /negotiate/ URLs get the body as it was before encoding, which
                    // EncryptedRequest splits to get its decryption input; every other URL goes to
                    // handleResponse.
                    if (url.contains("/negotiate/")) {
                        handleEncryptedResponse(responseResult, callback, body);
                    } else {
                        handleResponse(responseResult, callback);
                    }
                } else {
                    if (callback != null) {
                        ToastUtil.show(R.string.geek_sdk_log_54);
                        callback.onFailure(new Exception("Error! responseResult is null"), HttpURLConnection.HTTP_OK);
                    }
                }
            } catch (Throwable t) {
                // Execute errors, including hitting the 5-second connect limit, are reported here.
                handleFailure(logRequest, callback, eventInfo, t);
            } finally {
                // Closing returns the connection to the pool, and it also runs after the early
                // returns above.
                if (response != null)
                    response.close();
            }
        } catch (Throwable t) {
            // Catches failures before execute, such as encoding or request-building errors;
            // eventInfo may already be set, so the record is still stored.
            t.printStackTrace();
            handleFailure(logRequest, callback, eventInfo, t);
        }
    }

}
