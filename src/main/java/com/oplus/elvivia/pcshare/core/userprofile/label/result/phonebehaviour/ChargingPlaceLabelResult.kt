/*
 * Holds the short-term and long-term charging place label results as two JSON-convertible data
 * classes. The short-term label keeps a set of location items, and the long-term label keeps a
 * list of location clusters; both toJsonString overrides only defer to the JsonConvertible
 * default.
 */
package com.oplus.elvivia.pcshare.core.userprofile.label.result.phonebehaviour

import com.oplus.deepthinker.pcshare.core.userprofile.label.result.user.BtPreferLabelResult
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible
import com.oplus.deepthinker.pcshare.core.userprofile.utils.LocationClusterInfo

class ChargingPlaceLabelResult {

    data class ChargingPlaceShortTermLabel(
        var locationInfo: Set<BtPreferLabelResult.LocationItem>
    ) : JsonConvertible {
        override fun toJsonString() : String {
            return super.toJsonString()
        }
    }


    data class ChargingPlaceLongTermLabel(
        var locationClusters: List<LocationClusterInfo>
    ) : JsonConvertible {
        override fun toJsonString() : String {
            return super.toJsonString()
        }
    }
}
