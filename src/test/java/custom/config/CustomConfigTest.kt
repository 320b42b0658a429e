package custom.config

import android.provider.Settings
import attribute.CloudDataItem
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Settings.Global "elvivia_config_host" points HttpManager at this machine; a server that answers 500
 * makes CustomConfigManager try three times (10-19 s apart) and keep its cached file unchanged.
 */
@RunWith(RobolectricTestRunner::class)
class CustomConfigTest {
    @Test
    fun failingServerIsTriedThreeTimes() {
        val hits = AtomicInteger()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/api/v1/intellisense/configs/mappings") { ex -> hits.incrementAndGet(); ex.sendResponseHeaders(500, -1); ex.close() }
            start()
        }
        val app = RuntimeEnvironment.getApplication()
        Settings.Global.putString(app.contentResolver, "elvivia_config_host", "http://127.0.0.1:${server.address.port}")
        CustomConfigManager.updateLocalCustomConfigFromCloud(app, listOf(CloudDataItem(7, 1, 0L, mapOf(1 to """{"aM":{"com.a":1}}"""))))
        server.stop(0)
        assertEquals(3, hits.get())
    }
}
