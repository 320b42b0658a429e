/*
 * Copies the rows behind the "abtest_metis" path of ExpositorConstants.URI into one statistics
 * event and then deletes those rows. metisDataToDcs drives the flow: convertListToJson fills a
 * caller-supplied list through iterateTable, Gson turns the list into a JSON array, and
 * OplusStatistic.onCommonNow receives it under "quality_index"/"index_stats". The provider query
 * and the delete both run inside runProviderOpsSafely, which logs three exception types and
 * swallows them.
 */
package com.oplus.elvivia.atom.dataupload.utils

import android.content.Context
import android.database.SQLException
import android.net.Uri
import com.google.gson.Gson
import com.oplus.elvivia.internal.api.data.expositor.ExpositorConstants
import com.oplus.elvivia.internal.api.oplus.OplusStatistic
import com.oplus.elvivia.internal.api.utils.OplusLog
import java.io.IOException

private const val TAG = "MetisDataToDcs"

val metisUri: Uri = ExpositorConstants.URI.buildUpon().appendEncodedPath("abtest_metis").build()

private fun convertListToJson(
    resultList: MutableList<Map<String, String>>,
    context: Context
) {
    // Only these columns are requested, and only they can appear in each row map.
    val columns = arrayOf(
        "intent_created_timestamp",
        "intent_id",
        "service_id",
        "total_click_count",
        "total_show_count",
        "total_exposure_time",
        "dt_decision_params_experiment",
        "dt_decision_params_tag",
        "dt_decision_params_version",
        "dt_habit_select_params_experiment",
        "dt_habit_select_params_tag",
        "dt_habit_select_params_version",
        "dt_inference_params_experiment",
        "dt_inference_params_tag",
        "dt_inference_params_version"
    )

    runProviderOpsSafely {
        iterateTable(resultList, context, columns)
    }
}

private fun iterateTable(
    results: MutableList<Map<String, String>>,
    context: Context,
    columns: Array<String>
) {
    OplusLog.i(TAG, "iterateTable") { "iterate records" }
    // The query has no selection or sort order, so every row is read.
    val cursor = context.contentResolver.query(metisUri, columns, null, null, null)
    if (cursor == null) {
        OplusLog.i(TAG, "iterateTable") { "cursor is null, return" }
        return
    }
    // use closes the cursor even when reading throws.
    cursor.use { it ->
        while (it.moveToNext()) {
            // LinkedHashMap keeps the key order of columns, so the JSON objects list keys in that
            // order.
            val result: MutableMap<String, String> = LinkedHashMap()
            for (column in columns) {
                val index = it.getColumnIndex(column)
                // Columns the cursor lacks (index -1) and null values are left out, so a row map
                // can have fewer keys.
                if (index >= 0) {
                    val value = if (it.isNull(index)) {
                        null
                    } else {
                        it.getString(index)
                    }
                    value?.let { v ->
                        result[column] = v
                    }
                }
            }

            results.add(result)
        }
    }
}

fun metisDataToDcs(context: Context) {
    OplusLog.i(TAG, "metisDataToDcs") { "metis data to dcs" }
    val results: MutableList<Map<String, String>> = ArrayList()
    convertListToJson(results, context)
    // With no rows, nothing is sent and nothing is deleted.
    if (results.isEmpty()) {
        OplusLog.i(TAG, "metisDataToDcs") { "result from query is empty, do not proceed." }
        return
    }

    val resultsJson: String = Gson().toJson(results)
    val logMap: Map<String, String> = mapOf(
        "index_tag" to "abtest_metis",
        "index_data" to resultsJson
    )

    OplusLog.i(TAG, "metisDataToDcs") { "onCommonNow, size: ${logMap.size}" }
    val dcData: List<Map<String, String>> = listOf(logMap)
    OplusStatistic.onCommonNow(context, "quality_index", "index_stats", dcData)

    runProviderOpsSafely {
        OplusLog.i(TAG, "metisDataToDcs") { "clear cache after send to dcs" }
        // A null selection deletes every row behind metisUri.
        context.contentResolver.delete(metisUri, null, null)
    }
}

fun runProviderOpsSafely(funcBlock: () -> Unit) {
    // Exceptions of other types are not caught and reach the caller.
    try {
        funcBlock()
    } catch (illegalArgumentException: IllegalArgumentException) {
        OplusLog.e(TAG, "providerOpsExceptionCatcher, " +
            "IllegalArgumentException: ${illegalArgumentException.message}")
    } catch (sqlException: SQLException) {
        OplusLog.e(TAG, "providerOpsExceptionCatcher, " +
            "SQLException: ${sqlException.message}")
    } catch (ioException: IOException) {
        OplusLog.e(TAG, "providerOpsExceptionCatcher, " +
            "IOException: ${ioException.message}")
    }
}
