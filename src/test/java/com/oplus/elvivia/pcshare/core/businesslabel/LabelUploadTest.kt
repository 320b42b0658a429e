package com.oplus.elvivia.pcshare.core.businesslabel

import android.os.Handler
import android.os.HandlerThread
import android.os.PersistableBundle
import android.provider.Settings
import app.config.GeneralConfigManager
import com.heytap.nearx.tangramconfig.api.AreaCode
import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.datum.ScreenEventProto
import com.oplus.elvivia.internal.api.data.proto.ProtoDatabaseStore
import com.oplus.elvivia.internal.api.encryption.EncryptUtil
import com.oplus.elvivia.internal.api.utils.SharedPrefManager
import com.oplus.elvivia.internal.api.work.ExecutorsHelper
import com.oplus.elvivia.internal.api.work.NamedRunnable
import com.oplus.elvivia.internal.inner.proton.schedule.TrainManagerImpl
import com.oplus.elvivia.testing.TestKeyStore
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream

/**
 * Label upload as the "UserLabel" train task runs it: the attribute config comes from the config
 * server, the trained attribute label marked for upload has its value names mapped through the
 * server's custom config, and LabelManager.upload sends it through OBus (track SDK) to the upload
 * host of the track cloud config. One local server, named by the settings, plays every server.
 */
@RunWith(RobolectricTestRunner::class)
class LabelUploadTest {

    private fun reply(ex: HttpExchange, body: ByteArray) =
        ex.sendResponseHeaders(200, body.size.toLong()).also { ex.responseBody.use { it.write(body) } }

    private fun answer(data: JSONObject) = EncryptUtil.encrypt(JSONObject().put("code", 0).put("msg", "").put("reqId", "r")
        .put("data", data).toString())!!

    @Test
    fun uploadsTheMappedAttributeLabel() {
        TestKeyStore.install()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        val host = "http://127.0.0.1:${server.address.port}"
        val uploads = LinkedBlockingQueue<JSONArray>()
        // Attribute 9001: total durations of screen actions (13) over the last day, to be uploaded.
        server.createContext("/api/v1/intellisense/configs/dt_ads") { ex -> ex.requestBody.readBytes()
            reply(ex, answer(JSONObject().put("uri", "$host/all_config.json").put("version", 1)
                .put("mappings", JSONObject().put("version", 1)))) }
        server.createContext("/all_config.json") { ex -> reply(ex, EncryptUtil.gzipCompress(
            """{"config_version":1,"label_list":[{"label_id":9001,"version":2,"schedule_type":1,"enable":true,""" +
                """"is_upload":true,"event_filter":{"action_id":13,"time_filter":{"time_range":172800000}},"output":{"output_type":[2]}}]}""")) }
        // The custom config names screen state "1" screen_on and "0" screen_off.
        server.createContext("/api/v1/intellisense/configs/mappings") { ex ->
            val request = JSONObject(GZIPInputStream(EncryptUtil.decrypt(ex.requestBody)!!.inputStream()).readBytes().decodeToString())
            val names = request.getJSONArray("value_set")
            val pairs = request.getJSONArray("mappings")
            val mappings = JSONArray((0 until pairs.length()).map { i -> pairs.getJSONArray(i).let { p ->
                JSONArray().put(p.getInt(0)).put(p.getInt(1)).put(if (names.getString(p.getInt(1)) == "1") "screen_on" else "screen_off")
            } })
            reply(ex, answer(JSONObject().put("version", 1).put("mappings", mappings)))
        }
        fun cfg(code: String, row: JSONObject) = JSONObject().put("configCode", code).put("configType", 1).put("version", 1)
            .put("data", JSONArray().put(row))
        server.createContext("/v5/sdk/checkUpdate") { ex ->
            val configs = when (JSONObject(ex.requestBody.readBytes().decodeToString()).getString("productId")) {
                "global-domain_1281" -> JSONArray().put(cfg("BUSINESS_0_DOMAIN", JSONObject().put("tag", "BIZ").put("host", host)))
                "compass_0" -> JSONArray().put(cfg("BUSINESS_0_CONFIG", JSONObject().put("uploadIntervalCount", 1)))
                else -> JSONArray()
            }
            reply(ex, JSONObject().put("productVersion", 1).put("configs", configs).toString().toByteArray())
        }
        server.createContext("/track/upload") { ex ->
            uploads.add(JSONArray(ex.requestBody.readBytes().decodeToString())); reply(ex, """{"code":200}""".toByteArray()) }
        server.start()
        val ctx = RuntimeEnvironment.getApplication()
        // The start has run (the modules load on the init worker, then queue their own init there)
        // and the instant-label entry of the UserLabel train manager has read the attribute config
        // on its own thread.
        val started = CountDownLatch(1)
        ExecutorsHelper.getInstance().executeOnInitWorker(object : NamedRunnable("modules loaded") {
            override fun execute() = ExecutorsHelper.getInstance().executeOnInitWorker(object : NamedRunnable("started") {
                override fun execute() {
                    val entry = Thread.getAllStackTraces().keys.first { it.name == "DeviceInstantLabelEntry" } as HandlerThread
                    Handler(entry.looper).post { started.countDown() }
                }
            })
        })
        assertTrue(started.await(30, TimeUnit.SECONDS))
        Settings.Global.putString(ctx.contentResolver, "elvivia_config_host", host)
        System.setProperty(AreaCode.HOST_SETTING, host)
        SharedPrefManager(ctx).apply { writePref("additional_function_control_research", true); commit() }
        // Screen on 10 h ago, off 8 h ago, on 6 h ago, off 5 h ago.
        val now = System.currentTimeMillis()
        ProtoDatabaseStore.write(ctx, listOf(10 to 1, 8 to 0, 6 to 1, 5 to 0).map { (h, state) ->
            EventPacket.newBuilder().setTimestamp(now - h * 3600000L)
                .setScreenState(ScreenEventProto.newBuilder().setScreenState(state)).build()
        })

        // What TrainJobService.executeTrainJob does with the job's extras.
        val args = PersistableBundle().apply { putString("model_name", "UserLabel") }
        val info = TrainManagerImpl.getInstance(ctx).createTrainTaskInfo(args)!!
        info.trainImpl.setArgs(args)
        info.trainImpl.train(ctx)

        var batch: JSONArray? = null
        val deadline = System.currentTimeMillis() + 20_000
        while (batch == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            batch = uploads.poll(100, TimeUnit.MILLISECONDS)
        }
        server.stop(0)
        val body = batch!!.getJSONObject(0).getJSONObject("body")
        assertEquals("label_data", body.getString("index_tag"))
        val label = JSONObject(JSONObject(body.getString("index_data")).getJSONArray("final_upload_list").getString(0))
        val durations = JSONObject(label.getJSONObject("op").getString("2"))
        // Seconds: screen on 2 h + 1 h, off 2 h (the last off is still open).
        assertEquals(10800L, durations.getLong("screen_on"))
        assertEquals(7200L, durations.getLong("screen_off"))
    }

    /** A config download whose body is not gzip fails every try and leaves the stored config file as it was. */
    @Test
    fun aDownloadThatIsNotGzipKeepsTheStoredConfig() {
        TestKeyStore.install()
        val ctx = RuntimeEnvironment.getApplication()
        val stored = File(ctx.filesDir, "config/all_config.json").apply { parentFile!!.mkdirs(); writeText("""{"config_version":1}""") }
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        val host = "http://127.0.0.1:${server.address.port}"
        val data = JSONObject().put("uri", "$host/all_config.json").put("version", 2).put("mappings", JSONObject().put("version", 2))
        server.createContext("/api/v1/intellisense/configs/dt_ads") { ex -> ex.requestBody.readBytes(); reply(ex, answer(data)) }
        server.createContext("/all_config.json") { ex -> reply(ex, """{"config_version":2}""".toByteArray()) }
        server.start()
        Settings.Global.putString(ctx.contentResolver, "elvivia_config_host", host)
        SharedPrefManager(ctx).apply { writePref("additional_function_control_research", true); commit() }
        GeneralConfigManager.getTotalGeneralConfig(ctx)
        server.stop(0)
        assertEquals("""{"config_version":1}""", stored.readText())
    }
}
