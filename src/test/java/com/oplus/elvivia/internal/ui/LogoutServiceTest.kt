package com.oplus.elvivia.internal.ui

import android.content.ContentProvider
import android.content.ContentValues
import android.content.DialogInterface
import android.database.Cursor
import android.net.Uri
import androidx.preference.Preference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.Collections
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LogoutServiceTest {
    // Records the real deletes (the validity probes use the selection "1=0").
    open class RecordingProvider : ContentProvider() {
        override fun onCreate() = true
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?): Int {
            if (selection == null) deleted.add(uri.toString())
            return 1
        }
        override fun query(u: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
        companion object { val deleted: MutableList<String> = Collections.synchronizedList(ArrayList()) }
    }

    // Answers the probes and the proto store delete, but each user profile table delete throws.
    class FailingProfileProvider : RecordingProvider() {
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?): Int {
            if (selection == null && uri.authority == "com.oplus.proton.userprofile") throw IllegalStateException("delete failed")
            return 1
        }
    }

    @Test
    fun confirmingClearAppDataDeletesTheProtoStoreAndTheUserProfileTables() {
        Robolectric.setupContentProvider(RecordingProvider::class.java, "elvivia_atom_proto")
        Robolectric.setupContentProvider(RecordingProvider::class.java, "com.oplus.proton.userprofile")
        val page = openScreen(LogoutServiceActivity::class.java, "oplus.intent.action.elvivia.LOGOUT_SERVICE_ACTIVITY")
        val fragment = page.supportFragmentManager.findFragmentByTag("LOGOUT_SERVICE_FRAGMENT") as LogoutServiceFragment

        fragment.findPreference<Preference>("logout_app_data")!!.performClick()
        val dialog = ShadowAlertDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        println("LOGOUT dialog: " + shownTexts(dialog.window!!.decorView))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        val deadline = System.currentTimeMillis() + 20_000
        while (!page.isFinishing && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            // The success step is posted 500 ms later on the logout thread: move the clock on.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        }
        assertEquals("content://elvivia_atom_proto/proto_store", RecordingProvider.deleted[0])
        assertEquals(9, RecordingProvider.deleted.size)
        assertTrue(page.isFinishing)
    }

    @Test
    fun aFailingUserProfileDeleteShowsTheFailure() {
        Robolectric.setupContentProvider(FailingProfileProvider::class.java, "elvivia_atom_proto")
        Robolectric.setupContentProvider(FailingProfileProvider::class.java, "com.oplus.proton.userprofile")
        val page = openScreen(LogoutServiceActivity::class.java, "oplus.intent.action.elvivia.LOGOUT_SERVICE_ACTIVITY")
        val fragment = page.supportFragmentManager.findFragmentByTag("LOGOUT_SERVICE_FRAGMENT") as LogoutServiceFragment

        fragment.findPreference<Preference>("logout_app_data")!!.performClick()
        (ShadowAlertDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        val deadline = System.currentTimeMillis() + 20_000
        while (!page.isFinishing && ShadowToast.getLatestToast() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        }
        assertEquals("Clearing data failed. Try again later.", ShadowToast.getTextOfLatestToast())
        assertFalse(page.isFinishing)
    }
}
