/*
 * Keeps one parsed TotalGeneralConfig in memory and refreshes it from a cloud endpoint and from
 * all_config.json under the app's files directory. getTotalGeneralConfig is the entry point. When
 * the switch from PrivateDataSwitchManager is on, updateLocalGeneratorConfigFromCloud asks the
 * server at most once per 12 hours, tracked in shared preferences, and sends the last downloaded
 * version. handleGeneralRequest decrypts and parses the reply, downloads a new file when the
 * version differs, and reparses it. updateAttributeGeneratorConfigMap reads the file under a file
 * lock into cachedConfig, at most once per hour unless lastUpdateTime is reset to -1; the three
 * volatile fields are the state these calls share.
 */
package app.config

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonIOException
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.oplus.elvivia.internal.api.encryption.EncryptUtil
import com.oplus.elvivia.internal.api.oplus.SystemPropertiesInner
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.SharedPrefManager
import com.oplus.deepthinker.internal.inner.privatedata.manager.PrivateDataSwitchManager
import com.oplus.elvivia.pcshare.core.userprofile.config.attributeconfig.TotalGeneralConfig
import custom.config.CustomConfigManager
import network.http.HttpManager
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import org.json.JSONObject
import response.GeneralResponseBody
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.io.RandomAccessFile
import java.util.concurrent.TimeUnit
import kotlin.random.Random

internal object GeneralConfigManager {
    /**
     * Version from the last reply that led to a download; -1 means none yet in this process, which
     * makes the next request send an empty version string.
     */
    @Volatile
    private var latestVersion: Long = -1L

    /**
     * Wall-clock millis of the last parse that did not throw; -1 lifts the one-hour limit in
     * updateAttributeGeneratorConfigMap.
     */
    @Volatile
    private var lastUpdateTime: Long = -1L

    /**
     * Keeps its old value when a read or parse throws, and stays null until a parse gives a
     * non-null result.
     */
    @Volatile
    private var cachedConfig: TotalGeneralConfig? = null

    /**
     * 获取配置信息需要从云端选择性更新配置文件，如果本地version与线上相同或者时间间隔过短则不会覆盖
     * @param context context
     * @return TotalGeneralConfig TotalGeneralConfig
     */
    @JvmStatic
    fun getTotalGeneralConfig(context: Context): TotalGeneralConfig? {
        // Only the cloud check depends on this switch; the local read below can still run when it
        // is off.
        if (PrivateDataSwitchManager.getInstance(context).readSwitchStatus()) {
            updateLocalGeneratorConfigFromCloud(context)
        } else {
            OplusLog.w(
                "GeneralConfigManager",
                "getTotalGeneralConfig: intelligent switch off"
            )
        }

        // A null cache asks for a local read, but that read is itself skipped if the last
        // successful parse was under an hour ago.
        if (cachedConfig == null) {
            OplusLog.w(
                "GeneralConfigManager",
                "getTotalGeneralConfig: totalGeneralConfig is null"
            )
            updateAttributeGeneratorConfigMap(context)
        }
        return cachedConfig
    }

    /**
     * @param okHttpClient okHttpClient
     * @param request request
     * @param context context
     */
    private fun handleGeneralRequest(
        okHttpClient: OkHttpClient,
        request: Request,
        context: Context
    ): Boolean {
        // 发送请求，重试2次仍失败也不会覆盖，本地仍用之前配置文件
        var retryTime = 0
        // retryTime runs 0, 1, 2, so at most three attempts are made, with a sleep after each
        // failed one except the last.
        while (retryTime <= 2) {
            OplusLog.i("GeneralConfigManager", "start handelGeneralRequest")
            try {
                // use closes the response whether the block returns or throws; every problem
                // inside is raised as an exception so the catch below counts it as a failed
                // attempt.
                okHttpClient.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) {
                        throw IOException("handelGeneralRequest, Unexpected code $response")
                    }
                    val responseBody: ResponseBody = response.body
                        ?: throw IOException("handelGeneralRequest, respondBody is null")
                    // The whole body stream is decrypted before being read as UTF-8 text; a null
                    // decrypt result leads to the IOException below.
                    val respondData = responseBody.byteStream().use { inputStream ->
                        val decriptDataBytes = EncryptUtil.decrypt(inputStream)
                        decriptDataBytes?.toString(Charsets.UTF_8)
                    }
                    // Null text, empty text and a Gson error all become null and so an
                    // IOException, which counts as a failed attempt and triggers a retry.
                    val responseBodyInfo = respondData?.takeIf(String::isNotEmpty)
                        ?.let { json ->
                            runCatching {
                                GsonBuilder().create().fromJson(json, GeneralResponseBody::class.java)
                            }.onFailure { e ->
                                OplusLog.e("GsonUtils", "fromJson exception: $e")
                            }.getOrNull()
                        }
                        ?: throw IOException("handelGeneralRequest, respondData.fromJson is null")
                    OplusLog.d("GeneralConfigManager", "responseBody=$responseBodyInfo")
                    // A reply without data is only logged and still returns true, so the caller
                    // records the download time and the next check waits the full 12 hours.
                    if (responseBodyInfo.generalResponseData == null) {
                        OplusLog.e(
                            "GeneralConfigManager",
                            "handelGeneralRequest: responseBody.generalResponseData==null"
                        )
                    } else {
                        val version = responseBodyInfo.generalResponseData.version
                        // 如果配置文件没有更新版本则不去下载配置文件
                        if (version == latestVersion) {
                            OplusLog.i(
                                "GeneralConfigManager",
                                "handelGeneralRequest, local file is already latest, stop update"
                            )
                        } else {
                            val mappings = responseBodyInfo.generalResponseData.generalMappings
                            // Hands the mappings version to CustomConfigManager before the file
                            // download starts.
                            CustomConfigManager.pendingVersion =
                                mappings.version
                            // Downloads from the uri in the reply and saves it as all_config.json,
                            // the name the local read looks for.
                            HttpManager.downloadAndSaveGeneralMap(
                                context,
                                responseBodyInfo.generalResponseData.uri,
                                "all_config.json"
                            )
                            // latestVersion moves only after the download call returns without
                            // throwing, so a thrown download makes the retry compare against the
                            // old version.
                            latestVersion = version
                            // The one-hour limit is cleared first, so the downloaded file is
                            // read at once.
                            lastUpdateTime = -1L
                            updateAttributeGeneratorConfigMap(context)
                        }
                    }
                    response.close()
                    // Any reply that gets this far counts as success, whether or not a new file
                    // was downloaded.
                    return true
                }
            } catch (e: Throwable) {
                OplusLog.e(
                    "GeneralConfigManager",
                    "handelGeneralRequest, fail: ",
                    e
                )
                // 请求失败，重试机制，10到20秒后再次请求，重复2次
                retryTime++
                if (retryTime <= 2) {
                    try {
                        // Random.nextLong(10, 20) gives 10 to 19 seconds, and the sleep blocks the
                        // calling thread, so getTotalGeneralConfig can wait through two such
                        // pauses.
                        TimeUnit.SECONDS.sleep(Random.nextLong(10L, 20L))
                    } catch (interruptedException: InterruptedException) {
                        // An interrupt only cuts the pause short; the loop still goes on to the
                        // next attempt.
                        interruptedException.printStackTrace()
                    }
                }
            }
        }
        // Reached only after three failed attempts; the caller then leaves lastDownloadTime
        // unchanged, so the next call can try again at once.
        return false
    }

    /**
     * 从本地解析配置文件
     * @param context context
     */
    @JvmStatic
    fun updateAttributeGeneratorConfigMap(context: Context) {
        OplusLog.i("GeneralConfigManager", "start updateAttributeGeneratorConfigMap")
        // Example: lastUpdateTime 1,000,000 and now 2,000,000 give 1,000,000 ms, under 3,600,000,
        // so the read is skipped; with -1 the difference is ignored.
        val sinceUpdateTime = System.currentTimeMillis() - lastUpdateTime
        // 大于一个小时更新一次配置,防止频繁读取文件
        if (lastUpdateTime != -1L && sinceUpdateTime < 3600000L) {
            OplusLog.i(
                "GeneralConfigManager",
                "updateAttributeGeneratorConfigMap: sinceUpdateTime=$sinceUpdateTime, return"
            )
        } else {
            val configFile = File(context.filesDir, "config/all_config.json")
            if (configFile.exists()) {
                // Opened as rw because FileChannel.lock() takes an exclusive lock, which needs a
                // writable channel; the finally block releases it before the file is closed.
                RandomAccessFile(configFile, "rw").use { configFileStream ->
                    val channel = configFileStream.channel
                    val fileLock = channel.lock()
                    try {
                        // The text is read through a separate FileReader while the lock on the
                        // RandomAccessFile channel is held.
                        FileReader(configFile).use { bufferedReader ->
                            val type = object : TypeToken<TotalGeneralConfig?>() {}.type
                            // An empty file makes Gson return null, which replaces any earlier
                            // cached config with null.
                            cachedConfig = Gson().fromJson(bufferedReader, type)
                        }
                        // Only a parse that did not throw starts the one-hour window; after an
                        // error the next call reads the file again.
                        lastUpdateTime = System.currentTimeMillis()
                    } catch (e: IOException) {
                        OplusLog.e(
                            "GeneralConfigManager",
                            "updateAttributeGeneratorConfigMap, ",
                            e
                        )
                    } catch (e: JsonIOException) {
                        OplusLog.e(
                            "GeneralConfigManager",
                            "updateAttributeGeneratorConfigMap, ",
                            e
                        )
                    } catch (e: JsonSyntaxException) {
                        OplusLog.e(
                            "GeneralConfigManager",
                            "updateAttributeGeneratorConfigMap, ",
                            e
                        )
                    } finally {
                        fileLock.release()
                    }
                }
            } else {
                OplusLog.e(
                    "GeneralConfigManager",
                    "updateAttributeGeneratorConfigMap, configFile don't exist"
                )
            }
        }
    }

    /**
     * 根据SharedPreferences中Long类型的值判断是否满足更新条件，小于12小时不更新
     * @param context context
     */
    private fun updateLocalGeneratorConfigFromCloud(context: Context) {
        OplusLog.i("GeneralConfigManager", "start updateLocalGeneratorConfigFromCloud")
        // The download time lives in the labelSP preferences, so the 12-hour window carries across
        // process restarts, unlike the in-memory fields.
        val lastDownloadTimeSP = SharedPrefManager(
            context,
            "labelSP"
        )
        val lastDownloadTimeObj = lastDownloadTimeSP.readSafety("lastDownloadTime", "Long")
        var lastDownloadTime: Long = -1
        // A missing or empty stored value leaves -1, which is treated as never downloaded and lets
        // the request go ahead.
        lastDownloadTimeObj?.toString()?.takeIf(String::isNotEmpty)?.let {
            lastDownloadTime = it.toLong()
        }
        OplusLog.d(
            "GeneralConfigManager",
            "get lastDownloadTime = $lastDownloadTime"
        )
        val realTime = System.currentTimeMillis()
        // Example: a last download at 0 and now 40,000,000 ms is under 43,200,000 (12 hours), so
        // no request is made.
        if (lastDownloadTime != -1L && realTime - lastDownloadTime < 43200000L) {
            OplusLog.i(
                "GeneralConfigManager",
                "updateLocalGeneratorConfigFromCloud, current time don't match download threshold"
            )
        } else {
            val okHttpClient = OkHttpClient()
            val jsonObject = JSONObject()
            // The first request after the process starts sends an empty version string; later ones
            // send the last downloaded version.
            if (latestVersion == -1L) {
                // 首次不需要比对版本更新
                jsonObject.put("version", "")
            } else {
                jsonObject.put("version", latestVersion)
            }
            jsonObject.put("view_map_tb", 1)
            var path: String = "/api/v1/intellisense/configs/dt_ads"
            // The test path is chosen only on a debug build with this system property set to 1.
            if (OplusLog.IS_DEBUG_BUILD && SystemPropertiesInner.getInt(
                    "debug.odin.dt_ads_test",
                    0
                ) == 1
            ) {
                OplusLog.i(
                    "GeneralConfigManager",
                    "updateLocalGeneratorConfigFromCloud: set test path"
                )
                path = "/api/v1/intellisense/configs/dt_ads_test"
            } else {
                OplusLog.i(
                    "GeneralConfigManager",
                    "updateLocalGeneratorConfigFromCloud: set formal path"
                )
            }
            // A null request ends the check without touching lastDownloadTime.
            val request = HttpManager.makeRequest(context, path, jsonObject)
            if (request == null) {
                return
            }
            // The saved time is realTime from before the request and its retries, and it is
            // written only when handleGeneralRequest returns true.
            if (handleGeneralRequest(okHttpClient, request, context)) {
                lastDownloadTimeSP.writeSafety(
                    "lastDownloadTime",
                    realTime,
                    "Long"
                )
            }
        }
    }
}
