/*
 * Data holder pairing a nullable package name with a Double-to-Double map, empty by default.
 */
package com.oplus.elvivia.pcshare.core.userprofile.label.open.user

import androidx.annotation.Keep

@Keep
data class AppActivePeriodOpenLabel(
    var packageName: String?,
    var activePeriodMap: Map<Double, Double> = mapOf()
)
