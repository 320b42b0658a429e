/*
 * Holds counts of app starts for each package, and wraps them in a short-term label and a
 * long-term label that can both be turned into JSON strings. The short-term label carries a list
 * of AppStartSta counters. The long-term label maps package names to an integer start rate.
 */
package com.oplus.elvivia.pcshare.core.userprofile.label.result.app

import com.google.gson.annotations.SerializedName
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible

class AppBgVectorLabelResult {
    class AppStartSta(
        @SerializedName("pN") var pkgName: String = "",
        @SerializedName("cST") var coldStartNum: Int = 0,
        @SerializedName("sN") var startNum: Int = 0
    ) {
        /**
         * Records a cold start, which is also counted as a start, so both counters go up by one.
         */
        fun updateAll() {
            coldStartNum += 1
            startNum += 1
        }

        fun updateStartNum() {
            startNum += 1
        }

        /**
         * Adds the other counters into this instance and returns this same instance, so a + b
         * changes a. pkgName is left unchanged.
         */
        operator fun plus(appStartSta: AppStartSta): AppStartSta {
            coldStartNum += appStartSta.coldStartNum
            startNum += appStartSta.startNum
            return this
        }
    }

    /**
     * Long-term labels
     */
    data class AppBgVectorLongTermLabel(
        var pkgStartRate: Map<String, Int> = mapOf()
    ) : JsonConvertible {
        override fun toJsonString(): String {
            return toJson()
        }
    }

    /**
     * Short term
     */
    data class AppBgVectorShortTermLabel(
        var appStartStaList: List<AppStartSta> = listOf()
    ) : JsonConvertible {
        override fun toJsonString(): String {
            return toJson()
        }
    }
}
