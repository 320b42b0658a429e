/*
 * Stand-in for the NearX track SDK's balance JSON: the upload body of the three balance tables,
 * and one row as JSON between processes.
 */
package com.oplus.nearx.track.internal.utils

import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceHashCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceRealtimeCompleteness
import org.json.JSONObject
import record.BalanceRecord

object BalanceJsonBuilder {

    /** {"timing": {...}, "realtime": {...}, "hash": {...}}, each row keyed by its minute. */
    fun build(
        completeness: List<BalanceCompleteness>?,
        realtime: List<BalanceRealtimeCompleteness>?,
        hash: List<BalanceHashCompleteness>?
    ): JSONObject = JSONObject().apply {
        put("timing", rows(completeness))
        put("realtime", rows(realtime))
        put("hash", rows(hash))
    }

    private fun rows(list: List<BalanceRecord>?): JSONObject = JSONObject().apply {
        list?.forEach {
            put(it.eventTime.toString(), JSONObject().put("createNum", it.createNum).put("uploadNum", it.uploadNum)
                .put("sequence_id", it.sequenceId))
        }
    }

    fun toJson(record: BalanceRecord): JSONObject = JSONObject()
        .put("_id", record._id).put("eventTime", record.eventTime).put("createNum", record.createNum)
        .put("uploadNum", record.uploadNum).put("sequenceId", record.sequenceId)

    fun parseBalanceCompleteness(json: String): BalanceCompleteness? = parse(json) {
        BalanceCompleteness(it.optLong("_id"), it.optLong("eventTime"), it.optLong("createNum"), it.optLong("uploadNum"), it.optString("sequenceId"))
    }

    fun parseBalanceRealtimeCompleteness(json: String): BalanceRealtimeCompleteness? = parse(json) {
        BalanceRealtimeCompleteness(it.optLong("_id"), it.optLong("eventTime"), it.optLong("createNum"), it.optLong("uploadNum"), it.optString("sequenceId"))
    }

    fun parseBalanceHashCompleteness(json: String): BalanceHashCompleteness? = parse(json) {
        BalanceHashCompleteness(it.optLong("_id"), it.optLong("eventTime"), it.optLong("createNum"), it.optLong("uploadNum"), it.optString("sequenceId"))
    }

    private fun <T> parse(json: String, make: (JSONObject) -> T): T? = try {
        make(JSONObject(json))
    } catch (e: Exception) {
        null
    }
}
