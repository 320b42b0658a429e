// Stand-in for the Geek SDK's authorization request (AuthRequest): a plain JSON request.
package com.lorleza.geek.sdk.request;

import java.net.HttpURLConnection;

import okhttp3.Request;

public final class AuthRequest extends BaseRequest {
    @Override
    protected String encodeBody(String body) {
        return body;
    }

    @Override
    protected String decodeResponse(String responseResult) {
        return responseResult;
    }

    @Override
    protected void handleResponse(String responseResult, ResponseCallback callback) {
        if (callback != null) {
            try {
                callback.onSuccess(decodeResponse(responseResult));
            } catch (Throwable t) {
                callback.onFailure(t, HttpURLConnection.HTTP_OK);
            }
        }
    }

    @Override
    protected void addHeaders(Request.Builder builder) {
    }
}
