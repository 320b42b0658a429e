package com.oplus.elvivia.atom.dataupload

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.PersistableBundle
import android.provider.Settings
import android.util.Base64
import com.oplus.elvivia.datum.Datum
import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.datum.ScreenEventProto
import com.oplus.elvivia.internal.api.data.proto.ProtoDatabaseStore
import com.oplus.elvivia.internal.api.utils.SharedPrefManager
import com.oplus.elvivia.internal.inner.proton.schedule.TrainManagerImpl
import com.oplus.elvivia.testing.TestKeyStore
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowLog
import java.net.InetSocketAddress
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.spec.ECGenParameterSpec
import java.security.spec.X509EncodedKeySpec
import java.util.Calendar
import java.util.zip.GZIPInputStream
import javax.crypto.Cipher
import javax.crypto.KeyAgreement
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Daily upload as the "DataUpload" train task runs it: yesterday's proto rows are gzipped into a
 * Datum, enveloped with a key negotiated against the biz server (a local server, named by the
 * device's app-feature domain setting), split into fragments and handed to the DCS statistics SDK
 * under table proto_upload; the server side decrypts the fragment back to the two packets.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class DataUploadJobTest {

    /** The OEM app-feature provider of the device: data cloud on, biz domain of the local server. */
    class DeviceFeatures(private val features: Map<String, String>) : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, args: Array<String>?, o: String?): Cursor =
            MatrixCursor(arrayOf("parameters")).apply { features[args?.get(0)]?.let { addRow(arrayOf(it)) } }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, args: Array<String>?) = 0
    }

    @Test
    fun yesterdaysPacketsAreEnvelopedAndUploaded() {
        TestKeyStore.install()
        val serverKeys = KeyPairGenerator.getInstance("EC").apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/v1/publicKey") { ex ->
            val body = JSONObject().put("publicKey", java.util.Base64.getEncoder().encodeToString(serverKeys.public.encoded))
                .put("certVersion", 3).toString().toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.use { it.write(body) }
        }
        server.start()
        ShadowContentResolver.registerProviderInternal(
            "com.oplus.customize.coreapp.configmanager.configprovider.AppFeatureProvider",
            DeviceFeatures(mapOf("com.oplusos.elvivia.datacloud.enable" to "true",
                "com.oplus.elvivia.domain_name_release" to "http://127.0.0.1:${server.address.port}")))
        val ctx = RuntimeEnvironment.getApplication()
        SharedPrefManager(ctx).apply { writePref("additional_function_control_research", true); commit() }
        Settings.Secure.putInt(ctx.contentResolver, "key_com_oplus_elvivia_user_experience_plan", 1)
        ctx.getSharedPreferences("elvivia_rus_content", Context.MODE_PRIVATE).edit()
            .putString("DataCloudArgs", """<DataCloudArgs><random_limit string="1"/></DataCloudArgs>""").commit()
        val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1); set(Calendar.HOUR_OF_DAY, 12) }.timeInMillis
        ProtoDatabaseStore.write(ctx, listOf(1, 0).map { state ->
            EventPacket.newBuilder().setTimestamp(yesterday + (1 - state) * 1000L).setSubType(state)
                .setScreenState(ScreenEventProto.newBuilder().setScreenState(state)).build()
        })

        val args = PersistableBundle().apply { putString("model_name", "DataUpload") }
        TrainManagerImpl.getInstance(ctx).createTrainTaskInfo(args)!!.trainImpl.train(ctx)

        var record: JSONObject? = null
        val deadline = System.currentTimeMillis() + 20_000
        while (record == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(100)
            record = ShadowLog.getLogsForTag("DcsStatistics").map { it.msg }.filter { it.contains("proto_upload") }
                .flatMap { msg -> JSONArray(msg.substringAfter("data=")).let { a -> (0 until a.length()).map { a.getJSONObject(it) } } }
                .map { JSONObject(it.getString("values")) }.firstOrNull { it.getString("descript") == "1" }
        }
        server.stop(0)
        assertEquals("1/1", record!!.getString("current_fragment") + "/" + record.getString("total_fragment"))
        assertEquals("2", record.getString("item_count"))

        // The server derives the key from the header's client key and opens the fragment.
        val header = JSONObject(String(java.util.Base64.getDecoder().decode(record.getString("header"))))
        val agreement = KeyAgreement.getInstance("ECDH").apply {
            init(serverKeys.private)
            doPhase(KeyFactory.getInstance("EC").generatePublic(
                X509EncodedKeySpec(java.util.Base64.getDecoder().decode(header.getString("publicKey")))), true)
        }
        val key = SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(agreement.generateSecret()), "AES")
        val sealed = java.util.Base64.getDecoder().decode(record.getString("proto"))
        val opened = Cipher.getInstance("AES/GCM/NoPadding").run {
            init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, sealed, 0, 12))
            doFinal(sealed, 12, sealed.size - 12)
        }
        val datum = Datum.parseFrom(GZIPInputStream(Base64.decode(String(opened), Base64.DEFAULT).inputStream()).readBytes())
        assertEquals(listOf(1, 0), datum.itemList.map { it.screenState.screenState })
    }
}
