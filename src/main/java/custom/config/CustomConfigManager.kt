/*
 * Keeps an in-memory cache of config strings, keyed by attribute type and then by attribute name,
 * loads it lazily from a JSON file in app storage, and refreshes it from a server.
 * updateLocalCustomConfigFromCloud collects the attribute names missing from the cache, builds a
 * request from them and passes it to handleCustomRequest. When pendingVersion differs from
 * appliedVersion, it also adds every cached name and clears the cache. handleCustomRequest retries
 * the blocking call, decrypts and parses the reply, and merges it into the cache through
 * updateCustomConfigMap. It then records pendingVersion as appliedVersion and rewrites the whole
 * cache to disk. getConfigMap reads the cache and reloads it from the file when a type has no
 * entries.
 */
package custom.config

import android.content.Context
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.oplus.elvivia.internal.api.encryption.EncryptUtil
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.fromJson
import com.oplus.elvivia.internal.api.utils.toJson
import network.http.HttpManager
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import response.CustomResponseBody
import attribute.CloudDataItem
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.util.concurrent.TimeUnit
import kotlin.random.Random

private const val TAG = "CustomConfigManager"
private const val FORDER_NAME_CUSTOM = "custom"
private const val FILE_NAME_CUSTOM_CONFIG = "custom_config.json"
private const val URL_CUSTOM = "/api/v1/intellisense/configs/mappings"

object CustomConfigManager {
    /**
     * attributeType -> (attribute name -> config value)
     */
    @Volatile
    private var customConfigMap: MutableMap<Int, MutableMap<String, String>> = mutableMapOf()

    /**
     * Starts at -1. Only this object changes it, copying pendingVersion after a successful merge.
     */
    @Volatile
    var appliedVersion: Long = -1    // already download and parse
        private set

    /**
     * Callers may set this freely. A value different from appliedVersion makes the next cloud
     * update clear the cache and request every known name again.
     */
    @Volatile
    var pendingVersion: Long = -1

    /**
     * get configMap from customConfigMap
     */
    @JvmStatic
    fun getConfigMap(context: Context, attributeType: Int): MutableMap<String, String>? {
        val configMap = customConfigMap[attributeType]
        // A missing or empty map triggers a reload from the file. The result can still be null if
        // the file is absent or has no entry for this type.
        if (configMap == null || configMap.isEmpty()) {
            updateCustomConfigMapFromLocal(context)
        }
        return customConfigMap[attributeType]
    }

    /**
     * send http request and get config
     */
    private fun handleCustomRequest(
        attributeKeys: List<String>, request: Request, context: Context
    ) {

        OplusLog.i(TAG, "start handelCustomRequest")

        // A new client is built on every call, with OkHttp's default timeouts.
        val client: OkHttpClient = OkHttpClient()
        // Attempts run for i = 0, 1 and 2, and the return after the block ends the loop on the
        // first success.
        for (i in 0..2) {  // try send request 3 times
            try {
                client.newCall(request).execute().use { respond ->  // send request
                    if (!respond.isSuccessful) {
                        // A non-2xx status is thrown here and handled by the catch below as a
                        // failed attempt.
                        throw IOException("handelCustomRequest, Unexpected code $respond")
                    }

                    respond.body?.let {
                        // The body bytes are decrypted, decoded as UTF-8 and parsed into
                        // CustomResponseBody. A null at any step becomes an IOException, so the
                        // attempt is retried.
                        val responseJsonBody = it.byteStream().use { stream ->
                            EncryptUtil.decrypt(stream)
                                ?.let { byte -> String(byte, Charsets.UTF_8) }
                        }
                            ?.fromJson<CustomResponseBody>(CustomResponseBody::class.java)
                            ?: throw IOException("handelCustomRequest, respondData.fromJson fail")

                        // The order matters: merge into the cache, mark the version as applied,
                        // then persist, so the file holds the merged map.
                        val customData = responseJsonBody.customResponseData.mappings
                        updateCustomConfigMap(customData, attributeKeys)
                        appliedVersion = pendingVersion
                        saveCustomConfigToFile(context)
                    } ?: throw IOException("handelCustomRequest, respond.body() is null")
                }
                return
            } catch (e: Throwable) {
                OplusLog.e(TAG, "handelCustomRequest, fail: ", e)
                // Only the first two failures wait, for 10 to 19 seconds, because nextLong's upper
                // bound is exclusive. A third failure is just logged and the method returns
                // normally.
                if (i <= 1) {
                    try {
                        TimeUnit.SECONDS.sleep(Random.nextLong(10, 20))
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                }
            }
        }

    }

    /**
     * write customConfigMap to custom_config.json
     */
    private fun saveCustomConfigToFile(context: Context) {

        OplusLog.i(TAG, "start saveCustomConfig2File")

        // The folder lives under the app's internal files directory.
        val customFileDir = File(context.filesDir, FORDER_NAME_CUSTOM)
        if (!customFileDir.exists()) {
            customFileDir.mkdirs()
        }
        val customConfigFile = File(customFileDir, FILE_NAME_CUSTOM_CONFIG)

        // Any old file is removed first. If toJson then returns null, no file is left.
        if (customConfigFile.exists()) {
            customConfigFile.delete()   // Clear custom_config
        }

        val jsonStr = customConfigMap.toJson()
        if (jsonStr != null) {
            // Mode "rw" creates the file, and the exclusive channel lock is held while the text is
            // written. A wrapped IOException escapes to handleCustomRequest, whose catch counts
            // the whole attempt as failed and sends the request again.
            RandomAccessFile(customConfigFile, "rw").use { raf ->
                val channel = raf.channel
                val lock = channel.lock()
                try {
                    customConfigFile.writeText(jsonStr)
                } catch (e: IOException) {
                    throw IOException("saveCustomConfig2File fail", e)
                } finally {
                    lock.release()
                }
            }
        }
    }

    /**
     * find value(icon or text) from response, and update customConfigMap
     */
    private fun updateCustomConfigMap(
        customData: List<List<Any>>, attributeKeys: List<String>
    ) {
        try {
            // Each entry is [appType, index, value]. Gson reads untyped JSON numbers as Double, so
            // both numbers are cast to Double and then truncated to Int. For example, with keys
            // ["a","b"], the entry [3.0, 1.0, "x"] sets map[3]["b"] = "x".
            customData.forEach {
                val appType: Double = it[0] as Double
                val idx: Double = it[1] as Double
                val value: String = it[2] as String
                if (!customConfigMap.containsKey(appType.toInt())) {
                    customConfigMap[appType.toInt()] = mutableMapOf()
                }
                customConfigMap[appType.toInt()]!!.put(
                    attributeKeys[idx.toInt()], value
                )
            }
            appliedVersion = pendingVersion
        } catch (e: Throwable) {
            OplusLog.e(TAG, "updateCustomConfigMap, ", e)
        }
    }

    /**
     * update customConfigMap from local custom_config.json
     */
    @JvmStatic
    fun updateCustomConfigMapFromLocal(context: Context) {

        OplusLog.i(TAG, "start updateCustomConfigMapFromLocal")

        val customFileDir = File(context.filesDir, FORDER_NAME_CUSTOM)
        val customConfigFile = File(customFileDir, FILE_NAME_CUSTOM_CONFIG)

        // With no file, the cache is left as it is.
        if (!customConfigFile.exists()) return

        try {
            // read from local config and update customConfigMap
            val localConfigJson = customConfigFile.readText()
            // Gson converts the JSON object keys to Int. putAll replaces the whole inner map of
            // each type found in the file and keeps the other types.
            val customConfigMapLocal: Map<Int, MutableMap<String, String>> = GsonBuilder()
                .create()
                .fromJson(localConfigJson, object : TypeToken<Map<Int, MutableMap<String, String>>>() {}.type)
            customConfigMap.putAll(customConfigMapLocal)
        } catch (e: Throwable) {
            OplusLog.e(TAG, "updateCustomConfigMapFromLocal, ", e)
        }
    }


    /**
     * Requests config values for the attributes that are not cached yet,
     * or for all of them when the pending version differs from the applied one.
     *
     * @param context Context
     * @param dataList List<CloudDataItem>
     * @return Boolean whether a request was sent
     */
    @JvmStatic
    fun updateLocalCustomConfigFromCloud(
        context: Context, dataList: List<CloudDataItem>
    ): Boolean {

        OplusLog.i(TAG, "start updateLocalCustomConfigFromCloud")

        // The linked set drops duplicate names and keeps first-seen order. That order gives each
        // name the index the server refers back to.
        val attributeKeys = linkedSetOf<String>()
        dataList.forEach { labelData ->
            labelData.attributeNames.forEach { attributeName ->
                if (!customConfigMap.containsKey(labelData.attributeType) || !customConfigMap[labelData.attributeType]!!.containsKey(attributeName)) {
                    attributeKeys.add(attributeName)
                }
            }
        }

        // After the cache is cleared, the second pass below treats every type and name pair in
        // dataList as missing. Cached names not in dataList still enter value_set, but no mapping
        // pair points to them.
        if (pendingVersion != appliedVersion) {
            customConfigMap.forEach { (_, attributeMap) ->
                attributeMap.forEach { (attributeName, _) -> attributeKeys.add(attributeName) }
            }
            customConfigMap.clear()
        }

        // Nothing is missing, so no request is sent.
        if (attributeKeys.isEmpty()) return false

        val attributeKeysList = attributeKeys.toList()
        val customConfigDataValue = mutableListOf<List<Int>>()  // data for each request
        dataList.forEach { labelData ->
            labelData.attributeNames.forEach { attributeName ->
                if (!customConfigMap.containsKey(labelData.attributeType) || !customConfigMap[labelData.attributeType]!!.containsKey(attributeName)) {
                    // This repeats the first pass's check and pairs each type with the name's
                    // position in value_set. With keys ["title","icon"], type 2 asking for "icon"
                    // gives [2, 1].
                    customConfigDataValue.add(listOf(labelData.attributeType, attributeKeysList.indexOf(attributeName)))
                }
            }
        }
        val jsonObject =
            JSONObject()    // json for each http request to get config
        val customConfigData = JSONArray()
        customConfigDataValue.forEach {
            customConfigData.put(JSONArray(it))
        }
        // The request body looks like {"value_set": [names], "mappings": [[type, index], ...]}.
        jsonObject.put("value_set", JSONArray(attributeKeysList))
        jsonObject.put("mappings", customConfigData)

        val httpRequest = HttpManager.makeRequest(
            context, URL_CUSTOM, jsonObject
        )

        if (httpRequest == null) {
            OplusLog.e(
                TAG,
                "updateLocalCustomConfigFromCloud, request is null, plz check warning log about CipherMaterialUtil"
            )
            return false
        }
        // This blocks the calling thread through the network calls and the sleeps. It returns true
        // even if all three attempts failed.
        handleCustomRequest(attributeKeysList, httpRequest, context)
        return true

    }


}
