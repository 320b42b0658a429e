/*
 * Before each request goes out, asks CloudHostUpdater to update the host configuration for the
 * request's scheme and host. It skips this step when the request opts out through NoIntercept or
 * NoDynamicHost. In every case, the original request continues down the chain unchanged.
 */
package net.landevex;

import com.platform.account.net.CloudHostUpdater;
import com.platform.account.net.netrequest.annotation.NoDynamicHost;
import com.platform.account.net.utils.RequestAnnotationUtils;

import logging.NetLogger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 云控配置拦截器
 */
public class CloudHostConfigInterceptor extends BaseNetInterceptor {
    /**
     * 请求未标注 NoDynamicHost 时返回 true
     */
    private boolean allowsDynamicHost(Request request) {
        NoDynamicHost noDynamicHost = RequestAnnotationUtils.getAnnotation(request, NoDynamicHost.class);
        if (noDynamicHost == null) {
            return true;
        }
        return false;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) {
        Request request = chain.request();
        if (!shouldIntercept(request)) {
            NetLogger.info("CloudHostConfigInterceptor", "no need intercept");
            return chain.proceed(request);
        }
        // A request marked NoDynamicHost never triggers an update.
        if (!allowsDynamicHost(request)) {
            NetLogger.debug("CloudHostConfigInterceptor", Thread.currentThread() + "not intercept, no need dynamic host");
            return chain.proceed(request);
        }

        // Locking on the class makes update calls run one at a time across all instances and
        // threads, so concurrent requests wait here. The result is only logged, so a failed update
        // does not stop the request.
        synchronized (CloudHostConfigInterceptor.class) {
            boolean isSuccess = CloudHostUpdater.update(getRequestUrl(request));
            NetLogger.debug("CloudHostConfigInterceptor", Thread.currentThread() + ", isSuccess:" + isSuccess);
        }
        return chain.proceed(request);
    }
}
