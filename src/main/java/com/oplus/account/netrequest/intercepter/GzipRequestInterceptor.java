/*
 * Gzip-compresses request bodies as they are written. Requests with a body and no Content-Encoding
 * value are rebuilt with Content-Encoding set to gzip and a wrapper body that streams the original
 * through okio's GzipSink. Ignored requests, requests without a body and requests that already
 * declare an encoding pass through unchanged.
 */
package com.oplus.account.netrequest.intercepter;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

import util.Logger2;

/**
 * gzips the request body
 */
public class GzipRequestInterceptor extends BaseInterceptor {
    /**
     * Compression happens lazily in writeTo, each time the body is written, so nothing is buffered
     * here.
     */
    private RequestBody compressBody(final RequestBody body) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                // The compressed size is unknown until the body is written, so -1 is reported and
                // OkHttp sends the body without a fixed length.
                return -1;
            }

            @Override
            public void writeTo(@NonNull BufferedSink sink) throws IOException {
                BufferedSink gzip = Okio.buffer(new GzipSink(sink));
                body.writeTo(gzip);
                // Closing the gzip sink writes the gzip trailer; without this the compressed
                // stream would be incomplete.
                gzip.close();
            }
        };
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (isIgnoreIntercept(request)) {
            Logger2.i("AcIntercept.Gzip", "ignore intercept!");
            return chain.proceed(request);
        }
        if (request.body() == null) {
            Logger2.i("AcIntercept.Gzip", "not interceptor!");
            return chain.proceed(request);
        }

        // A non-null Content-Encoding result sends the request as is, so a body is not compressed
        // twice.
        if (request.d("Content-Encoding") != null) {
            Logger2.i("AcIntercept.Gzip", "not interceptor!");
            return chain.proceed(request);
        }

        long bodyNumber = request.body().contentLength();

        Request builder = request.newBuilder()
                .d("Content-Encoding", "gzip")
                .method(request.method(), compressBody(request.body()))
                .build();

        // The second figure is the wrapper's contentLength, which is always -1.
        Logger2.i("AcIntercept.Gzip", "compressed, body size from " +
                bodyNumber + " to " + builder.body().contentLength());

        return chain.proceed(builder);
    }
}
