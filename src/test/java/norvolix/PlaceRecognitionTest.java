package norvolix;

import static org.junit.Assert.*;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.baidu.norvolix.PlaceType;
import com.baidu.norvolix.data.PlaceDataType;
import com.baidu.norvolix.inner.jni.Loc7dNative;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import callback.StatusCallback;
import engine.EngineSwitch;
import norvolix.NorvoLix;
import norvolix.NorvoLixConfig;
import norvolix.PlaceRequest;
import placedata.BdLocationData;
import placedata.BdPoiData;
import placedata.BdTypeResponse;
import placedata.PlaceModel;

/** A location in, the place type (shopping mall) out, from data downloaded from a local place server. */
@RunWith(RobolectricTestRunner.class)
public class PlaceRecognitionTest {
    static final double LAT = 22.5431;
    static final double LNG = 114.0579;
    HttpServer server;

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    static byte[] unhex(String s) {
        byte[] out = new byte[s.length() / 2];
        for (int i = 0; i < out.length; i++) out[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return out;
    }

    static void reply(com.sun.net.httpserver.HttpExchange ex, String body) throws java.io.IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, b.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(b); }
    }

    /** A square polygon (Baidu Mercator, as the download carries it) of +-0.002 degrees around the BD09 point. */
    static String mallPolygon() {
        double[] gcj = Loc7dNative.wgs84ToGcj02(LNG, LAT);
        double[] bd = Loc7dNative.gcj02ToBd09(gcj[0], gcj[1]);
        StringBuilder sb = new StringBuilder();
        double[][] corners = {{-1, -1}, {1, -1}, {1, 1}, {-1, 1}, {-1, -1}};
        for (double[] c : corners) {
            double[] mc = Loc7dNative.llToMc(bd[0] + c[0] * 0.002, bd[1] + c[1] * 0.002);
            if (sb.length() > 0) sb.append('|');
            sb.append(mc[0]).append(',').append(mc[1]);
        }
        return sb.toString();
    }

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/reverse_geocoding/v3/", ex -> reply(ex, "{\"status\":0,\"result\":{\"cityCode\":340}}"));
        server.createContext("/api_poi_region_search/v1/", ex -> {
            try {
                String q = ex.getRequestURI().getRawQuery();
                String loc = null;
                for (String kv : q.split("&")) if (kv.startsWith("location=")) loc = URLDecoder.decode(kv.substring(9), "UTF-8");
                byte[] key = unhex(loc.substring(0, 32));
                String json = "{\"status\":0,\"admin_info\":{\"city\":\"深圳市\",\"bd_city_code\":340},"
                        + "\"market_array\":[{\"uid\":\"mall-1\",\"name\":\"Mall One\",\"polygon\":\"" + mallPolygon() + "\"}]}";
                byte[] iv = new byte[12];
                new SecureRandom().nextBytes(iv);
                Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
                c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
                byte[] ct = c.doFinal(json.getBytes(StandardCharsets.UTF_8));
                byte[] all = Arrays.copyOf(iv, iv.length + ct.length);
                System.arraycopy(ct, 0, all, iv.length, ct.length);
                reply(ex, "{\"status\":0,\"data\":\"" + hex(all) + "\"}");
            } catch (Exception e) {
                reply(ex, "{\"status\":1}");
            }
        });
        server.start();
        System.setProperty("norvolix.server", "http://127.0.0.1:" + server.getAddress().getPort());
        EngineSwitch.enabled = false;
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void downloadsCityDataAndRecognizesShopMall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowLog.stream = System.out;
        NorvoLix norvoLix = NorvoLix.getInstance();
        norvoLix.enableLog(true, false);
        assertTrue(norvoLix.init(app));
        assertTrue(norvoLix.updateConfig(new NorvoLixConfig.Builder().setAk("ak").setSk("sk").build()));

        CountDownLatch downloaded = new CountDownLatch(1);
        AtomicReference<List<PlaceModel>> models = new AtomicReference<>();
        assertTrue(norvoLix.requestData(LAT, LNG, PlaceDataType.CITY, new StatusCallback() {
            @Override
            public void onSuccess(int statusCode, List<PlaceModel> places) {
                models.set(places);
                downloaded.countDown();
            }

            @Override
            public void onError(int statusCode, String msg) {
                System.out.println("requestData error " + statusCode + " " + msg);
                downloaded.countDown();
            }
        }));
        assertTrue(downloaded.await(20, TimeUnit.SECONDS));
        assertNotNull(models.get());
        assertEquals(PlaceType.SHOPMALL, models.get().get(0).placeType);

        CountDownLatch recognized = new CountDownLatch(1);
        AtomicReference<List<BdTypeResponse>> responses = new AtomicReference<>();
        assertTrue(norvoLix.recognize(new BdLocationData(LAT, LNG),
                Collections.singletonList(new PlaceRequest(0, PlaceType.SHOPMALL, 1000, 300)), null,
                (code, msg, typeResponses, specified) -> {
                    responses.set(typeResponses);
                    recognized.countDown();
                }));
        assertTrue(recognized.await(20, TimeUnit.SECONDS));
        BdTypeResponse response = responses.get().get(0);
        assertEquals(0, response.getErrorCode());
        BdPoiData mall = response.getResponseList().get(0);
        assertEquals("Mall One", mall.name);
        assertTrue(mall.isEnterType());
        assertEquals(models.get().get(0).getCityHashcode(), mall.getDataSetHashcode());

        // The stored data set is listed, deleted (as pruning does), and then gone.
        CountDownLatch queried = new CountDownLatch(1);
        AtomicReference<List<PlaceModel>> stored = new AtomicReference<>();
        assertTrue(norvoLix.queryData((code, msg, places) -> { stored.set(places); queried.countDown(); }));
        assertTrue(queried.await(10, TimeUnit.SECONDS));
        assertEquals(1, stored.get().size());
        CountDownLatch deleted = new CountDownLatch(1);
        AtomicReference<Integer> deleteCode = new AtomicReference<>();
        assertTrue(norvoLix.deleteData(stored.get().get(0), (code, model) -> { deleteCode.set(code); deleted.countDown(); }));
        assertTrue(deleted.await(10, TimeUnit.SECONDS));
        assertEquals(Integer.valueOf(0), deleteCode.get());
        CountDownLatch requeried = new CountDownLatch(1);
        assertTrue(norvoLix.queryData((code, msg, places) -> { stored.set(places); requeried.countDown(); }));
        assertTrue(requeried.await(10, TimeUnit.SECONDS));
        assertEquals(0, stored.get().size());
    }
}
