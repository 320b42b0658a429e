/*
 * Builds a lookup from provinceCityDistrict to avgPrice; when a key repeats, the later record's
 * price wins, and an empty list yields an empty map.
 */
package com.oplus.elvivia.pcshare.core.dtchat.agents.data.residence

import androidx.annotation.Keep

@Keep
data class AvgPricePerDistrictCenter(private val avgPriceList: List<AvgPricePerDistrict>) {
    fun getAvgPricePerDistrict(): Map<String, Double> {
        return mutableMapOf<String,Double>().also {
            avgPriceList.forEach { avgPrice ->
                it[avgPrice.provinceCityDistrict] = avgPrice.avgPrice
            }
        }
    }
}
