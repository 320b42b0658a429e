/*
 * Sends quality metrics through OplusStatistic.onCommonNow as a one-element list holding a map
 * with index_tag and index_data. One overload passes index_data as given; the other serialises a
 * string map to JSON first.
 */
package com.oplus.elvivia.internal.api.data.quality

import android.content.Context

import com.google.gson.GsonBuilder
import com.oplus.elvivia.internal.api.oplus.OplusStatistic

/**
 * 质量指标上报，统一格式 {"index_tag": ..., "index_data": ...}
 */
object QualityReporter {

    @JvmStatic
    fun onCommonNow(
        context: Context,
        indexTag: String,
        indexData: String,
        logTag: String? = "quality_index",
        eventId: String = "index_collect",
    ) {
        val map = mapOf(
            "index_tag" to indexTag,
            "index_data" to indexData,
        )
        OplusStatistic.onCommonNow(context, logTag, eventId, listOf(map))
    }

    private fun buildIndexMap(
        indexTag: String,
        indexDataMap: Map<String, String>,
    ): Map<String, String> {
        // HTML escaping is off, so characters such as <, > and & stay literal in the JSON instead
        // of becoming unicode escapes.
        val indexDataJson = GsonBuilder()
            .disableHtmlEscaping()
            .create()
            .toJson(indexDataMap)
        return mapOf(
            "index_tag" to indexTag,
            "index_data" to indexDataJson,
        )
    }

    @JvmStatic
    fun onCommonNow(
        context: Context,
        indexTag: String,
        indexDataMap: Map<String, String>,
        logTag: String? = "quality_index",
        eventId: String = "index_collect",
    ) {
        // An empty map reports nothing, rather than sending an empty JSON object.
        if (indexDataMap.isEmpty()) {
            return
        }
        val map = buildIndexMap(indexTag, indexDataMap)
        OplusStatistic.onCommonNow(context, logTag, eventId, listOf(map))
    }
}
