package com.oplus.elvivia.internal.api.mdp

import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import com.heytap.nearx.tangramconfig.api.AreaCode
import com.oplus.elvivia.internal.api.utils.SharedPrefManager
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Cloud config job: MdpManager registers a file config; the config server (local)
 * sends a new version, which reaches the callback and is then MdpManager's newest config.
 * On a domestic device (the OEM app-feature provider answers the CN-version feature) with the
 * private-data switch on, init builds the controller.
 */
@RunWith(RobolectricTestRunner::class)
class MdpCloudConfigTest {

    /** The device's OEM app-feature provider, answering the CN-version feature. */
    class DeviceFeatures : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor =
            MatrixCursor(arrayOf("parameters")).apply { if (args?.get(0) == "com.android.settings.cn_version") addRow(arrayOf("true")) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun fileConfigFromTheServerReachesTheCallback() {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/v5/sdk/checkUpdate") { ex ->
            ex.requestBody.readBytes()
            val body = JSONObject().put("productVersion", 2).put("configs", JSONArray().put(JSONObject()
                .put("configCode", "h4_test_conf").put("configType", 2).put("version", 3)
                .put("fileName", "h4_test_conf.json").put("content", "{\"k\":\"v\"}"))).toString().toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.use { it.write(body) }
        }
        server.start()
        System.setProperty(AreaCode.HOST_SETTING, "http://127.0.0.1:${server.address.port}")
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildContentProvider(DeviceFeatures::class.java)
            .create(ProviderInfo().apply { authority = "com.oplus.customize.coreapp.configmanager.configprovider.AppFeatureProvider" })
        SharedPrefManager(app).apply { writePref("additional_function_control_research", true); commit() }

        val files = LinkedBlockingQueue<File>()
        val mdp = MdpManager.getInstance(app)
        mdp.init()
        assertTrue(mdp.registerMdpWithCallback("h4_test_conf.json", object : IMdpCallBack {
            override fun onMdpFileNotifier(file: File) { files.add(file) }
            override fun onMdpKVEntityNotifier(kvEntity: KVEntity) {}
        }))
        val file = files.poll(10, TimeUnit.SECONDS)
        server.stop(0)
        assertEquals("{\"k\":\"v\"}", file!!.readText())
        assertEquals(file.path, mdp.getNewestConfig("h4_test_conf.json")!!.path)
    }
}
