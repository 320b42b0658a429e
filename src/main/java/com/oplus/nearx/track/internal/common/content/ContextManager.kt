/*
 * Keeps one TrackApi per appId in a concurrent map and creates each one lazily. It reads an app's
 * config through that instance and lists the known app ids from the common database.
 */
package com.oplus.nearx.track.internal.common.content

import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.storage.db.TrackCommonDbManager
import com.oplus.nearx.track.internal.storage.db.common.entity.AppConfig
import java.util.concurrent.ConcurrentHashMap

object ContextManager {

    private val trackApis = ConcurrentHashMap<Long, TrackApi>()

    @Synchronized
    private fun getOrCreateApi(appId: Long): TrackApi {
        // This recheck happens under the lock, so two callers that both missed the map still share
        // one instance.
        if (trackApis[appId] == null) {
            val api = TrackApi(appId)
            trackApis.putIfAbsent(appId, api)
        }
        return trackApis[appId]!!
    }

    /**
     * A hit is read without locking, and only a miss enters the synchronized create path.
     */
    fun getTrackApi(appId: Long): TrackApi = trackApis[appId] ?: getOrCreateApi(appId)

    fun getTrackApiConfig(appId: Long, callback: (AppConfig?) -> Unit) {
        getTrackApi(appId).getAppConfig { callback(it) }
    }

    fun getAppIds(): Array<Long>? {
        return TrackCommonDbManager.getDao().queryAppIds()
    }
}
