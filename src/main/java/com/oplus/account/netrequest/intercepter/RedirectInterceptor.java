/*
 * Handles a 301 reported inside the response body. A response with HTTP 200 is parsed as an
 * ApiResponse with CountryDomainInfo error data. When the body code is 301 and both a country code
 * and a non-empty country-to-domain map are present, HostConfigManager is updated for the
 * request's origin and the same request is sent again. Any other outcome, including a parse
 * failure, returns the first response unchanged.
 */
package com.oplus.account.netrequest.intercepter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import hostconfig.HostConfigManager;
import app.net.model.ApiResponse;
import app.net.model.CountryDomainInfo;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import util.Logger2;

/**
 * 301 redirect
 * 1: get 301 from response body
 * 2: parse domain info from response body
 * 3: update domain info to host config
 * 4: redo request
 */
public class RedirectInterceptor extends BaseInterceptor {
    private Context context;
    private Gson gson;

    public RedirectInterceptor(@NonNull Context context) {
        this.context = context;
        gson = new Gson();
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (isIgnoreIntercept(request)) {
            Logger2.i("AcIntercept.Code301", "ignore intercept!");
            return chain.proceed(request);
        }
        Response response = chain.proceed(request);
        // The 301 arrives inside a 200 body, not as an HTTP status, so any other HTTP code is
        // returned directly.
        if (response == null || 200 != response.code()) {
            Logger2.i("AcIntercept.Code301", "response null or code: " + (response != null ? response.code() : "")
                    + " return response!");
            return response;
        }

        // The anonymous TypeToken subclass keeps the generic arguments at runtime, so the error
        // data is parsed as CountryDomainInfo.
        Type type = new TypeToken<ApiResponse<Object, CountryDomainInfo>>() {
        }.getType();

        ApiResponse<Object, CountryDomainInfo> parsedResponse = null;

        try {
            // A parse failure is only logged and leaves parsedResponse null, which the check below
            // treats like a non-301 response.
            parsedResponse = preParseResponse(response, type);
        } catch (Exception e) {
            Logger2.i("AcIntercept.Code301", "parse CommonResponse in 301 error:" + e.getMessage());
        }

        if (parsedResponse == null || parsedResponse.error == null || parsedResponse.error.errorData == null ||
                301 != parsedResponse.code) {
            Logger2.i("AcIntercept.Code301", "response or error, errorData null return response! "
                    + (parsedResponse != null ? parsedResponse.code : ""));
            return response;
        }

        CountryDomainInfo countryDomainInfo = (CountryDomainInfo) parsedResponse.error.errorData;
        if (countryDomainInfo == null) {
            Logger2.i("AcIntercept.Code301", "errorData parse failed return response: " + parsedResponse.error.errorData);
            return response;
        }

        Map<String, String> domainConfigMap = countryDomainInfo.countryDomainMapping;
        if (domainConfigMap == null || domainConfigMap.isEmpty()) {
            Logger2.i("AcIntercept.Code301", "domainConfigMap null or empty return response!");
            return response;
        }

        // Both the mapping and the country code must be present before the host config is changed.
        if (TextUtils.isEmpty(countryDomainInfo.countryCode)) {
            Logger2.i("AcIntercept.Code301", "errorData301 empty return response!");
            return response;
        }

        // Same origin format as HostInterceptor uses when it records the origin URL.
        String originUrl = request.url().s() + request.url().i();
        Logger2.i("AcIntercept.Code301", "redirect request go to update url by originUrl:" + originUrl);
        // The config is updated before the retry; the retried call reuses the unchanged request
        // object.
        HostConfigManager.getInstance().updateDomainConfig(context, originUrl,
                countryDomainInfo.countryCode, countryDomainInfo.countryDomainMapping);

        // The retried response is returned as it is, even if its body carries another 301.
        return chain.proceed(request);
    }
}
