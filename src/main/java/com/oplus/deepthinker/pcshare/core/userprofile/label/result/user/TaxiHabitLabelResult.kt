/*
 * Holds taxi-habit labels as two nested data classes: a short-term list of TaxiOrderItem records
 * and a long-term map of string keys to double weights; both serialize through
 * JsonConvertible.toJson.
 */
package com.oplus.deepthinker.pcshare.core.userprofile.label.result.user

import com.google.gson.annotations.SerializedName
import com.oplus.elvivia.pcshare.core.userprofile.label.data.TaxiOrderItem
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible

class TaxiHabitLabelResult {
    data class TaxiOrderShortTermLabel(
        @SerializedName("aI")
        var activityInfo: List<TaxiOrderItem>
    ) : JsonConvertible {
        override fun toJsonString(): String {
            return JsonConvertible.toJson(this)
        }
    }


    /**
     * The map is serialized under the short key tS, so anything that parses this JSON must read
     * that key rather than the property name.
     */
    data class TaxiOrderLongTermLabel(
        @SerializedName("tS")
        var taxiWeightStat: Map<String, Double>
    ) : JsonConvertible {
        override fun toJsonString(): String {
            return JsonConvertible.toJson(this)
        }
    }

}
