/*
 * Adds common headers to every request that does not opt out through NoIntercept. Headers are
 * merged from four sources into one map, in order: CommonHeaderProvider, ExtraHeaderProvider,
 * ConfigHeaderUtils, then the config's own common headers. A later source wins for a key that
 * appears twice. Each pair with a non-empty key and value is trimmed, the value is formatted, and
 * the pair is added to the request. Errors while collecting or adding headers are logged, and the
 * request still goes out.
 */
package net.landevex;

import android.content.Context;
import android.text.TextUtils;

import com.platform.account.net.utils.ConfigHeaderUtils;
import com.platform.account.net.utils.HeaderValueUtils;

import header.CommonHeaderProvider;
import header.ExtraHeaderProvider;

import java.io.IOException;
import java.util.Map;

import logging.NetLogger;

import lombok.SneakyThrows;

import netconfig.NetConfig;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

/**
 * 通用头部拦截器
 */
public class HeaderInterceptor extends BaseNetInterceptor {

    private final Context context;
    private final NetConfig config;

    public HeaderInterceptor(Context context, NetConfig config) {
        this.context = context;
        this.config = config;
    }

    @NotNull
    @Override
    @SneakyThrows
    public Response intercept(@NotNull Interceptor.Chain chain) {
        Request request = chain.request();
        if (!shouldIntercept(request)) {
            NetLogger.info("HeaderInterceptor", "no need intercept");
            return chain.proceed(request);
        }

        try {
            // Later putAll calls override earlier values, so the config's common headers take
            // precedence over the providers.
            Map<String, String> headers = CommonHeaderProvider.getHeaders(context, config);
            headers.putAll(ExtraHeaderProvider.getHeaders(context, config));
            headers.putAll(ConfigHeaderUtils.getHeaders(config));
            // 添加通用 header
            if (config != null && config.getCommonHeader() != null) {
                headers.putAll(config.getCommonHeader());
            }
            if (!headers.isEmpty()) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        value = HeaderValueUtils.format(value.trim());
                        // The request is rebuilt after each header, so if an exception stops the
                        // loop partway, the headers already added are still sent.
                        request = request.newBuilder()
                                .a(key.trim(), value)
                                .build();
                    }
                }
            }
        } catch (Exception e) {
            NetLogger.error("HeaderInterceptor", e.toString());
        }

        // Any exception from the chain is logged and rethrown as an IOException. SneakyThrows lets
        // that checked exception leave without a throws clause.
        try {
            return chain.proceed(request);
        } catch (Exception e) {
            NetLogger.error("HeaderInterceptor", e.toString());
            throw new IOException(e);
        }
    }

}
