/*
 * Loads fence descriptors from the JSON files in the assets folder "fence" and serves them by name
 * through a process-wide singleton. init lists that folder, reads each file with AssetReader,
 * parses it with Gson and stores the result in a concurrent map keyed by the descriptor's name,
 * while getFenceConfig only reads that map. Every lookup returns null until init has run, and a
 * file that is unreadable, empty, malformed or has no name is skipped without stopping the load.
 */
package com.oplus.deepthinker.ability.ai.awareness.core.manager

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.oplus.elvivia.internal.api.utils.OplusLog
import fence.FenceFactoryDescriptor
import app.util.AssetReader
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

class FenceConfigManager private constructor() {
    /**
     * A later file with the same name replaces an earlier one, and entries are never removed, so
     * calling init again only adds or overwrites.
     */
    private val fences: MutableMap<String, FenceFactoryDescriptor> = ConcurrentHashMap<String, FenceFactoryDescriptor>()

    @Volatile
    private var loaded = false

    /**
     * Both null checks are needed because ConcurrentHashMap throws on a null key or value, so a
     * descriptor without a name is dropped here.
     */
    private fun addFenceConfig(config: FenceFactoryDescriptor?) {
        if (config == null) {
            return
        }

        val name: String? = config.name
        if (name != null) {
            fences.put(name, config)
        }
    }

    private fun parseFenceConfig(content: String): FenceFactoryDescriptor? {
        if (content.isEmpty()) {
            OplusLog.w(TAG, "fence config content is empty")
            return null
        }

        var fenceConfig: FenceFactoryDescriptor?
        try {
            // Only JsonSyntaxException is caught here, and malformed JSON yields null.
            fenceConfig = Gson().fromJson(content, FenceFactoryDescriptor::class.java)
        } catch (e: JsonSyntaxException) {
            OplusLog.e(TAG, "createFenceConfig: " + e)
            fenceConfig = null
        }

        return fenceConfig
    }

    private fun loadFenceConfigs(context: Context) {
        var names: Array<String>?
        try {
            // A failure to list the folder and an empty folder are both logged and end the load
            // with the map unchanged.
            names = context.getAssets().list(FENCE_PATH)
        } catch (e: IOException) {
            OplusLog.e(TAG, "loadFenceConfig assets list: " + e)
            names = null
        }

        if (names == null || names.size == 0) {
            OplusLog.w(TAG, "fence config not found")
            return
        }

        for (name in names) {
            // For an asset named a.json this gives fence/a.json, relative to the assets root.
            val path = FENCE_PATH + File.separator + name
            val fileContent = AssetReader.readAsset(context, path)

            if (fileContent == null) {
                continue
            }

            val config = parseFenceConfig(fileContent)
            addFenceConfig(config)
        }
        OplusLog.i(TAG, "loadFenceConfig: fence size = " + fences.size)
    }

    fun getFenceConfig(fenceName: String): FenceFactoryDescriptor? {
        return fences.get(fenceName)
    }

    fun init(context: Context) {
        loadFenceConfigs(context)
        loaded = true
    }

    companion object {
        private const val FENCE_PATH: String = "fence"

        private const val TAG: String = "FenceConfigManager"

        @Volatile
        private var instance: FenceConfigManager? = null

        fun getInstance(): FenceConfigManager {
            // Double-checked locking: the volatile field lets later calls skip the lock, and the
            // second check inside synchronized stops two threads from each creating an instance.
            return instance ?: synchronized(this) {
                instance ?: FenceConfigManager().also { instance = it }
            }
        }
    }
}
