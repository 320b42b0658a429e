/*
 * Holds one lazily built OkHttpClient and its builder behind a single lock, and offers entry
 * points that each pick a BaseRequest subclass and an event code. BaseRequest changes the shared
 * builder and then asks for the client. shutdown stops the dispatcher's executor, empties the
 * connection pool and clears both fields, so the next getClient builds a new client from a new
 * builder.
 */
package com.lorleza.geek.sdk.request;

import com.lorleza.geek.sdk.R;
import com.lorleza.geek.sdk.util.Logger2;
import com.lorleza.geek.sdk.util.ToastUtil;

import okhttp3.OkHttpClient;

public final class ClientManager {

    private static Object lock = new Object();
    private static OkHttpClient client;
    private static OkHttpClient.Builder clientBuilder;

    /**
     * Returns the same builder until shutdown clears it. Callers change it in place.
     */
    public static OkHttpClient.Builder getClientBuilder() {
        synchronized (lock) {
            try {
                if (clientBuilder == null)
                    clientBuilder = new  OkHttpClient.Builder();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return clientBuilder;
        }
    }

    /**
     * The caller's code drives event-record handling, and the body, token header and reply use the
     * vendor-dependent encoding.
     */
    public static void requestWithCode(int code, String url, String body, BaseRequest.ResponseCallback callback) {
        JsonRequest request = new JsonRequest();
        request.sendRequest(code, url, body, callback);
    }

    /**
     * Passes -1, so no record is attached; the body is RSA-encrypted, and a 200 reply reaches the
     * callback only for /negotiate/ URLs, because handleResponse does nothing.
     */
    public static void requestWithoutCode(String url, String body, BaseRequest.ResponseCallback callback) {
        EncryptedRequest request = new EncryptedRequest();
        request.sendRequest(-1, url, body, callback);
    }

    /**
     * The body is sent unchanged and no record handling runs.
     */
    public static void requestPlain(String url, String body, BaseRequest.ResponseCallback callback) {
        PlainRequest request = new PlainRequest();
        request.sendRequest(-1, url, body, callback);
    }

    /**
     * Code 5017 takes the WRAPPER_KEY branch of attachCachedData.
     */
    public static void requestCodeFive(String url, String body, BaseRequest.ResponseCallback callback) {
        AuthRequest request = new AuthRequest();
        request.sendRequest(5017, url, body, callback);
    }

    /**
     * Built once, lazily. Later builder changes take effect only after shutdown resets both
     * fields.
     */
    public static OkHttpClient getClient() {
        synchronized (lock) {
            if (client == null)
            {
                client = getClientBuilder().build();
            }
            return client;
        }
    }

    /**
     * Does nothing when no client exists, so a builder fetched without ever building a client is
     * kept.
     */
    public static void shutdown() {
        synchronized (lock) {
            if (client != null) {
                ToastUtil.show(R.string.geek_sdk_log_819);
                Logger2.log(R.string.geek_sdk_log_819);
                client.dispatcher().executorService().shutdown();
                client.connectionPool().evictAll();
                clientBuilder = null;
                client = null;
            }
        }
    }
}
