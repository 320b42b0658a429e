package com.oplus.elvivia.ability.appimportance

import android.os.Bundle
import com.oplus.elvivia.ElviViaApplication
import com.oplus.elvivia.ability.appimportance.event.SourceEvent
import com.oplus.elvivia.ability.appimportance.sdk.AppImportanceImpl
import com.oplus.elvivia.ability.appimportance.sdk.ManagerHolder
import com.oplus.elvivia.internal.api.module.ModuleManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** ability_app_importance: the module loads at start and _1 re-ranks a package map once enabled. */
@RunWith(RobolectricTestRunner::class)
class AppImportanceJobTest {
    @Test
    fun moduleLoadsAndReRanksPackageMap() {
        val app = RuntimeEnvironment.getApplication() as ElviViaApplication
        val loaded = ModuleManager::class.java.getDeclaredField("loadedApplications").apply { isAccessible = true }
        val deadline = System.currentTimeMillis() + 30_000
        while ("feature.appimportance" !in (loaded.get(app.moduleManager) as Map<*, *>).keys &&
            System.currentTimeMillis() < deadline) Thread.sleep(100)
        assertTrue("feature.appimportance" in (loaded.get(app.moduleManager) as Map<*, *>).keys)

        val manager = ManagerHolder.instance.manager!!
        manager.addFlagIfDisabled(1 or 2 or 4)                        // what AppIdle/NextApp/PeriodApp producers set
        manager.eventHandler.handleEvent(SourceEvent(257, "com.a"))   // "com.a" comes to the foreground
        manager.eventHandler.handleEvent(SourceEvent(259, "com.a"))   // and goes to the background
        manager.eventHandler.handleEvent(SourceEvent(4097, null, null, mutableListOf("com.a"), null)) // next app
        val args = Bundle().apply {
            putSerializable("ability_app_importance_param_0", hashMapOf("com.a|1" to 10, "com.c|1" to 40))
        }
        @Suppress("UNCHECKED_CAST")
        val out = AppImportanceImpl(app).call("ability_app_importance_1", args)!!
            .getSerializable("ability_app_importance_param_0") as HashMap<String, Int>
        assertEquals(40, out["com.c|1"])            // unknown app keeps its importance
        assertNotEquals(10, out["com.a|1"])         // known app is blended with its own score
    }
}
