package com.oplus.deepthinker.atom.proto

import android.content.ContentValues
import android.net.Uri
import org.junit.Assert.assertEquals
import com.oplus.elvivia.testing.TestKeyStore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app itself (calling uid == own uid) may write and read proto_store through elvivia_atom_proto. */
@RunWith(RobolectricTestRunner::class)
class ProtoProviderTest {
    @Test
    fun selfCanInsertAndQuery() {
        TestKeyStore.install()
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        val uri = Uri.parse("content://elvivia_atom_proto/proto_store")
        val now = System.currentTimeMillis()
        resolver.insert(uri, ContentValues().apply { put("timestamp", now); put("type", 44); put("sub_type", 1) })
        resolver.query(uri, null, "type = ? AND timestamp = ?", arrayOf("44", now.toString()), null)!!.use {
            assertEquals(1, it.count)
        }
    }
}
