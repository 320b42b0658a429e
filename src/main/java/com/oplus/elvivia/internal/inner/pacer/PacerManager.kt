/*
 * Resolves a PacerDescriptor for a tag by comparing versions from several sources and keeping the
 * winner as a JSON file in the pacer folder under filesDir. getDescriptor loads that cached file,
 * then pickNewestDescriptor gathers candidates from the bundled asset at pacer/ plus the tag, the
 * newest MdpManager config and the in-memory debug list, and replaces the cache only when a
 * candidate's version is higher. updateDebugDescriptors fills or clears the debug list and calls
 * PacerApi.onConfigurationUpdate for each affected tag. listConfigFileNames separately lists asset
 * files by prefix and suffix.
 */
package com.oplus.elvivia.internal.inner.pacer

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.oplus.elvivia.internal.api.mdp.MdpManager
import com.oplus.elvivia.internal.api.pacer.PacerApi
import com.oplus.elvivia.internal.api.pacer.PacerDescriptor
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.readTextAndClose
import java.io.File

object PacerManager {
    private const val TAG = "PacerManager"

    /**
     * Debug descriptors set through updateDebugDescriptors; updates keep at most one entry per
     * tag, and fetchDebugUpdates returns the first entry whose tag matches.
     */
    private val descriptors = mutableListOf<PacerDescriptor>()

    fun getDescriptor(context: Context, tag: String): PacerDescriptor {
        return resolveDescriptor(context, tag)
    }

    fun listConfigFileNames(
        context: Context,
        path: String,
        prefix: String,
        suffix: String
    ): List<String>? {
        OplusLog.i(TAG, "getDefaultConfigFileNames path=$path prefix=$prefix suffix=$suffix")
        val ret: MutableList<String> = arrayListOf()
        // Returns null when listing the assets throws, and an empty list when the path has no
        // matching names.
        try {
            val configs = context.assets.list(path)
            if (configs != null) {
                for (name in configs) {
                    // Both must match: with prefix "a" and suffix ".json", "a.json" is listed but
                    // "a.txt" and "b.json" are not.
                    if (name.startsWith(prefix) && name.endsWith(suffix)) {
                        ret.add(name)
                    }
                }
            }
        } catch (e: Throwable) {
            OplusLog.e(TAG, "getDefaultConfigFileNames failure = $e")
            return null
        }
        return ret
    }

    private fun resolveDescriptor(context: Context, tag: String): PacerDescriptor {
        val cachedDescriptor = loadCachedDescriptor(context, tag)
        return pickNewestDescriptor(context, tag, cachedDescriptor)
    }

    private fun loadCachedDescriptor(context: Context, tag: String): PacerDescriptor? {
        val root = getPacerDir(context)
        // The directory is made here so that the cache write in pickNewestDescriptor has a parent
        // folder to write into.
        if (!root.exists()) {
            val res = root.mkdir()
            OplusLog.d(TAG, "getPacerDescriptor pacer root directory mkdir = $res")
        }

        val file = File(root, tag)
        var record: PacerDescriptor? = null
        if (file.exists()) {
            try {
                val text = file.readText(Charsets.UTF_8)
                if (text.isNotEmpty()) {
                    record = Gson().fromJson(text, PacerDescriptor::class.java)
                }
            } catch (e: Throwable) {
                // An unreadable or malformed cache file counts as no cache, so
                // pickNewestDescriptor overwrites it with the newest candidate.
                OplusLog.e(TAG, "getPacerDescriptor failure = $e")
            }
        }
        return record
    }

    private fun getPacerDir(context: Context) = File(context.filesDir, "pacer")

    private fun pickNewestDescriptor(context: Context, tag: String, cachedDescriptor: PacerDescriptor?): PacerDescriptor {
        // This local list shadows the object's descriptors field; fetchDebugUpdates still reads
        // the field.
        val descriptors: MutableList<PacerDescriptor> = ArrayList()
        val localUpdates = fetchLocalUpdates(context, tag)
        if (localUpdates != null) {
            OplusLog.i(TAG, "updatePacerDescriptor: fetchLocalUpdates tag:$tag, version:" + localUpdates.version)
            descriptors.add(localUpdates)
        }
        val mdpUpdates = fetchMdpUpdates(context, tag)
        if (mdpUpdates != null) {
            OplusLog.i(TAG, "updatePacerDescriptor: fetchMdpUpdates tag:$tag, version:" + mdpUpdates.version)
            descriptors.add(mdpUpdates)
        }
        val debugMdpUpdates = fetchDebugUpdates(context, tag)
        if (debugMdpUpdates != null) {
            OplusLog.i(TAG, "updatePacerDescriptor: fetchDebugUpdates tag:$tag, version:" + debugMdpUpdates.version)
            descriptors.add(debugMdpUpdates)
        }
        // The highest version wins, and with no candidates a descriptor of version -1 is used.
        // Example: cache 3, asset 2 and MDP 5 give 5, which is written and returned; cache 5
        // against a candidate of 5 keeps the cache, since a tie does not replace it. With no cache
        // and no candidates, the version -1 descriptor is written too.
        val newestDescriptor = descriptors.maxByOrNull { it.version }
            ?: PacerDescriptor(tag, -1);
        if (cachedDescriptor == null || cachedDescriptor.version < newestDescriptor.version) {
            val file = File(getPacerDir(context), tag)
            val content = Gson().toJson(newestDescriptor)
            file.writeText(content, Charsets.UTF_8)
            return newestDescriptor
        }
        return cachedDescriptor
    }

    private fun fetchLocalUpdates(context: Context, tag: String): PacerDescriptor? {
        return try {
            val text = context.assets.open("pacer/$tag").readTextAndClose()
            if (text.isNotEmpty()) {
                Gson().fromJson(text, PacerDescriptor::class.java)
            } else {
                null
            }
        } catch (e: Throwable) {
            OplusLog.e(TAG, "fetchLocalUpdates failure = $e", e)
            null
        }
    }

    private fun fetchMdpUpdates(context: Context, tag: String): PacerDescriptor? {
        return try {
            val version = MdpManager.getInstance(context)
            // When MdpManager has no config for the tag there is no candidate, and null is
            // returned without logging.
            val file = version.getNewestConfig(tag) ?: return null
            val text: String = file.readText(Charsets.UTF_8)
            if (text.isNotEmpty()) {
                Gson().fromJson(text, PacerDescriptor::class.java)
            } else {
                null
            }
        } catch (e: Throwable) {
            OplusLog.e(TAG, "fetchMdpUpdates failure = $e", e)
            null
        }
    }
    private fun fetchDebugUpdates(context: Context, tag: String): PacerDescriptor? {
        return try {
            for (desc in descriptors) {
                if (TextUtils.equals(tag, desc.tag)) {
                    return desc
                }
            }
            return null
        } catch (e: Throwable) {
            OplusLog.e(TAG, "fetchDebugUpdates failure = $e")
            return null
        }
    }
    fun updateDebugDescriptors(context: Context?, configJsons: List<String>?) {
        // Null or empty input removes all debug state. The cache file of each debug tag is deleted
        // so the next resolve starts without a cache and rebuilds from assets and MDP. The list is
        // cleared before listeners are notified, so a resolve they trigger no longer sees the
        // debug entries.
        if (configJsons == null || configJsons.isEmpty()) {
            val root = File(context?.filesDir, "pacer")
            val deletedList = mutableListOf<String>()
            if (root.exists()) {
                for (descriptor in descriptors) {
                    val file = File(root, descriptor.tag)
                    if (file.exists()) {
                        val res = file.delete()
                        OplusLog.d(TAG, "updateDebugPacerDescriptors delete ${descriptor.tag} is $res from files/pacer path.")
                        deletedList.add(descriptor.tag)
                    }
                }
            }
            descriptors.clear()
            deletedList.forEach {
                PacerApi.onConfigurationUpdate(it)
            }
        } else {
            // Each JSON is handled on its own, so a parse failure is logged and the rest still
            // apply. The cache file is left in place, so a debug descriptor replaces it on the
            // next resolve only if its version is higher than the cached one.
            for (configJson in configJsons) {
                try {
                    val descriptor = Gson().fromJson(configJson, PacerDescriptor::class.java)
                    OplusLog.d(TAG, "updateDebugPacerDescriptors add ${descriptor.tag} version=${descriptor.version} for debug is success.")
                    // For debug purpose: replace the old descriptor with the new one
                    descriptors.removeIf { it.tag == descriptor.tag }
                    descriptors.add(descriptor)
                    PacerApi.onConfigurationUpdate(descriptor.tag)
                } catch (e: Throwable) {
                    OplusLog.e(TAG, "updateDebugPacerDescriptors failure = $e")
                }
            }
        }
    }

}
