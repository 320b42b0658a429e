package com.oplus.elvivia.atom.collectors

import android.content.Context
import android.content.Intent
import android.util.Log
import com.oplus.elvivia.internal.api.module.RuntimeFeatureEntry
import com.oplus.elvivia.internal.api.utils.SharedPrefManager
import com.oplus.elvivia.testing.TestKeyStore
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Weather fetch as in WeatherFetchJobTest, for a device whose last known position lies south of
 * the equator and west of Greenwich (both coordinates negative): the request is sent with it.
 * A class of its own, as each start of the program needs a fresh process.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class WeatherFetchSouthWestJobTest {

    @Test
    fun negativeCoordinatesAreSent() {
        TestKeyStore.install()
        ShadowLog.setLoggable("ElviVia", Log.DEBUG)   // a debug build
        val requests = LinkedBlockingQueue<JSONObject>()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/weather/fusion/data/v1") { ex ->
            requests.add(JSONObject(ex.requestBody.readBytes().decodeToString()))
            ex.sendResponseHeaders(204, -1); ex.close()
        }
        server.start()
        val host = "127.0.0.1:${server.address.port}"
        ShadowContentResolver.registerProviderInternal(
            "com.oplus.customize.coreapp.configmanager.configprovider.AppFeatureProvider",
            WeatherFetchJobTest.DeviceFeatures(
                mapOf("com.oplusos.elvivia.cn.enable" to "true", "com.oplus.tzupdate.timezone_url" to host)))
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions("com.oplus.permission.safe.AI_APP")
        SharedPrefManager(app).apply {
            writePref("additional_function_control_data_engine", true)
            writePref("latest_latitude", -34.6); writePref("latest_longitude", -58.4); commit()
        }
        app.getSharedPreferences("elvivia_rus_content", Context.MODE_PRIVATE).edit().putString("AtomArgs",
            "<AtomArgs><MainConfig><main_switch boolean=\"true\"/></MainConfig>" +
                "<CollectorInfo><tag string=\"WeatherSummaryCollector\"/></CollectorInfo></AtomArgs>").commit()
        app.sendBroadcast(Intent("oplus.intent.action.ROM_UPDATE_CONFIG_SUCCESS")
            .putStringArrayListExtra("ROM_UPDATE_CONFIG_LIST", arrayListOf("sys_elvivia_config_list")))
        val deadline = System.currentTimeMillis() + 40_000
        while (RuntimeFeatureEntry.list().none { it.tag == "AtomFeature" } && System.currentTimeMillis() < deadline) {
            Thread.sleep(100)
        }
        var request: JSONObject? = null
        while (request == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS)   // the data link's sweep creates the collector
            app.sendBroadcast(Intent("com.oplus.elvivia.weather_request")
                .putExtra("test_uri", "http://$host").putExtra("test_secret", "s3cret"))
            ShadowLooper.idleMainLooper()
            request = requests.poll(500, TimeUnit.MILLISECONDS)
        }
        server.stop(0)
        assertEquals("-34.600000", request!!.getString("latitude"))
        assertEquals("-58.400000", request.getString("longitude"))
    }
}
