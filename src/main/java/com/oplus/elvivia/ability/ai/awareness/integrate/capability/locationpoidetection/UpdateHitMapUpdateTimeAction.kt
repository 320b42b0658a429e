/*
 * Holds one update time. When invoked on mutable preferences, it stores that time under the hit
 * map update time key and logs success.
 */
package com.oplus.elvivia.ability.ai.awareness.integrate.capability.locationpoidetection

import androidx.datastore.preferences.core.MutablePreferences
import com.oplus.elvivia.internal.api.utils.OplusLog

internal class UpdateHitMapUpdateTimeAction(
    private val updateTime: Long
) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[LocalPoiDataManager.HIT_MAP_UPDATE_TIME_KEY] = updateTime
        OplusLog.i("LocalPoiDataManager", "updateHitMapUpdateTime success")
    }
}
