package com.oplus.deepthinker.platform.server

import android.content.Intent
import android.os.Parcel
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.Event
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventConfig
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventCallback
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.DeviceEventResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBinder

/**
 * J2/J3: an unauthorised UID gets null / 1002 from the open bridge; OpenCapabilityService
 * transaction 1 (bit 0 -> 10008, 10009) stores the UID's codes and the gate then lets it through.
 */
@RunWith(RobolectricTestRunner::class)
class OpenBridgeJobTest {
    @Test
    fun authResultOpensTheGate() {
        val open = IElviViaBridge.Stub.asInterface(
            Robolectric.buildService(OpenBridgeService::class.java).create().get().onBind(Intent()))
        val auth = Robolectric.buildService(OpenCapabilityService::class.java).create().get().onBind(Intent())
        val callback = object : EventCallback() { override fun onEventStateChanged(result: DeviceEventResult?) {} }
        val fence = EventConfig(setOf(Event(10009, null)))
        ShadowBinder.setCallingUid(10123)
        assertNull(open.capability())
        assertEquals(1002, open.registerEventCallback("t", callback, fence))

        val data = Parcel.obtain().apply {
            writeInterfaceToken("com.oplus.deepthinker.platform.server")
            writeInt(1); writeInt(1234); writeInt(10123); writeString("com.example.open")
        }
        val reply = Parcel.obtain()
        auth.transact(1, data, reply, 0)
        reply.setDataPosition(0); reply.readException()
        assertEquals(1, reply.readInt())
        ShadowBinder.setCallingUid(10123)
        assertNotNull(open.capability())
    }
}
