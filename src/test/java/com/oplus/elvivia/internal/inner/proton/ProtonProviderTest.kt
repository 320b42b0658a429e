package com.oplus.elvivia.internal.inner.proton

import android.content.ContentValues
import android.net.Uri
import com.oplus.elvivia.internal.api.resources.ResourceProvider
import com.oplus.elvivia.testing.TestKeyStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Other apps read and write algorithm_platform.db through ProtonProvider (its call() methods need
 * the AI_APP permission) and the resource tables through ResourceProvider.
 */
@RunWith(RobolectricTestRunner::class)
class ProtonProviderTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun algorithmTablesAnswerAndCallsNeedTheAiPermission() {
        TestKeyStore.install()
        Robolectric.setupContentProvider(ProtonProvider::class.java, "com.oplus.proton.algorithm")
        val resolver = app.contentResolver
        val uri = Uri.parse("content://com.oplus.proton.algorithm/AppType")
        resolver.insert(uri, ContentValues().apply { put("pkgName", "com.example.a"); put("appType", 3) })
        resolver.update(uri, ContentValues().apply { put("appType", 7) }, "pkgName = ?", arrayOf("com.example.a"))
        resolver.query(uri, arrayOf("appType"), "pkgName = ?", arrayOf("com.example.a"), null)!!.use {
            it.moveToFirst()
            assertEquals(7, it.getInt(0))
        }

        assertThrows(SecurityException::class.java) {
            resolver.call(uri, "method_get_table_record_count", "AppType", null)
        }
        shadowOf(app).grantPermissions("com.oplus.permission.safe.AI_APP")
        val count = resolver.call(uri, "method_get_table_record_count", "AppType", null)
        assertEquals(1, count!!.getInt("result_table_record_count"))
        assertEquals(1, resolver.delete(uri, "pkgName = ?", arrayOf("com.example.a")))
    }

    @Test
    fun resourceTablesAnswerOnlyForKnownNames() {
        Robolectric.setupContentProvider(ResourceProvider::class.java, "com.oplus.elvivia.resources")
        val resolver = app.contentResolver
        val uri = Uri.parse("content://com.oplus.elvivia.resources/CustomScene")
        resolver.insert(uri, ContentValues().apply { put("scene_id", "s1"); put("scene_name", "home") })
        resolver.query(uri, arrayOf("scene_name"), "scene_id = ?", arrayOf("s1"), null)!!.use {
            it.moveToFirst()
            assertEquals("home", it.getString(0))
        }
        assertNull(resolver.query(Uri.parse("content://com.oplus.elvivia.resources/sqlite_master"), null, null, null, null))
    }
}
