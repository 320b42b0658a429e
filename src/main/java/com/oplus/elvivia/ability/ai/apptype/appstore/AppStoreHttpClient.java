/*
 * Sends one HTTP request described by an HttpRequest and reports the outcome to an
 * HttpResponseCallback. startSync hands the instance to an executor that is shared by all
 * instances and runs one task at a time, then blocks the calling thread until run finishes, so
 * requests from different callers run one after another. run builds the URL, sets headers and
 * timeouts, and writes the query string as a form-encoded body. It then passes either the response
 * stream (status 200) or an error code to the handler. The handler is called on the executor
 * thread, not on the caller's thread.
 */
package com.oplus.elvivia.ability.ai.apptype.appstore;

import android.text.TextUtils;

import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class AppStoreHttpClient implements Runnable {
    /**
     * Static and single-threaded, so at most one request runs at a time across all instances. A
     * slow request, bounded by the 30 s connect and 60 s read limits, delays every queued one.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private HttpResponseCallback handler;
    private HttpRequest request;

    public AppStoreHttpClient(HttpRequest request, HttpResponseCallback handler) {
        this.request = request;
        this.handler = handler;
    }

    private URL buildUrl() {
        StringBuilder builder = new StringBuilder();
        builder.append(this.request.getScheme());
        builder.append("://");
        builder.append(this.request.getFragment());
        if (!TextUtils.isEmpty(this.request.getHost())) {
            builder.append(":");
            builder.append(this.request.getHost());
        }
        builder.append(this.request.getPath());
        try {
            return new URL(builder.toString());
        } catch (MalformedURLException e) {
            OplusLog.e("CustomHttpClient", "getURL MalformedURLException");
            return null;
        }
    }

    /**
     * When request or handler is null it does nothing and calls no handler method. Otherwise it
     * blocks until run completes. An exception thrown out of run arrives as an ExecutionException
     * and is only logged, as is an interrupt while waiting.
     */
    public void startSync() {
        if (this.request != null && this.handler != null) {
            OplusLog.d("CustomHttpClient", "network request start up");
            Future<?> future = executor.submit(this);
            try {
                future.get();
                OplusLog.d("CustomHttpClient", "network request end");
            } catch (InterruptedException e) {
                OplusLog.e("CustomHttpClient", "startUpSync InterruptedException: " + e.getMessage());
            } catch (ExecutionException e) {
                OplusLog.e("CustomHttpClient", "startUpSync ExecutionException: " + e.getMessage());
            }
        }
    }

    @Override
    public void run() {
        // Assigned only in the catch blocks, so that they can disconnect the connection that was
        // open when the failure happened.
        HttpURLConnection conn1 = null;
        URL url = buildUrl();
        if (url == null) {
            this.handler.onError(-1002);
            return;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            try {
                // Each body-parameter pair is sent as a request header. The actual body is the
                // query string written below.
                List<HttpRequest.NameValuePair> paramList = this.request.getBodyParams();
                if (paramList != null && paramList.size() > 0) {
                    for (HttpRequest.NameValuePair param : paramList) {
                        conn.setRequestProperty(param.getName(), param.getValue());
                    }
                }
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(60000);
                conn.setRequestMethod(this.request.getMethod());
                // Output must be enabled before connect so that getOutputStream can be called for
                // the body.
                conn.setDoOutput(true);
                conn.setRequestProperty("content-type", "application/x-www-form-urlencoded");
                conn.connect();
                // The output stream is opened even when the query string is empty; in that case
                // nothing is written to it.
                out = conn.getOutputStream();
                String body = this.request.getQueryString();
                if (!TextUtils.isEmpty(body)) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                    out.flush();
                }
                // The status is read first, because HttpURLConnection throws from getInputStream
                // for statuses of 400 and above. Every non-200 code reaches onError.
                int responseCode = conn.getResponseCode();
                if (responseCode == 200) {
                    in = conn.getInputStream();
                    // The handler must consume the stream inside onResponse, because the stream is
                    // closed right after this call returns.
                    this.handler.onResponse(in);
                } else {
                    this.handler.onError(responseCode);
                }
                // Streams are closed before disconnect. A failed close is only logged and does not
                // stop the remaining cleanup.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        OplusLog.e("CustomHttpClient", "close InputStream error IOException");
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e2) {
                        OplusLog.e("CustomHttpClient", "close OutputStream error IOException");
                    }
                }
                conn.disconnect();
            } catch (IOException e3) {
                // Cleanup mirrors the success path, and the handler is told of the failure.
                conn1 = conn;
                OplusLog.w("CustomHttpClient", e3.toString());
                // This is the same code used for an invalid URL, so the handler receives -1002 for
                // both cases.
                this.handler.onError(-1002);
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e4) {
                        OplusLog.e("CustomHttpClient", "close InputStream error IOException");
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e5) {
                        OplusLog.e("CustomHttpClient", "close OutputStream error IOException");
                    }
                }
                if (conn1 != null) {
                    conn1.disconnect();
                }
            } catch (Throwable th) {
                // Any unchecked exception or error, including one thrown by the handler, is
                // rethrown after the same cleanup. Through startSync it surfaces as an
                // ExecutionException.
                conn1 = conn;
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e6) {
                        OplusLog.e("CustomHttpClient", "close InputStream error IOException");
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e7) {
                        OplusLog.e("CustomHttpClient", "close OutputStream error IOException");
                    }
                }
                if (conn1 != null) {
                    conn1.disconnect();
                }
                throw th;
            }
        } catch (IOException e) {
            // Opening the connection failed; nothing has been opened yet.
            OplusLog.w("CustomHttpClient", e.toString());
        }
    }
}
