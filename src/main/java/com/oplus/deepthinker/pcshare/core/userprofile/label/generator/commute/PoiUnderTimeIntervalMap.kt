/*
 * Maps each clipped commute interval to the near-POI items whose start timestamp fell inside it.
 */
package com.oplus.deepthinker.pcshare.core.userprofile.label.generator.commute

import com.oplus.elvivia.pcshare.core.userprofile.label.result.user.CommutingStationLabelResult.NearPoiItem

data class PoiUnderTimeIntervalMap(val poiListTimeIntervalMap: MutableMap<Pair<Long, Long>, MutableList<NearPoiItem>>)
