/*
 * Converts nullable lists of POI request and response objects into compact model lists, and sends
 * quality events under the location_poi_capability tag. Each converter walks its input once, in
 * order. It copies fields into one model per element and returns an empty list for a null input.
 * The two report methods read the context from ContextHolder on every call, keep no state, and
 * only log a warning when that context is null.
 */
package location.poi

import com.oplus.deepthinker.ability.ai.awareness.core.manager.ContextHolder
import com.oplus.elvivia.internal.api.data.quality.QualityReporter
import com.oplus.elvivia.internal.api.utils.OplusLog
import localdata.LocalModel
import norvolix.PlaceRequest
import norvolix.PlaceSpecifiedRequest
import poimodel.BdSpecifiedModel
import poimodel.BdTypeModel
import poimodel.PlaceRequestModel
import poimodel.SpecifiedPlaceModel
import placedata.BdSpecifiedResponse
import placedata.BdTypeResponse
import placedata.PlaceModel

object PoiReportUtils {

/**
 * The key joins the third, fourth and fifth dash-separated parts of cityHashcode with no
 * separator, e.g. "p0-p1-X-Y-Z" gives "XYZ", and later parts are ignored. Entries with fewer than
 * five parts are dropped, so the result can be shorter than the input.
 */
fun toCityKeys(list: List<PlaceModel>?): List<LocalModel> {
    val cityKeys = mutableListOf<LocalModel>()
    list?.forEach { placeModel ->
        val cityHashCode = placeModel.cityHashcode
        val parts = cityHashCode.split("-")
        if (parts.size >= 5) {
            val country = parts[2]
            val province = parts[3]
            val city = parts[4]
            val key = country + province + city
            val local = LocalModel(key, placeModel.name)
            cityKeys.add(local)
        }
    }
    return cityKeys
}

/**
 * Copies index, placeType converted with toInt, and fuzzyMatchName into one SpecifiedPlaceModel
 * per request.
 */
fun toCountRecords(list: List<PlaceSpecifiedRequest>?): List<SpecifiedPlaceModel> {
    val countRecords = mutableListOf<SpecifiedPlaceModel>()
    list?.forEach { request ->
        val count = SpecifiedPlaceModel(request.index, request.placeType.toInt(), request.fuzzyMatchName)
        countRecords.add(count)
    }
    return countRecords
}

fun toTimeRecords(list: List<BdSpecifiedResponse>?): List<BdSpecifiedModel> {
    val timeRecords = mutableListOf<BdSpecifiedModel>()
    list?.forEach { response ->
        val bd = BdSpecifiedModel(response.placeType, response.index, response.restrictPOIRadius)
        timeRecords.add(bd)
    }
    return timeRecords
}

fun toAreaRecords(list: List<PlaceRequest>?): List<PlaceRequestModel> {
    val areaRecords = mutableListOf<PlaceRequestModel>()
    list?.forEach { request ->
        val areaRecord = PlaceRequestModel(request.index, request.placeType.toInt(),
            request.restrictRecognizeRadius, request.restrictPOIRadius)
        areaRecords.add(areaRecord)
    }
    return areaRecords
}

fun toPoiSummaries(list: List<BdTypeResponse>?): List<BdTypeModel> {
    val poiSummaries = mutableListOf<BdTypeModel>()
    list?.forEach { response ->
        val summary = BdTypeModel(response.placeType, response.index, response.subTypes.size)
        poiSummaries.add(summary)
    }
    return poiSummaries
}

/**
 * Sends event and result as decimal strings in a two-entry map. When ContextHolder has no context
 * yet, nothing is reported and only a warning is logged.
 */
fun reportResult(event: Int, result: Int) {
    val context = ContextHolder.getInstance().context
    if (context != null) {
        val data = mapOf("event" to event.toString(), "result" to result.toString())
        QualityReporter.onCommonNow(context, "location_poi_capability", data)
    } else {
        OplusLog.w("LocationPoiDetector: ReportEventUtil", "report error, context is null")
    }
}

/**
 * Same as reportResult, but the result text is passed as given and is also logged at info level
 * before reporting.
 */
fun reportResultText(event: Int, resultStr: String) {
    val context = ContextHolder.getInstance().context
    if (context != null) {
        val data = mapOf("event" to event.toString(), "result" to resultStr)
        OplusLog.printI("LocationPoiDetector: ReportEventUtil", "id=$event str=$resultStr")
        QualityReporter.onCommonNow(context, "location_poi_capability", data)
    } else {
        OplusLog.w("LocationPoiDetector: ReportEventUtil", "report error, context is null")
    }
}
}
