package com.oplus.deepthinker.platform.server

import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import app.timeutil.TimeCalculateUtils
import com.oplus.elvivia.internal.api.legalapicall.LegalConfigManager
import com.oplus.elvivia.internal.api.legalapicall.data.LegalApiCallConfig
import com.oplus.elvivia.internal.api.legalapicall.data.LegalJsonConfig
import com.oplus.elvivia.internal.api.work.ExecutorsHelper
import com.oplus.elvivia.internal.api.work.NamedRunnable
import com.oplus.elvivia.internal.inner.proton.ProtonProvider
import com.oplus.elvivia.testing.TestKeyStore
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBinder

/**
 * J1: the bridge service from the manifest; a feature call reaches the FeatureProvider named in
 * assets/sdk/impl/featureprovider_in_outdoor, and proton query 504 passes LegalCheckManager and is
 * answered from the idle-screen rows written through the proton provider (IdleScreenImpl ->
 * binderpool_8 -> IdleScreenFeatureImpl). A caller outside the ProtonCall whitelist gets 512.
 */
@RunWith(RobolectricTestRunner::class)
class BridgeServerJobTest {
    @Test
    fun featureCallAndIdleScreenQuery() {
        TestKeyStore.install()
        val ctx = RuntimeEnvironment.getApplication()
        val proton = Robolectric.setupContentProvider(ProtonProvider::class.java, "com.oplus.proton.algorithm")
        val minute = TimeCalculateUtils.minuteOfDay(System.currentTimeMillis())
        for (id in minute..minute + 1) {
            proton.insert(Uri.parse("content://com.oplus.proton.algorithm/idleScreenTable"), ContentValues().apply {
                put("_id", id)
                for (day in listOf("weekday", "weekend")) put("short_time_${day}_result", 2)
            })
        }
        val bridge = IElviViaBridge.Stub.asInterface(
            Robolectric.buildService(ElviViaBridgeServer::class.java).create().get().onBind(Intent()))
        // null extra: InOutDoorFeatureProviderImpl answers its one-shot state
        assertNotNull(bridge.call("ability_in_outdoor", null, null))
        assertEquals(2, bridge.idleScreenResultInShortTime)

        // The platform module's init (on the init worker) sets the legal-call config first.
        drainInitWorker()
        LegalConfigManager.getConfigSwitch(ctx)
        LegalConfigManager.updateConfig(LegalJsonConfig(true, emptyMap(),
            listOf(LegalApiCallConfig("ProtonCall", listOf(504), emptyMap(), emptyMap()))))
        try {
            ShadowBinder.setCallingUid(10123)
            assertEquals(512, bridge.idleScreenResultInShortTime)
        } finally {
            LegalConfigManager.updateConfig(LegalConfigManager.loadConfig(ctx))
        }
    }

    private fun drainInitWorker() {
        val done = CountDownLatch(1)
        ExecutorsHelper.getInstance().executeOnInitWorker(object : NamedRunnable("drain") {
            override fun execute() {
                ExecutorsHelper.getInstance().executeOnInitWorker(object : NamedRunnable("drain2") {
                    override fun execute() = done.countDown()
                })
            }
        })
        done.await(30, TimeUnit.SECONDS)
    }
}
