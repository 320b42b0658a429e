/*
 * Handles the reply to a request made for one key. On success it reads a result code from the JSON
 * body and logs either the key or the reply's message. On failure it logs the key with the
 * returned status.
 */
package com.lorleza.geek.sdk.wifi;

import com.lorleza.geek.sdk.R;
import com.lorleza.geek.sdk.config.SdkConstants;
import com.lorleza.geek.sdk.request.BaseRequest;
import com.lorleza.geek.sdk.util.Logger2;

import org.json.JSONObject;

/**
 * Callback that logs the result code of a request.
 */
final class ConfigResponseCallback implements BaseRequest.ResponseCallback {

    /**
     * Key.
     */
    final String key;

    /**
     * Parent class.
     */
    final RouteMonitor owner;

    /**
     * Constructor.
     *
     * @param owner Parent RouteMonitor instance.
     * @param key   Key.
     */
    ConfigResponseCallback(final RouteMonitor owner, final String key) {
        this.owner = owner;
        this.key = key;
    }


    @Override
    public final void onSuccess(final String body) {
        try {
            JSONObject json = new JSONObject(body);
            // A missing or non-numeric field gives -1, so a reply without a code takes the message
            // branch, the same as any non-zero code.
            int code = json.optInt(SdkConstants.di, -1);
            if (code == 0) {
                Logger2.a(R.string.geek_sdk_log_593, key);
            } else {
                String message = json.optString(SdkConstants.dl);
                Logger2.a(R.string.geek_sdk_log_594, message);
            }
        } catch (Exception e) {
            // A body that is not valid JSON lands here and is only printed, so neither result
            // message is logged.
            e.printStackTrace();
        }
    }


    @Override
    public final void onFailure(final Throwable error,
                                final int status) {
        Logger2.a(R.string.geek_sdk_log_595, key, status);
    }
}
