package com.oplus.elvivia.ability.ai.userprofile

import android.content.ContentValues
import android.net.Uri
import android.os.Bundle
import app.elvivia.feature.ElviViaAbilityProvider
import com.oplus.elvivia.internal.api.utils.SharedPrefManager
import com.oplus.elvivia.testing.TestKeyStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows

/**
 * Bundle queries of feature ability_userprofile on open labels stored through the provider: open id
 * 39 reads the leave-home (19) and leave-office (18) labels and answers the asked percentile of each
 * one's largest cluster, 28 the arrive-home (16) and arrive-office (17) ones, 30 the taxi habit (5); query_user_profile for the home label goes through UserProfileBundleBuilder
 * and returns the stored row.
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
            17 to times(8.0, 9.5), 5 to "{\"com.example.taxi\":0.9}", 2 to home)) {
            ctx.contentResolver.insert(uri, ContentValues().apply {
                put("open_id", id); put("generate_date", System.currentTimeMillis()); put("label_result", result)
            })
        }
        val feature = ElviViaAbilityProvider.getInstance(ctx)

        val byOpenId = feature.call("ability_userprofile", "query_profile_by_open_id_list", Bundle().apply {
            putParcelableArrayList("openLabelIdParas", arrayListOf(Bundle().apply {
                putInt("open_id", 39); putInt("leave_company_time_percentile", 50)
            }, Bundle().apply { putInt("open_id", 28) }, Bundle().apply { putInt("open_id", 30) }))
        })!!.getParcelableArrayList("query_result_user_profile", Bundle::class.java)!!
        assertEquals(3, byOpenId.size)
        assertEquals(8.25, byOpenId[0].getDouble("leave_home_time"), 0.0)
        assertEquals(19.5, byOpenId[0].getDouble("leave_company_time"), 0.0)
        assertEquals(39, byOpenId[0].getInt("open_id"))
        // Label 16 is arrive home, 17 arrive office.
        assertEquals(19.25, byOpenId[1].getDouble("arrive_home_time"), 0.0)
        assertEquals(9.5, byOpenId[1].getDouble("arrive_company_time"), 0.0)
        assertEquals(true, byOpenId[2].containsKey("learn_result"))

        val rows = feature.call("ability_userprofile", "query_user_profile", Bundle().apply { putInt("label_id", 2) })!!
            .getParcelableArrayList("query_result_user_profile", ContentValues::class.java)!!
        assertEquals(home, rows.single().getAsString("label_result"))
    }
}
