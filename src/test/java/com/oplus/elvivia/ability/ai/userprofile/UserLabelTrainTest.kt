package com.oplus.elvivia.ability.ai.userprofile

import android.content.ContentProvider
import android.content.ContentValues
import android.database.ContentObserver
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.PersistableBundle
import app.elvivia.feature.ElviViaAbilityProvider
import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.datum.ScreenEventProto
import com.oplus.elvivia.internal.api.data.proto.ProtoDatabaseStore
import com.oplus.elvivia.internal.inner.proton.schedule.TrainManagerImpl
import com.oplus.elvivia.pcshare.core.userprofile.dataengine.data.dao.LongTermLabelDaoOpe
import com.oplus.elvivia.pcshare.core.userprofile.dataengine.data.dao.ShortTermLabelDaoOpe
import com.oplus.elvivia.testing.TestKeyStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import java.util.Calendar

/** Stands in for the system's ROM-update (RUS) provider: it serves the sleep-habit config. */
class RomUpdateProvider : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
        MatrixCursor(arrayOf("version", "xml")).apply {
            if (s == "filtername=\"sys_elvivia_sleephabit_config\"") addRow(arrayOf(1, "{\"version\":1,\"jsonConfig\":{\"isSwitchOn\":true}}"))
        }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

/**
 * Label training as the train job runs it: the "UserLabel" train manager named in the proton assets
 * builds its task, which trains the sleep label from screen events written to the proto store; the
 * sleep-habit label is then read through feature ability_userprofile.
 */
@RunWith(RobolectricTestRunner::class)
class UserLabelTrainTest {

    @Test
    fun trainWritesLabelsAndFeatureQueriesThem() {
        TestKeyStore.install()
        val ctx = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(RomUpdateProvider::class.java, "com.oplus.romupdate.provider.db")
        val packets = ArrayList<EventPacket>()
        val cal = Calendar.getInstance()
        for (d in 1..12) {
            cal.timeInMillis = System.currentTimeMillis() - d * 86400000L
            cal.set(Calendar.HOUR_OF_DAY, 8); cal.set(Calendar.MINUTE, 0)
            packets += EventPacket.newBuilder().setTimestamp(cal.timeInMillis)
                .setScreenState(ScreenEventProto.newBuilder().setScreenState(1)).build()
            cal.set(Calendar.HOUR_OF_DAY, 23)
            packets += EventPacket.newBuilder().setTimestamp(cal.timeInMillis)
                .setScreenState(ScreenEventProto.newBuilder().setScreenState(0)).build()
        }
        assertEquals(24, ProtoDatabaseStore.write(ctx, packets))
        var finished = false
        ctx.contentResolver.registerContentObserver(
            Uri.parse("content://com.oplus.proton.algorithm/userprofile_train_finish"), false,
            object : ContentObserver(null) { override fun onChange(selfChange: Boolean) { finished = true } })

        // What TrainJobService.executeTrainJob does with the job's extras.
        val args = PersistableBundle().apply {
            putString("model_name", "UserLabel")
            putString("request_function_name", "default_function")
            putIntArray("enabled_label", intArrayOf(304))
        }
        val info = TrainManagerImpl.getInstance(ctx).createTrainTaskInfo(args)!!
        info.trainImpl.setArgs(args)
        info.trainImpl.train(ctx)
        Shadows.shadowOf(Looper.getMainLooper()).idle()

        assertTrue(finished)
        assertEquals(12, ShortTermLabelDaoOpe(ctx).queryByGeneratorId(304).size)
        assertNotNull(LongTermLabelDaoOpe(ctx).getLatestLabel(304, 30))
        Shadows.shadowOf(ctx).grantPermissions("com.oplus.permission.safe.AI_APP")
        val result = ElviViaAbilityProvider.getInstance(ctx).call(
            "ability_userprofile", "query_specific_profile", Bundle().apply { putInt("open_id", 1) })
        val sleepHabit = result!!.getString("query_result_user_profile")!!
        println("sleep habit: $sleepHabit")
        // Sleep at 23:00 and wake at 08:00, the medians of the one cluster.
        assertTrue(sleepHabit.contains("\"50\":23.0") && sleepHabit.contains("\"50\":8.0"))
    }
}
