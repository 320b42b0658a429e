/*
 * Hands out KeyValueStorage objects, choosing once, from
 * TrackContext.isDirectPreferencesEnabled(), between direct SharedPreferenceImpl and the
 * provider-backed SharedPreferenceProcessImpl. There is one shared storage for the base file,
 * created lazily. There is also one storage per appId, cached in a concurrent map. In direct mode,
 * a non-main process gets file names suffixed with its process name, so processes do not write the
 * same file.
 */
package com.oplus.nearx.track.internal.storage.sp

import android.content.Context
import com.oplus.nearx.track.internal.common.content.TrackContext
import com.oplus.nearx.track.internal.utils.ProcessUtil
import java.util.concurrent.ConcurrentHashMap

object SharePreferenceHelper {

    private val baseName: String = (TrackContext.getPreferencePrefix() + "track_preference")

    private val fileName: String
    private val storages = ConcurrentHashMap<Long, KeyValueStorage>()

    private val useDirectPreferences = TrackContext.isDirectPreferencesEnabled()

    init {

        val processUtil = ProcessUtil

        // For example, with an empty prefix, a non-main process in direct mode uses
        // "track_preference_<process name>". Otherwise it uses "track_preference".
        fileName = if (!processUtil.isMainProcess() && useDirectPreferences) {
            "${baseName}_${processUtil.getSafeProcessName()}"
        } else baseName
    }

    @JvmStatic
    fun getPreferences(): KeyValueStorage = if (useDirectPreferences) {
        preferenceImpl
    } else {
        sharePreferenceProcessImpl
    }

    @JvmStatic
    fun getInstance(appId: Long): KeyValueStorage {
        // The cached instance is returned without locking. Only a miss goes on to creation.
        return storages[appId] ?: getOrCreateStorage(appId)
    }

    private fun getOrCreateStorage(appId: Long): KeyValueStorage {
        if (storages[appId] == null) {
            // putIfAbsent keeps the first instance if two threads race. A second instance may be
            // built and dropped, but both callers return the stored one.
            storages.putIfAbsent(
                appId,
                if (useDirectPreferences) {
                    SharedPreferenceImpl(TrackContext.getContext(), fileNameFor(appId))
                } else {
                    SharedPreferenceProcessImpl(TrackContext.getContext(), fileNameFor(appId))
                }
            )
        }
        return storages[appId]!!
    }

    private fun fileNameFor(appId: Long): String {
        return ProcessUtil.run {
            // For appId 7, the name is "<base>_7", or "<base>_<process name>_7" for a non-main
            // process in direct mode.
            if (!isMainProcess() && useDirectPreferences) {
                "${baseName}_${getSafeProcessName()}_$appId"
            } else {
                "${baseName}_$appId"
            }
        }
    }

    /**
     * Lazy, so TrackContext.getContext() is read only when a shared storage is first built.
     */
    private val context: Context by lazy { TrackContext.getContext() }

    private val preferenceImpl: SharedPreferenceImpl by lazy {
        SharedPreferenceImpl(context, fileName)
    }

    private val sharePreferenceProcessImpl: SharedPreferenceProcessImpl by lazy {
        SharedPreferenceProcessImpl(
            context,
            fileName
        )
    }

}
