/*
 * Exposes a preferences flow as a Long flow by routing every source value through
 * RestoreTimeSettingsMapCollector.
 */
package com.oplus.elvivia.ability.ai.awareness.integrate.capability.locationpoidetection

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RestoreTimeSettingsMapFlow(
    private val source: Flow<Preferences>
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        // Each collect call starts its own collection of source.
        source.collect(RestoreTimeSettingsMapCollector(collector))
    }
}
