package com.oplus.deepthinker.internal.api.health

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import com.heytap.databaseengine.HeytapHealthApi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Health job (proposal): HealthInterface (HeytapHealthImpl) answers a heart-rate query with the
 * health app's rows in the range, as Datum items (the health app is a provider made here).
 */
@RunWith(RobolectricTestRunner::class)
class HealthQueryTest {

    class FakeHealthApp : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<out String>?, s: String?, args: Array<out String>?, o: String?): Cursor =
            MatrixCursor(arrayOf("dataCreatedTime", "heartRateValue")).apply {
                listOf(1000L to 70, 2000L to 75, 9000L to 90).filter { it.first in args!![0].toLong()..args[1].toLong() }
                    .forEach { addRow(arrayOf(it.first, it.second)) }
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    @Test
    fun heartRateOfTheRange() {
        Robolectric.setupContentProvider(FakeHealthApp::class.java, HeytapHealthApi.AUTHORITY)
        val (datum, code) = HealthInterface.queryHeartRate(RuntimeEnvironment.getApplication(), 0L, 5000L, 5000L)
        assertEquals(0, code)
        assertEquals(listOf(70, 75), datum!!.itemList.map { it.heartRate.rate })
    }
}
