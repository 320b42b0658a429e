package com.oplus.deepthinker.atom

import android.os.Bundle
import com.oplus.elvivia.internal.api.module.RuntimeFeatureEntry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** AtomApp (module "basic.atom") puts AtomFeature into RuntimeFeatureEntry after its collectors and consumer. */
@RunWith(RobolectricTestRunner::class)
class AtomStartTest {
    @Test
    fun atomFeatureAnswersRegisterAndUnregister() {
        RuntimeEnvironment.getApplication()
        val deadline = System.currentTimeMillis() + 30_000
        var feature = RuntimeFeatureEntry.list().firstOrNull { it.tag == "AtomFeature" }
        while (feature == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(100); feature = RuntimeFeatureEntry.list().firstOrNull { it.tag == "AtomFeature" }
        }
        val req = { func: Int -> Bundle().apply { putInt("func", func); putString("cb_tag", "test") } }
        val reg = feature!!.call("v1", req(101))
        assertEquals(1, reg.getInt("rep_code")); assertEquals(3, reg.getInt("api_code"))
        assertEquals(512, feature.call("v1", req(102)).getInt("rep_code"))
        assertEquals(64, feature.call("v1", req(102)).getInt("rep_code"))   // nothing left to unregister
        assertEquals(0, feature.call("v2", req(101)).size())
    }
}
