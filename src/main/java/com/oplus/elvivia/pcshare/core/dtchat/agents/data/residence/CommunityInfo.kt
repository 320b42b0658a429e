/*
 * Record of one community near a residence; ResidencePriceInfo.getCityDesc joins province, city
 * and admin with dashes to look up the district's average price.
 */
package com.oplus.elvivia.pcshare.core.dtchat.agents.data.residence

import androidx.annotation.Keep

@Keep
data class CommunityInfo(val province: String,
                         val city: String,
                         val admin: String,
                         val communityName: String,
                         val avgPrice: String,
                         val distance: Int,
                         val avgPriceOfAdmin: Double)
