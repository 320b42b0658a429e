package com.oplus.elvivia.ability.ai.awareness.integrate.capability.locationpoidetection

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import com.oplus.elvivia.internal.api.utils.OplusLog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class LocalPoiDataManager {

    /** Orders map entries by their Int value, largest first. */
    class DescendingValueComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            // Arguments are swapped so larger counts sort first. Entries must have Int or null
            // values, or the cast throws.
            return compareValues((b as Map.Entry<*, *>).value as Int?, (a as Map.Entry<*, *>).value as Int?)
        }
    }

    /** Turns the stored preferences into a map of key name to hit count. */
    class HitDataMapFlow(private val upstream: Flow<Preferences>) : Flow<Map<String, Int>> {

        override suspend fun collect(collector: FlowCollector<Map<String, Int>>) {
            upstream.collect { preferences ->
                val hitDataMap: MutableMap<String, Int> = LinkedHashMap()
                for ((key, value) in preferences.asMap()) {
                    // Every stored value must be an Int. Any other type makes this cast throw, and
                    // the catch on the store does not cover it.
                    hitDataMap[key.toString()] = value as Int
                }
                collector.emit(hitDataMap)
            }
        }
    }

    /** Emits the stored hit map update time, or 0 when none is stored. */
    class HitMapUpdateTimeFlow(private val upstream: Flow<Preferences>) : Flow<Long> {

        override suspend fun collect(collector: FlowCollector<Long>) {
            upstream.collect { preferences ->
                val time = preferences[getHitMapUpdateTimeKey()]
                collector.emit(time ?: 0L)
            }
        }
    }

    /** Emits the stored latest city request time, or 0 when none is stored. */
    class LatestRequestCityTimeFlow(private val upstream: Flow<Preferences>) : Flow<Long> {

        override suspend fun collect(collector: FlowCollector<Long>) {
            upstream.collect { preferences ->
                val time = preferences[getLatestRequestCityTimeKey()]
                collector.emit(time ?: 0L)
            }
        }
    }

    private fun restoreHitDataMap() {
        // Fall back to empty preferences when the store cannot be read.
        val hitDataHashMapFlow: Flow<Map<String, Int>> = HitDataMapFlow(
            dataStore.data.catch { throwable ->
                OplusLog.e("LocalPoiDataManager", "Error reading preferences.", throwable)
                // Read failures yield an empty map, so first() returns and the restore adds
                // nothing.
                emit(emptyPreferences())
            }
        )
        // The restore finishes after this method returns.
        scope.launch {
            // Only the current snapshot is taken; later store changes are not merged.
            val restoredMap = hitDataHashMapFlow.first()
            // Merges rather than replaces: in-memory keys missing from the store keep their
            // counts, and stored counts overwrite matching keys.
            synchronized(hitDataHashMap) {
                for ((key, value) in restoredMap) {
                    hitDataHashMap[key] = value
                }
            }
            OplusLog.i("LocalPoiDataManager", "restore hitDataHashMap = $hitDataHashMap")
        }
    }

    /** Records the bus data request time in the background. */
    private fun launchBusRequestTimeUpdate(curTime: Long) {
        scope.launch {
            updateBusRequestTime(curTime)
        }
    }

    /** Records the city data request time in the background. */
    private fun launchCityRequestTimeUpdate(curTime: Long) {
        scope.launch {
            updateCityRequestTime(curTime)
        }
    }
}
