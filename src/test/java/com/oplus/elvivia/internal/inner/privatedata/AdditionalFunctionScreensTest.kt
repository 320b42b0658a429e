package com.oplus.elvivia.internal.inner.privatedata

import android.util.Base64
import android.webkit.WebView
import androidx.preference.SwitchPreferenceCompat
import app.resources2.IdRes
import com.oplus.elvivia.internal.api.utils.SharedPrefManager
import com.oplus.elvivia.internal.ui.openScreen
import com.oplus.elvivia.internal.ui.shownTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import settings.SettingsAccessor

/**
 * The enhanced-service screen shows the switch in the stored state and writes key_com_oplus_elvivia
 * when it is turned; the export permission statement shows its asset page.
 */
@RunWith(RobolectricTestRunner::class)
class AdditionalFunctionScreensTest {
    @Test
    fun switchWritesTheSettingAndStatementShowsItsPage() {
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        SettingsAccessor.SettingsCompat.putInt(resolver, "key_com_oplus_elvivia", 1)
        val screen = openScreen(AdditionalFunctionActivity::class.java)
        println("ADDITIONAL FUNCTION shows: " + shownTexts(screen.window.decorView))
        val fragment = screen.supportFragmentManager.findFragmentById(IdRes.fragmentContainer) as AdditionalFunctionFragment
        val switch = fragment.findPreference<SwitchPreferenceCompat>("additional_function_switch")!!
        assertTrue(switch.isChecked)
        assertTrue(shownTexts(screen.window.decorView).contains("Enhanced service"))

        switch.performClick()
        assertEquals(0, SettingsAccessor.SettingsCompat.getInt(resolver, "key_com_oplus_elvivia", -1))
        switch.performClick()
        assertEquals(1, SettingsAccessor.SettingsCompat.getInt(resolver, "key_com_oplus_elvivia", -1))

        val statement = openScreen(PermissionStatementExportActivity::class.java)
        val webView = statement.findViewById<android.view.View>(IdRes.rvPermissionStatement).findViewById<WebView>(IdRes.webView)
        val page = String(Base64.decode(shadowOf(webView).lastLoadData.data, Base64.DEFAULT))
        println("PERMISSION STATEMENT EXPORT shows: " + shownTexts(statement.window.decorView) + " page: " + page)
        assertTrue(page.contains("<h3>Permission statement</h3>"))
    }

    @Test
    fun switchShowsTheStoredStateWhileTheSettingIsUnwritten() {
        SharedPrefManager(RuntimeEnvironment.getApplication()).apply {
            writePref("addition_function_ui_setting", true)
            commit()
        }
        val screen = openScreen(AdditionalFunctionActivity::class.java)
        val fragment = screen.supportFragmentManager.findFragmentById(IdRes.fragmentContainer) as AdditionalFunctionFragment
        assertTrue(fragment.findPreference<SwitchPreferenceCompat>("additional_function_switch")!!.isChecked)
    }
}
