package com.oplus.elvivia.internal.ui

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PolicyPagesTest {
    @Test
    fun privacyPolicyShowsItsSections() {
        val page = openScreen(PrivacyPolicyCouiActivity::class.java, "oplus.intent.action.elvivia.PRIVACY_POLICY_ACTIVITY")
        val texts = shownTexts(page.findViewById(app.resources2.IdRes.privacyPolicyView))
        println("PRIVACY POLICY shows ${texts.size} texts: " + texts.take(6))
        assertEquals("Privacy policy", texts[0])
        assertTrue(texts.any { it.startsWith("By using these services you accept the account logout statement") })
    }

    @Test
    fun thirdPartyInformationListsEachSdkAndPartner() {
        val page = openScreen(ThirdPartyInformationActivity::class.java, "oplus.intent.action.elvivia.THIRD_PARTY_INFORMATION_ACTIVITY")
        val texts = shownTexts(page.findViewById(app.resources2.IdRes.privacyPolicyView))
        println("THIRD PARTY shows: " + texts)
        assertTrue(texts.any { it.startsWith("SDK name: baidu SDK\nPartner: baidu") })
        assertTrue(texts.any { it.startsWith("Product: Mini game service") })
    }

    @Test
    fun personalInformationCollectedListsTheServices() {
        val page = openScreen(PersonalInformationCollectedActivity::class.java, "oplus.intent.action.elvivia.PERSONAL_INFORMATION_COLLECTED_ACTIVITY")
        val texts = shownTexts(page.findViewById(res.R.id.personal_info_collected))
        println("PERSONAL INFO shows: " + texts)
        assertEquals(9, texts.size)
        assertTrue(texts[2].startsWith("Service: Intelligent basic service\nPurpose: "))
    }

    @Test
    fun openSourceNoticeShowsTheAsset() {
        val page = openScreen(OpenSourceStatementActivity::class.java, "oplus.intent.action.elvivia.OPEN_SOURCE_STATEMENT_ACTIVITY")
        val list = page.findViewById<androidx.recyclerview.widget.RecyclerView>(app.resources2.IdRes.recycler_view)
        val deadline = System.currentTimeMillis() + 20_000
        while (list.adapter!!.itemCount == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        println("OPEN SOURCE shows ${list.adapter!!.itemCount} paragraphs")
        assertTrue(list.adapter!!.itemCount > 1)
    }
}
