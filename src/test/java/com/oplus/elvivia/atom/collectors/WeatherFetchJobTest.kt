package com.oplus.elvivia.atom.collectors

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.util.Log
import com.allawn.weather.common.sign.SignAlgorithm
import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.internal.api.module.RuntimeFeatureEntry
import com.oplus.elvivia.internal.api.utils.SharedPrefManager
import com.oplus.elvivia.testing.TestKeyStore
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import java.lang.ref.WeakReference
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Weather fetch on a CN device with the weather collector in the RUS atom config: the collector's
 * request (here through its debug-build request trigger, which names the server: a local one) is a
 * POST signed with the secret, carrying the last known position; the answer fills the expositor's
 * actual_weather table and becomes a type-55 packet in proto_store.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class WeatherFetchJobTest {

    /** The OEM app-feature provider of the device: a CN build with a weather server configured. */
    class DeviceFeatures(private val features: Map<String, String>) : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, args: Array<String>?, o: String?): Cursor =
            MatrixCursor(arrayOf("parameters")).apply { features[args?.get(0)]?.let { addRow(arrayOf(it)) } }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, args: Array<String>?) = 0
    }

    @Test
    fun signedPostFillsActualWeatherAndAType55Row() {
        TestKeyStore.install()
        ShadowLog.setLoggable("ElviVia", Log.DEBUG)   // a debug build
        val requests = LinkedBlockingQueue<Pair<String, JSONObject>>()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/weather/fusion/data/v1") { ex ->
            val sign = SignAlgorithm.generateSign(ex.requestHeaders.getFirst("timeStamp").toLong(), "YOUR_APP_ID",
                "s3cret", "/weather/fusion/data/v1", "com.oplus.elvivia")
            requests.add(ex.requestURI.query.contains("authCode=$sign").toString() to JSONObject(ex.requestBody.readBytes().decodeToString()))
            val body = """{"weatherSummaryVO":{"obw":{"temp":21.5,"humidity":40,"weatherCode":1,"weatherDesc":"sunny"}}}""".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.use { it.write(body) }
        }
        server.start()
        val host = "127.0.0.1:${server.address.port}"
        ShadowContentResolver.registerProviderInternal(
            "com.oplus.customize.coreapp.configmanager.configprovider.AppFeatureProvider",
            DeviceFeatures(mapOf("com.oplusos.elvivia.cn.enable" to "true", "com.oplus.tzupdate.timezone_url" to host)))
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions("com.oplus.permission.safe.AI_APP")
        SharedPrefManager(app).apply {
            writePref("additional_function_control_data_engine", true)
            writePref("latest_latitude", 30.5); writePref("latest_longitude", 114.25); commit()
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
        var request: Pair<String, JSONObject>? = null
        while (request == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS)   // the data link's sweep creates the collector
            app.sendBroadcast(Intent("com.oplus.elvivia.weather_request")
                .putExtra("test_uri", "http://$host").putExtra("test_secret", "s3cret"))
            ShadowLooper.idleMainLooper()
            request = requests.poll(500, TimeUnit.MILLISECONDS)
        }
        assertEquals("true", request!!.first)
        assertEquals("30.500000", request.second.getString("latitude"))

        var packet: EventPacket? = null
        while (packet == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(200)
            app.contentResolver.query(Uri.parse("content://elvivia_atom_proto/proto_store"), arrayOf("proto"),
                "type = ?", arrayOf("55"), null)?.use { if (it.moveToFirst()) packet = EventPacket.parseFrom(it.getBlob(0)) }
        }
        server.stop(0)
        assertEquals(21.5, packet!!.weather.actualWeather.temperature, 0.0)
        app.contentResolver.query(Uri.parse("content://elvivia_data_expositor/actual_weather"), null, null, null, null)!!.use {
            it.moveToFirst()
            assertEquals("sunny", it.getString(it.getColumnIndexOrThrow("description")))
        }
    }

    /** A collector taken out of the tunnel leaves no receiver behind that keeps it alive. */
    @Test
    fun removedCollectorIsReleased() {
        val app = RuntimeEnvironment.getApplication()
        var collector: WeatherSummaryCollector? = WeatherSummaryCollector(app, Looper.getMainLooper())
        val ref = WeakReference(collector)
        collector!!.onAddedToTunnel()
        collector.onRemovedFromTunnel()
        collector = null
        System.gc()
        assertNull(ref.get())
    }
}
