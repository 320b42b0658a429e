package com.oplus.deepthinker.pcshare.core.userprofile.utils

import app.log.Log2
import app.log.ServiceRegistry
import com.google.gson.Gson
import com.google.gson.JsonParser
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Time, number and JSON helpers shared by the label generators.
 */
object UserLabelUtils {
    private const val TAG = "UserProfileTagPrefix_UserLabelUtils"
    private val gson = Gson()

    @JvmStatic
    fun formatDateTime(timestamp: Long): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(timestamp))

    @JvmStatic
    fun formatDate(timestamp: Long): String =
        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(timestamp))

    @JvmStatic
    fun roundDecimal(value: Double, scale: Int): Double {
        if (value.isNaN() || value.isInfinite()) {
            return value
        }
        return BigDecimal(value).setScale(scale, RoundingMode.HALF_UP).toDouble()
    }

    /**
     * The time of the given hour on the day that dayStart falls on.
     */
    @JvmStatic
    fun getTimeAtHour(dayStart: Long, hour: Int): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = dayStart
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    @JvmStatic
    fun startOfDay(timestamp: Long): Long = getTimeAtHour(timestamp, 0)

    @JvmStatic
    fun getMinuteOfDay(timestamp: Long): Int {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestamp
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
    }

    /**
     * Calendar day of week: 1 is Sunday, 7 is Saturday.
     */
    @JvmStatic
    fun getDayOfWeek(timestamp: Long): Int {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestamp
        return calendar.get(Calendar.DAY_OF_WEEK)
    }

    @JvmStatic
    fun isMidnight(timestamp: Long): Boolean = timestamp == startOfDay(timestamp)

    /**
     * The app type of each package, as the app-type provider knows it.
     */
    @JvmStatic
    fun mapPackagesToCategories(packages: List<String>): Map<String, Int> {
        if (packages.isEmpty()) {
            return emptyMap()
        }
        return ServiceRegistry.appTypeCacheProvider?.loadAppTypeMap(packages) ?: emptyMap()
    }

    @JvmStatic
    fun <T> parseJsonToObject(json: String?, clazz: Class<T>): T? {
        if (json.isNullOrEmpty()) {
            return null
        }
        return try {
            gson.fromJson(json, clazz)
        } catch (e: Exception) {
            Log2.warn(TAG, "parseJsonToObject: $e")
            null
        }
    }

    /**
     * Reads a JSON array of objects, or a single object as a list of one.
     */
    @JvmStatic
    fun <T> parseJsonToObjectList(json: String?, clazz: Class<T>): List<T> {
        if (json.isNullOrEmpty()) {
            return emptyList()
        }
        return try {
            val element = JsonParser.parseString(json)
            if (element.isJsonArray) {
                element.asJsonArray.mapNotNull { gson.fromJson(it, clazz) }
            } else {
                listOfNotNull(gson.fromJson(element, clazz))
            }
        } catch (e: Exception) {
            Log2.warn(TAG, "parseJsonToObjectList: $e")
            emptyList()
        }
    }
}
