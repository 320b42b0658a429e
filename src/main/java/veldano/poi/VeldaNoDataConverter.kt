/*
 * Handles POI data of type 64. matches reads the type-64 entries of the query bundle and is true
 * only when query-all is off and none of the packet's three POI level types is among the requested
 * positive types. toPoiRecord copies the packet's timestamp and nearPoiField properties into a
 * VeldaNoPoiData.
 */
package veldano.poi

import android.os.Bundle
import app.veldano.VeldaNoPoiData
import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.datum.VeldaNoPoiProto

class VeldaNoDataConverter : BusinessDataConverter {
    override fun matches(queryParam: Bundle, eventPacket: EventPacket): Boolean {
        val param = queryParam.getParcelableArrayList<Bundle>(
            "arg_data_param_list",
            Bundle::class.java
        )
        var isQueryAll = false
        val poiList = ArrayList<Int>()
        if (param != null) {
            for (item in param) {
                val type = item.getInt("arg_data_type")
                if (type == 64) {
                    // With several type-64 entries, the last entry's flag overwrites the earlier
                    // ones, while the POI type lists from all entries accumulate.
                    isQueryAll = item.getBoolean("is_query_all_poi_type", false)
                    val list = item.getIntegerArrayList("poi_type_list")
                    if (list != null) {
                        poiList.addAll(list)
                    }
                }
            }
        }
        // A query-all request makes every packet return false, whatever its types.
        if (isQueryAll) {
            return false
        }
        // Zero and negative types are dropped. If none remain, nothing can be contained, so
        // matches returns true.
        val positive = ArrayList<Int>()
        for (item in poiList) {
            if (item > 0) {
                positive.add(item)
            }
        }
        return !eventPacket.nearPoiField.containsRequestedPoiType(positive)
    }

    override fun toPoiRecord(eventPacket: EventPacket): VeldaNoPoiData? {
        val data = VeldaNoPoiData().apply {
            timestamp = eventPacket.timestamp
            poiType = eventPacket.nearPoiField.type
            state = eventPacket.nearPoiField.state
            name = eventPacket.nearPoiField.name
            poiId = eventPacket.nearPoiField.poiId
            categoryId = eventPacket.nearPoiField.categoryId
            categoryName = eventPacket.nearPoiField.categoryName
            longitude = eventPacket.nearPoiField.longitude
            latitude = eventPacket.nearPoiField.latitude
            firstType = eventPacket.nearPoiField.firstLevelType
            secondType = eventPacket.nearPoiField.secondLevelType
            thirdType = eventPacket.nearPoiField.thirdLevelType
        }
        return data
    }

    private fun VeldaNoPoiProto.containsRequestedPoiType(filterList: ArrayList<Int>): Boolean {
        // With filterList [5] and thirdLevelType 5, this is true, so matches returns false.
        return filterList.contains(thirdLevelType) || filterList.contains(secondLevelType) || filterList.contains(firstLevelType)
    }
}
