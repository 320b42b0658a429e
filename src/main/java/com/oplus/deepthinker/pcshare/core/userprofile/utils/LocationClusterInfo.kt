/*
 * Describes one location cluster: coordinates, chaos value, total duration, a list of start and
 * end timestamp pairs, and a count of days. It satisfies StayPointInfo through plain getters and
 * serializes to JSON under short keys such as lng and lat.
 */
package com.oplus.deepthinker.pcshare.core.userprofile.utils

import androidx.annotation.Keep
import com.oplus.elvivia.pcshare.core.userprofile.utils.StayPointInfo
import com.google.gson.annotations.SerializedName
import com.oplus.deepthinker.internal.api.calendar.CalendarUtils

/**
 * Keep stops the class from being removed or renamed when shrinking, so Gson can still reach its
 * fields by reflection.
 */
@Keep
class LocationClusterInfo(
    /**
     * 经度
     */
    @SerializedName("lng")
    var longitude: Double,

    /**
     * 纬度
     */
    @SerializedName("lat")
    var latitude: Double,

    /**
     * 混沌度
     */
    @SerializedName("cas")
    var chaos: Double,


    @SerializedName("du")
    var duration: Long,


    /**
     * (开始时间戳，结束时间戳)
     */
    @SerializedName("sp")
    var stayPeriods: MutableList<SimplePair<Long, Long>>,

    /**
     * 出现天数
     */
    @SerializedName("num")
    var appearDateNum: Int,

    ) : StayPointInfo, JsonConvertible {
    override fun getILatitude(): Double {
        return latitude
    }

    override fun getILongitude(): Double {
        return longitude
    }

    override fun getIDuration(): Long {
        return duration
    }

    /**
     * Returns the same mutable list that backs the class without copying it, so changes made
     * through stayPeriods show up here.
     */
    override fun getIStayPeriods(): List<SimplePair<Long, Long>> {
        return stayPeriods
    }

    override fun toString(): String {
        val sb = StringBuilder()
        // Each pair is printed as its two CalendarUtils.toDate values, and a comma follows every
        // pair, including the last one.
        for (stayPeriod in stayPeriods) {
            sb.append(
                " (" + CalendarUtils.toDate(stayPeriod.first)
                        + ": " + CalendarUtils.toDate(stayPeriod.second) + ")" + ","
            )
        }

        // Duration is divided by 3,600,000 before printing, so a duration of 5,400,000 prints as
        // 1.5.
        return "LocationClusterInfo(lng=$longitude,lat=$latitude,chaos=$chaos,duration=${duration.toDouble() / (1000 * 3600)},stayPeriods=$sb,appearDateNum:$appearDateNum)"
    }

    override fun toJsonString(): String {
        return JsonConvertible.toJson(this)
    }
}
