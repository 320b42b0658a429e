/*
 * Maps each emitted preferences value to one stored Long and forwards it to the wrapped collector.
 */
package com.oplus.elvivia.ability.ai.awareness.integrate.capability.locationpoidetection

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class RestoreTimeSettingsMapCollector(
    private val collector: FlowCollector<Long>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Reads the latest bus request time. An absent key, as in empty preferences, is forwarded
        // as 0.
        collector.emit(value[LocalPoiDataManager.LATEST_REQUEST_BUS_TIME_KEY] ?: 0L)
    }
}
