/*
 * Parses string maps that carry "version" and "content" keys, and chooses a parser by version.
 * Version 2 experiment content is a JSON array of ExperimentJsonV2 records, and each record is
 * inserted into the provider at metisUri. Version 1 experiment data is only logged. Version 1
 * rating content is forwarded unchanged as a quality_index statistics event. Any other or missing
 * version is logged and ignored.
 */
package com.oplus.elvivia.atom.proto.impl

import android.content.ContentValues
import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.oplus.elvivia.atom.dataupload.utils.metisUri
import com.oplus.elvivia.atom.dataupload.utils.runProviderOpsSafely
import com.oplus.elvivia.internal.api.oplus.OplusStatistic
import com.oplus.elvivia.internal.api.utils.OplusLog

private const val TAG = "ExperimentJsonParser"

/**
 * 解析实验数据
 * 当前使用的参数为:
 * "version", "content"
 * 当前解析方式通过version版本进行控制。
 */

internal fun Map<String, String>.parseExperimentData(context: Context) {
    val version = this["version"]
    OplusLog.i(TAG, "parseExperimentData") { "parse experiment data version: $version" }
    when (version) {
        "1" -> {
            OplusLog.i(TAG, "parseExperimentData") { "legacy version $version" }
        }
        "2" -> {
            try {
                OplusLog.i(TAG, "parseExperimentData") { "parse experiment data: version $version" }
                val gson = Gson()
                // Gson returns null for missing or empty content, and the elvis turns that into an
                // empty array. For example, a map with no "content" key, or with the value "[]",
                // gives an empty array, and insertIntoProvider then returns at once.
                val result = gson.fromJson(this["content"], Array<ExperimentJsonV2>::class.java) ?: emptyArray()
                insertIntoProvider(result, context)
            } catch (e: JsonSyntaxException) {
                // Only JSON syntax errors are caught here. In that case nothing is inserted.
                OplusLog.e(TAG, "parseExperimentData, fail to parse experiment json.")
            }
        }
        else -> {
            OplusLog.i(TAG, "parseExperimentData") { "Not yet implemented parser for experiment data, version $version" }
        }
    }
}

private fun insertIntoProvider(experiments: Array<ExperimentJsonV2>, context: Context) {
    OplusLog.i(TAG, "insertIntoProvider") { "insert size: ${experiments.size}" }
    if (experiments.isEmpty()) {
        OplusLog.i(TAG, "insertIntoProvider") { "Empty array, return." }
        return
    }
    for (experiment in experiments) {
        // A record field that is absent in the JSON stays null and is put as a null column value.
        // experiment_data is left out of the row entirely when it is null.
        val contentValues = ContentValues().apply {
            put("total_click_count", experiment.totalClickCount)
            put("total_show_count", experiment.totalShowCount)
            put("total_exposure_time", experiment.totalExposureTime)
            put("service_id", experiment.serviceId)
            put("intent_id", experiment.intentId)
            put("intent_created_timestamp", experiment.intentCreatedTimeStamp)
            if (experiment.experimentData != null) {
                // experiment_data is stored as its JSON text, whatever shape it has.
                put("dt_inference_params_experiment", experiment.experimentData.toString())
            }
        }
        OplusLog.i(TAG, "insertIntoProvider") { "insert intent: ${experiment.intentId}, timestamp:${experiment.intentCreatedTimeStamp}  " }

        // There is one insert call per experiment, so an array of three records leads to three
        // separate provider inserts.
        runProviderOpsSafely {
            context.contentResolver.insert(metisUri, contentValues)
        }
    }
}

/**
 * 解析频控数据
 * 当前使用的参数为:
 * "version", "content"
 * 当前解析方式通过version版本进行控制。
 */
internal fun Map<String, String>.parseRatingData(context: Context) {
    val version = this["version"]
    OplusLog.i(TAG, "parseRatingData", "parse rating data version: $version")
    when (version) {
        "1" -> {
            val content = this["content"]
            // A null or empty content value sends no statistics event.
            if (content.isNullOrEmpty()) {
                OplusLog.i(TAG, "parseRatingData", "rating content is null or empty, return.")
                return
            }
            // first version use content directly, no need to process
            val result = mapOf("index_tag" to "user_rating", "index_data" to content)
            // The event list holds exactly one map, with index_tag "user_rating" and the raw
            // content as index_data.
            OplusStatistic.onCommonNow(context, "quality_index", "index_stats", listOf(result))
        }
        else -> {
            OplusLog.i(TAG, "parseRatingData") { "Not yet implemented parser for rating data, version $version" }
        }
    }
}
