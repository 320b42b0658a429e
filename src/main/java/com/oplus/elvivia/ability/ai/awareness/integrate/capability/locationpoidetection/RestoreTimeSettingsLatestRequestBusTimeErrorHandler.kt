/*
 * Turns a preferences read failure into a logged error plus an emission of empty preferences to
 * the collector, so the error is not propagated from here.
 */
package com.oplus.elvivia.ability.ai.awareness.integrate.capability.locationpoidetection

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import com.oplus.elvivia.internal.api.utils.OplusLog
import kotlinx.coroutines.flow.FlowCollector

internal object RestoreTimeSettingsLatestRequestBusTimeErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<Preferences>, e: Throwable) {
        OplusLog.e("LocalPoiDataManager", "Error reading preferences.", e)
        // With no keys present, the value-mapping code downstream substitutes its defaults, such
        // as 0 for a missing time.
        collector.emit(emptyPreferences())
    }
}
