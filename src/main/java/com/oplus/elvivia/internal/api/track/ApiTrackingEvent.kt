/*
 * Carries one API call's counters: a count per result code and a count per time-cost type, grouped
 * under the api, function and event codes. Uid and pid are transient, so Gson serializes only the
 * codes and the two maps, under their short names. initCallingPkg must run before the event is
 * grouped by package. updateStatistics folds another event's counts into this one's maps, which is
 * how repeated calls collapse into a single record.
 */
package com.oplus.elvivia.internal.api.track

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.oplus.elvivia.internal.api.app.ProcessManager

class ApiTrackingEvent (
    @Transient
    private val callingUid: Int,

    @Transient
    private val callingPid: Int,

    @SerializedName("a")
    private val apiCode: Int,

    @SerializedName("f")
    private val functionCode: Int,

    @SerializedName("e")
    private val eventCode: Int,

    @SerializedName("r")
    private val resultSta: MutableMap<Int,Int>,

    @SerializedName("t")
    private val timeCostDistribute: MutableMap<Int,Int>,

    callingPkg: String? = null
) {
    @Transient
    var callingPkg: String? = callingPkg
        private set

    companion object

    /**
     * This key merges events within one package. For example, api 5, function 7 and event 0 give
     * "5_7_0". Uid, pid and the maps play no part in it.
     */
    fun getUniqueIdentity(): String {
        return "${apiCode}_${functionCode}_$eventCode"
    }

    /**
     * Resolves the package only once. The pid lookup wins over the uid lookup. When neither is
     * positive the package becomes the empty string, and the manager then excludes the event.
     */
    fun initCallingPkg(context: Context) {
        if (callingPkg == null) {
            callingPkg = if (callingPid > 0) {
                ProcessManager.getInstance(context).getPkgByPid(callingPid)
            } else if (callingUid > 0) {
                ProcessManager.getInstance(context).getPkgByUid(callingUid)
            } else {
                ""
            }
        }
    }

    /**
     * eventCode is not checked, so 0 passes.
     */
    fun isParaCorrect(): Boolean = callingUid > 0 && apiCode > 0 && functionCode > 0

    /**
     * Adds counts key by key. For example, this {0:2} plus other {0:1, 5:1} becomes {0:3, 5:1}.
     * The other event's maps are only read.
     */
    fun updateStatistics(other: ApiTrackingEvent) {
        other.resultSta.forEach { (code, count) ->
            resultSta[code] = resultSta.getOrDefault(code, 0) + count
        }

        other.timeCostDistribute.forEach { (type, count) ->
            timeCostDistribute[type] = timeCostDistribute.getOrDefault(type, 0) + count
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiTrackingEvent) return false

        if (callingUid != other.callingUid) return false
        if (callingPid != other.callingPid) return false
        if (apiCode != other.apiCode) return false
        if (functionCode != other.functionCode) return false
        if (eventCode != other.eventCode) return false
        if (resultSta != other.resultSta) return false
        if (timeCostDistribute != other.timeCostDistribute) return false
        if (callingPkg != other.callingPkg) return false

        return true
    }

    override fun hashCode(): Int {
        var result = callingUid.hashCode()
        result = 31 * result + callingPid.hashCode()
        result = 31 * result + apiCode.hashCode()
        result = 31 * result + functionCode.hashCode()
        result = 31 * result + eventCode.hashCode()
        result = 31 * result + resultSta.hashCode()
        result = 31 * result + timeCostDistribute.hashCode()
        result = 31 * result + (callingPkg?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ApiTrackingEvent(callingUid=$callingUid, callingPid=$callingPid, apiCode=$apiCode, functionCode=$functionCode, eventCode=$eventCode, resultSta=$resultSta, timeCostDistribute=$timeCostDistribute, callingPkg=$callingPkg)"
    }

}
