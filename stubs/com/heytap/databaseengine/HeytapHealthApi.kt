/*
 * Stand-in for the HeyTap Health SDK's entry point. The health app is reached through its content
 * provider (authority "com.heytap.health.open"): a query of content://<authority>/<dataType>/<mode>
 * with the time range as selection arguments gives the rows, whose columns are named like the
 * proxy fields (dataCreatedTime, heartRateValue, date, averageHeartRate, ...). No provider means
 * onFailure(HEALTH_APP_ABSENT).
 */
package com.heytap.databaseengine

import android.content.Context
import android.database.Cursor
import android.net.Uri
import com.heytap.databaseengine.apiv2.HResponse
import com.heytap.databaseengine.apiv2.IHeytapHealthApi
import com.heytap.databaseengine.apiv2.health.HeytapHealthParams
import com.heytap.databaseengine.model.proxy.HeartRateDataStatProxy
import com.heytap.databaseengine.model.proxy.HeartRateProxy
import com.heytap.databaseengine.model.proxy.SportDataStatProxy
import java.util.concurrent.Executors

class HeytapHealthApi private constructor(private val context: Context) : IHeytapHealthApi,
    IHeytapHealthApi.ISportHealthApi {

    override fun sportHealthApi(): IHeytapHealthApi.ISportHealthApi = this

    @Suppress("UNCHECKED_CAST")
    override fun <T> query(params: HeytapHealthParams, response: HResponse<T>) {
        EXECUTOR.execute {
            val uri = Uri.parse("content://$AUTHORITY/${params.dataType}/${params.mode.name.lowercase()}")
            val cursor = try {
                context.contentResolver.query(
                    uri, null, "start_time >= ? AND end_time <= ?",
                    arrayOf(params.startTime.toString(), params.endTime.toString()), null
                )
            } catch (e: Exception) {
                null
            }
            if (cursor == null) {
                response.onFailure(HEALTH_APP_ABSENT)
                return@execute
            }
            val rows = cursor.use { readRows(it, params) }
            if (rows == null) response.onFailure(UNSUPPORTED_TYPE) else response.onSuccess(rows as T)
        }
    }

    private fun readRows(cursor: Cursor, params: HeytapHealthParams): List<Any>? {
        val rows = ArrayList<Any>()
        while (cursor.moveToNext()) {
            rows.add(
                when {
                    params.dataType == "HEART_RATE" && params.mode == HeytapHealthParams.MODE.DETAIL ->
                        HeartRateProxy(cursor.long("dataCreatedTime"), cursor.int("heartRateValue"))
                    params.dataType == "HEART_RATE" ->
                        HeartRateDataStatProxy(
                            cursor.int("date"), cursor.int("averageHeartRate"), cursor.int("minHeartRate"),
                            cursor.int("maxHeartRate"), cursor.string("timezone")
                        )
                    params.dataType == "DAILY_ACTIVITY" && params.mode == HeytapHealthParams.MODE.STAT ->
                        SportDataStatProxy(
                            cursor.long("updateTime"), cursor.long("totalDuration"), cursor.int("date"),
                            cursor.int("totalAltitudeOffset"), cursor.long("totalCalories"), cursor.int("totalDistance"),
                            cursor.int("totalSteps"), cursor.string("timezone")
                        )
                    else -> return null
                }
            )
        }
        return rows
    }

    private fun Cursor.index(name: String) = getColumnIndex(name)
    private fun Cursor.long(name: String) = index(name).let { if (it < 0) 0L else getLong(it) }
    private fun Cursor.int(name: String) = index(name).let { if (it < 0) 0 else getInt(it) }
    private fun Cursor.string(name: String) = index(name).let { if (it < 0) null else getString(it) }

    companion object {
        const val AUTHORITY = "com.heytap.health.open"
        const val HEALTH_APP_ABSENT = 100
        const val UNSUPPORTED_TYPE = 101

        private val EXECUTOR = Executors.newSingleThreadExecutor { Thread(it, "heytap-health").apply { isDaemon = true } }

        @Volatile
        private var instance: HeytapHealthApi? = null

        @JvmStatic
        fun init(context: Context) {
            if (instance == null) instance = HeytapHealthApi(context.applicationContext ?: context)
        }

        @JvmStatic
        fun getInstance(): IHeytapHealthApi? = instance
    }
}
