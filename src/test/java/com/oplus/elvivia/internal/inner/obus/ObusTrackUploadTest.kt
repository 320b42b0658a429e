package com.oplus.elvivia.internal.inner.obus

import com.heytap.nearx.tangramconfig.api.AreaCode
import com.oplus.elvivia.internal.api.utils.SharedPrefManager
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Track job: with the private-data switch on, OBusManager.upload events are stored by the track
 * SDK and sent in one batch to the upload host the cloud config names (a local server).
 */
@RunWith(RobolectricTestRunner::class)
class ObusTrackUploadTest {

    @Test
    fun uploadsGoInOneBatchToTheConfiguredHost() {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        val host = "http://127.0.0.1:${server.address.port}"
        val uploads = LinkedBlockingQueue<JSONArray>()
        fun reply(ex: com.sun.net.httpserver.HttpExchange, body: String) =
            body.toByteArray().let { ex.sendResponseHeaders(200, it.size.toLong()); ex.responseBody.use { o -> o.write(it) } }
        fun cfg(code: String, row: JSONObject) = JSONObject().put("configCode", code).put("configType", 1).put("version", 1)
            .put("data", JSONArray().put(row))
        val answered = java.util.concurrent.ConcurrentHashMap.newKeySet<String>()
        server.createContext("/v5/sdk/checkUpdate") { ex ->
            val productId = JSONObject(ex.requestBody.readBytes().decodeToString()).getString("productId")
            val configs = when (productId) {
                "global-domain_1281" -> JSONArray().put(cfg("BUSINESS_0_DOMAIN", JSONObject().put("tag", "BIZ").put("host", host)))
                "compass_0" -> JSONArray().put(cfg("BUSINESS_0_CONFIG", JSONObject().put("uploadIntervalCount", 2)))
                else -> JSONArray()
            }
            reply(ex, JSONObject().put("productVersion", 1).put("configs", configs).toString())
            answered += productId
        }
        server.createContext("/track/upload") { ex -> uploads.add(JSONArray(ex.requestBody.readBytes().decodeToString())); reply(ex, """{"code":200}""") }
        server.start()
        System.setProperty(AreaCode.HOST_SETTING, host)
        val app = RuntimeEnvironment.getApplication()
        SharedPrefManager(app).apply { writePref("additional_function_control_research", true); commit() }

        OBusManager.init(app)
        val configDeadline = System.currentTimeMillis() + 20_000 // both cloud config answers, then their delivery
        while (!answered.containsAll(listOf("global-domain_1281", "compass_0")) &&
            System.currentTimeMillis() < configDeadline) Thread.sleep(50)
        Thread.sleep(1000)
        OBusManager.upload("label", "e1", "t1", "d1")
        OBusManager.upload("label", "e2", "t2", "d2")

        var batch: JSONArray? = null
        val deadline = System.currentTimeMillis() + 20_000
        while (batch == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            batch = uploads.poll(100, TimeUnit.MILLISECONDS)
        }
        server.stop(0)
        val bodies = (0 until batch!!.length()).map { batch.getJSONObject(it).getJSONObject("body") }
        assertEquals(listOf("e1", "e2"), bodies.map { it.getString("\$event_id") })
        assertEquals(listOf("t1", "t2"), bodies.map { it.getString("index_tag") })
    }
}
