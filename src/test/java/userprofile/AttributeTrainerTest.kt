package userprofile

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.PersistableBundle
import app.elvivia.feature.ElviViaAbilityProvider
import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.datum.HeadsetEventProto
import com.oplus.elvivia.datum.ScreenEventProto
import com.oplus.elvivia.internal.api.data.proto.ProtoDatabaseStore
import com.oplus.elvivia.internal.api.utils.SharedPrefManager
import com.oplus.elvivia.internal.api.work.ExecutorsHelper
import com.oplus.elvivia.internal.api.work.NamedRunnable
import com.oplus.elvivia.internal.inner.proton.schedule.TrainManagerImpl
import com.oplus.elvivia.testing.TestKeyStore
import com.oplus.deepthinker.pcshare.core.userprofile.utils.GeneralTimePeriodUtils
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Attribute training as the "UserLabel" train task runs it with the private-data switch on:
 * AttributeTrainer takes the attribute config left by the last cloud download (all_config.json),
 * turns the screen events of the last day into the screen-on/off durations the config asks for,
 * and the attribute label is then read through feature ability_userprofile.
 */
@RunWith(RobolectricTestRunner::class)
class AttributeTrainerTest {

    @Test
    fun trainsTheConfiguredAttributeLabel() {
        TestKeyStore.install()
        val ctx = RuntimeEnvironment.getApplication()
        // The start has run (the modules load on the init worker, then queue their own init there)
        // and the instant-label entry of the UserLabel train manager has read the attribute config
        // on its own thread.
        val started = CountDownLatch(1)
        ExecutorsHelper.getInstance().executeOnInitWorker(object : NamedRunnable("modules loaded") {
            override fun execute() = ExecutorsHelper.getInstance().executeOnInitWorker(object : NamedRunnable("started") {
                override fun execute() {
                    val entry = Thread.getAllStackTraces().keys.first { it.name == "DeviceInstantLabelEntry" } as HandlerThread
                    Handler(entry.looper).post { started.countDown() }
                }
            })
        })
        assertTrue(started.await(30, TimeUnit.SECONDS))
        SharedPrefManager(ctx).apply { writePref("additional_function_control_research", true); commit() }
        ctx.contentResolver.notifyChange(
            Uri.parse("content://com.oplus.elvivia.provider.feature/privateData/additional_function_control_research"), null)
        // Attribute 9001: total durations of screen actions (13) over the last day. Attribute
        // 9002: the newest screen action of at least 2 h, counted in hourly buckets.
        File(ctx.filesDir, "config").mkdirs()
        File(ctx.filesDir, "config/all_config.json").writeText(
            """{"config_version":1,"label_list":[{"label_id":9001,"version":2,"schedule_type":1,"enable":true,""" +
                """"is_upload":false,"event_filter":{"action_id":13,"time_filter":{"time_range":172800000}},"output":{"output_type":[2,6,7,8,9]}},""" +
                """{"label_id":9002,"version":2,"schedule_type":1,"enable":true,"is_upload":false,"event_filter":{"action_id":13,""" +
                """"time_filter":{"time_range":172800000,"time_unit":60,"duration_at_least":7200000}},"output":{"output_type":[11]}},""" +
                // Attribute 9003: headset use (actions 6) over the last day, at any time of day (minutes 0 to 1440).
                """{"label_id":9003,"version":2,"schedule_type":1,"enable":true,"is_upload":false,"event_filter":""" +
                """{"action_id":6,"time_filter":{"time_range":86400000,"time_limit":[[0,1440]]}},"output":{"output_type":[2]}},""" +
                // Attribute 9004: headset use cut to the screen-on spans.
                """{"label_id":9004,"version":2,"schedule_type":1,"enable":true,"is_upload":false,"event_filter":{"action_id":6,""" +
                """"event_filter_item":{"action_id":13,"value_filter":{"is_equal":"==","value_in_group":["1"]}},""" +
                """"time_filter":{"time_range":172800000}},"output":{"output_type":[2]}}]}""")
        SharedPrefManager(ctx, "labelSP").writeSafety("lastDownloadTime", System.currentTimeMillis(), "Long")
        // Screen on 10 h, off 8 h, on 6 h and off 5 h before a base that keeps these spans on one
        // day: actions are cut at midnight.
        val now = System.currentTimeMillis()
        val today = GeneralTimePeriodUtils.startOfDay(now)
        val base = if (now - 11 * 3600000L >= today) now else today - 3600000L
        ProtoDatabaseStore.write(ctx, listOf(10 to 1, 8 to 0, 6 to 1, 5 to 0).map { (h, state) ->
            EventPacket.newBuilder().setTimestamp(base - h * 3600000L)
                .setScreenState(ScreenEventProto.newBuilder().setScreenState(state)).build()
        })
        // Headset H2 plugged in from 11 h to 4 h before the base, over both screen-on spans.
        ProtoDatabaseStore.write(ctx, listOf(11 to 1, 4 to 0).map { (h, state) ->
            EventPacket.newBuilder().setTimestamp(base - h * 3600000L)
                .setHeadsetEvent(HeadsetEventProto.newBuilder().setState(state).setDeviceName("H2").setIsWired(true)).build()
        })
        // A wired headset plugged in today for about a minute.
        val plugged = maxOf(now - 120000L, today + 60000L)
        val unplugged = maxOf(now - 60000L, plugged)
        ProtoDatabaseStore.write(ctx, listOf(plugged to 1, unplugged to 0).map { (t, state) ->
            EventPacket.newBuilder().setTimestamp(t)
                .setHeadsetEvent(HeadsetEventProto.newBuilder().setState(state).setDeviceName("H1").setIsWired(true)).build()
        })

        // What TrainJobService.executeTrainJob does with the job's extras.
        val args = PersistableBundle().apply { putString("model_name", "UserLabel") }
        val info = TrainManagerImpl.getInstance(ctx).createTrainTaskInfo(args)!!
        info.trainImpl.setArgs(args)
        info.trainImpl.train(ctx)
        Shadows.shadowOf(Looper.getMainLooper()).idle()

        Shadows.shadowOf(ctx).grantPermissions("com.oplus.permission.safe.AI_APP")
        val params = arrayListOf(Bundle().apply { putInt("open_id", 9001) })
        val result = ElviViaAbilityProvider.getInstance(ctx).call("ability_userprofile",
            "query_profile_by_open_id_list", Bundle().apply { putParcelableArrayList("openLabelIdParas", params) })
        val label = result!!.getParcelableArrayList("query_result_user_profile", Bundle::class.java)!!.single()
        val op = JSONObject(label.getString("learn_result")!!).getJSONObject("op")
        val durations = JSONObject(op.getString("2")).getJSONObject("aM")
        // Seconds: screen on 2 h + 1 h, off 2 h (the last off is still open).
        assertEquals(10800L, durations.getLong("1"))
        assertEquals(7200L, durations.getLong("0"))
        // Top and lowest N by amount rank the counts (two screen-on actions), by duration the seconds.
        assertEquals(2L, JSONObject(op.getString("6")).getJSONObject("aM").getLong("1"))
        assertEquals(10800L, JSONObject(op.getString("7")).getJSONObject("aM").getLong("1"))
        assertEquals(2L, JSONObject(op.getString("8")).getJSONObject("aM").getLong("1"))
        assertEquals(10800L, JSONObject(op.getString("9")).getJSONObject("aM").getLong("1"))
        // Of on (10 h to 8 h ago) and off (8 h to 6 h ago), the newest is the screen-off one.
        val lastEvent = ElviViaAbilityProvider.getInstance(ctx).call("ability_userprofile", "query_profile_by_open_id_list",
            Bundle().apply { putParcelableArrayList("openLabelIdParas", arrayListOf(Bundle().apply { putInt("open_id", 9002) })) })
        val lastLabel = lastEvent!!.getParcelableArrayList("query_result_user_profile", Bundle::class.java)!!.single()
        assertEquals("\"0\"", JSONObject(lastLabel.getString("learn_result")!!).getJSONObject("op").getString("11"))
        // Today's headset use counts in full within the whole-day time limit.
        val headset = ElviViaAbilityProvider.getInstance(ctx).call("ability_userprofile", "query_profile_by_open_id_list",
            Bundle().apply { putParcelableArrayList("openLabelIdParas", arrayListOf(Bundle().apply { putInt("open_id", 9003) })) })!!
            .getParcelableArrayList("query_result_user_profile", Bundle::class.java)!!.single()
        assertEquals((unplugged - plugged) / 1000, JSONObject(JSONObject(headset.getString("learn_result")!!)
            .getJSONObject("op").getString("2")).getJSONObject("aM").optLong("true/H1"))
        // H2's use while the screen was on: both spans, 2 h + 1 h.
        val cut = ElviViaAbilityProvider.getInstance(ctx).call("ability_userprofile", "query_profile_by_open_id_list",
            Bundle().apply { putParcelableArrayList("openLabelIdParas", arrayListOf(Bundle().apply { putInt("open_id", 9004) })) })!!
            .getParcelableArrayList("query_result_user_profile", Bundle::class.java)!!.single()
        assertEquals(10800L, JSONObject(JSONObject(cut.getString("learn_result")!!)
            .getJSONObject("op").getString("2")).getJSONObject("aM").optLong("true/H2"))
    }
}
