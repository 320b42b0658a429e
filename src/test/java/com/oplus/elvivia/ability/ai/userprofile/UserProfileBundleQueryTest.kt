package com.oplus.elvivia.ability.ai.userprofile

import android.content.ContentValues
import android.net.Uri
import android.os.Bundle
import app.elvivia.feature.ElviViaAbilityProvider
import com.oplus.elvivia.ability.ai.eventassociation.train.associationmining.learner.RuleLearnerLoader
import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.datum.MetisIntent
import com.oplus.elvivia.internal.api.data.proto.ProtoDatabaseStore
import com.oplus.elvivia.internal.api.utils.SharedPrefManager
import com.oplus.elvivia.internal.api.work.ExecutorsHelper
import com.oplus.elvivia.internal.api.work.NamedRunnable
import com.oplus.elvivia.testing.TestKeyStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Bundle queries of feature ability_userprofile on labels stored through the provider: open id 39
 * reads the leave-home (19) and leave-office (18) labels and answers the asked percentile of each
 * one's largest cluster, 28 the arrive-home (16) and arrive-office (17) ones, 30 the taxi habit (5),
 * 27 the commute way of each direction from label 4, 31 the time and weekday habits of
 * ability_event_association over the rules learner 409 mined from stored Metis intents, 100 the
 * drive clusters of long-term label 339, and label_type 3 the unexpired ODin app rec row of the
 * channel; query_user_profile for the home label goes through UserProfileBundleBuilder and returns
 * the stored row.
 */
@RunWith(RobolectricTestRunner::class)
class UserProfileBundleQueryTest {

    @Test
    fun openIdListAndProfileQueryBuildBundles() {
        TestKeyStore.install()
        val ctx = RuntimeEnvironment.getApplication()
        Shadows.shadowOf(ctx).grantPermissions("com.oplus.permission.safe.AI_APP")
        SharedPrefManager(ctx).apply { writePref("additional_function_control_research", true); commit() }
        ctx.contentResolver.notifyChange(Uri.parse(
            "content://com.oplus.elvivia.provider.feature/privateData/additional_function_control_research"), null)
        val uri = Uri.parse("content://com.oplus.proton.userprofile/open_label")
        val home = "[{\"longitude\":114.06,\"latitude\":22.54,\"home\":true}]"
        fun times(small: Double, large: Double) = "{\"timeClusters\":[" +
            "{\"clusterPercent\":30,\"timePercentiles\":{\"5\":$small,\"50\":${small + 1}}}," +
            "{\"clusterPercent\":70,\"timePercentiles\":{\"5\":$large,\"50\":${large + 1}}}]}"
        for ((id, result) in listOf(19 to times(7.0, 8.25), 18 to times(17.0, 18.5), 16 to times(18.0, 19.25),
            17 to times(8.0, 9.5), 5 to "{\"taxi, 16111004\":0.9,\"bike, com.jingyao.easybike\":0.1}", 2 to home)) {
            ctx.contentResolver.insert(uri, ContentValues().apply {
                put("open_id", id); put("generate_date", System.currentTimeMillis()); put("label_result", result)
            })
        }
        val now = System.currentTimeMillis()
        val day = 86400000L
        ctx.contentResolver.insert(uri, ContentValues().apply {
            put("open_id", 4); put("generate_date", now); put("label_result", "{\"home2Company\":{\"bus\":0.6," +
                "\"walk\":0.3,\"valid_days\":20.0},\"company2Home\":{\"subway\":0.05,\"valid_days\":20.0}}")
        })
        val h2c = "[{\"ci\":0,\"cn\":12,\"cp\":80,\"tp\":{\"50\":8.5},\"cdd\":{\"1\":3},\"md\":0.2}]"
        val c2h = "[{\"ci\":1,\"cn\":10,\"cp\":70,\"tp\":{\"50\":18.25},\"cdd\":{\"5\":2},\"md\":0.3}]"
        ctx.contentResolver.insert(Uri.parse("content://com.oplus.proton.userprofile/long_term_label"),
            ContentValues().apply {
                put("generator_id", 339); put("generate_date", now); put("data_cycle", 30)
                put("label_result", "{\"cm\":{\"home_to_company\":$h2c,\"company_to_home\":$c2h}}")
            })
        // Channel 7 has an expired and a valid row; channel 8 expires later but is another channel.
        for ((channel, expireAt, result) in listOf(Triple(7, now - 1000, "old"), Triple(7, now + day, "news"),
            Triple(8, now + 2 * day, "music"))) {
            ctx.contentResolver.insert(Uri.parse("content://com.oplus.proton.userprofile/odin_app_rec_label"),
                ContentValues().apply { put("channel_id", channel); put("expire_at", expireAt); put("result", result) })
        }
        // Metis intents at this time of day on this weekday of the past four weeks, mined by learner 409.
        ProtoDatabaseStore.write(ctx, (1..4).map {
            EventPacket.newBuilder().setTimestamp(now - it * 7 * day)
                .setMetisIntent(MetisIntent.newBuilder().setIntent("{\"service_id\":\"weather\"}")).build()
        })
        RuleLearnerLoader(ctx).getLearner(409)!!.train()
        // The platform module's init on the init worker creates UserLabelTrainManager, which sets up
        // the long-term label store of ServiceRegistry that 100 reads.
        val started = CountDownLatch(1)
        ExecutorsHelper.getInstance().executeOnInitWorker(object : NamedRunnable("modules loaded") {
            override fun execute() = ExecutorsHelper.getInstance().executeOnInitWorker(object : NamedRunnable("started") {
                override fun execute() = started.countDown()
            })
        })
        assertTrue(started.await(30, TimeUnit.SECONDS))
        val feature = ElviViaAbilityProvider.getInstance(ctx)

        val byOpenId = feature.call("ability_userprofile", "query_profile_by_open_id_list", Bundle().apply {
            putParcelableArrayList("openLabelIdParas", arrayListOf(Bundle().apply {
                putInt("open_id", 39); putInt("leave_company_time_percentile", 50)
            }, Bundle().apply { putInt("open_id", 28) }, Bundle().apply { putInt("open_id", 30) },
                Bundle().apply { putInt("open_id", 27) },
                Bundle().apply { putInt("open_id", 31); putInt("businessId", 409); putInt("queryType", 1) },
                Bundle().apply { putInt("open_id", 100) },
                Bundle().apply { putInt("label_type", 3); putInt("channel_id", 7); putLong("expire_at", now) }))
        })!!.getParcelableArrayList("query_result_user_profile", Bundle::class.java)!!
        assertEquals(7, byOpenId.size)
        assertEquals(8.25, byOpenId[0].getDouble("leave_home_time"), 0.0)
        assertEquals(19.5, byOpenId[0].getDouble("leave_company_time"), 0.0)
        assertEquals(39, byOpenId[0].getInt("open_id"))
        // Label 16 is arrive home, 17 arrive office.
        assertEquals(19.25, byOpenId[1].getDouble("arrive_home_time"), 0.0)
        assertEquals(9.5, byOpenId[1].getDouble("arrive_company_time"), 0.0)
        // The heaviest taxi entry names its app by code.
        assertEquals("com.autonavi.minimap", byOpenId[2].getString("learn_result"))
        // The largest share wins over the counter keys; a largest share under 0.1 gives unknown.
        assertEquals("bus", byOpenId[3].getString("h2c_commute_way"))
        assertEquals("unknown", byOpenId[3].getString("c2h_commute_way"))
        assertEquals(31, byOpenId[4].getInt("open_id"))
        assertEquals("{\"weather\":4}", byOpenId[4].getString("TIME"))
        assertEquals("{\"weather\":4}", byOpenId[4].getString("WEEKDAY"))
        assertEquals(h2c, byOpenId[5].getString("home_to_company"))
        assertEquals(c2h, byOpenId[5].getString("company_to_home"))
        assertEquals(7, byOpenId[6].getInt("channel_id"))
        assertEquals("news", byOpenId[6].getString("learn_result"))

        val rows = feature.call("ability_userprofile", "query_user_profile", Bundle().apply { putInt("label_id", 2) })!!
            .getParcelableArrayList("query_result_user_profile", ContentValues::class.java)!!
        assertEquals(home, rows.single().getAsString("label_result"))
    }
}
