/*
 * Holds sleep charging label results: a short-term list of charge start and end records, and a
 * long-term habit confidence. Every property has a default, so an empty instance can be built.
 */
package com.oplus.elvivia.pcshare.core.userprofile.label.result.sleep

import com.google.gson.annotations.SerializedName
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible

class SleepChargingLabelResult {

    data class ChargeRecord(
        @SerializedName("cST")
        var chargeStartTime: Long = 0,
        @SerializedName("cET")
        var chargeEndTime: Long = 0
    ) {


    }

    data class SleepChargingShortTermLabel(
        var chargeRecords: List<ChargeRecord> = listOf()
    ) : JsonConvertible {
        override fun toJsonString() : String {
            return super.toJsonString()
        }
    }

    data class SleepChargingLongTermLabel(
        @SerializedName("confidence")
        var hasSleepChargingHabitConfidence: Double = 0.0
    ) : JsonConvertible {

        override fun toJsonString() : String {
            return super.toJsonString()
        }
    }
}
