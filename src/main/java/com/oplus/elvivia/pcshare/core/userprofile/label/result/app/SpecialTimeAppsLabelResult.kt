/*
 * Holds the data types for app usage label results. AppUseStat records one package's use time and
 * use count, and the short-term and long-term labels collect these stats into lists keyed by an
 * integer. Each type turns itself into JSON by passing itself to the shared helper's toJson3.
 */
package com.oplus.elvivia.pcshare.core.userprofile.label.result.app

import com.google.gson.annotations.SerializedName
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible

class SpecialTimeAppsLabelResult {

    /**
     * Gson writes these fields under the short keys p, uT and uC. Use time and use count default
     * to zero, so only the package name has to be given.
     */
    data class AppUseStat(
        @SerializedName("p")
        var pkgName: String,
        @SerializedName("uT")
        var useTime: Long = 0,
        @SerializedName("uC")
        var useAmount: Int = 0
    ) : JsonConvertible {
        override fun toJsonString(): String {
            return JsonConvertible.JsonConvertibleHelper.toJson3(this)
        }
    }

    /**
     * The short-term and long-term labels have the same shape, so only the class shows which term
     * a result belongs to.
     */
    data class SpecialTimeAppsShortTermLabel(
        var appStat: Map<Int, List<AppUseStat>>
    ) : JsonConvertible {
        override fun toJsonString(): String {
            return JsonConvertible.JsonConvertibleHelper.toJson3(this)
        }
    }

    data class SpecialTimeAppsLongTermLabel(
        var appStat: Map<Int, List<AppUseStat>>
    ) : JsonConvertible {
        override fun toJsonString(): String {
            return JsonConvertible.JsonConvertibleHelper.toJson3(this)
        }
    }
}
