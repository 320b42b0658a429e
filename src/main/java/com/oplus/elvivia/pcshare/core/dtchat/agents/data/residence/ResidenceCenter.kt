/*
 * Indexes residence details by userId, mapping each user to their list of price entries; a
 * repeated userId keeps only the last detail's list.
 */
package com.oplus.elvivia.pcshare.core.dtchat.agents.data.residence

import androidx.annotation.Keep

@Keep
class ResidenceCenter(private val residenceList: List<ResidenceDetail> = emptyList()) {
    fun getResidenceMap(): Map<String, List<ResidencePriceInfo>> {
        return mutableMapOf<String, List<ResidencePriceInfo>>().also {
            residenceList.forEach { detail ->
                it[detail.userId] = detail.detail
            }
        }
    }
}
