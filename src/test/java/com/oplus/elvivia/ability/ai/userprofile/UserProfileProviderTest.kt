package com.oplus.elvivia.ability.ai.userprofile

import android.content.ContentValues
import android.net.Uri
import com.oplus.elvivia.testing.TestKeyStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows

/** The manifest's UserProfileProvider: insert, query, update and delete on open_label through DbManager. */
@RunWith(RobolectricTestRunner::class)
class UserProfileProviderTest {

    @Test
    fun providerCrud() {
        TestKeyStore.install()
        val ctx = RuntimeEnvironment.getApplication()
        Shadows.shadowOf(ctx).grantPermissions("com.oplus.permission.safe.AI_APP")
        val resolver = ctx.contentResolver
        val uri = Uri.parse("content://com.oplus.proton.userprofile/open_label")
        resolver.insert(uri, ContentValues().apply {
            put("open_id", 25); put("generate_date", 1000L); put("label_result", "{\"match\":1}")
        })
        resolver.query(uri, null, "open_id = ?", arrayOf("25"), null)!!.use {
            assertEquals(1, it.count)
            it.moveToFirst()
            assertEquals("{\"match\":1}", it.getString(it.getColumnIndexOrThrow("label_result")))
        }
        assertEquals(1, resolver.update(uri, ContentValues().apply { put("label_result", "{}") }, "open_id = ?", arrayOf("25")))
        assertEquals(1, resolver.delete(uri, "open_id = ?", arrayOf("25")))
    }
}
