/*
 * Helpers for VeldaNo event data. One runs a legality check through LegalCheckManager with a
 * LegalDataCheckTask. One converts EventPacket records into BaseVeldaNoData items with a
 * BusinessDataConverter. One measures the cumulative Gson-serialized size of such items against an
 * 800 KB limit. filterVeldaNoData produces the ArrayList type that checkPayloadSize takes.
 */
package veldano.data

import android.content.Context
import android.os.Bundle

import com.google.gson.GsonBuilder
import com.oplus.elvivia.datum.EventPacket
import com.oplus.deepthinker.internal.api.legalapicall.LegalCheckManager

import app.veldano.VeldaNoPoiData
import app.nearfieldbase.BaseVeldaNoData
import veldano.poi.BusinessDataConverter
import veldano.poi.LegalDataCheckTask
import veldano.poi.VeldaNoDataConverter

object VeldaNoDataUtils {

    /**
     * 检查合法性
     * */
    @JvmStatic
    fun checkLegalDataTypes(dataTypeSet: Set<Int>, context: Context): Int {
        // The task bundles the type set with the context, and the Int from checkIfLegal is
        // returned unchanged.
        val checkTask = LegalDataCheckTask(dataTypeSet, context)
        return LegalCheckManager.checkIfLegal(checkTask)
    }

    /**
     * 数据过滤
     * */
    @JvmStatic
    fun filterVeldaNoData(
        queryParam: Bundle, records: List<EventPacket>?
    ): ArrayList<BaseVeldaNoData> {
        var result = arrayListOf<BaseVeldaNoData>()
        var filter: BusinessDataConverter? = null
        val veldaNoFilter: BusinessDataConverter = VeldaNoDataConverter()
        // Null or empty records return the empty list at once.
        if (records.isNullOrEmpty()) return result
        for (record in records) {
            // Only instance case number 64 assigns a converter, so records before the first
            // case-64 record are skipped while filter is still null.
            when (record.instanceCase.number) {
                64 -> {
                    filter = veldaNoFilter
                }
            }
            // A record is converted only when matches returns false, and a null from toPoiRecord
            // drops it.
            if (filter != null && !filter.matches(queryParam, record)) {
                val poiData: BaseVeldaNoData? = filter.toPoiRecord(record)
                if (poiData != null) {
                    result.add(poiData)
                }
            }
        }
        return result
    }

    // Returns (true, index) of the first item at which the serialized size exceeds 800 KB, else (false, -1)
    @JvmStatic
    fun checkPayloadSize(businessDataList: ArrayList<BaseVeldaNoData>): Pair<Boolean, Int> {
        var count = 0
        var byteCount = 0
        // A single Gson instance serializes every item, and its size is measured in UTF-8 bytes,
        // so non-ASCII characters count as 2 to 4 bytes each.
        val gson = GsonBuilder().create()

        var veldaNoPoiData: VeldaNoPoiData? = null
        for (businessData in businessDataList) {
            if (businessData.eventType == 64) {
                veldaNoPoiData = businessData as VeldaNoPoiData
            }
            if (veldaNoPoiData != null) {
                val jsonString = gson.toJson(veldaNoPoiData)
                val utf8Bytes = jsonString.toByteArray(Charsets.UTF_8)
                byteCount += utf8Bytes.size

                // The limit is 800 × 1024 = 819,200 bytes of running total. For three type-64
                // items of 300,000 bytes each, the third brings the total to 900,000 and the call
                // returns (true, 2).
                if (byteCount > 800 * 1024) {
                    return Pair(true, count)
                }
                count++
            }
        }

        // Also returned for an empty list or one with no type-64 item, since nothing is counted
        // then.
        return Pair(false, -1)
    }
}
