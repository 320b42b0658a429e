/*
 * Shared base for the OkHttp interceptors in this package. Subclasses call shouldIntercept first
 * and pass the request on unchanged when it returns false. They use getRequestUrl as a lookup key
 * built only from the scheme and host of the request URL.
 */
package net.landevex;

import com.platform.account.net.netrequest.annotation.NoIntercept;
import com.platform.account.net.utils.RequestAnnotationUtils;

import java.util.Arrays;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * 基础拦截器
 */
public abstract class BaseNetInterceptor implements Interceptor {

    /**
     * Builds a fresh URL from just the two URL parts noted below, so the path and query of the
     * request are left out of the result.
     */
    protected String getRequestUrl(Request request) {
        HttpUrl url = request.url();
        return new HttpUrl.Builder()
                .g(url.i()) // Host without Scheme and port
                .q(url.s()) // Scheme
                .build().toString();
    }

    /**
     * Returns false only when a NoIntercept annotation lists this exact runtime class. A missing
     * annotation or an empty list means intercept, and a subclass is not covered by its parent's
     * entry.
     */
    protected boolean shouldIntercept(Request request) {
        NoIntercept annotation = RequestAnnotationUtils.getAnnotation(request, NoIntercept.class);
        if (annotation == null) {
            return true;
        }
        Class<?>[] interceptors = annotation.value();
        if (interceptors == null || interceptors.length == 0) {
            return true;
        }
        List<Class<?>> classList = Arrays.asList(interceptors);
        return !classList.contains(this.getClass());
    }

}
