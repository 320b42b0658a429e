/*
 * Builds daily near-POI statistics from stored event packets and reports one JSON record per day,
 * remembering the last reported day in shared preferences. reportPOIStatisticIfNeed checks the
 * saved day, and getStatisticDates picks the days to cover. reportPOIStatistic then reads each
 * day's packets through PoiPacketFilter, counts them by POI type and POI id, and passes the counts
 * to uploadStatistic. The saved day is written only after all chosen days are processed, and a
 * lazily built Gson instance lives for one such run.
 */
package com.oplus.elvivia.atom.dataupload.poitrack

import android.content.Context
import android.util.Base64
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.datum.VeldaNoPoiProto
import com.oplus.elvivia.internal.api.data.proto.ProtoDatabaseStore
import com.oplus.elvivia.internal.api.data.quality.QualityReporter
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.SharedPrefManager
import java.time.DateTimeException
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.temporal.ChronoUnit
import java.util.Locale
import compression.ByteArrays

class POIStatisticManager(private val context: Context) {
    /**
     * Created on the first upload of a run and set back to null by clearGson at its end, so one
     * instance serves every day of a run.
     */
    private var gson: Gson? = null

    companion object {
        private const val TAG = "POIStatisticManager"
        private val dateFormatter = DateTimeFormatter.ofPattern("yyyyMMdd", Locale.ENGLISH)
    }

    /**
     * Serialized with the keys d, t and p. The keys of poiIdMap are the shortened tokens from
     * compressEncode, not raw ids.
     */
    data class POIEvent(
        @SerializedName("d")
        val date: String,
        @SerializedName("t")
        val typeMap: Map<Int, Int>,
        @SerializedName("p")
        val poiIdMap: Map<String, Int>
    )

    fun reportPOIStatisticIfNeed() {
        OplusLog.i(TAG, "reportPOIStatisticIfNeed")
        if (isReportNeeded()) {
            OplusLog.i(TAG, "reportPOIStatisticIfNeed statistic")
            reportPOIStatistic()
        }
    }

    private fun reportPOIStatistic() {
        val statisticDateList = getStatisticDates()
        val eventTypeSet = getEventTypeSet()
        // Each iteration overwrites this, so it ends up as the last processed day. It stays empty
        // when no dates were chosen, and then the save is skipped.
        var saveDate = ""
        for (date in statisticDateList) {
            var rawDataList: List<EventPacket>? = null
            runCatching {
                // The day window runs from local midnight up to, but not including, the next local
                // midnight, in epoch millis, using the device's current zone.
                val startTime = date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
                val endTime = date.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
                rawDataList = ProtoDatabaseStore.readWithTransformer(
                    context, startTime, endTime,
                    eventTypeSet
                ) { eventPacket: EventPacket ->
                    PoiPacketFilter.filterPacket(eventPacket)
                }
                OplusLog.d(
                    TAG,
                    "rawDataList size=${rawDataList?.size}, $date, $startTime, $endTime"
                )
            }.exceptionOrNull()?.let {
                OplusLog.w(TAG, "read raw data exception, ${it.message}")
            }
            // A failed read leaves rawDataList null, but the day is still uploaded below with
            // empty maps and still counts towards saveDate.
            val typeCountMap = LinkedHashMap<Int, Int>()
            val poiIdCountMap = LinkedHashMap<String, Int>()
            if (rawDataList != null) {
                for (eventPacket in rawDataList!!) {
                    // Only near-POI packets are counted. For example, two packets of type 3 with
                    // ids a and b give the type map {3:2} and the id map {a:1, b:1}.
                    if (eventPacket.instanceCase == EventPacket.InstanceCase.NEAR_POI_FIELD) {
                        val poiField: VeldaNoPoiProto = eventPacket.nearPoiField ?: continue

                        val typeValue = poiField.type
                        typeCountMap[typeValue] = (typeCountMap[typeValue] ?: 0) + 1

                        val poiIdValue = poiField.poiId
                        poiIdCountMap[poiIdValue] = (poiIdCountMap[poiIdValue] ?: 0) + 1
                    }
                }
            } else {
                OplusLog.i(TAG, "rawDataList is null, no data")
            }

            saveDate = formatDate(date)
            uploadStatistic(saveDate, typeCountMap, poiIdCountMap)
        }
        if (saveDate.isNotEmpty()) {
            OplusLog.i(TAG, "setLastPOIStatisticDate, $saveDate")
            saveLastStatisticDate(saveDate)
        }
        clearGson()
    }

    private fun getEventTypeSet(): Set<Int> {
        return setOf(64)
    }

    private fun isReportNeeded(): Boolean {
        val dateString = readLastStatisticDate()
        if (dateString.isEmpty()) {
            OplusLog.i(TAG, "isNeedReport true, first time")
            return true
        }
        // An unparseable saved day returns false here, so no report runs.
        val lastDate = parseDate(dateString) ?: return false
        val nowDate = LocalDate.now()
        val daysBetween = ChronoUnit.DAYS.between(lastDate, nowDate)
        // A report needs a gap of at least two days. With saved day D and today D+2 the gap is 2
        // and a report runs; with today D+1 the gap is 1 and it waits.
        val isNeedReport = daysBetween > 1L
        OplusLog.i(TAG, "isNeedReport $isNeedReport, daysBetween $daysBetween")
        return isNeedReport
    }

    private fun getStatisticDates(): List<LocalDate> {
        val result = mutableListOf<LocalDate>()
        val dateString = readLastStatisticDate()
        val nowDate = LocalDate.now()
        // On a first run with no saved day, only yesterday is covered.
        if (dateString.isEmpty()) {
            OplusLog.i(TAG, "getStatisticDates emptyString")
            val statisticDate = nowDate.minusDays(1L)
            result.add(statisticDate)
            return result
        }

        val lastDate = parseDate(dateString) ?: return result
        // Covers the days strictly after the saved day and before today. Only the first 15 are
        // kept and the 15th is what gets saved, so a long gap is caught up 15 days per run.
        var statisticDateList: List<LocalDate> = getDatesBetween(lastDate, nowDate)
        if (statisticDateList.size > 15) {
            statisticDateList = statisticDateList.take(15)
            OplusLog.i(TAG, "get max days: $statisticDateList")
        }
        OplusLog.i(TAG, "getStatisticDates size ${statisticDateList.size}")
        return statisticDateList
    }

    /**
     * Both ends are excluded. Start D and end D+4 give D+1, D+2 and D+3, and any end at or before
     * D+1 gives an empty list.
     */
    private fun getDatesBetween(start: LocalDate, end: LocalDate): MutableList<LocalDate> {
        val dates = mutableListOf<LocalDate>()
        var date = start.plusDays(1L)
        while (date.isBefore(end)) {
            dates.add(date)
            date = date.plusDays(1L)
        }
        return dates
    }

    /**
     * Returns an empty string on failure, and uploadStatistic still sends that as the date.
     */
    private fun formatDate(date: LocalDate): String {
        return try {
            date.format(dateFormatter)
        } catch (e: DateTimeException) {
            OplusLog.w(TAG, "convertDateString exception, ${e.message}")
            ""
        }
    }

    private fun parseDate(dateString: String): LocalDate? {
        return try {
            LocalDate.parse(dateString, dateFormatter)
        } catch (e: DateTimeParseException) {
            OplusLog.w(TAG, "convertLocalDate exception, ${e.message}")
            null
        }
    }

    /**
     * A missing key reads as an empty string, which the callers treat as a first run.
     */
    private fun readLastStatisticDate(): String {
        return SharedPrefManager(
            context,
            "data_cloud_config_main"
        ).readString("lastPOIStatisticDate") ?: ""
    }

    private fun saveLastStatisticDate(dateStr: String) {
        val sp = SharedPrefManager(
            context,
            "data_cloud_config_main"
        )
        sp.writePref("lastPOIStatisticDate", dateStr)
        sp.commit()
    }

    private fun uploadStatistic(dateStr: String, typeMap: Map<Int, Int>, poiMap: Map<String, Int>) {
        // Ids whose tokens come out equal collide here, and mapKeys keeps the count of the later
        // entry.
        val compressedMap = poiMap.mapKeys { compressEncode(it.key) }
        val eventData = POIEvent(dateStr, typeMap, compressedMap)
        if (gson == null) {
            gson = GsonBuilder().disableHtmlEscaping().create()
        }
        gson?.let {
            val json = it.toJson(eventData)
            QualityReporter.onCommonNow(
                context,
                "p_t",
                json,
                null,
                "index_stats_p_t"
            )
        }
    }

    private fun clearGson() {
        gson = null
    }

    /**
     * Passes the string's UTF-8 bytes through ByteArrays.compress and then Base64, and keeps at
     * most the first 12 characters of the trimmed result.
     */
    private fun compressEncode(src: String): String {
        val charSrc = src.toByteArray()
        val bytesZip = ByteArrays.compress(arrayOf(charSrc))
        val base64Zip: String = Base64.encodeToString(bytesZip, 1)
        return base64Zip.trim().take(12)
    }
}
