/*
 * Keeps a city request time from construction and writes it into the given mutable preferences on
 * each invocation. It overwrites the previous entry and then logs success.
 */
package com.oplus.elvivia.ability.ai.awareness.integrate.capability.locationpoidetection

import androidx.datastore.preferences.core.MutablePreferences
import com.oplus.elvivia.internal.api.utils.OplusLog

internal class UpdateLatestRequestCityTimeAction(
    private val latestTime: Long
) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[LocalPoiDataManager.LATEST_REQUEST_CITY_TIME_KEY] = latestTime
        OplusLog.i("LocalPoiDataManager", "updateLatestRequestCityTime success")
    }
}
