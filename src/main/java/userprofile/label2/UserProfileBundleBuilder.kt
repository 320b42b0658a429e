/*
 * Turns stored profile label JSON, read through LabelQuery.getLabelJson, into a Bundle of
 * ContentValues rows for one query type. toQueryType maps a LabelId value to a query type, and
 * buildQueryResult branches on that type. Types 11, 2, 3 and 13 pass the raw JSON through as a
 * single row, while types 8, 9 and 10 parse it with Gson into long-term label objects and expand
 * it into rows. Every loader appends into the one list that buildQueryResult owns. Malformed JSON
 * is caught as JsonSyntaxException and simply adds no rows.
 */
package userprofile.label2

import android.content.ContentValues
import android.content.Context
import android.os.Bundle
import app.usage.label.LabelQuery
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.oplus.elvivia.pcshare.core.userprofile.label.result.app.AppBgVectorLabelResult
import com.oplus.elvivia.pcshare.core.userprofile.label.result.app.AppNotificationLabelResult
import com.oplus.elvivia.pcshare.core.userprofile.label.result.app.AppPreferenceLabelResult
import com.oplus.deepthinker.sdk.app.userprofile.UserProfileConstants.LabelId

object UserProfileBundleBuilder {
    /**
     * A null or unhandled query type adds no rows, so the method returns null rather than an empty
     * Bundle.
     */
    fun buildQueryResult(context: Context, queryType: Int?): Bundle? {
        if (queryType == null) return null
        val values = ArrayList<ContentValues>()
        when (queryType) {
            // these query types return the stored label text as a single row
            11, 2, 3, 13 -> {
                // buildLabelValues gives null for missing or empty JSON, so no row is added in
                // that case.
                buildLabelValues(LabelQuery.getLabelJson(context, queryType))?.let { values.add(it) }
            }
            8 -> loadBgVectorRows(context, queryType, values)
            9 -> loadPreferenceRows(context, queryType, values)
            10 -> loadNotificationRows(context, queryType, values)
        }
        // The rows are stored under "query_result_user_profile" only when at least one row was
        // built.
        return if (values.isNotEmpty()) {
            Bundle().apply {
                putParcelableArrayList("query_result_user_profile", values)
            }
        } else {
            null
        }
    }

    // maps a profile label id to the query type understood by buildQueryResult
    fun toQueryType(labelId: Int?): Int? {
        // Null or unknown ids give null. Types 1, 5 and 6 are returned here, but buildQueryResult
        // has no branch for them, so they also produce a null Bundle.
        return when (labelId) {
            LabelId.SLEEP_HABIT.value -> 1
            LabelId.HOME.value -> 2
            LabelId.COMPANY.value -> 3
            LabelId.WIFI_LOCATION.value -> 11
            LabelId.APP_TAXI_HABIT.value -> 5
            LabelId.LEAVE_HOME.value -> 6
            LabelId.APP_BG_VECTOR.value -> 8
            LabelId.APP_PREFERENCE.value -> 9
            LabelId.APP_NOTIFICATION.value -> 10
            LabelId.RESIDENCE_V2.value -> 13
            else -> null
        }
    }

    /**
     * Adds one row per entry of pkgStartRate, keyed by package name. Nothing is added when the
     * JSON is null or cannot be parsed.
     */
    private fun loadBgVectorRows(context: Context, queryType: Int, values: ArrayList<ContentValues>) {
        LabelQuery.getLabelJson(context, queryType)?.let { json ->
            val result = try {
                Gson().fromJson(json, AppBgVectorLabelResult.AppBgVectorLongTermLabel::class.java)
            } catch (exception: JsonSyntaxException) {
                null
            }
            result?.let {
                for (entry in it.pkgStartRate.entries) {
                    values.add(ContentValues().apply {
                        put("pkg_name", entry.key)
                        put("label_result", entry.value)
                    })
                }
            }
        }
    }

    /**
     * Adds at most one row. For usage types A and B, label_result is "A,B" and detail holds the
     * per-type counts and durations.
     */
    private fun loadPreferenceRows(context: Context, queryType: Int, values: ArrayList<ContentValues>) {
        LabelQuery.getLabelJson(context, queryType)?.let { json ->
            val result = try {
                Gson().fromJson(json, AppPreferenceLabelResult.AppPreferenceLongTermLabel::class.java)
            } catch (exception: JsonSyntaxException) {
                null
            }
            result?.let {
                values.add(ContentValues().apply {
                    put(
                        "label_result",
                        it.usageDetail.map { info -> info.type }.joinToString(",")
                    )
                    put(
                        "detail",
                        formatUsageDetail(it.usageDetail)
                    )
                })
            }
        }
    }

    /**
     * Works like loadBgVectorRows, but reads appNotificationImportanceTypeMap, giving one row per
     * package with its importance value.
     */
    private fun loadNotificationRows(context: Context, queryType: Int, values: ArrayList<ContentValues>) {
        LabelQuery.getLabelJson(context, queryType)?.let { json ->
            val result = try {
                Gson().fromJson(
                    json,
                    AppNotificationLabelResult.AppNotificationLongTermLabel::class.java
                )
            } catch (exception: JsonSyntaxException) {
                null
            }
            result?.let {
                for (entry in it.appNotificationImportanceTypeMap.entries) {
                    values.add(ContentValues().apply {
                        put("pkg_name", entry.key)
                        put("label_result", entry.value)
                    })
                }
            }
        }
    }

    /**
     * Wraps non-empty JSON unchanged as the single label_result column.
     */
    private fun buildLabelValues(json: String?): ContentValues? {
        if (json.isNullOrEmpty()) {
            return null
        }
        return ContentValues().apply {
            put("label_result", json)
        }
    }

    /**
     * Builds "type=count,duration" pairs separated by semicolons. For example, A with count 3 and
     * duration 40, followed by B with 1 and 5, gives "A=3,40;B=1,5".
     */
    private fun formatUsageDetail(usageList: List<AppPreferenceLabelResult.AppTypeUsageInfo>): String {
        val builder = StringBuilder()
        for (info in usageList) {
            builder.append(info.type)
            builder.append("=")
            builder.append("${info.count},${info.duration}")
            builder.append(";")
        }
        // Removes the trailing ";" that the loop leaves. An empty list skips this step and returns
        // "".
        if (builder.isNotEmpty()) {
            builder.deleteCharAt(builder.length - 1)
        }
        return builder.toString()
    }
}
