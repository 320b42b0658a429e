/*
 * Holds the leave-side and arrive-side POI items of one commute key, grouped by POI name, during
 * long-term aggregation.
 */
package com.oplus.deepthinker.pcshare.core.userprofile.label.generator.commute

import com.oplus.elvivia.pcshare.core.userprofile.label.result.user.CommutingStationLabelResult.NearPoiItem

data class PoiStatWithStatus(
    private val tag: Int,
    val leavePoiMap: MutableMap<String, MutableList<NearPoiItem>>?,
    val arrivePoiMap: MutableMap<String, MutableList<NearPoiItem>>?
)
