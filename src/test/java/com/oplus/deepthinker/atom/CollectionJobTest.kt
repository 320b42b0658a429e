package com.oplus.deepthinker.atom

import android.app.OplusActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.internal.api.module.RuntimeFeatureEntry
import com.oplus.elvivia.testing.TestKeyStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Collection: the RUS atom config (main switch on, screen collector listed) arrives as a config
 * update; once the data link has settled (the scheduler's sweep 5 s after start, driven here by the
 * test clock) CollectorsEntry creates the screen collector; a screen-on broadcast becomes a type-44
 * EventPacket (with the top activity) in the tunnel, and CollectorsConsumer writes it to proto_store.
 */
@RunWith(RobolectricTestRunner::class)
class CollectionJobTest {
    @Test
    fun screenOnBroadcastBecomesAType44ProtoRow() {
        TestKeyStore.install()
        OplusActivityManager.setTopActivityComponentName(ComponentName("com.example.app", "com.example.app.MainActivity"))
        val app = RuntimeEnvironment.getApplication()
        val uri = Uri.parse("content://elvivia_atom_proto/proto_store")
        app.getSharedPreferences("elvivia_rus_content", Context.MODE_PRIVATE).edit().putString("AtomArgs",
            "<AtomArgs><MainConfig><main_switch boolean=\"true\"/></MainConfig>" +
                "<CollectorInfo><tag string=\"ScreenEventCollector\"/></CollectorInfo></AtomArgs>").commit()
        app.sendBroadcast(Intent("oplus.intent.action.ROM_UPDATE_CONFIG_SUCCESS")
            .putStringArrayListExtra("ROM_UPDATE_CONFIG_LIST", arrayListOf("sys_elvivia_config_list")))
        val deadline = System.currentTimeMillis() + 40_000
        while (RuntimeFeatureEntry.list().none { it.tag == "AtomFeature" } && System.currentTimeMillis() < deadline) {
            Thread.sleep(100)
        }
        var packet: EventPacket? = null
        while (packet == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS)
            app.sendBroadcast(Intent(Intent.ACTION_SCREEN_ON))
            ShadowLooper.idleMainLooper()
            Thread.sleep(300)
            app.contentResolver.query(uri, arrayOf("proto"), "type = ?", arrayOf("44"), null)?.use {
                if (it.moveToFirst()) packet = EventPacket.parseFrom(it.getBlob(0))
            }
        }
        assertTrue("no type-44 row", packet != null)
        assertEquals(1, packet!!.screenState.screenState)
        assertEquals(1, packet!!.subType)
        assertEquals("com.example.app/.MainActivity", packet!!.screenState.topPackage)
    }
}
