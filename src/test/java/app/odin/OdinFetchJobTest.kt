package app.odin

import android.Manifest
import android.net.Uri
import android.os.PersistableBundle
import android.provider.Settings
import com.oplus.elvivia.atom.dataupload.DataUploadJobTest
import com.oplus.elvivia.internal.api.utils.SharedPrefManager
import com.oplus.elvivia.internal.inner.proton.schedule.TrainManagerImpl
import com.oplus.elvivia.testing.TestKeyStore
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue

/**
 * ODin cloud fetch as the train job runs it: the "UserLabel" manager's "train_ODin_profile" task, on a
 * CN device with the intelligent switch on and in test mode, POSTs to the host set in Settings.Global
 * "elvivia_odin_host"; the records of a code-0 answer fill odin_cultural_sport_event, and a later
 * answer with another code leaves them in place.
 */
@RunWith(RobolectricTestRunner::class)
class OdinFetchJobTest {

    @Test
    fun fetchStoresRecordsAndErrorCodeKeepsThem() {
        TestKeyStore.install()
        val answers = LinkedBlockingQueue(listOf("""{"code":0,"data":[{"name":"a"},{"name":"b"}]}""", """{"code":1,"msg":"busy"}"""))
        val methods = LinkedBlockingQueue<String>()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/intelligent-perceive/map/concert") { ex ->
                methods.add(ex.requestMethod)
                val body = answers.remove().toByteArray()
                ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.use { it.write(body) }
            }
            start()
        }
        ShadowContentResolver.registerProviderInternal(
            "com.oplus.customize.coreapp.configmanager.configprovider.AppFeatureProvider",
            DataUploadJobTest.DeviceFeatures(mapOf("com.oplusos.elvivia.cn.enable" to "true")))
        val ctx = RuntimeEnvironment.getApplication()
        shadowOf(ctx).grantPermissions(Manifest.permission.INTERNET, "com.oplus.permission.safe.AI_APP")
        SharedPrefManager(ctx).apply {
            writePref("additional_function_control_research", true); writePref("is_test_odin", true); commit()
        }
        Settings.Global.putString(ctx.contentResolver, "elvivia_odin_host", "http://127.0.0.1:${server.address.port}")
        val uri = Uri.parse("content://com.oplus.proton.userprofile/odin_cultural_sport_event")
        fun fetchAndRead(): List<String> {
            // What TrainJobService.executeTrainJob does with the job's extras.
            val args = PersistableBundle().apply {
                putString("model_name", "UserLabel"); putString("request_function_name", "train_ODin_profile")
            }
            TrainManagerImpl.getInstance(ctx).createTrainTaskInfo(args)!!.trainImpl.apply { setArgs(args) }.train(ctx)
            return ctx.contentResolver.query(uri, arrayOf("json_str"), null, null, null)!!
                .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
        }

        assertEquals(listOf("""{"name":"a"}""", """{"name":"b"}"""), fetchAndRead())
        assertEquals(listOf("""{"name":"a"}""", """{"name":"b"}"""), fetchAndRead())
        server.stop(0)
        assertEquals(listOf("POST", "POST"), methods.toList())
    }
}
