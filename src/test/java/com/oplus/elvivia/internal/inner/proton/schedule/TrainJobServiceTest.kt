package com.oplus.elvivia.internal.inner.proton.schedule

import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.oplus.elvivia.ability.ai.appusagesort.AppSortJobTest
import com.oplus.elvivia.ability.ai.appusagesort.AppSortQuery
import com.oplus.elvivia.internal.api.work.ExecutorsHelper
import com.oplus.elvivia.internal.api.work.NamedRunnable
import com.oplus.elvivia.testing.TestKeyStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The training scheduler as the app runs it: a new install asks for an AppSort "installed" run,
 * TrainManagerImpl holds it until the screen has been off 15 minutes (re-checking 5 minutes later
 * when it has not), then schedules the job; TrainJobService runs that job from its extras, stores
 * the installed app's sort row and reports the job finished without reschedule.
 * The schedule package is instrumented so its System.currentTimeMillis follows Robolectric's clock.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.oplus.elvivia.internal.inner.proton.schedule"])
class TrainJobServiceTest {

    @Test
    fun installTrainWaitsForScreenOffThenJobRuns() {
        TestKeyStore.install()
        val app = RuntimeEnvironment.getApplication()
        // The modules load on the init worker and queue their own init (TrainManagerImpl) there.
        val started = CountDownLatch(1)
        ExecutorsHelper.getInstance().executeOnInitWorker(object : NamedRunnable("modules loaded") {
            override fun execute() = ExecutorsHelper.getInstance().executeOnInitWorker(object : NamedRunnable("started") {
                override fun execute() = started.countDown()
            })
        })
        assertTrue(started.await(30, TimeUnit.SECONDS))
        val checkLooper = shadowOf(ExecutorsHelper.getInstance().handlerThreadLooper!!)
        val scheduler = app.getSystemService(JobScheduler::class.java)
        fun installJob() = scheduler.allPendingJobs
            .firstOrNull { it.extras.getString("request_function_name") == "AppSortfunc_run_installed" }
        fun passMinutes(minutes: Long) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes))
            checkLooper.idle()
        }

        AppSortJobTest.installLauncherApp(app, "com.new")
        // The install broadcast's sender holds the permission its receiver asks for.
        shadowOf(app).grantPermissions("com.oplus.permission.safe.SECURITY")
        app.sendBroadcast(Intent("oplus.intent.action.PACKAGE_ADDED", Uri.parse("package:com.new")))
        passMinutes(5)
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        // The check 15 minutes after the request finds the screen off for only 10 minutes.
        passMinutes(10)
        assertNull(installJob())
        passMinutes(5)
        val job = installJob()!!

        val service = Robolectric.buildService(TrainJobService::class.java).create().get()
        // JobScheduler starts the job with the pending JobInfo's id and extras (hidden constructor).
        val params = JobParameters::class.java.constructors.first { it.parameterCount == 13 }
            .newInstance(null, "", job.id, job.extras, job.transientExtras, null, 0, false, false, false,
                null, null, null) as JobParameters
        assertTrue(service.onStartJob(params))
        val deadline = System.currentTimeMillis() + 20_000
        while (!shadowOf(service).isJobFinished && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
        assertTrue(shadowOf(service).isJobFinished)
        assertFalse(shadowOf(service).isRescheduleNeeded)
        assertEquals(listOf("com.new"), AppSortQuery.getSortCountPackages(app))
    }
}
