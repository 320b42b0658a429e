package com.oplus.deepthinker.ability.ai.awareness.integrate.capability.veldano

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.ProviderInfo
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Looper
import com.lorleza.geek.sdk.BaseGeekSdk
import com.oplus.deepthinker.eventhub.core.app.EventHubService
import com.oplus.deepthinker.geofence.GeofenceJobTest
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.Event
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventConfig
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventHandleService
import com.oplus.deepthinker.sdk.app.awareness.capability.impl.NearFieldEvent
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFenceCallBack
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFenceState
import com.oplus.deepthinker.sdk.app.awareness.fence.impl.NearFieldFence
import com.oplus.elvivia.internal.api.utils.SharedPrefManager
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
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
 * Shop scenes as the product uses them: a client registers a near-field enter fence (any shop type,
 * as the near-field config allows), which brings up VeldaNoCapability; five minutes after boot it
 * starts the scene SDK with the device's id and starts scene recognition. A Wi-Fi scan inside a
 * shop gives the fence the shop. The SDK cloud is a local server (setting geek.server).
 */
@RunWith(RobolectricTestRunner::class)
class ShopSceneJobTest {
    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val sceneCalls = AtomicInteger()

    private fun reply(ex: HttpExchange, body: String) {
        ex.requestBody.readAllBytes()
        val b = body.toByteArray()
        ex.sendResponseHeaders(200, b.size.toLong())
        ex.responseBody.use { it.write(b) }
    }

    @After
    fun tearDown() {
        server.stop(0)
        System.clearProperty("geek.server")
    }

    private fun scan(context: Context, bssid: String) {
        val result = ScanResult().apply {
            BSSID = bssid
            SSID = "shop-wifi"
            level = -50
            frequency = 2412
        }
        shadowOf(context.getSystemService(Context.WIFI_SERVICE) as WifiManager).setScanResults(listOf(result))
        context.sendBroadcast(Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun scanInAShopGivesTheFenceTheShop() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildContentProvider(GeofenceJobTest.DeviceFeatures::class.java).create(ProviderInfo().apply {
            authority = "com.oplus.customize.coreapp.configmanager.configprovider.AppFeatureProvider"
        })
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.BLUETOOTH_ADMIN)
        SharedPrefManager(app).apply { writePref("additional_function_control_research", true); commit() }
        // The near-field config as the cloud delivered it: fences of type 6 (every shop) allowed.
        File(app.filesDir, "pacer").mkdirs()
        File(app.filesDir, "pacer/sys_elvivia_config_near_field.json").writeText(
            """{"tag":"sys_elvivia_config_near_field.json","version":1,"type":4,"jsonContent":{"availableTypeList":[6]}}""")
        server.createContext("/register/") { reply(it, """{"result":1,"cityId":440300}""") }
        server.createContext("/log/") { reply(it, """{"result":1}""") }
        // The first scan is in shop p1, the next ones are outside any shop.
        server.createContext("/scene/") {
            reply(it, if (sceneCalls.getAndIncrement() == 0)
                """{"result":1,"data":[{"poiId":"p1","shopName":"Coffee","categoryList":[1001]}]}"""
            else """{"result":1,"data":[]}""")
        }
        server.start()
        System.setProperty("geek.server", "http://127.0.0.1:${server.address.port}")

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
        val fence = Bundle().apply { putParcelable("awareness_fence", NearFieldFence.createEnterFence(6)) }
        assertEquals(1, hub.registerEventCallback("fp-shop", callback, EventConfig(setOf(Event(10009, fence)))))
        // The SDK is started five minutes after boot.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5))
        await { BaseGeekSdk.isRunning() }
        Thread.sleep(2000) // the init callback starts recognition on the SDK thread

        scan(app, "aa:bb:cc:dd:ee:01")
        await { states.isNotEmpty() }
        val shop = states[0].extras!!.apply { classLoader = NearFieldEvent::class.java.classLoader }
            .getParcelable<NearFieldEvent>("near_field_event")!!
        assertEquals(NearFieldFence.State.ENTER.value, states[0].currentState)
        assertEquals("p1", shop.poiId)
        assertEquals("Coffee", shop.name)
        assertEquals(1, hub.unregisterEventCallback("fp-shop"))
    }

    private fun await(check: () -> Boolean) {
        val deadline = System.nanoTime() + 30_000_000_000L
        while (!check()) {
            assertTrue("timed out", System.nanoTime() < deadline)
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
    }
}
