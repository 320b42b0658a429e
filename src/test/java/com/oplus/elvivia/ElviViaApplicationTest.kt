package com.oplus.elvivia

import com.oplus.elvivia.internal.api.module.ModuleManager
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The start: the Application from the manifest stores the bundled RUS config and its
 * ModuleManager loads, on its init worker, each registered module whose class is in the build.
 */
@RunWith(RobolectricTestRunner::class)
class ElviViaApplicationTest {

    @Test
    fun startLoadsTheModulesInTheBuild() {
        val app = RuntimeEnvironment.getApplication() as ElviViaApplication
        @Suppress("UNCHECKED_CAST")
        val registered = field("moduleClassNames").get(app.moduleManager) as Map<String, String>
        val loadedApplications = field("loadedApplications")
        val inBuild = registered.filter { (_, cls) -> runCatching { Class.forName(cls) }.isSuccess }.keys
        assertTrue("basic.abtest" in inBuild)
        val deadline = System.currentTimeMillis() + 30_000
        var loaded: Set<String>
        do {
            loaded = (loadedApplications.get(app.moduleManager) as Map<*, *>).keys.map { it as String }.toSet()
            if (loaded.containsAll(inBuild)) break
            // Modules post to the main thread; its looper runs here, as on a device.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        } while (System.currentTimeMillis() < deadline)
        println("modules loaded: $loaded")
        assertEquals(inBuild, loaded)
    }

    private fun field(name: String) =
        ModuleManager::class.java.getDeclaredField(name).apply { isAccessible = true }
}
