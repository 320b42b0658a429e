package com.oplus.elvivia.atom.thumbnail

import android.content.ContentValues
import android.net.Uri
import com.oplus.elvivia.internal.api.utils.SharedPrefManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import com.oplus.elvivia.testing.TestKeyStore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Self may insert into the expositor's tables; weather tables answer only while the data engine switch
 * ("additional_function_control_data_engine", written by CommonAbilityProvider) is on, and only for
 * callers that pass the table's API permission code (600-604).
 */
@RunWith(RobolectricTestRunner::class)
class DataExpositorTest {
    @Test
    fun actualWeatherFollowsTheDataEngineSwitch() {
        TestKeyStore.install()
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(DataExpositor::class.java, "elvivia_data_expositor")
        val uri = Uri.parse("content://elvivia_data_expositor/actual_weather")
        app.contentResolver.insert(uri, ContentValues().apply { put("date", 1L); put("code", 3); put("temperature", 21.5) })
        SharedPrefManager(app).apply { writePref("additional_function_control_data_engine", false); commit() }
        assertNull(app.contentResolver.query(uri, null, null, null, null))
        SharedPrefManager(app).apply { writePref("additional_function_control_data_engine", true); commit() }
        app.contentResolver.query(uri, null, null, null, null)!!.use { assertEquals(1, it.count) }
    }
}
