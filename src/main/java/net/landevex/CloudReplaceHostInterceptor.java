/*
 * Swaps the scheme and host of outgoing requests for a configured URL. The request's scheme and
 * host are looked up in NetConfigManager. If a region is configured, the region URL is chosen;
 * otherwise the default URL is used. The new scheme and host are put onto the request's own URL,
 * and the rest of that URL is kept. At each step, a missing configuration, a missing URL or a
 * parse failure leaves the original request unchanged.
 */
package net.landevex;

import android.text.TextUtils;

import com.platform.account.net.NetConfigManager;
import com.platform.account.net.netrequest.annotation.NoDynamicHost;
import com.platform.account.net.utils.RequestAnnotationUtils;

import logging.NetLogger;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 替换请求host拦截器
 */
public class CloudReplaceHostInterceptor extends BaseNetInterceptor {

    /**
     * 获取配置的url。
     */
    private String getHostConfig(String host) {
        // Returns null when no configuration exists for this key, so the caller treats the host as
        // not replaced.
        if (NetConfigManager.getHostConfig(host) == null) {
            return null;
        }
        return NetConfigManager.getHostConfig(host).getDefaultUrl();
    }

    /**
     * 获取替换后的url
     */
    private String getReplacedUrl(String url, Request request) {
        // The request is only checked for null, and the lookup key is the URL alone.
        if (request == null) {
            return null;
        }
        if (NetConfigManager.getHostConfig(url) == null) {
            return null;
        }
        // 配置了 region 时按 region 取 url
        if (NetConfigManager.getConfig() != null && !TextUtils.isEmpty(NetConfigManager.getConfig().getRegion())) {
            String region = NetConfigManager.getConfig().getRegion();
            // The region URL is returned as is, and a null or empty value makes intercept fall
            // back to the original request.
            return NetConfigManager.getHostConfig(url).getRegionUrl(region);
        }
        return getHostConfig(url);
    }

    /**
     * 默认使用动态域名
     */
    private boolean allowsHostReplace(Request request) {
        NoDynamicHost noDynamicHost = RequestAnnotationUtils.getAnnotation(request, NoDynamicHost.class);
        if (noDynamicHost == null) {
            return true;
        }
        return false;
    }

    /**
     * Returns null for an empty or unparseable URL, logging the exception instead of throwing.
     */
    private String extractHost(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                HttpUrl newUrl = HttpUrl.m(url);
                if (newUrl != null) {
                    return newUrl.i();
                }
            } catch (Exception e) {
                NetLogger.info("CloudReplaceHostInterceptor", "exception = " + e.getMessage());
            }
        }
        return null;
    }

    private String extractScheme(String url) {
        if (!TextUtils.isEmpty(url)) {
            // When the configuration disables HTTPS, "http" is returned without parsing, whatever
            // scheme the configured URL has.
            if (NetConfigManager.getConfig() != null && !NetConfigManager.getConfig().isHttps()) {
                return "http";
            }
            try {
                HttpUrl newUrl = HttpUrl.m(url);
                if (newUrl != null) {
                    return newUrl.s();
                }
            } catch (Exception e) {
                NetLogger.info("CloudReplaceHostInterceptor", "exception = " + e.getMessage());
            }
        }
        return null;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) {
        Request request = chain.request();
        if (!shouldIntercept(request)) {
            NetLogger.info("CloudReplaceHostInterceptor", "no need intercept");
            return chain.proceed(request);
        }
        if (!allowsHostReplace(request)) {
            NetLogger.debug("CloudReplaceHostInterceptor", "not intercept, no need change host");
            return chain.proceed(request);
        }

        String oldUrl = getRequestUrl(request);
        String url = getReplacedUrl(oldUrl, request);
        NetLogger.info("CloudReplaceHostInterceptor", "url = " + url);
        if (TextUtils.isEmpty(url)) {// 不影响正常请求
            return chain.proceed(request);
        }

        String newScheme = extractScheme(url);
        String newHost = extractHost(url);

        // Both parts are required, so a configured URL that yields only one of them is ignored.
        if (TextUtils.isEmpty(newScheme) || TextUtils.isEmpty(newHost)) {
            return chain.proceed(request);
        }
        // Starts from the full original URL, so only the scheme and host change and every other
        // part carries over.
        HttpUrl newUrl = request.url()
                .newBuilder()
                .q(newScheme)
                .g(newHost)
                .build();
        NetLogger.info("CloudReplaceHostInterceptor", "final url = " + newUrl.toString());
        return chain.proceed(request.newBuilder().url(newUrl).build());
    }
}
