// Stand-in for the Baidu place SDK's reverse geocoding client (RgcClient): city code of a BD09LL
// point from the place API's reverse geocoding service (signed with sk like the other requests).
package rgc;

import com.baidu.norvolix.inner.geocode.GeocodeResultModel;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

import http.HttpClient;
import norvolix.log.PlaceLogger;
import okhttp3.Response;

public class RgcClient {
    private static final RgcClient INSTANCE = new RgcClient();
    private static final String PATH = "/reverse_geocoding/v3/?";

    public static RgcClient getInstance() {
        return INSTANCE;
    }

    /** The city code result, or null when the request or its parsing failed. */
    public GeocodeResultModel requestCityCode(double lat, double lng, String ak, String sk) {
        try {
            Map<String, String> params = new LinkedHashMap<>();
            params.put("location", lat + "," + lng);
            params.put("coordtype", "bd09ll");
            params.put("output", "json");
            params.put("ak", ak);
            String query = encode(params);
            String sn = md5Hex(URLEncoder.encode(PATH + query + sk, "UTF-8"));
            String url = "https://api.map.baidu.com" + PATH + query + "&sn=" + sn;
            Map<String, String> headers = new LinkedHashMap<>();
            headers.put("from", "OEM");
            try (Response response = HttpClient.getInstance().requestSync(url, headers)) {
                if (response == null || response.code() != 200 || response.body() == null) {
                    return null;
                }
                return new Gson().fromJson(response.body().string(), GeocodeResultModel.class);
            }
        } catch (Throwable t) {
            PlaceLogger.errorWithThrowable("RgcClient", "requestCityCode exception", t);
            return null;
        }
    }

    private static String encode(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    private static String md5Hex(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : d) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
