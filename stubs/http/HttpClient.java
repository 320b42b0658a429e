// Stand-in for the Baidu place SDK's HTTP client (HttpClient), over OkHttp. The place API host is
// not reachable here: the system property "norvolix.server" (e.g. http://127.0.0.1:8080) points the
// requests at another server, keeping each request's path and query.
package http;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpClient {
    public static final String SERVER_PROPERTY = "norvolix.server";
    private static final HttpClient INSTANCE = new HttpClient();
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    static String resolve(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        HttpUrl target = HttpUrl.parse(url);
        HttpUrl base = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
        if (target == null || base == null) {
            return url;
        }
        return target.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build().toString();
    }

    private Request build(String url, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(resolve(url)).get();
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                builder.addHeader(e.getKey(), e.getValue());
            }
        }
        return builder.build();
    }

    public void requestAsync(String url, Callback callback, Map<String, String> headers) {
        client.newCall(build(url, headers)).enqueue(callback);
    }

    /** The response, or null when the request failed. */
    public Response requestSync(String url, Map<String, String> headers) {
        try {
            return client.newCall(build(url, headers)).execute();
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }
}
