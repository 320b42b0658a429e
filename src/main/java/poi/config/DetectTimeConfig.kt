/*
 * Gson-mapped detection window holding an optional start date, start time and end time as Long
 * values, all null by default. toString prints each non-null value as yyyy-MM-dd HH:mm:ss in the
 * default time zone, and null for missing ones. Equality and hash use all three fields.
 */
package poi.config

import com.google.gson.annotations.SerializedName

import java.text.SimpleDateFormat
import java.util.Locale

class DetectTimeConfig @JvmOverloads constructor(
    @SerializedName("startDate")
    private val startDate: Long? = null,
    @SerializedName("startTime")
    val startTime: Long? = null,
    @SerializedName("endTime")
    val endTime: Long? = null
) {

    /**
     * SimpleDateFormat reads the Long as milliseconds since the epoch. A new formatter is made on
     * each call because SimpleDateFormat instances are not thread-safe.
     */
    private fun Long.formatTime(): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
        return simpleDateFormat.format(this)
    }

    override fun toString(): String {
        return "DetectTimeConfig(startDate=${startDate?.formatTime()}" +
                ", startTime=${startTime?.formatTime()}" +
                ", endTime=${endTime?.formatTime()})"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DetectTimeConfig) return false
        if (startDate != other.startDate) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        return true
    }

    override fun hashCode(): Int {
        var result = startDate?.hashCode() ?: 0
        result = 31 * result + (startTime?.hashCode() ?: 0)
        result = 31 * result + (endTime?.hashCode() ?: 0)
        return result
    }
}
