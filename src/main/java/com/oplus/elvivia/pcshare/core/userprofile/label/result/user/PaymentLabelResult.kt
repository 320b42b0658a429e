/*
 * Holds the short-term and long-term payment label results as data classes, each turning itself
 * into JSON through toJson().
 */
package com.oplus.elvivia.pcshare.core.userprofile.label.result.user

import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible

class PaymentLabelResult {

    /**
     * Its payInfo defaults to an empty map, so an instance built with no arguments serializes with
     * an empty payInfo.
     */
    data class PaymentLabelShortTermLabel (
        var payInfo: Map<String, Map<String, List<Long>>> = mapOf()
    ): JsonConvertible {
        override fun toJsonString() = toJson()
    }

    data class PaymentLabelLongTermLabel(
        var totalDay: Int,
        var numOfPaymentDay: Int,
        var payInfo: Map<String, Map<String, Int>>
    ): JsonConvertible {
        override fun toJsonString() = toJson()
    }

}
