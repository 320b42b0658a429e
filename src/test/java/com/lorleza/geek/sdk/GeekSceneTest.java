package com.lorleza.geek.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.lorleza.geek.sdk.model.WifiScanResult;
import com.lorleza.geek.sdk.wifi.WifiScanHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shop/scene recognition as the product drives it (VeldaNoCapability: init with Context and oaid,
 * setTemperature, startSceneRecognization, uploadLog, release; VeldaNoLocation: queryScene at a fix
 * with its location ids): Wi-Fi scans in, the SDK's callbacks out. The SDK cloud is a local server
 * (setting geek.server).
 */
@RunWith(RobolectricTestRunner.class)
public class GeekSceneTest {
    private HttpServer server;
    private final AtomicInteger sceneCalls = new AtomicInteger();
    private final LinkedBlockingQueue<Object[]> callbacks = new LinkedBlockingQueue<>();

    private static void reply(HttpExchange ex, String body) throws IOException {
        ex.getRequestBody().readAllBytes();
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/register/", ex -> reply(ex, "{\"result\":1,\"cityId\":440300}"));
        server.createContext("/log/", ex -> reply(ex, "{\"result\":1}"));
        // The first scan is in shop p1, the next ones are outside any shop.
        server.createContext("/scene/", ex -> reply(ex, sceneCalls.getAndIncrement() == 0
                ? "{\"result\":1,\"data\":[{\"poiId\":\"p1\",\"shopName\":\"Coffee\",\"categoryList\":[1001]}]}"
                : "{\"result\":1,\"data\":[]}"));
        server.start();
        System.setProperty("geek.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("geek.server");
    }

    private JSONObject next(int functionId) throws Exception {
        while (true) {
            Object[] cb = callbacks.poll(20, TimeUnit.SECONDS);
            assertNotNull("no callback " + functionId, cb);
            if ((Integer) cb[0] == functionId) {
                return (JSONObject) cb[1];
            }
        }
    }

    private static void scan(Application app, String bssid) {
        ScanResult r = new ScanResult();
        r.BSSID = bssid;
        r.SSID = "shop-wifi";
        r.level = -50;
        r.frequency = 2412;
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wm).setScanResults(Collections.singletonList(r));
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scansGiveShopEnteredAndLeft() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GeekCallback callback = (id, json) -> callbacks.add(new Object[]{id, json});
        BaseGeekSdk.init(new JSONObject().put("Context", app).put("oaid", "auid-1"), callback);
        assertEquals(1, next(101).getInt("result"));
        assertTrue(BaseGeekSdk.isRunning());

        BaseGeekSdk.setTemperature(38);
        BaseGeekSdk.startSceneRecognization();
        Thread.sleep(500);
        scan(app, "aa:bb:cc:dd:ee:01");
        JSONObject entered = next(102);
        assertEquals(1, entered.getInt("result"));
        assertEquals("p1", entered.getJSONArray("data").getJSONObject(0).getString("poiId"));

        scan(app, "aa:bb:cc:dd:ee:02");
        JSONObject left = next(103);
        assertEquals("p1", left.getJSONArray("data").getJSONObject(0).getString("poiId"));

        // No city boundary is stored on the device (the SDK's database name is a hidden string),
        // so the point matches no city: 12004.
        BaseGeekSdk.queryScene(114.0579, 22.5431, "WGS84", new JSONArray().put(1001));
        assertEquals(12004, next(112).getInt("result"));

        BaseGeekSdk.uploadLog();
        assertEquals(1, next(110).getInt("result"));
        BaseGeekSdk.release();
        assertEquals(1, next(116).getInt("result"));
        assertFalse(BaseGeekSdk.isRunning());
    }

    @Test
    public void scanListHoldsTheScanWithoutWifiFilterConfig() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaseGeekSdk.init(new JSONObject().put("Context", app).put("oaid", "auid-1"),
                (id, json) -> callbacks.add(new Object[]{id, json}));
        assertEquals(1, next(101).getInt("result"));
        scan(app, "aa:bb:cc:dd:ee:01");
        List<WifiScanResult> list = WifiScanHelper.getInstance().getScanList();
        assertEquals(1, list.size());
        assertEquals("aa:bb:cc:dd:ee:01", list.get(0).bssid);
        BaseGeekSdk.release();
        next(116);
    }

    @Test
    public void multiNameGeoQueryGoesThroughTheRelay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<Integer> levels = Collections.synchronizedList(new ArrayList<>());
        GeekCloudClient relay = (body, logLevel, cb) -> {
            levels.add(logLevel);
            cb.onResponse("{\"result\":1}");
        };
        BaseGeekSdk.init(new JSONObject().put("Context", app).put("oaid", "auid-1")
                        .put("geoUrl", System.getProperty("geek.server") + "/geo/multi-name/")
                        .put("interfaceTransitResult", new JSONObject().put("multiGeoUrl", true)),
                (id, json) -> callbacks.add(new Object[]{id, json}), relay);
        assertEquals(1, next(101).getInt("result"));
        BaseGeekSdk.queryNearbyPoiUrl(new JSONObject().put("lng", 114.0579).put("lat", 22.5431));
        assertEquals(1, next(104).getInt("result"));
        // register (1) and the multi-name geo query (7) both went through the relay
        assertEquals(Arrays.asList(1, 7), levels);
        BaseGeekSdk.release();
        next(116);
    }
}
