package com.oplus.deepthinker.ability.ai.awareness.integrate.capability.cloud

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import com.oplus.deepthinker.eventhub.core.app.EventHubService
import com.oplus.deepthinker.geofence.GeofenceJobTest
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.Event
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventConfig
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventHandleService
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFence
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFenceCallBack
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFenceState
import com.oplus.elvivia.internal.api.utils.SharedPrefManager
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Concert fences as the product uses them: a client registers a cloud-location-time enter fence on
 * concerts, which brings up CloudLocationTimeCapability; it matches passive fixes against the cloud
 * POIs of the ODin table. Here a concert hall sits next to a stadium: a fix in both enters the
 * concert, a fix that leaves the hall but stays at the stadium exits it.
 */
@RunWith(RobolectricTestRunner::class)
class CloudLocationTimeJobTest {

    /** The ODin cultural and sport event table, holding the two POIs. */
    class OdinPois : ContentProvider() {
        override fun onCreate() = true

        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
            MatrixCursor(arrayOf("json_str")).apply {
                addRow(arrayOf<Any>("""{"poiId":"hall","type":"concert","longitude":$LNG,"latitude":$LAT,"radius":500}"""))
                addRow(arrayOf<Any>("""{"poiId":"stadium","type":"sport","longitude":$LNG,"latitude":${LAT + 0.006},"radius":1000}"""))
            }

        override fun getType(uri: Uri): String? = null

        override fun insert(uri: Uri, values: ContentValues?): Uri? = null

        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0

        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun leavingTheHallBesideTheStadiumExitsTheConcert() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildContentProvider(GeofenceJobTest.DeviceFeatures::class.java).create(ProviderInfo().apply {
            authority = "com.oplus.customize.coreapp.configmanager.configprovider.AppFeatureProvider"
        })
        Robolectric.buildContentProvider(OdinPois::class.java).create(ProviderInfo().apply {
            authority = "com.oplus.proton.userprofile"
        })
        Settings.Secure.putInt(app.contentResolver, Settings.Secure.USER_SETUP_COMPLETE, 1)
        Settings.Global.putInt(app.contentResolver, Settings.Global.DEVICE_PROVISIONED, 1)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        SharedPrefManager(app).apply { writePref("additional_function_control_research", true); commit() }
        val locations = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        locations.setLocationEnabled(true)

        val service = Robolectric.buildService(EventHubService::class.java).create().get()
        val hub = IEventHandleService.Stub.asInterface(
            service.onBind(Intent("com.oplus.eventfountain.platform.EventFountainService")))
        await { hub.isAvailableEvent(Event(10009, null)) }

        val states = CopyOnWriteArrayList<AwarenessFenceState>()
        val concert = Bundle().apply { putString("type", "concert"); putInt("state", 0) }
        val fence = Bundle().apply {
            putParcelable("awareness_fence", AwarenessFence("cloud_location_time_fence", "concert", concert))
        }
        assertEquals(1, hub.registerEventCallback("fp-concert", object : AwarenessFenceCallBack() {
            override fun onFenceStateChanged(fenceState: AwarenessFenceState) {
                states.add(fenceState)
            }
        }, EventConfig(setOf(Event(10009, fence)))))

        // In the hall and at the stadium (334 m from each); sent until the passive listener is on.
        await { locations.simulateLocation(fix(LAT + 0.003, 1L)); states.isNotEmpty() }
        // Two minutes later, 890 m from the hall and 222 m from the stadium.
        locations.simulateLocation(fix(LAT + 0.008, 120_000_000_000L))
        await { states.size >= 2 }
        assertEquals(listOf(0, 1), states.map { it.currentState })
    }

    private fun fix(lat: Double, elapsedNanos: Long) = Location(LocationManager.PASSIVE_PROVIDER).apply {
        latitude = lat
        longitude = LNG
        time = System.currentTimeMillis()
        elapsedRealtimeNanos = elapsedNanos
    }

    private fun await(check: () -> Boolean) {
        val deadline = System.nanoTime() + 20_000_000_000L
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
