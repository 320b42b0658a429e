package com.oplus.elvivia

import com.oplus.elvivia.internal.api.module.ModuleManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/**
 * The start: the Application from the manifest stores the bundled RUS config and its
 * ModuleManager loads, on its init worker, each registered module whose class is in the build.
 */
@RunWith(RobolectricTestRunner::class)
class ElviViaApplicationTest {

    @Test
    fun startLoadsTheModulesInTheBuild() {
        val app = RuntimeEnvironment.getApplication() as ElviViaApplication
        val field = ModuleManager::class.java.getDeclaredField("moduleClassNames").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        val registered = field.get(app.moduleManager) as Map<String, String>
        val inBuild = registered.filter { (_, cls) -> runCatching { Class.forName(cls) }.isSuccess }.keys
        assertTrue("basic.abtest" in inBuild)
        val deadline = System.currentTimeMillis() + 30_000
        var loaded: Set<String>
        do {
            loaded = loadedModules()
            if (loaded.containsAll(inBuild)) break
            Thread.sleep(100)
        } while (System.currentTimeMillis() < deadline)
        println("modules loaded: $loaded")
        assertEquals(inBuild, loaded)
    }

    private fun loadedModules(): Set<String> = ShadowLog.getLogsForTag("ElviVia")
        .mapNotNull { LOADED.find(it.msg)?.groupValues?.get(1) }
        .toSet()

    companion object {
        private val LOADED = Regex("ModuleManager: loadApplication (\\S+) cost")
    }
}
