/*
 * Picks the newer of two copies of a versioned JSON config: one bundled in the app's assets as
 * <name>.json, and one obtained through RusConstants.getUpdatedXmlContent. getNewestConfig builds
 * a ConfigEntity<T> type with ParameterizedTypeImpl so Gson can fill the generic payload. It then
 * loads both copies through parseConfigEntity and returns the payload of whichever has the higher
 * version. A missing, unreadable or malformed copy becomes version -1 with a null payload, so the
 * other copy wins.
 */
package com.oplus.elvivia.internal.api.rus

import android.content.Context
import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.oplus.elvivia.internal.api.utils.OplusLog
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.nio.charset.StandardCharsets

/**
 * Classname         [RusUtils]
 * Description       Rus config retriever
 */
object RusUtils {

    /**
     * Null or empty input and Gson syntax errors both produce the -1 sentinel, and so does a null
     * result from Gson, so callers never receive a null entity.
     */
    private fun <T> parseConfigEntity(jsonString: String?, type: Type): ConfigEntity<T> {
        if (jsonString.isNullOrEmpty()) {
            OplusLog.w("RusUtils", "getConfigEntity,jsonString empty!")
            return ConfigEntity(-1, null)
        }
        val gson = Gson()
        var configEntity: ConfigEntity<T>? = null
        try {
            configEntity = gson.fromJson<ConfigEntity<T>>(jsonString, type)
        } catch (e: JsonSyntaxException) {
            OplusLog.e("RusUtils", "getConfigEntity json parse error:${e.message}")
        }
        return configEntity ?: ConfigEntity(-1, null)
    }

    @JvmStatic
    fun <T> getNewestConfig(context: Context, configFileName: String, jsonClass: Class<T>): T? {
        // Gson needs the full generic type here; with only ConfigEntity::class.java, jsonConfig
        // would not be built as T.
        val newType = ParameterizedTypeImpl(ConfigEntity::class.java, arrayOf<Type>(jsonClass))
        val localConfig = loadLocalConfig<T>(context, configFileName, newType)
        val rusConfig = loadRusConfig<T>(context, configFileName, newType)
        if(OplusLog.isDebugging()) {
            OplusLog.printD("RusUtils",
                "getNewestConfig, localConfig:$localConfig, rusConfig:$rusConfig")
        }
        // Ties go to the local asset: local 3 against rus 3 returns local, and local -1 (failed)
        // against rus 2 returns rus. If both copies fail, both versions are -1 and the local null
        // payload is returned.
        val ret = if (localConfig.version > rusConfig.version) {
            OplusLog.i("RusUtils", "getNewestConfig") {
                "get from local, version: ${localConfig.version}"
            }
            localConfig.jsonConfig
        } else if (rusConfig.version > localConfig.version) {
            OplusLog.i("RusUtils", "getNewestConfig") {
                "get from rus, version: ${rusConfig.version}"
            }
            rusConfig.jsonConfig
        } else {
            OplusLog.i("RusUtils", "getNewestConfig") {
                "same ,get local config"
            }
            localConfig.jsonConfig
        }
        return ret
    }

    private fun <T> loadLocalConfig(context: Context, configFileName: String,
        type: Type): ConfigEntity<T> {
        val jsonString = readAssetFile(context, "$configFileName.json")
        return parseConfigEntity(jsonString, type)
    }

    private fun <T> loadRusConfig(context: Context, configFileName: String,
        type: Type) : ConfigEntity<T> {
        // A null lookup result or null content ends up as the sentinel entity.
        val findFileContent = RusConstants.getUpdatedXmlContent(context, configFileName, -1)
        val jsonString = findFileContent?.mContent
        return parseConfigEntity(jsonString, type)
    }

    private fun readAssetFile(context: Context, fileName: String): String? {
        return try {
            context.assets.open(fileName).use { inputStream ->
                InputStreamReader(inputStream, StandardCharsets.UTF_8).use { isr ->
                    BufferedReader(isr).use { reader ->
                        val stringBuilder = StringBuilder()
                        var line: String?
                        while (reader.readLine().also { line = it } != null) {
                            stringBuilder.append(line).append("\n")
                        }
                        stringBuilder.toString()
                    }
                }
            }
        } catch (e: IOException) {
            // A missing asset arrives here as an IOException and becomes null rather than
            // propagating.
            OplusLog.e("RusUtils", "readContentFromConfigFile: $e")
            null
        }
    }

    @Keep
    data class ConfigEntity<T>(
        // configuration version
        var version: Int,
        // json string gson object
        var jsonConfig: T?
    )

    /**
     * A minimal ParameterizedType that reports no owner type. equals and hashCode compare the raw
     * type and the argument arrays by content, so two instances built for the same class are
     * equal.
     */
    @SuppressWarnings("UNCHECKED_CAST")
    class ParameterizedTypeImpl(
        raw: Class<*>,
        args: Array<Type>
    ) : ParameterizedType {
        private val mRawType: Class<*>
        private val mTypeArguments: Array<Type>
        override fun getActualTypeArguments(): Array<Type> {
            return mTypeArguments
        }

        override fun getOwnerType(): Type? {
            return null
        }

        override fun getRawType(): Type {
            return mRawType
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (this.javaClass != other?.javaClass) return false

            other as ParameterizedTypeImpl

            if (mRawType != other.mRawType) return false
            return mTypeArguments.contentEquals(other.mTypeArguments)
        }

        override fun hashCode(): Int {
            var result = mRawType.hashCode()
            result = 31 * result + mTypeArguments.contentHashCode()
            return result
        }

        init {
            mRawType = raw
            mTypeArguments = args
        }
    }
}
