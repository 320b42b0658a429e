/*
 * Default HTTP callback that only logs the error code or a successful response and leaves the
 * stream unread; subclasses can override either method.
 */
package com.oplus.elvivia.ability.ai.apptype.appstore;

import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.io.InputStream;

public class HttpResponseCallback {
    public void onError(int errorCode) {
        OplusLog.w("HttpResp", "HttpResp onError:" + errorCode);
    }

    public void onResponse(InputStream content) {
        OplusLog.i("HttpResp", "HttpResp onResp Ok");
    }
}
