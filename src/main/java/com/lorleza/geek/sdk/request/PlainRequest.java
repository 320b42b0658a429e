/*
 * Sends bodies and returns replies unchanged, with no extra headers. handleResponse passes the
 * text straight to the callback and reports status 200 only if that call throws.
 */
package com.lorleza.geek.sdk.request;

import com.lorleza.geek.sdk.R;
import com.lorleza.geek.sdk.util.ToastUtil;

import java.net.HttpURLConnection;

import okhttp3.Request;

public final class PlainRequest extends BaseRequest {

    @Override
    protected final String encodeBody(String body) {
        return body;
    }

    @Override
    protected final String decodeResponse(String responseResult) {
        return responseResult;
    }

    @Override
    protected final void handleResponse(String responseResult, ResponseCallback callback) {
        try {
            ToastUtil.show(R.string.geek_sdk_log_50, responseResult);
            if (callback != null) {
                callback.onSuccess(responseResult);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            ToastUtil.show(R.string.geek_sdk_log_52, t.getMessage());
            if (callback != null) {
                callback.onFailure(t, HttpURLConnection.HTTP_OK);
            }
        }
    }

    /**
     * Only the common header set in BaseRequest is sent.
     */
    @Override
    protected final void addHeaders(Request.Builder builder) {
    }

}
