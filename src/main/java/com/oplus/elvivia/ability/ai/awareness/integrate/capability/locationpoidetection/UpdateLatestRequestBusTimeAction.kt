/*
 * Captures a timestamp at construction. When invoked on mutable preferences, it writes that
 * timestamp as the latest bus request time, replacing any previous value.
 */
package com.oplus.elvivia.ability.ai.awareness.integrate.capability.locationpoidetection

import androidx.datastore.preferences.core.MutablePreferences
import com.oplus.elvivia.internal.api.utils.OplusLog

internal class UpdateLatestRequestBusTimeAction(
    private val latestTime: Long
) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[LocalPoiDataManager.LATEST_REQUEST_BUS_TIME_KEY] = latestTime
        OplusLog.i("LocalPoiDataManager", "updateLatestRequestBusTime success")
    }
}
