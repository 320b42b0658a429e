package com.oplus.elvivia.ability.psslistener

import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.Settings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowSystemProperties

/**
 * Type 1002: one "true" row per enabled accessibility service, and the list is stored; with no
 * service enabled the answer is one "false" row plus the stored rows of the last 72 hours. The
 * device is an OEM build with OS api 34 (ro.build.version.oplus.api, read through
 * OplusBuild/OSUtils), set before the app starts and reads it.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SampleListenerTest {
    @Test
    fun accessibilityServicesGiveTrueRowsThenTheirSeventyTwoHourHistory() {
        ShadowSystemProperties.override("ro.build.version.oplus.api", "34")
        val app = RuntimeEnvironment.getApplication()
        val resolver = app.contentResolver
        val uri = Uri.parse("content://com.oplus.elvivia.psslistener")
        fun rows() = resolver.query(uri, arrayOf("1002"), null, null, null)!!.use { c ->
            (0 until c.count).map { c.moveToPosition(it); c.getString(1) to c.getString(3) }
        }
        Settings.Secure.putString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "a/.S:b/.T")
        assertEquals(listOf("true" to "a/.S", "true" to "b/.T"), rows())

        // A row stored 73 hours ago is past the history window.
        SQLiteDatabase.openDatabase(app.getDatabasePath("samplelistener.db").path, null, SQLiteDatabase.OPEN_READWRITE).use {
            it.execSQL("INSERT INTO sample (typeId, timeStamp, extend) VALUES (1002, ?, 'old')",
                arrayOf(System.currentTimeMillis() - 73 * 3_600_000L))
        }
        Settings.Secure.putString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "")
        assertEquals(listOf("false" to null, null to "a/.S:b/.T"), rows())
    }
}
