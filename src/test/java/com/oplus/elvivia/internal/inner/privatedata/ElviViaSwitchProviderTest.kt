package com.oplus.elvivia.internal.inner.privatedata

import android.os.Bundle
import android.provider.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * OEM Settings reads and toggles the two switches through ElviViaSwitchProvider; both switches share
 * key_com_oplus_elvivia, and switching off also clears the user-experience plan, while the
 * visibility provider answers getVisibilityAttr.
 */
@RunWith(RobolectricTestRunner::class)
class ElviViaSwitchProviderTest {

    private fun set(provider: ElviViaSwitchProvider, key: String, checked: Boolean): Bundle? =
        provider.call("onCheckedChanged", key, Bundle().apply { putBoolean("checked", checked) })

    private fun isChecked(provider: ElviViaSwitchProvider, key: String): Boolean =
        provider.call("isChecked", key, null)!!.getBoolean("checked")

    @Test
    fun switchesShareTheSettingsKey() {
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        val provider = Robolectric.setupContentProvider(ElviViaSwitchProvider::class.java)
        Settings.Secure.putInt(resolver, "key_com_oplus_elvivia_user_experience_plan", 1)

        assertEquals(true, set(provider, "deep_thinker_key", true)!!.getBoolean("result"))
        assertEquals(1, Settings.Secure.getInt(resolver, "key_com_oplus_elvivia", -1))
        assertEquals(true, isChecked(provider, "deep_thinker_key_export"))

        set(provider, "deep_thinker_key", false)
        assertEquals(0, Settings.Secure.getInt(resolver, "key_com_oplus_elvivia", -1))
        assertEquals(0, Settings.Secure.getInt(resolver, "key_com_oplus_elvivia_user_experience_plan", -1))
        assertEquals(false, isChecked(provider, "deep_thinker_key_export"))

        val keys = provider.call("getSwitches", null, null)!!.getStringArrayList("keys")
        assertEquals(listOf("deep_thinker_key", "deep_thinker_key_export"), keys)
    }

    @Test
    fun visibilityOnAPhoneIsHidden() {
        val provider = Robolectric.setupContentProvider(ElviViaVisibilityProvider::class.java)
        val result = provider.call("getVisibilityAttr", null, null)
        assertNotNull(result)
        assertEquals(0, result!!.getInt("com.oplus.settings.item_visible", -1))
    }
}
