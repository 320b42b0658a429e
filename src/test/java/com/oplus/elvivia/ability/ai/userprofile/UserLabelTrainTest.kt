package com.oplus.elvivia.ability.ai.userprofile

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.ContentObserver
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.PowerManager
import app.elvivia.feature.ElviViaAbilityProvider
import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.datum.ScreenEventProto
import com.oplus.elvivia.internal.api.data.proto.ProtoDatabaseStore
import com.oplus.elvivia.internal.api.utils.SharedPrefManager
import com.oplus.elvivia.internal.inner.proton.schedule.TrainJobService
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
import org.robolectric.shadows.ShadowLooper
import java.util.Calendar
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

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
 * Label training from the start: with the consent switch on and the RUS atom config listing the screen
 * and boot collectors, the label events' publishers (started with the platform) report the sleep label
 * 304 on; UserLabelGeneratorManager then reschedules the "UserLabel" job with it in enabled_label, and
 * that job, run as JobScheduler runs it, trains the sleep label from screen events in the proto store;
 * the sleep-habit label is then read through feature ability_userprofile.
 */
@RunWith(RobolectricTestRunner::class)
class UserLabelTrainTest {

    @Test
    fun scheduledJobTrainsTheEnabledLabelsAndFeatureQueriesThem() {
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
        SharedPrefManager(ctx).apply { writePref("additional_function_control_research", true); commit() }
        // The attribute training that follows in the same job reads the config fetched within the last 12 hours.
        SharedPrefManager(ctx, "labelSP").writeSafety("lastDownloadTime", System.currentTimeMillis(), "Long")
        ctx.getSharedPreferences("elvivia_rus_content", Context.MODE_PRIVATE).edit().putString("AtomArgs",
            "<AtomArgs><MainConfig><main_switch boolean=\"true\"/></MainConfig><CollectorInfo>" +
                "<tag string=\"ScreenEventCollector\"/><tag string=\"BootCollector\"/></CollectorInfo></AtomArgs>").commit()
        ctx.sendBroadcast(Intent("oplus.intent.action.ROM_UPDATE_CONFIG_SUCCESS")
            .putStringArrayListExtra("ROM_UPDATE_CONFIG_LIST", arrayListOf("sys_elvivia_config_list")))
        val finished = CountDownLatch(1)
        ctx.contentResolver.registerContentObserver(
            Uri.parse("content://com.oplus.proton.algorithm/userprofile_train_finish"), false,
            object : ContentObserver(null) { override fun onChange(selfChange: Boolean) = finished.countDown() })

        // The data link settles (its sweep 5 s after start), then the label change reschedules the job 5 s later.
        val scheduler = ctx.getSystemService(JobScheduler::class.java)
        var job: JobInfo? = null
        val deadline = System.currentTimeMillis() + 40_000
        while (job == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS)
            Thread.sleep(100)
            job = scheduler.allPendingJobs.firstOrNull { it.extras.getIntArray("enabled_label")?.contains(304) == true }
        }
        // The periodic job runs with the screen off.
        Shadows.shadowOf(ctx.getSystemService(PowerManager::class.java)).setIsInteractive(false)
        val service = Robolectric.buildService(TrainJobService::class.java).create().get()
        // JobScheduler starts the job with the pending JobInfo's id and extras (hidden constructor).
        val params = JobParameters::class.java.constructors.first { it.parameterCount == 13 }
            .newInstance(null, "", job!!.id, job.extras, job.transientExtras, null, 0, false, false, false,
                null, null, null) as JobParameters
        assertTrue(service.onStartJob(params))
        assertTrue(finished.await(30, TimeUnit.SECONDS))
        while (!Shadows.shadowOf(service).isJobFinished && System.currentTimeMillis() < deadline + 30_000) {
            Thread.sleep(20)
        }
        assertTrue(Shadows.shadowOf(service).isJobFinished)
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
