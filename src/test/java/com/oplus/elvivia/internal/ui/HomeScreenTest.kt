package com.oplus.elvivia.internal.ui

import android.content.DialogInterface
import androidx.preference.Preference
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import settings.SettingsAccessor

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    @Test
    fun homeOpensPolicyAndWithdrawsConsent() {
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        SettingsAccessor.SettingsCompat.putInt(resolver, "key_com_oplus_elvivia", 1)
        val home = openScreen(HomeActivity::class.java)
        println("HOME shows: " + shownTexts(home.window.decorView))
        val fragment = home.supportFragmentManager.findFragmentByTag("HOME_FRAGMENT") as HomeFragment

        fragment.findPreference<Preference>("privacy_policy")!!.performClick()
        assertEquals("oplus.intent.action.elvivia.PRIVACY_POLICY_ACTIVITY", shadowOf(home).nextStartedActivity.action)

        fragment.findPreference<Preference>("withdraw_privacy_policy")!!.performClick()
        val dialog = ShadowAlertDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(0, SettingsAccessor.SettingsCompat.getInt(resolver, "key_com_oplus_elvivia", -1))
        assertEquals(0, SettingsAccessor.SettingsCompat.getInt(resolver, "key_com_oplus_elvivia_user_experience_plan", -1))
        assertTrue(home.isFinishing)
    }
}
