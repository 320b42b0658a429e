/*
 * Collects the spans of one trace. Each add call stamps a caller-supplied map with span ids,
 * timing and version info and appends it to list, and toString serialises the whole object to JSON
 * through AcJsonUtils. Span numbers follow the order of the add calls.
 */
package com.platform.usercenter.account.ams.trace

import android.content.Context

import androidx.annotation.Keep

import com.platform.usercenter.common.util.AcAppHelper
import com.platform.usercenter.common.util.AcEnvUtil
import com.platform.usercenter.common.util.AcJsonUtils

@Keep
class Chain(val traceId: String, val businessId : String,
            @Transient val logParentId: String="0"){


    val list = ArrayList<Map<String, Any>>()

    @Transient
    var curLogSpanId: String = ""

    @Transient
    var curLogId = 0

    val timestamp = System.currentTimeMillis()

    private val terminal = TERMINAL_SDK

    override fun toString(): String {
        return AcJsonUtils.toJson(this)
    }

    fun add(context: Context, map: MutableMap<String, Any>, startMillis: Long, endMillis: Long,
            methodId: String, eventId: String?, requestBody: String?, responseBody: String?, result: Boolean? = null) {
        // With logParentId "0", the third add gets span "3"; with parent "2.1", it gets "2.1.3".
        // The map is changed in place and stored by reference, so later changes by the caller show
        // up in list. A null result adds no _result key.
        curLogId++
        curLogSpanId = if (logParentId == "0") curLogId.toString() else "$logParentId.${curLogId}"
        map["logSpanId"] = curLogSpanId
        map["logParentId"] = logParentId
        map["startMillis"] = startMillis.toString()
        map["endMillis"] = endMillis.toString()
        map["methodId"] = methodId
        eventId?.let { map["eventId"] = it }
        requestBody?.let { map["requestBody"] = it }
        responseBody?.let { map["responseBody"] = it }
        map["appVersion"] = AcEnvUtil.getPkgVersion(context)
        map["sdkVersion"] = AcAppHelper.getSdkVersionName()
        result?.let {
            if (it) map["_result"] = RESULT_SUCCESS else map["_result"] = RESULT_FAIL
        }
        list.add(map)
    }
    private companion object {
        private const val TERMINAL_SDK = "ACCOUNT_SDK"
        private const val RESULT_SUCCESS = "SUCCESS"
        private const val RESULT_FAIL = "FAIL"
    }
}
