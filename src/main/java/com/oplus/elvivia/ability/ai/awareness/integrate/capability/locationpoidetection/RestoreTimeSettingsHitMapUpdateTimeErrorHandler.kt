/*
 * Handles an error raised while reading preferences. It logs the throwable and then emits empty
 * preferences to the collector instead of passing the error on.
 */
package com.oplus.elvivia.ability.ai.awareness.integrate.capability.locationpoidetection

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import com.oplus.elvivia.internal.api.utils.OplusLog
import kotlinx.coroutines.flow.FlowCollector

internal object RestoreTimeSettingsHitMapUpdateTimeErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<Preferences>, e: Throwable) {
        OplusLog.e("LocalPoiDataManager", "Error reading preferences.", e)
        // With empty preferences, a lookup of any key returns null, so readers fall back to their
        // own defaults.
        collector.emit(emptyPreferences())
    }
}
