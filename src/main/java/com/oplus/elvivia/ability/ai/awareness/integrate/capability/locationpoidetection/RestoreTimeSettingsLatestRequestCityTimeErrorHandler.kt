/*
 * Recovers from a failed preferences read by logging the throwable with its message. It then hands
 * the collector empty preferences rather than rethrowing.
 */
package com.oplus.elvivia.ability.ai.awareness.integrate.capability.locationpoidetection

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import com.oplus.elvivia.internal.api.utils.OplusLog
import kotlinx.coroutines.flow.FlowCollector

internal object RestoreTimeSettingsLatestRequestCityTimeErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<Preferences>, e: Throwable) {
        OplusLog.e("LocalPoiDataManager", "Error reading preferences.", e)
        // An empty value carries no stored times, so any key read from it comes back null and its
        // default is used.
        collector.emit(emptyPreferences())
    }
}
