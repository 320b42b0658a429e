/*
 * Data classes for app active-time labels: a short-term label mapping strings to lists of integer
 * pairs with a timestamp, and a long-term label made of centers, each a set of AppUseStat with a
 * label id. Each toJsonString returns toJson3(this). AppUseStat replaces data-class equality and
 * hashing, which decides how a center's set treats repeated entries.
 */
package com.oplus.elvivia.pcshare.core.userprofile.label.result.app

import com.google.gson.annotations.SerializedName
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible
import com.oplus.deepthinker.pcshare.core.userprofile.utils.SimplePair

class AppActiveTimeLabelResult {

    data class AppUseStat(
        @SerializedName("pN") var pkgName: String,
        @SerializedName("uS") var userStat: List<SimplePair<Double, Double>>,
        @SerializedName("aF") var activeFlag: Boolean = false
    ) : JsonConvertible {
        /**
         * Defers to Any's identity check instead of the generated field comparison, so two
         * separately built AppUseStat objects with identical fields are unequal and can both sit
         * in one set.
         */
        override fun equals(other: Any?): Boolean {
            return super.equals(other)
        }

        /**
         * Hashes only pkgName and activeFlag and ignores userStat; for example, two instances for
         * the same package with activeFlag false share a hash but, being unequal, still both stay
         * in a hash-based set.
         */
        override fun hashCode(): Int {
            return ("$pkgName, $activeFlag").hashCode()
        }

        override fun toString(): String {
            return "AppUseStat(pkgName=$pkgName, userStat=$userStat, activeFlag=$activeFlag)"
        }

        override fun toJsonString(): String {
            return toJson3(this)
        }

    }

    data class AppActiveTimeLabelShortTermLabel(
        var appUseStat: Map<String, List<SimplePair<Int, Int>>>,
        var timestamp: Long
    ) : JsonConvertible {
        override fun toJsonString(): String {
            return toJson3(this)
        }
    }

    data class AppUseStatCenter(@SerializedName("aUS") var appUseStat: Set<AppUseStat>, @SerializedName("lI")  var labelId: Int) : JsonConvertible{
        override fun toJsonString(): String {
            return toJson3(this)
        }
    }

    data class AppActiveTimeLabelLongTermLabel(var appUseStat: List<AppUseStatCenter>) : JsonConvertible {
        override fun toJsonString(): String {
            return toJson3(this)
        }
    }
}
