/*
 * Data holder for a place given by longitude and latitude; every other score, flag and string set
 * has a default.
 */
package com.oplus.elvivia.pcshare.core.userprofile.label.open.user

import androidx.annotation.Keep

@Keep
data class ResidenceOpenLabel(
    var longitude: Double,
    var latitude: Double,
    var chaos: Float = 0f,
    var appearDateNum: Int = 0,
    var sleepProbability: Float = 0f,
    var home: Boolean = false,
    var company: Boolean = false,
    var ssids: Set<String> = setOf()
)
