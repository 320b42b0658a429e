/*
 * Immutable record of price figures for one district, keyed by a provinceCityDistrict string;
 * AvgPricePerDistrictCenter reads only that key and avgPrice.
 */
package com.oplus.elvivia.pcshare.core.dtchat.agents.data.residence

import androidx.annotation.Keep

@Keep
data class AvgPricePerDistrict(val provinceCityDistrict: String,
                               val avgPrice: Double,
                               val medianPrice: Double,
                               val numOfCommunity: Double,
                               val sd: Double)
