/*
 * Groups four mutable data classes, each carrying a match flag and, for most, the values recorded
 * beside it; all implement JsonConvertible, and the outer class holds no state.
 */
package com.oplus.elvivia.pcshare.core.userprofile.label.result.person

import com.oplus.elvivia.pcshare.core.userprofile.label.result.app.AppActiveLabelResult
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible

class PersonLabelResult {
    /**
     * Stores match separately from the three flags; nothing here derives one from the others.
     */
    data class OldPersonLabel(
        var match: Boolean,
        var largeFontSet: Boolean,
        var simpleModeEnable: Boolean,
        var oldAppUseEnough: Boolean
    ) : JsonConvertible

    data class OfficePersonLabel(
        var match: Boolean
    ) : JsonConvertible

    /**
     * Shares its shape with TakeAwayPersonLabel: a call count, app names as strings, and
     * AppUsageInfo entries.
     */
    data class RideHailingDriverPersonLabel(
        var match: Boolean,
        var makeCallNum: Int,
        var driverInTopApps: List<String>,
        var driverAppCountReached: List<AppActiveLabelResult.AppUsageInfo>
    ) : JsonConvertible

    data class TakeAwayPersonLabel(
        var match: Boolean,
        var makeCallNum: Int,
        var takeAwayInTopApps: List<String>,
        var takeAwayAppCountReached: List<AppActiveLabelResult.AppUsageInfo>
    ) : JsonConvertible


}
