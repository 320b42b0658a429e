package com.oplus.deepthinker.ability.ai.awareness.integrate.capability.locationpoidetection

import android.Manifest
import android.content.Intent
import android.content.pm.ProviderInfo
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import com.baidu.norvolix.inner.jni.Loc7dNative
import com.oplus.deepthinker.eventhub.core.app.EventHubService
import com.oplus.deepthinker.geofence.GeofenceJobTest
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.Event
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventConfig
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventHandleService
import com.oplus.deepthinker.sdk.app.awareness.capability.impl.SpecifiedLocationEvent
import com.oplus.deepthinker.sdk.app.awareness.capability.impl.TypeLocationEvent
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFence
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFenceCallBack
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFenceState
import com.oplus.deepthinker.sdk.app.awareness.fence.impl.TypeLocationFence
import com.oplus.elvivia.internal.api.utils.SharedPrefManager
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import engine.EngineSwitch
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import norvolix.NorvoLix
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock

/**
 * Place types as the product uses them: a client registers a shopping-mall check fence (as
 * LocationPoiCollector does), which subscribes the type-location capability; LocationPoiDetector
 * starts NorvoLix, and each fix is recognized. With no offline data every fix is a miss; after six
 * misses LocalPoiDataManager downloads the city's data from the place server (a local one here),
 * and a fix inside the mall then gives the mall. A specified-airport check fence gets the misses as
 * a placeholder place.
 */
@RunWith(RobolectricTestRunner::class)
class PlaceTypeJobTest {
    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    private fun reply(ex: HttpExchange, body: String) {
        val b = body.toByteArray()
        ex.sendResponseHeaders(200, b.size.toLong())
        ex.responseBody.use { it.write(b) }
    }

    /** The place server: city 340 holds one mall, a square of +-0.002 degrees around (LAT, LNG). */
    private fun startPlaceServer() {
        server.createContext("/reverse_geocoding/v3/") { reply(it, """{"status":0,"result":{"cityCode":340}}""") }
        server.createContext("/api_poi_region_search/v1/") { ex ->
            val loc = ex.requestURI.rawQuery.split("&").first { it.startsWith("location=") }
            val key = URLDecoder.decode(loc.substring(9), "UTF-8").substring(0, 32).chunked(2)
                .map { it.toInt(16).toByte() }.toByteArray()
            val gcj = Loc7dNative.wgs84ToGcj02(LNG, LAT)
            val bd = Loc7dNative.gcj02ToBd09(gcj[0], gcj[1])
            val polygon = listOf(-1 to -1, 1 to -1, 1 to 1, -1 to 1, -1 to -1).joinToString("|") { (x, y) ->
                Loc7dNative.llToMc(bd[0] + x * 0.002, bd[1] + y * 0.002).let { "${it[0]},${it[1]}" }
            }
            val json = """{"status":0,"admin_info":{"city":"深圳市","bd_city_code":340},""" +
                """"market_array":[{"uid":"mall-1","name":"Mall One","polygon":"$polygon"}]}"""
            val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, iv))
            val data = iv + cipher.doFinal(json.toByteArray())
            reply(ex, """{"status":0,"data":"${data.joinToString("") { "%02x".format(it) }}"}""")
        }
        server.start()
        System.setProperty("norvolix.server", "http://127.0.0.1:${server.address.port}")
        EngineSwitch.enabled = false
    }

    @After
    fun tearDown() {
        server.stop(0)
        System.clearProperty("norvolix.server")
    }

    @Test
    fun fixesGiveTheMallAfterTheOfflineDownload() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildContentProvider(GeofenceJobTest.DeviceFeatures::class.java).create(ProviderInfo().apply {
            authority = "com.oplus.customize.coreapp.configmanager.configprovider.AppFeatureProvider"
        })
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        SharedPrefManager(app).apply { writePref("additional_function_control_research", true); commit() }
        startPlaceServer()

        val service = Robolectric.buildService(EventHubService::class.java).create().get()
        val hub = IEventHandleService.Stub.asInterface(
            service.onBind(Intent("com.oplus.eventfountain.platform.EventFountainService")))
        await { hub.isAvailableEvent(Event(10009, null)) }

        val states = CopyOnWriteArrayList<AwarenessFenceState>()
        val callback = object : AwarenessFenceCallBack() {
            override fun onFenceStateChanged(fenceState: AwarenessFenceState) {
                states.add(fenceState)
            }
        }
        // The awareness fence event (10009), as the awareness client sends it.
        val fence = Bundle().apply { putParcelable("awareness_fence", TypeLocationFence.create(3, 0, 200)) }
        assertEquals(1, hub.registerEventCallback("fp-mall", callback, EventConfig(setOf(Event(10009, fence)))))
        // A check fence on a named airport, whose misses come as a placeholder place.
        val airports = CopyOnWriteArrayList<AwarenessFenceState>()
        val airport = Bundle().apply { putInt("type", 1); putString("fuzzy_name", "T1"); putInt("state", 2) }
        val spFence = Bundle().apply { putParcelable("awareness_fence", AwarenessFence("specified_location_fence", "t1", airport)) }
        assertEquals(1, hub.registerEventCallback("fp-airport", object : AwarenessFenceCallBack() {
            override fun onFenceStateChanged(fenceState: AwarenessFenceState) { airports.add(fenceState) }
        }, EventConfig(setOf(Event(10009, spFence)))))
        // The detector starts the SDK five minutes after boot.
        val detector = LocationPoiDetector.getInstance()
        val initialized = LocationPoiDetector::class.java.getDeclaredField("sdkInitialized").apply { isAccessible = true }
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5))
        await { initialized.getBoolean(detector) }

        // Six fixes 330 m and 5 minutes apart, with no offline data: six misses, then the download.
        val malls = mutableListOf<List<String>>()
        for (i in 1..7) {
            val lat = if (i == 7) LAT else LAT + 0.003 * i
            detector.onLocationChanged(Location(LocationManager.PASSIVE_PROVIDER).apply {
                latitude = lat
                longitude = LNG
                time = i * 300_000L
            })
            // Fixes are handled 2 s after they come in.
            val before = states.size
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
            await { states.size > before }
            val event = states.last().extras!!.apply { classLoader = TypeLocationEvent::class.java.classLoader }
                .getParcelable<TypeLocationEvent>("type_location_event")!!
            assertEquals(3, event.locationType)
            malls.add(event.poiList.map { it.name })
            if (i == 1) {
                await { airports.isNotEmpty() }
                val miss = airports[0].extras!!.apply { classLoader = SpecifiedLocationEvent::class.java.classLoader }
                    .getParcelable<SpecifiedLocationEvent>("specified_location_event")!!.poi
                assertEquals("NULL_NAME" to "NULL_UID", miss.name to miss.poiUid)
            }
            if (i == 6) await { storedDataSets() > 0 }
            ShadowSystemClock.advanceBy(Duration.ofMinutes(5))
        }
        assertEquals(List(6) { emptyList<String>() } + listOf(listOf("Mall One")), malls)
    }

    /** The data sets NorvoLix holds on the device. */
    private fun storedDataSets(): Int {
        val latch = CountDownLatch(1)
        var count = 0
        NorvoLix.getInstance().queryData { _, _, places -> count = places?.size ?: 0; latch.countDown() }
        latch.await(10, TimeUnit.SECONDS)
        return count
    }

    private fun await(check: () -> Boolean) {
        val deadline = System.nanoTime() + 30_000_000_000L
        while (!check()) {
            assertTrue("timed out", System.nanoTime() < deadline)
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
    }

    companion object {
        const val LAT = 22.5431
        const val LNG = 114.0579
    }
}
