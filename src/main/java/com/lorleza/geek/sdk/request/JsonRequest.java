/*
 * Encodes bodies and the token header, and decodes replies, with CryptoUtils, choosing the vendor
 * variant when any vendor constant matches. handleResponse either decodes a whole reply that lacks
 * the text "code", or parses the reply as JSON and decodes only its data field into an object or
 * array before passing the result to the callback.
 */
package com.lorleza.geek.sdk.request;

import com.lorleza.geek.sdk.R;
import com.lorleza.geek.sdk.config.SdkConstants;
import com.lorleza.geek.sdk.util.CryptoUtils;
import com.lorleza.geek.sdk.util.ToastUtil;

import java.net.HttpURLConnection;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonRequest extends BaseRequest {

    // 加密处理
    @Override
    protected final String encodeBody(String body) {
        if ("oplus".equals(SdkConstants.VENDOR_1) || "oplus".equals(SdkConstants.VENDOR_2) || "oplus".equals(SdkConstants.VENDOR_3))
            return CryptoUtils.encodeOplus(body);
        else
            return CryptoUtils.encode(body);
    }

    @Override
    protected final String decodeResponse(String responseResult) {
        if ("oplus".equals(SdkConstants.VENDOR_1) || "oplus".equals(SdkConstants.VENDOR_2) || "oplus".equals(SdkConstants.VENDOR_3))
            return CryptoUtils.decodeOplus(responseResult);
        else
            return CryptoUtils.decode(responseResult);
    }

    @Override
    protected final void addHeaders(Request.Builder builder) {
        String encodedToken;
        if ("oplus".equals(SdkConstants.VENDOR_1) || "oplus".equals(SdkConstants.VENDOR_2) || "oplus".equals(SdkConstants.VENDOR_3))
            encodedToken = CryptoUtils.encodeOplus(SdkConstants.TOKEN);
        else
            encodedToken = CryptoUtils.encode(SdkConstants.TOKEN);
        // The token constant is encoded with the same variant as the body.
        builder.header("token", encodedToken);
    }

    @Override
    protected final void handleResponse(String responseResult, ResponseCallback callback) {
        try {
            String decoded;
            JSONArray jsonArray;
            // A reply that contains "code" nowhere is treated as wholly encoded. With a null
            // callback it falls through and is parsed as JSON instead.
            if (responseResult != null && !responseResult.contains("code")) {
                decoded = decodeResponse(responseResult);
                ToastUtil.show(R.string.geek_sdk_log_50, decoded);
                if (callback != null) {
                    callback.onSuccess(decoded);
                    return;
                }
            }
            JSONObject jsonObject = new JSONObject(responseResult);
            if (jsonObject.has("data")) {
                String info = jsonObject.optString("data");
                decoded = decodeResponse(info);
                // Decoded data that starts with neither { nor [ leaves the encoded string in data.
                if (decoded.startsWith("{")) {
                    JSONObject dataObj = new JSONObject(decoded);
                    jsonObject.put("data", dataObj);
                } else if (decoded.startsWith("[")) {
                    jsonArray = new JSONArray(decoded);
                    jsonObject.put("data", jsonArray);
                }
            }
            responseResult = jsonObject.toString();
            ToastUtil.show(R.string.geek_sdk_log_50, responseResult);
            if (callback != null) {
                callback.onSuccess(responseResult);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            ToastUtil.show(R.string.geek_sdk_log_52, t.getMessage());
            if (callback != null) {
                // Parse and decode failures report 200, because the HTTP exchange itself
                // succeeded.
                callback.onFailure(t, HttpURLConnection.HTTP_OK);
            }
        }
    }

}
