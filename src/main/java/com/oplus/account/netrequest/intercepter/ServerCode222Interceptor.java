/*
 * Retries a request once when the server answers HTTP 222 with a key in its body. The body is
 * Base64-decoded and turned into a key by KeyDecoder, then saved through KeyStorage. After that
 * the original request is rebuilt and sent down the chain again. Ignored requests, non-222
 * responses, a missing body and an empty key all return the first response unchanged.
 */
package com.oplus.account.netrequest.intercepter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;

import okhttp3.Interceptor.Chain;
import okhttp3.Request;
import okhttp3.Response;

public class ServerCode222Interceptor extends BaseInterceptor {
    private Context context;

    public ServerCode222Interceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        boolean isAuth = isIgnoreIntercept(request);
        //不需要拦截的请求，直接走后续的interceptor
        if (isAuth) {
            util.LogUtil.d("AcIntercept.Code222", "ignore intercept!");
            return chain.proceed(request);
        }
        //请求一次
        Response response = chain.proceed(request);

        //如果code 222，则获取key，重新进行请求
        if (response != null && 222 == response.code()) {
            if (response.body() == null) {
                util.LogUtil.d("AcIntercept.Code222", "Server Code 222 but body null return.");
                return response;
            }

            //开始解析222中的key
            byte[] keyBytes = Base64.decode(response.body().b(), Base64.NO_WRAP);
            String key = util.KeyDecoder.decode(keyBytes);
            // A null or empty key leaves storage untouched and hands the 222 response back to the
            // caller.
            if (TextUtils.isEmpty(key)) {
                util.LogUtil.d("AcIntercept.Code222", "decode key failed then return");
                return response;
            }

            //存储key
            util.KeyStorage.saveKey(context, key);
            util.LogUtil.d("AcIntercept.Code222", "Server Code 222 create newRequest proceed request.");
            // The retry is a copy of the original request, and its response is returned without a
            // second 222 check, so at most one retry happens.
            Request newRequest = request.newBuilder().build();
            //重新获取新的请求
            return chain.proceed(newRequest);
        } else {
            util.LogUtil.d("AcIntercept.Code222", "not intercept!, response http code is: " + (response != null ? response.code() : "null"));
        }

        return response;
    }
}
