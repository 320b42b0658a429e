/*
 * Sends requests to a globally configured domain. The request's origin is recorded in
 * HostConfigManager. When HostConfigManager returns a non-empty global domain, the URL is rebuilt
 * with three values taken from that domain. Ignored requests, and requests met while the global
 * domain is empty, go out as they are.
 */
package com.oplus.account.netrequest.intercepter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.IOException;

import hostconfig.HostConfigManager;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import util.Logger2;

/**
 * 1.set origin url
 * 2.get global domain
 * 3.change host
 */
public class HostInterceptor extends BaseInterceptor {
    @NonNull
    @Override
    public Response intercept(@NonNull Interceptor.Chain thisChn) throws IOException {
        Request request = thisChn.request();

        if (isIgnoreIntercept(request)) {
            Logger2.i("AcIntercept.Host", "ignore intercept!");
            return thisChn.proceed(request);
        }

        String originUrl = request.url().s() + request.url().i();
        // The origin is recorded before the global-domain check, so it is stored even when the
        // host is left unchanged.
        HostConfigManager.getInstance().setOriginUrl(originUrl);

        String globalDomain = HostConfigManager.getInstance().getGlobalDomain();
        if (TextUtils.isEmpty(globalDomain)) {
            Logger2.i("AcIntercept.Host", "ignore intercept: global domain empty!");
            return thisChn.proceed(request);
        }

        Logger2.i("AcIntercept.Host", "change host to : " + globalDomain);

        Request.Builder builder = request.newBuilder();

        HttpUrl urlGlob = request.url();
        HttpUrl urlNew = HttpUrl.m(globalDomain);

        // Starts from the original URL's builder, so anything the three calls don't set is kept
        // from the original URL.
        HttpUrl finalUrl = urlGlob.newBuilder()
                .q(urlNew.s())
                .g(urlNew.i())
                .m(urlNew.o())
                .build();

        Request requestNew = builder.url(finalUrl).build();
        return thisChn.proceed(requestNew);
    }
}
