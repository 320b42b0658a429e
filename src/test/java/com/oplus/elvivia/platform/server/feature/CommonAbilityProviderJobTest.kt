package com.oplus.elvivia.platform.server.feature

import android.net.Uri
import android.provider.Settings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import settings.SettingsAccessor

/**
 * B J1: with setup finished and key_com_oplus_elvivia = 1, the provider from the manifest stores
 * all five feature flags and answers each, leave_home included, as (feature, state).
 */
@RunWith(RobolectricTestRunner::class)
class CommonAbilityProviderJobTest {
    @Test
    fun settingDrivesAllFiveFlags() {
        val ctx = RuntimeEnvironment.getApplication()
        Settings.Secure.putInt(ctx.contentResolver, Settings.Secure.USER_SETUP_COMPLETE, 1)
        Settings.Global.putInt(ctx.contentResolver, Settings.Global.DEVICE_PROVISIONED, 1)
        SettingsAccessor.SettingsCompat.putInt(ctx.contentResolver, "key_com_oplus_elvivia", 1)
        val provider = Robolectric.setupContentProvider(CommonAbilityProvider::class.java, "com.oplus.elvivia.provider.feature")
        for (name in listOf("evil_app", "research", "data_engine", "residence", "leave_home")) {
            val feature = "additional_function_control_$name"
            provider.query(Uri.parse("content://com.oplus.elvivia.provider.feature/privateData/$feature"),
                null, null, null, null)!!.use {
                it.moveToFirst()
                assertEquals(feature, it.getString(0))
                assertEquals("true", it.getString(1))
            }
        }
    }
}
