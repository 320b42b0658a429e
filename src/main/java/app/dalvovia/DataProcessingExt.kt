package app.dalvovia

import android.content.Context
import com.oplus.deepthinker.internal.api.oplus.DesensitiveLogUtils
import com.oplus.elvivia.internal.api.utils.OplusLog
import entity.BaseEntity

/**
 * Dispatches raw event entities to the type-specific processing of
 * [EventProcessor], based on the event type code.
 *
 * [renewRecords] filters the raw records of each type, [extractAppRecords]
 * collects the app-related records, and [extractIntents] translates entities
 * into intent-level entities.
 */
object DataProcessingExt {

    private const val TAG = "DataProcessingExt"

    /**
     * Post-processes raw extracted records.
     * Each event stream is filtered according to its type-specific rules,
     * then appended to a single result list.
     *
     * @param context Application context for location and app event processing.
     * @param records Map of event type code → list of raw entities.
     * @param timeStart Lower bound (epoch millis) for time-based filtering.
     * @param timeEnd   Upper bound (epoch millis).
     * @return The combined, type-filtered list of [BaseEntity] instances.
     */
    @JvmStatic
    fun renewRecords(
        context: Context?,
        records: Map<Int, List<BaseEntity>?>?,
        timeStart: Long,
        timeEnd: Long
    ): List<BaseEntity> {
        // Missing context or records, or an empty map, yield an empty list rather than null.
        if (context == null || records == null || records.isEmpty()) {
            return arrayListOf()
        }
        val results: MutableList<BaseEntity> = ArrayList()
        // Shared by the boot (38) and screen (44) branches. It stays empty if neither type is
        // present.
        var bootList: List<BaseEntity> = ArrayList()
        // Boot events are filtered only once, by whichever of the boot (38) or screen (44) types comes first
        var isFirst = true
        for ((eventType, rawList) in records) {
            if (rawList == null) continue

            var filtered: List<BaseEntity> = ArrayList()
            when (eventType) {
                // If type 44 was handled first, the boot list it built from records[38] is reused
                // here, so both boot and screen output rest on one filtering pass.
                38 -> {
                    if (isFirst) {
                        bootList = EventProcessor.filterBootEvents(rawList)
                        isFirst = false
                    }
                    filtered = bootList
                }
                66 -> {
                    // These records are taken over unchanged.
                    filtered = rawList
                }
                16 -> {
                    filtered = EventProcessor.filterModeEvents(rawList)
                }
                36 -> {
                    filtered = EventProcessor.filterBatteryEvents(rawList)
                }
                19 -> {
                    filtered = EventProcessor.filterLocationEvents(rawList, context)
                }
                46 -> {
                    filtered = EventProcessor.filterWifiEvents(rawList, timeStart, timeEnd)
                }
                40 -> {
                    filtered = EventProcessor.filterCellSignalEvents(rawList)
                }
                44 -> {
                    if (isFirst) {
                        // Screen events may come before the boot entry in iteration. The boot list
                        // is then built here from records[38], or from an empty list when that
                        // type is absent.
                        bootList = EventProcessor.filterBootEvents(records[38] ?: arrayListOf())
                        isFirst = false
                    }
                    filtered = EventProcessor.mergeScreenEvents(rawList, bootList)
                }
                37 -> {
                    filtered = EventProcessor.filterBluetoothEvents(rawList, timeStart, timeEnd)
                }
                35 -> {
                    filtered = EventProcessor.filterPreAppEvents(rawList, timeEnd, context)
                }
                61 -> {
                    filtered = EventProcessor.expandTimeWindows(rawList)
                }
                49 -> {
                    filtered = EventProcessor.filterHeadsetEvents(rawList)
                }
                48 -> {
                    filtered = EventProcessor.filterAudioEvents(rawList)
                }
            }

            // Types without a branch leave filtered empty, so they add nothing to the result.
            if (filtered.isNotEmpty()) {
                results.addAll(filtered)
            }
        }
        OplusLog.i(TAG, "renewedRecords: ${results.size}")
        return results
    }

    /**
     * Extracts app-related entities (app, WiFi, location, Bluetooth and
     * type 64 records) directly from the raw records.
     */
    @JvmStatic
    fun extractAppRecords(
        context: Context?,
        records: Map<Int, List<BaseEntity>?>,
        timeStart: Long,
        timeEnd: Long
    ): List<BaseEntity> {
        val result = ArrayList<BaseEntity>()
        // No null check on context here. It is passed as is to the app and location filters.
        for ((eventType, entities) in records) {
            if (entities == null) continue
            val filtered: List<BaseEntity>? = when (eventType) {
                35 -> EventProcessor.filterPreAppEvents(entities, timeEnd, context)
                // Location records go through filterLocationChanges here, whereas renewRecords
                // uses filterLocationEvents.
                19 -> EventProcessor.filterLocationChanges(entities, context)
                46 -> EventProcessor.filterWifiEvents(entities, timeStart, timeEnd)
                37 -> EventProcessor.filterBluetoothEvents(entities, timeStart, timeEnd)
                64 -> EventProcessor.filterNearPoi(entities, timeEnd)
                else -> null
            }
            // Null marks a type this method does not collect.
            if (filtered != null && filtered.isNotEmpty()) result.addAll(filtered)
        }
        // The record list is only stringified and obscured when logging is on. This avoids the
        // cost otherwise.
        if (OplusLog.isLogOn()) {
            OplusLog.printI(TAG, "extractAppRecords: " + DesensitiveLogUtils.obscureSensitiveInfo(result.toString()))
        }
        return result
    }

    /**
     * Extracts intent-level entities from the raw event data.
     * Converts app usage, location, mini-program and other data into
     * intent-level entities, then merges them.
     *
     * @param context Application context for location / app resolution.
     * @param records Map of event type code → list of raw entities.
     * @param timeStart Lower bound (epoch millis).
     * @param timeEnd   Upper bound (epoch millis).
     * @return The merged list of entities, or an empty list.
     */
    @JvmStatic
    fun extractIntents(
        context: Context?,
        records: Map<Int, List<BaseEntity>?>?,
        timeStart: Long,
        timeEnd: Long
    ): List<BaseEntity>? {
        if (context == null || records == null || records.isEmpty()) {
            return arrayListOf()
        }
        val renewed: MutableList<BaseEntity> = ArrayList()
        for ((eventType, rawList) in records) {
            if (rawList == null) continue
            var converted: List<BaseEntity> = arrayListOf()
            when (eventType) {
                35 -> {
                    converted = EventProcessor.convertAppToIntent(rawList, context)
                }
                62 -> {
                    converted = EventProcessor.convertUserCardToIntent(rawList)
                }
                19 -> {
                    converted = EventProcessor.filterLocationEvents(rawList, context)
                }
                69 -> {
                    // The converter hands back its input when that is null or empty, so null is
                    // replaced by an empty list.
                    converted = DalvoViaExt.convertMiniProgramToIntent(rawList) ?: ArrayList<BaseEntity>()
                }
                66 -> {
                    converted = EventProcessor.convertActivityAppToIntent(rawList)
                }
                else -> Unit
            }
            if (converted.isNotEmpty()) {
                renewed.addAll(converted)
            }
        }
        OplusLog.i(TAG, "intentExtract: before merge renewedRecords' size : ${renewed.size}")
        // Merging runs once over the converted entities of all types, with the same time window.
        val merged = EventProcessor.mergeIntents(renewed, timeStart, timeEnd)
        OplusLog.i(TAG, "intentExtract: after merged renewedRecords size is${merged.size}")
        return merged
    }
}
