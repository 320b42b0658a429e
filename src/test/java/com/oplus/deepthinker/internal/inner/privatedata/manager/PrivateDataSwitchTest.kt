package com.oplus.deepthinker.internal.inner.privatedata.manager

import android.os.Bundle
import android.provider.Settings
import com.oplus.elvivia.internal.inner.privatedata.ElviViaSwitchProvider
import com.oplus.elvivia.platform.server.feature.CommonAbilityProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The consent switch: turning on the OEM Settings switch (key_com_oplus_elvivia) after setup makes the
 * manifest's CommonAbilityProvider store additional_function_control_research and notify its URI
 * (com.oplus.elvivia.provider.feature), which PrivateDataSwitchManager announces to its SwitchListeners.
 */
@RunWith(RobolectricTestRunner::class)
class PrivateDataSwitchTest {

    @Test
    fun switchChangeReachesListeners() {
        val context = RuntimeEnvironment.getApplication()
        val manager = PrivateDataSwitchManager.getInstance(context)
        val seen = CopyOnWriteArrayList<Boolean>()
        manager.addSwitchListener(object : SwitchListener {
            override fun onChange(isEnable: Boolean) {
                seen.add(isEnable)
            }
        })

        // Started at process start on a device, as the manifest declares it.
        Robolectric.setupContentProvider(CommonAbilityProvider::class.java, "com.oplus.elvivia.provider.feature")
        Settings.Secure.putInt(context.contentResolver, Settings.Secure.USER_SETUP_COMPLETE, 1)
        Settings.Global.putInt(context.contentResolver, Settings.Global.DEVICE_PROVISIONED, 1)
        shadowOf(context.mainLooper).idle()
        Robolectric.setupContentProvider(ElviViaSwitchProvider::class.java)
            .call("onCheckedChanged", "deep_thinker_key", Bundle().apply { putBoolean("checked", true) })

        val deadline = System.currentTimeMillis() + 5_000
        while (seen.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(context.mainLooper).idle()
            Thread.sleep(20)
        }
        assertEquals(listOf(true), seen)
        assertEquals(true, manager.readSwitchStatus())
    }
}
