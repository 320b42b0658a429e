/*
 * Pairs a userId with its residence price entries, as ResidenceCenter indexes them.
 */
package com.oplus.elvivia.pcshare.core.dtchat.agents.data.residence

import androidx.annotation.Keep

@Keep
data class ResidenceDetail(val userId: String, val detail: List<ResidencePriceInfo>)
