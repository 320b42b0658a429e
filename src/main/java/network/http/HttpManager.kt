/*
 * Talks to the remote config service: makeRequest builds, but does not send, an encrypted POST
 * with device headers, and downloadAndSaveGeneralMap fetches a gzip file and stores its text in
 * the app's config directory. The two endpoints ending in dt_ads and dt_ads_test take a separate
 * path in makeRequest. They get a plain encrypted body and a duid header instead of the gzip one.
 * The device id is fetched once and kept in the object for later calls.
 */
package network.http

import android.content.Context
import android.provider.Settings
import com.oplus.elvivia.internal.api.encryption.EncryptUtil
import com.oplus.deepthinker.internal.api.oplus.OSUtils
import com.oplus.elvivia.internal.api.oplus.SystemPropertiesInner
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.inner.utils.getDuid
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.io.RandomAccessFile
import java.util.zip.GZIPInputStream

object HttpManager {
    private const val TAG = "HttpManager"
    private const val KEY_CONFIG_HOST = "elvivia_config_host"

    /**
     * Filled lazily by makeRequest; an empty value is fetched again on the next call.
     */
    private lateinit var duid: String

    @JvmStatic
    @Throws(IOException::class)
    fun makeRequest(context: Context, serverName: String, params: JSONObject): Request? {
        // The config server's base URL can be set in Settings.Global (runs and tests point it at
        // this machine); otherwise the built-in host is used.
        val url = (Settings.Global.getString(context.contentResolver, KEY_CONFIG_HOST)
            ?: "https://config-distrib.example") + serverName
        val deviceModel = SystemPropertiesInner.get("ro.product.name") ?: ""

        val timestamp = System.currentTimeMillis().toString()
        val otaVersion = SystemPropertiesInner.get("ro.build.version.ota") ?: ""
        val colorOSVersion = OSUtils.versionName
        val androidVersion = SystemPropertiesInner.get("ro.build.version.release") ?: ""
        // isInitialized guards against reading the lateinit field before its first assignment,
        // which would throw.
        if (!::duid.isInitialized || duid.isEmpty()) {
            duid = getDuid(context)
        }
        // Non-ads endpoints send a gzip-compressed body encrypted as a stream
        val encryptedJsonString = if (serverName == "/api/v1/intellisense/configs/dt_ads" || serverName == "/api/v1/intellisense/configs/dt_ads_test")
                EncryptUtil.encrypt(params.toString()) else
                    EncryptUtil.gzipCompress(params.toString()).let { gzipData ->
                        runCatching {
                            // Any failure in the stream encryption is caught and becomes null. The
                            // method then logs and returns null instead of throwing.
                            ByteArrayInputStream(gzipData).use { EncryptUtil.encrypt(it) }
                        }.getOrNull()
                    }

        if (encryptedJsonString == null) {
            OplusLog.e(TAG, "makeRequest, result = null")
            return null
        }

        val requestBody = encryptedJsonString.toRequestBody("application/json; charset=utf-8".toMediaType())
        val request = Request.Builder()
            .url(url)
            .post(requestBody)
            .header("model", deviceModel)
            .header("otaVersion", otaVersion)
            .header("colorOSVersion", colorOSVersion)
            .header("androidVersion", androidVersion)
            .header("sdkVersion", androidVersion)
            .header("timestamp", timestamp)
        // Exactly one of duid or Content-Encoding is added, matching the body format chosen above.
        if (serverName == "/api/v1/intellisense/configs/dt_ads" || serverName == "/api/v1/intellisense/configs/dt_ads_test") {
            return request.header("duid", duid).build()
        } else {
            return request.header("Content-Encoding", "gzip").build()
        }
    }

    /**
     * Reads the whole gzip payload and decodes it as UTF-8 text. The nested use blocks close the
     * reader and both streams even when decoding throws.
     */
    private fun gunzip(data: ByteArray): String =
        ByteArrayInputStream(data).use { bis ->
            GZIPInputStream(bis).use { gis ->
                InputStreamReader(gis, Charsets.UTF_8).use { isr -> isr.readText() }
            }
        }

    // Saves the response body to a file
    private fun saveData2File(context: Context, fileName: String, responseBody: ResponseBody) {
        OplusLog.i(TAG, "start saveData2File")
        // Files are stored in a config folder under the app's private files directory, which is
        // created on first use.
        val dir = File(context.filesDir, "config")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val finalFile = File(dir, fileName)
        // bytes() loads the whole body into memory.
        // The body must be gzip. Data that is not gzip throws an IOException, which is
        // wrapped below.
        val content = try {
            gunzip(responseBody.bytes())
        } catch (e: IOException) {
            throw IOException("saveData2File fail", e)
        }
        // The old file is removed only after the download has been read and decompressed, so a
        // failed download keeps the previous content.
        if (finalFile.exists()) {
            finalFile.delete()
        }
        // Use RandomAccessFile for file locking
        RandomAccessFile(finalFile, "rw").use { randomAccessFile ->
            val fileLock = randomAccessFile.channel.lock()
            try {
                finalFile.writeText(content)
            } catch (e: IOException) {
                throw IOException("saveData2File fail", e)
            } finally {
                fileLock.release()
            }
        }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun downloadAndSaveGeneralMap(context: Context, urlString: String, fileName: String) {
        OplusLog.i(TAG, "downloadAndSaveGeneralMap, start download label config")
        // A new client is built for every download. execute blocks the calling thread until the
        // response arrives, so this must run off the Android main thread.
        val client = OkHttpClient()
        val request = Request.Builder().url(urlString).build()

        // use closes the response on every path, including the errors thrown below. A non-2xx
        // status or a missing body throws before anything on disk is touched.
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
               throw IOException("downloadAndSaveGeneralMap, Failed to download file: ${response.message}")
            }
            if (response.body == null) {
               throw IOException("downloadAndSaveGeneralMap, Response body is null")
            }
            // Save the response data to a file
            saveData2File(context, fileName, response.body!!)
        }
    }
}
