package com.oplus.elvivia.ability.notificationlistener

import android.app.Notification
import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.provider.Settings
import android.service.notification.StatusBarNotification
import android.os.Looper
import com.oplus.elvivia.internal.api.utils.SharedPrefManager
import com.oplus.elvivia.internal.api.work.ExecutorsHelper
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A registered rule that matches a posted notification's text sends it to the flash-notes provider. */
@RunWith(RobolectricTestRunner::class)
class NotificationTest {
    class FlashNotes : ContentProvider() {
        override fun call(method: String, arg: String?, extras: Bundle?): Bundle {
            calls += "$method:${extras?.getString("packageName")}:${extras?.getString("title")}"
            return Bundle().apply { putBoolean("success", true) }
        }
        override fun onCreate() = true
        override fun query(u: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) = null
        override fun getType(u: Uri) = null
        override fun insert(u: Uri, v: ContentValues?) = null
        override fun delete(u: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
        companion object { val calls = java.util.concurrent.CopyOnWriteArrayList<String>() }
    }

    @Test
    fun matchingNotificationIsForwarded() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(FlashNotes::class.java,
            "com.oplus.directservice.flashnotes.framework.notification.CollectorNotificationProvider")
        Settings.System.putInt(app.contentResolver, "flash_memory_switch_enable", 1)
        Settings.System.putInt(app.contentResolver, "auto_flash_memory_bills_switch_enable", 1)
        // private-data switch on, as CommonAbilityProvider writes and announces it; then register through the provider
        SharedPrefManager(app).apply { writePref("additional_function_control_research", true); commit() }
        app.contentResolver.notifyChange(Uri.parse("content://com.oplus.elvivia.provider.feature/privateData/additional_function_control_research"), null)
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(ExecutorsHelper.getInstance().handlerThread.looper).idle() // the switch observer's thread
        val provider = Robolectric.setupContentProvider(NotificationRegistrationProvider::class.java, "notification_registration")
        val rules = """[{"packageName":"com.bank","regexRule":"paid \\d+"}]"""
        assertEquals(0, provider.call("registerNotificationListener", null, Bundle().apply { putString("rules", rules) })!!.getInt("result"))
        val n = Notification.Builder(app, "c").setContentTitle("Bank").setContentText("paid 42").build()
        Robolectric.buildService(DtNotificationListenerService::class.java).create().get()
            .onNotificationPosted(StatusBarNotification("com.bank", "com.bank", 1, null, Process.myUid(), 0, 0, n, Process.myUserHandle(), 1L))
        val deadline = System.currentTimeMillis() + 20_000 // matching runs on the worker pool
        while (FlashNotes.calls.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertEquals(listOf("insertNotification:com.bank:Bank"), FlashNotes.calls)
    }
}
