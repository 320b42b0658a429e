package com.oplus.deepthinker.atom.thumbnail

import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.icu.util.Calendar
import android.net.Uri
import android.provider.CalendarContract
import android.util.Base64
import app.calendar.CalendarFormatter
import com.oplus.deepthinker.atom.thumbnail.data.DailyStatusDaemon
import com.oplus.elvivia.internal.api.MockController
import com.oplus.elvivia.internal.api.PlatformUtils
import com.oplus.deepthinker.internal.api.calendar.CalendarUtils
import com.oplus.deepthinker.internal.api.calendar.HolidayManager
import com.oplus.elvivia.internal.api.data.expositor.ExpositorConstants
import com.oplus.elvivia.internal.api.data.proto.ProtoColumn
import com.oplus.deepthinker.internal.api.health.HealthInterface
import com.oplus.deepthinker.internal.api.ipc.IPCUtils
import com.oplus.elvivia.internal.api.observers.RTLocationParser
import com.oplus.deepthinker.internal.api.utils.CommunicationUtils
import com.oplus.elvivia.internal.api.utils.MultiUserUtils
import com.oplus.elvivia.internal.api.utils.OplusLog
import java.nio.charset.StandardCharsets

/**
 * Routes provider queries to a handler chosen by the URI's last path segment and the "query_func"
 * parameter. Results are single-row or copied MatrixCursors, and null means no data or an
 * unsupported request.
 */
object CustomQueryHandler {

    private const val TAG = "CustomQueryHandler"
    private const val HEYTAP_HEALTH_CAP_NONE = "heytap health api is not cap"

    // The calendar provider authority is kept Base64-encoded.
    private val oplusCalendarContentUri: Uri = run {
        // The decoded authority becomes a URI ending in instances/when. queryInstances appends the
        // begin and end millis to it as two further path segments.
        val authority = String(Base64.decode("Y29tLmNvbG9yb3MuY2FsZW5kYXI", Base64.DEFAULT), StandardCharsets.UTF_8)
        Uri.parse("content://${authority}/instances/when")
    }

    /**
     * A null count yields a null cursor rather than a row with zero. The type is echoed back in
     * missed_type, so one row reads as (user, type, count).
     */
    private fun createMissedCountCursor(type: Int, count: Int?): Cursor? {
        return count?.let {
            val columnNames = arrayOf(
                "user_id",
                "missed_type",
                "missed_count"
            )
            MatrixCursor(columnNames, 1).also { cursor ->
                cursor.addRow(arrayOf<Any>(MultiUserUtils.getDeviceUserId(), type, it))
            }
        }
    }

    private fun getQueryFunction(uri: Uri): String? {
        return uri.getQueryParameter("query_func")
    }

    @Suppress("CyclomaticComplexMethod", "LongMethod")
    private fun queryCalendar(context: Context, uri: Uri): Cursor? {
        val function = getQueryFunction(uri)
        OplusLog.d(TAG, "handleCalendarQueryAction uri : $function")
        when (function) {
            "off_day" -> {
                // The holiday check runs before the weekend check, so a holiday on a weekend
                // reports 2. A weekend day that is not a holiday reports 1 and any other day
                // reports 0. Calendar.MONTH is zero-based and is passed on unchanged.
                val calendar = Calendar.getInstance()
                val columnNames = arrayOf("off_day_type")
                val offDayCursor = MatrixCursor(columnNames, 1)
                val year = calendar.get(Calendar.YEAR)
                val month = calendar.get(Calendar.MONTH)
                val day = calendar.get(Calendar.DATE)
                if (HolidayManager.isHoliday(context, year, month, day)) {
                    offDayCursor.addRow(arrayOf(2))
                    return offDayCursor
                }
                if (calendar.isWeekend) {
                    offDayCursor.addRow(arrayOf(1))
                    return offDayCursor
                }

                offDayCursor.addRow(arrayOf(0))
                return offDayCursor
            }
            "solar_term" -> {
                val calendar = Calendar.getInstance()
                val year = calendar.get(Calendar.YEAR)
                val month = calendar.get(Calendar.MONTH)
                val day = calendar.get(Calendar.DATE)
                // Days without a solar term return null instead of an empty cursor.
                val termName = CalendarFormatter.getLunarDate(year, month, day)?.termName ?: return null
                return MatrixCursor(arrayOf("solar_term"), 1).also {
                    it.addRow(arrayOf<Any>(termName))
                }
            }
            "next_event" -> {
                val eventType = uri.getQueryParameter("event_type")
                    ?.toIntOrNull()
                val eventColumns = arrayOf(
                    CalendarContract.Events.TITLE,
                    CalendarContract.Events.DESCRIPTION,
                    CalendarContract.Events.EVENT_LOCATION,
                    CalendarContract.Events.DTSTART,
                    CalendarContract.Events.EVENT_TIMEZONE,
                    CalendarContract.Events.DTEND,
                    CalendarContract.Events.EVENT_END_TIMEZONE
                )
                val beginTime = System.currentTimeMillis()
                // Without a valid end_time_mills, the window is the next 24 hours (86400000 ms =
                // 24 * 60 * 60 * 1000).
                val endTime = uri.getQueryParameter("end_time_mills")
                    ?.toLongOrNull() ?: (beginTime + 86400000L)
                val eventCursor: Cursor?
                if (eventType == null) {
                    // The custom calendar provider is tried first. The standard Instances provider
                    // is used only when that query returns null or zero rows.
                    eventCursor = queryInstances(
                        context,
                        oplusCalendarContentUri,
                        beginTime,
                        endTime,
                        eventColumns,
                        "deleted != 1 ",
                        " dtstart asc"
                    )?.takeIf { it.count > 0 } ?: queryInstances(
                        context,
                        CalendarContract.Instances.CONTENT_URI,
                        beginTime,
                        endTime,
                        eventColumns,
                        "deleted != 1 ",
                        " dtstart asc"
                    )
                } else {
                    // A numeric event_type filters on HAS_EXTENDED_PROPERTIES and queries only the
                    // custom provider, with no fallback. A non-numeric value parses to null and
                    // takes the unfiltered path instead.
                    val selection = "deleted != 1 " +
                            " and ${CalendarContract.Events.HAS_EXTENDED_PROPERTIES} == " +
                            "$eventType "
                    eventCursor = queryInstances(
                        context,
                        oplusCalendarContentUri,
                        beginTime,
                        endTime,
                        eventColumns,
                        selection,
                        " dtstart asc"
                    )
                }

                // Rows are copied into a MatrixCursor so that use can close the provider cursor.
                // Column indexes follow eventColumns, where 3 and 5 are DTSTART and DTEND read as
                // longs. An empty result returns null.
                return eventCursor?.use {
                    if (it.moveToFirst()) {
                        val eventCursor = MatrixCursor(eventColumns, it.count)
                        do {
                            eventCursor.addRow(arrayOf(
                                it.getString(0),
                                it.getString(1),
                                it.getString(2),
                                it.getLong(3),
                                it.getString(4),
                                it.getLong(5),
                                it.getString(6)
                            ))
                        } while (it.moveToNext())
                        return@use eventCursor
                    } else {
                        OplusLog.w(TAG, "handleCalendarQueryAction: next event no data.")
                        return@use null
                    }
                }
            }
            "lunar" -> {
                val calendar = Calendar.getInstance()
                val year = calendar.get(Calendar.YEAR)
                val month = calendar.get(Calendar.MONTH)
                val day = calendar.get(Calendar.DATE)
                // Without a lunar date for today, the whole lunar query returns null.
                val lunarDate = CalendarFormatter.getLunarDate(year, month, day) ?: return null
                val rawLunarYear = lunarDate.lunarYear
                val yearChineseEra = lunarDate.gzYearName
                val yearAnimal = CalendarFormatter.formatYear(context, lunarDate.lunarYearAnimal)
                val mdChineseEra = CalendarFormatter.formatMonth(context, lunarDate.gzMonthName) +
                        CalendarFormatter.formatDay(context, lunarDate.gzDayName)
                val mdLunarCal = lunarDate.lunarMonthName + lunarDate.lunarDayName
                val lunarCursorColumns = arrayOf(
                    "year_chinese_era",
                    "year_animal",
                    "year_lunar_number",
                    "md_chinese_era",
                    "md_lunar"
                )

                return MatrixCursor(lunarCursorColumns, 1).also {
                    it.addRow(arrayOf<Any>(
                        yearChineseEra, yearAnimal, rawLunarYear,
                        mdChineseEra, mdLunarCal)
                    )
                }
            }
            else -> {
                // Unknown functions fall through to the trailing return null.
                PlatformUtils.notSupportedOperation()
            }
        }
        return null
    }

    @SuppressLint("Recycle")
    private fun queryDevice(context: Context, uri: Uri): Cursor? {
        val function = getQueryFunction(uri)
        OplusLog.d(TAG, "handleDeviceQueryAction uri : $function")
        return when (function) {
            "total_unlock_times" -> {
                // Counts today's records with type 44 and sub_type 2, starting from the day's base
                // time. Only the row count is reported, not the column values.
                val selection = " timestamp >= " +
                        "${CalendarUtils.getDayBaseTime()} and " +
                        " type = 44 and " +
                        " sub_type = 2 "

                IPCUtils.withCleanCallingIdentity {
                    context.contentResolver.query(
                        ProtoColumn.URI,
                        arrayOf("timestamp", "type", "sub_type"),
                        selection,
                        null,
                        null
                    )
                }?.use {
                    MatrixCursor(
                        arrayOf("total_unlock_times"),
                        1
                    ).apply { addRow(arrayOf<Any>(it.getCount())) }
                }
            }
            "total_use_duration" -> {
                // A missing use time returns null, and the value is widened to Long for the
                // cursor.
                val useTime = DailyStatusDaemon.getInstance(context).getUseTime() ?: return null
                MatrixCursor(
                    arrayOf("total_use_duration"),
                    1
                ).apply { addRow(arrayOf<Any>(useTime.toLong())) }
            }
            else -> {
                PlatformUtils.notSupportedOperation()
                null
            }
        }
    }

    @SuppressLint("Recycle")
    private fun queryHealth(context: Context, uri: Uri): Cursor? {
        val function = getQueryFunction(uri)
        OplusLog.d(TAG, "handleHealthQueryAction uri : $function")
        return when (function) {
            "heart_rate" -> {
                // Daily stats cover the start of the day until now. The realtime query covers the
                // last hour (3600000 ms).
                val currentTimestamp = System.currentTimeMillis()
                val indexModels =
                    HealthInterface.queryHeartRateStats(
                        context,
                        CalendarUtils.getDayBaseTime(),
                        currentTimestamp,
                        5000L
                    )
                val realtimeHeartRateModels =
                    HealthInterface.queryHeartRate(
                        context,
                        currentTimestamp - 3600000L,
                        currentTimestamp,
                        5000L
                    )

                val indexModelResultCode = indexModels.first
                val realtimeHeartRateResultCode = realtimeHeartRateModels.first
                val accumulatedHeartRateModel = indexModelResultCode
                    ?.takeIf { it.itemCount > 0 }
                    ?.getItem(0)
                    ?.heartRate
                // Min and max come from the first stats item only. Missing data becomes 0, so this
                // branch always returns a cursor and 0 means no reading.
                val latestHeartRate = accumulatedHeartRateModel?.rateMin ?: 0
                val topHeartRate = accumulatedHeartRateModel?.rateMax ?: 0
                val realtimeHeartRateModel = realtimeHeartRateResultCode
                    ?.takeIf { it.itemCount > 0 }
                    ?.getItem(0)
                    ?.heartRate
                val realtimeHeartRate = realtimeHeartRateModel?.rate ?: 0

                val cursor = MatrixCursor(
                    arrayOf(
                        "heart_rate_min",
                        "heart_rate_max",
                        "heart_rate_current"
                    ),
                    1
                )
                cursor.addRow(arrayOf<Any>(
                    latestHeartRate, topHeartRate, realtimeHeartRate)
                )
                OplusLog.d(TAG, "heart_rate success return cursor")
                cursor
            }
            "step" -> {
                // When the train key is enabled, a non-negative mock step value is returned
                // directly and the health query is skipped. -1 marks "no value" throughout this
                // branch.
                val enableReadRealTimeStep = MockController.getTrainKeyFromProvider(context)
                val realTimeStepFromClass: Int = if (enableReadRealTimeStep) {
                    MockController.getExpositorStep()
                } else {
                    -1
                }
                val stepDataCount: Int =
                    if (realTimeStepFromClass >= 0) {
                        return MatrixCursor(arrayOf("step"), 1).also {
                            it.addRow(arrayOf<Any>(realTimeStepFromClass))
                        }
                    } else {
                        val currentTimestamp = System.currentTimeMillis()
                        val indexModels =
                            HealthInterface.querySportStats(
                        context,
                        CalendarUtils.getDayBaseTime(),
                        currentTimestamp,
                        5000L
                    )
                        val indexModelResultCode = indexModels.first
                        // Only result code 0 can produce a step count. Codes 12, 13, 14, 5 and 10
                        // also log the not-cap message, and every non-zero code yields -1.
                        when (indexModels.second) {
                            0 -> {
                                indexModelResultCode?.takeIf { it.itemCount > 0 }
                                    ?.getItem(0)?.dailyActivity?.step?.also {
                                        OplusLog.d(TAG, "query step success result")
                                    } ?: -1
                            }
                            12, 13, 14 -> {
                                OplusLog.i(TAG, HEYTAP_HEALTH_CAP_NONE)
                                -1
                            }
                            5, 10 -> {
                                OplusLog.i(TAG, HEYTAP_HEALTH_CAP_NONE)
                                -1
                            }
                            else -> -1
                        }
                    }

                // Any negative count returns null. Zero steps still produce a row.
                return if (stepDataCount
                    >= 0) {
                    val cursor = MatrixCursor(
                        arrayOf("step"),
                        1
                    )
                    cursor.addRow(arrayOf<Any>(stepDataCount))
                    OplusLog.d(TAG, "step success return cursor")
                    cursor
                } else {
                    null
                }
            }
            else -> {
                PlatformUtils.notSupportedOperation()
                null
            }
        }
    }

    private fun queryLocation(context: Context, uri: Uri): Cursor? {
        val function = getQueryFunction(uri)
        // "address" is the only supported function, and no current address yields null. Row values
        // must stay in the order of DEFAULT_ADDRESS_COLUMN.
        if (function == "address") {
            val realTimeAddress = RTLocationParser(context).realTimeAddress
            if (realTimeAddress != null) {
                val columnNames = ExpositorConstants.Location.DEFAULT_ADDRESS_COLUMN
                val cursor = MatrixCursor(columnNames, 1)
                cursor.addRow(
                    arrayOf<Any>(
                        realTimeAddress.longitude,
                        realTimeAddress.latitude,
                        realTimeAddress.countryName,
                        realTimeAddress.countryCode,
                        realTimeAddress.adminArea,
                        realTimeAddress.locality,
                        realTimeAddress.subLocality,
                        realTimeAddress.featureName
                    )
                )
                return cursor
            }
            return null
        }

        PlatformUtils.notSupportedOperation()
        return null
    }

    @SuppressLint("Recycle")
    private fun queryInstances(
        context: Context,
        uri: Uri,
        startDay: Long,
        endDay: Long,
        projection: Array<String>,
        selection: String,
        sortOrder: String
    ): Cursor? {
        val builder = uri.buildUpon()
        // Start is appended before end, giving .../when/<begin>/<end> in epoch milliseconds. For
        // example, begin 1000 and end 87401000 append /1000/87401000.
        ContentUris.appendId(builder, startDay)
        ContentUris.appendId(builder, endDay)

        // VISIBLE = 1 is joined with "and" to every selection, so the caller's selection must be a
        // complete expression on its own.
        val selectionNew = "$selection and ${CalendarContract.Instances.VISIBLE} = 1"
        return IPCUtils.withCleanCallingIdentity {
            context.contentResolver.query(
                builder.build(),
                projection,
                selectionNew,
                null,
                sortOrder
            )
        }
    }

    fun query(context: Context, uri: Uri): Cursor? {
        // Only device, health, calendar and location are routed. Any other last segment returns
        // null.
        return when (uri.lastPathSegment) {
            "device" -> queryDevice(context, uri)
            "health" -> queryHealth(context, uri)
            "calendar" -> queryCalendar(context, uri)
            "location" -> queryLocation(context, uri)
            else -> {
                PlatformUtils.notSupportedOperation()
                null
            }
        }
    }

    /**
     * Only the first selection argument is read. A null or empty array returns null.
     */
    fun queryCommunication(context: Context, selectionArgs: Array<out String>?): Cursor? {
        if (selectionArgs.isNullOrEmpty()) {
            return null
        }
        // A non-numeric argument throws NumberFormatException rather than returning null.
        val type = selectionArgs[0].toInt()
        return when (type) {
            // 11 reports missed calls, 12 unread SMS and 13 unread MMS. Other types return null.
            11 -> {
                createMissedCountCursor(type, CommunicationUtils.getMissedCallCount(context))
            }
            12 -> {
                createMissedCountCursor(type, CommunicationUtils.getUnreadSmsCount(context))
            }
            13 -> {
                createMissedCountCursor(type, CommunicationUtils.getUnreadMmsCount(context))
            }
            else -> {
                null
            }
        }
    }
}
