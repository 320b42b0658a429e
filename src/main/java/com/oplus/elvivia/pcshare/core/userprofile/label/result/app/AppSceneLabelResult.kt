/*
 * Models app usage per scene. The short-term label maps each scene id to a set of AppUsageInfo,
 * which builds up usage counts and foreground time through addStatInfo. The long-term label maps
 * each scene id to an AppSceneStat, which holds scene totals and AppStat entries with weights and
 * a rank. Every type turns into JSON through JsonConvertible.toJson3, using short Gson keys.
 */
package com.oplus.elvivia.pcshare.core.userprofile.label.result.app

import com.google.gson.annotations.SerializedName
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible

/**
 * 基本信息：不同场景下的app使用评分
 */
class AppSceneLabelResult {

    /**
     * 用于描述app在各场景下的使用评分
     * tw(timeWeight)：app使用次数占场景总使用次数的百分比
     * dw(durationWeight)：app使用时长占场景总使用时长的百分比
     */
    data class AppStat(
        @SerializedName("pkg") var pkgName: String,
        @SerializedName("tw") var timeWeight: Double,
        @SerializedName("dw") var durationWeight: Double,
        @SerializedName("rk") var rank: Int = DEFAULT_RANK
    ) : JsonConvertible {
        override fun toJsonString(): String {
            return JsonConvertible.toJson3(this)
        }
    }

    /**
     * 用于描述每一个场景的app使用情况
     */
    class AppSceneStat(
        @SerializedName("as") var appStat: List<AppStat>,
        @SerializedName("tn") var totalNum: Int,
        @SerializedName("td") var totalDuration: Long,
    ) : JsonConvertible {

        override fun toJsonString(): String {
            return JsonConvertible.toJson3(this)
        }

        /**
         * Ends with a newline, so stats printed inside a collection break onto separate lines.
         */
        override fun toString(): String {
            return "AppSceneStat(appStat=$appStat, totalNum=$totalNum, totalDuration=$totalDuration)\n"
        }
    }

    class AppUsageInfo(
        @SerializedName("pkg") var pkgName: String,
        @SerializedName("un") var usageNum: Int,
        @SerializedName("tta") var totalTimeAmount: Long // similar to duration but represents the total time app in the foreground.
    ) : JsonConvertible {
        /**
         * Adds the given amounts to the running totals in place. For example, totals of 3 and 1000
         * plus (2, 500) become 5 and 1500. Because equals and hashCode read these fields, an
         * instance already stored in a hash-based Set hashes differently after this call.
         */
        fun addStatInfo(usageNum: Int, totalTimeAmount: Long) {
            this.usageNum += usageNum
            this.totalTimeAmount += totalTimeAmount
        }

        /**
         * Two entries are equal only when package, count and total time all match. The same
         * package with different counts can therefore appear twice in one Set.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != AppUsageInfo::class.java) return false
            other as AppUsageInfo

            if (pkgName != other.pkgName) return false
            if (usageNum != other.usageNum) return false
            if (totalTimeAmount != other.totalTimeAmount) return false

            return true
        }

        /**
         * Uses the same three fields as equals, combined with the multiply-by-31 scheme, so equal
         * objects get equal hashes.
         */
        override fun hashCode(): Int {
            var result = pkgName.hashCode()
            result = 31 * result + usageNum
            result = 31 * result + totalTimeAmount.hashCode()
            return result
        }

        override fun toJsonString(): String {
            return JsonConvertible.toJson3(this)
        }
    }

    // Short Term label
    class AppSceneShortTermLabel(
        @SerializedName("ss") var sceneStat: Map<Int, Set<AppUsageInfo>> // key: sceneId, value: 用户在该场景下使用过的app信息
    ) :
        JsonConvertible {

        override fun toJsonString(): String {
            return JsonConvertible.toJson3(this)
        }
    }

    // Long Term label
    class AppSceneLongTermLabel(
        @SerializedName("ss") var sceneStat: Map<Int, AppSceneStat> // key: sceneId, value: 该场景下的app使用情况
    ) : JsonConvertible {
        override fun toJsonString(): String {
            return JsonConvertible.toJson3(this)
        }
    }

    companion object {
        /**
         * Rank an AppStat gets when its constructor is not given one.
         */
        const val DEFAULT_RANK = -1
    }
}
