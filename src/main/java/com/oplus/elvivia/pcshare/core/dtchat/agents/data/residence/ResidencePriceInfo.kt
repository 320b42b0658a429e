/*
 * Holds one residence's location, type and prices, and renders prices as backtick-wrapped text,
 * divided by 10000 with a w suffix.
 */
package com.oplus.elvivia.pcshare.core.dtchat.agents.data.residence

import androidx.annotation.Keep
import com.oplus.elvivia.internal.api.utils.MathUtils

@Keep
class ResidencePriceInfo(val longitude: Double,
                         val latitude: Double,
                         val residenceType: Int,
                         private val avgOfCommunityPrice: Double,
                         private val communityInfo: List<CommunityInfo>) {

    /**
     * Example: 35000 becomes 3.5, formatted by MathUtils.format with 1.
     */
    fun getPrice(): String {
        return "`${(MathUtils.format((avgOfCommunityPrice/10000), 1))}w`"
    }

    /**
     * Adds one sentence per community whose province-city-admin key is in the map; the set drops
     * duplicates in first-seen order, joined by commas, empty if none match.
     */
    fun getCityDesc(avgPriceOfDistrict: Map<String, Double>): String {
        return mutableSetOf<String>().also { set ->
            communityInfo.forEach { info ->
                val key = "${info.province}-${info.city}-${info.admin}"
                if (avgPriceOfDistrict.containsKey(key)) {
                    val avgPrice = ((avgPriceOfDistrict[key] ?: 0.0) / 10000)
                    // Equal province and city omit the province part.
                    if (info.province == info.city) {
                        set.add("`${info.city}市" +
                                "${info.admin}`的房屋均价为" +
                                "`${MathUtils.format(avgPrice, 1)}w`")
                    } else {
                        set.add("`${info.province}省${info.city}市${info.admin}`的房屋均价为" +
                                "`${MathUtils.format(avgPrice,1)}w`")
                    }
                }
            }
        }.joinToString(",")
    }
}
