/*
 * Loads capability definitions from the JSON assets under the "capability" folder and answers
 * lookups about them. init lists the folder, reads each file through AssetReader, parses it with
 * Gson into a CapabilityConfig, and keeps only configs that have both a name and a class, keyed by
 * name. If two files share a name, the one read later replaces the earlier one. Until init has
 * run, the map is empty, so every lookup returns null or false. A single shared instance comes
 * from getInstance.
 */
package com.oplus.deepthinker.ability.ai.awareness.core.manager

import android.content.Context

import app.util.AssetReader

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.sdk.app.awareness.capability.CapabilityEventCategory

import capability.CapabilityConfig

import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

class CapabilityConfigManager private constructor() {
    @Volatile
    private var initialized: Boolean = false
    /**
     * A concurrent map, so lookups from other threads can run while init is still adding entries;
     * keys are capability names.
     */
    private val capabilityConfigMap: MutableMap<String, CapabilityConfig> = ConcurrentHashMap()

    /**
     * Only configs that pass isValidConfig are stored, and a second config with the same name
     * overwrites the first.
     */
    private fun addCapabilityConfig(capabilityConfig: CapabilityConfig?) {
        if (isValidConfig(capabilityConfig)) {
            capabilityConfig?.let { config ->
                config.capabilityName?.let { capabilityName ->
                    capabilityConfigMap[capabilityName] = config
                }
            }
        }
    }

    private fun isValidConfig(capabilityConfig: CapabilityConfig?): Boolean {
        if (capabilityConfig == null) {
            return false
        }
        // Counts the non-null values among name and class, so 2 means both are present; an empty
        // name string still passes this check.
        if (listOfNotNull(capabilityConfig.capabilityName, capabilityConfig.capabilityClass).size == 2) {
            return true
        }
        return false
    }

    /**
     * Returns null for empty content or malformed JSON, so the caller skips that file and the rest
     * still load.
     */
    private fun parseCapabilityConfig(configContent: String): CapabilityConfig? {
        if (configContent.isEmpty()) {
            OplusLog.w(TAG, "capability config content is empty")
            return null
        }
        try {
            return Gson().fromJson(configContent, CapabilityConfig::class.java)
        } catch (e: JsonSyntaxException) {
            OplusLog.e(TAG, "createCapabilityConfig: $e")
        }
        return null
    }

    /**
     * Each listed entry is read as "capability" + separator + entry name; an entry that
     * AssetReader returns null for is skipped.
     */
    private fun loadCapabilityConfigs(context: Context) {
        val assets: Array<String>? = try {
            context.assets.list(CAPABILITY_CONFIG_FOLDER)
        } catch (e: IOException) {
            OplusLog.e(TAG, "loadCapabilityConfig assets list: $e")
            null
        }
        // A failed or empty listing leaves the map empty, so later lookups by name or feature id
        // find nothing.
        if (assets == null || assets.isEmpty()) {
            OplusLog.w(TAG, "capability config not found")
            return
        }
        assets.forEach { file ->
            val capabilityConfigPath = CAPABILITY_CONFIG_FOLDER + File.separator + file
            AssetReader.readAsset(context, capabilityConfigPath)?.let { configContent ->
                parseCapabilityConfig(configContent)?.also { addCapabilityConfig(it) }
            }
        }
        // The logged size counts distinct names, so it is lower than the file count when files are
        // skipped or names repeat.
        OplusLog.i(TAG, "loadCapabilityConfig: capability size = ${capabilityConfigMap.size}")
    }

    fun getCapabilityConfig(capabilityName: String): CapabilityConfig? {
        return capabilityConfigMap[capabilityName]
    }

    /**
     * Uses the category's eventType as the feature id to search for.
     */
    fun getCapabilityName(category: CapabilityEventCategory): String? {
        return findCapabilityName(category.eventType)
    }

    /**
     * Scans every config's events for a matching featureId and returns the first owner found;
     * events with a null featureId never match. For example, if config "A" lists an event with
     * featureId 7, findCapabilityName(7) returns "A". If several configs list the same id,
     * ConcurrentHashMap iteration order decides which name comes back.
     */
    fun findCapabilityName(featureId: Int): String? {
        for ((capabilityName, capabilityConfig) in capabilityConfigMap) {
            val eventInfoList = capabilityConfig.events
            if (eventInfoList != null) {
                for (eventInfo in eventInfoList) {
                    val eventFeatureId: Int? = eventInfo.featureId
                    if (eventFeatureId != null && eventFeatureId == featureId) {
                        return capabilityName
                    }
                }
            }
        }
        return null
    }

    /**
     * A second call reads the assets again: entries with the same names are overwritten, and
     * nothing is removed.
     */
    fun init(context: Context) {
        loadCapabilityConfigs(context)
        initialized = true
    }

    /**
     * An unknown capability name or a config with no noRelease value both give false.
     */
    fun isReleaseDisabled(capabilityName: String): Boolean {
        val capabilityConfig: CapabilityConfig? = getCapabilityConfig(capabilityName)
        return capabilityConfig?.noRelease ?: false
    }

    companion object {
        private const val TAG = "CapabilityConfigManager"
        private const val CAPABILITY_CONFIG_FOLDER = "capability"

        @Volatile
        private var instance: CapabilityConfigManager? = null

        /**
         * Double-checked locking: the volatile field lets callers skip the lock once the instance
         * exists, and the inner check stops two threads from each creating one.
         */
        fun getInstance(): CapabilityConfigManager {
            return instance ?: synchronized(this) {
                instance ?: CapabilityConfigManager().also { instance = it }
            }
        }
    }
}
