package com.oplus.elvivia.atom.dataupload

import android.os.Looper
import android.provider.Settings
import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.datum.VeldaNoPoiProto
import com.oplus.elvivia.internal.api.data.proto.ProtoDatabaseStore
import com.oplus.elvivia.internal.api.utils.SharedPrefManager
import com.oplus.elvivia.internal.inner.proton.schedule.TaskScheduler
import com.oplus.elvivia.testing.TestKeyStore
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.concurrent.RunnableScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor

/**
 * Hourly check as the app's start schedules it (DataUploadTaskManager, made by TrainManagerImpl,
 * puts it on the TaskScheduler for an hour later): with the private data switch on, yesterday's
 * near-POI packets of state 1 are counted into the p_t statistic; on a CN build the ODin reach
 * report and the user experience plan switch follow. Each goes to the DCS statistics SDK.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class HourlyReportJobTest {

    @Test
    fun hourlyCheckReportsPoiOdinAndUserSwitch() {
        TestKeyStore.install()
        ShadowContentResolver.registerProviderInternal(
            "com.oplus.customize.coreapp.configmanager.configprovider.AppFeatureProvider",
            DataUploadJobTest.DeviceFeatures(mapOf("com.oplusos.elvivia.datacloud.enable" to "true",
                "com.oplusos.elvivia.cn.enable" to "true")))
        val ctx = RuntimeEnvironment.getApplication()
        SharedPrefManager(ctx).apply { writePref("additional_function_control_research", true); commit() }
        Settings.Secure.putInt(ctx.contentResolver, "key_com_oplus_elvivia_user_experience_plan", 1)
        File(ctx.filesDir, "odin").mkdirs()
        File(ctx.filesDir, "odin/odin_poi.json")
            .writeText("""{"lST":${System.currentTimeMillis() - 36 * 3_600_000L},"fC":2}""")
        val yesterday = LocalDate.now().minusDays(1)
        val noon = yesterday.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        ProtoDatabaseStore.write(ctx, listOf("a" to 1, "a" to 1, "b" to 1, "a" to 0).mapIndexed { i, (poi, state) ->
            EventPacket.newBuilder().setTimestamp(noon + i * 1000L).setNearPoiField(VeldaNoPoiProto.newBuilder()
                .setPoiId(poi).setType(if (poi == "a") 2 else 3).setState(state)).build()
        })

        // The start schedules the check an hour ahead; take that scheduled task and run it now.
        val futures = field("futureTaskMap").get(TaskScheduler) as Map<*, *>
        val deadline = System.currentTimeMillis() + 30_000
        while (futures["DataUploadTaskManager"] == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        val task = futures["DataUploadTaskManager"] as RunnableScheduledFuture<*>
        (field("scheduledExecutor").get(TaskScheduler) as ScheduledThreadPoolExecutor).remove(task)
        task.run()

        val sent = ShadowLog.getLogsForTag("DcsStatistics").map { it.msg }.associate {
            it.substringAfter("eventId=").substringBefore(" ") to
                JSONObject(JSONArray(it.substringAfter("data=")).getJSONObject(0).getString("index_data"))
        }
        val poi = sent.getValue("index_stats_p_t")
        assertEquals(yesterday.format(DateTimeFormatter.BASIC_ISO_DATE), poi.getString("d"))
        assertEquals("""{"2":2,"3":1}""", poi.getJSONObject("t").toString())
        val poiCounts = poi.getJSONObject("p")
        assertEquals(listOf(1, 2), poiCounts.keys().asSequence().map { poiCounts.getInt(it) }.sorted().toList())
        val odin = sent.getValue("odin_reach")
        assertEquals("true", odin.getString("dS"))
        assertEquals("""{"days":1.5,"s":1,"fC":2}""", odin.getString("odin_poi"))
        // Never fetched: the days since the app's first start, recorded when the app started.
        assertEquals("""{"days":0.0,"s":2,"fC":0}""", odin.getString("odin_label"))
        assertEquals("true", sent.getValue("data_collect_property").getString("user_switch"))
    }

    private fun field(name: String) =
        TaskScheduler::class.java.getDeclaredField(name).apply { isAccessible = true }
}
