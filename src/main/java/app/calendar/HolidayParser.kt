/*
 * Supplies holiday data as a JSON string and turns it into sets of rest-day and work-day numbers.
 * getHolidayData parses the XML cached in shared preferences, queries a content provider for
 * another XML copy, and caches the remote copy when its version is higher. parseHolidayXml pulls
 * the version and the json_field string from either source. getRestDays and getWorkDays then read
 * sign_array from that JSON and expand each matching start-end range through fillRange.
 */
package app.calendar

import android.content.Context
import android.text.TextUtils
import com.oplus.elvivia.internal.api.rus.RusConstants
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.SharedPrefManager
import java.io.IOException
import java.io.InputStream
import java.io.StringReader
import java.nio.charset.StandardCharsets
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

object HolidayParser {
    private const val TAG = "HolidayParser"
    private const val XML_ELEMENT_JSON = "json_field"
    private const val XML_TAG_STRING = "string"
    private const val XML_TAG_VERSION = "version"
    private const val CALENDAR_HOLIDAY_KEY = "calendar_legal_holiday"
    private const val CALENDAR_HOLIDAY_DATA_KEY = "calendar_legal_holiday_data"

    /**
     * Title values compared against each sign_array entry's title to decide whether its range goes
     * into the work-day or the rest-day set.
     */
    private var WORK_DAY: String = "班"
    private var REST_DAY: String = "休"

    /**
     * Result of parseHolidayXml: version stays 0 and data stays null when the matching tags are
     * absent or parsing fails.
     */
    class HolidayData {
        var version: Int = 0
        var data: String? = null

        override fun toString(): String {
            return "Version: $version, Data: $data"
        }
    }

    /**
     * Adds every integer from start to end inclusive, so start 3 and end 5 add 3, 4 and 5, and
     * equal bounds add one number; a null set or a start greater than end only logs a warning.
     */
    private fun fillRange(start: Int, end: Int, holidayNumbers: HashSet<Int>?) {
        if (holidayNumbers == null) {
            OplusLog.w(TAG, "getAllHoliday holiday number set is null.")
            return
        }

        if (start > end) {
            OplusLog.w(TAG, "getHolidayNumber no valid data.")
            return
        }

        for (number in 0..end - start) {
            holidayNumbers.add(start + number)
        }
    }

    private fun parseCachedData(context: Context): HolidayData {
        return parseHolidayXml(readCachedData(context), null)
    }

    /**
     * Reads from xmlData when it is non-empty, otherwise from inputStream; with neither, or with
     * the single-space cache default, it returns an empty HolidayData.
     */
    private fun parseHolidayXml(xmlData: String?, inputStream: InputStream?): HolidayData {
        val holidayData = HolidayData()
        // " " is the default value when nothing has been cached
        if (" " == xmlData) return holidayData

        try {
            val parser = XmlPullParserFactory.newInstance().newPullParser()
            if (!TextUtils.isEmpty(xmlData)) {
                parser.setInput(StringReader(xmlData))
            } else if (inputStream != null) {
                parser.setInput(inputStream, StandardCharsets.UTF_8.name())
            } else {
                return holidayData
            }

            // Moves to the first start tag, then walks events until the document ends or the
            // json_field string has been read.
            parser.nextTag()
            var event = parser.eventType
            while (event != XmlPullParser.END_DOCUMENT) {
                if (XmlPullParser.START_TAG == event) {
                    when (parser.name) {
                        XML_TAG_VERSION -> {
                            try {
                                // A version that isn't a number is logged and left at 0, so any
                                // remote version above 0 will replace this cache.
                                holidayData.version = Integer.parseInt(parser.nextText()!!)
                            } catch (e: NumberFormatException) {
                                OplusLog.w(TAG, "parser xml fail, ${e.message}")
                            }
                        }
                        XML_TAG_STRING -> {
                            // Only a string tag whose first attribute value equals json_field is
                            // taken; the break ends the walk, so tags after it, including a later
                            // version tag, are never read.
                            if (parser.getAttributeValue(0) == XML_ELEMENT_JSON) {
                                holidayData.data = parser.nextText()
                                break
                            }
                        }
                    }
                }
                event = parser.next()
            }
        } catch (e: XmlPullParserException) {
            OplusLog.w(TAG, "parserXml null!${e.message}")
        } catch (e: IOException) {
            OplusLog.w(TAG, "parserXml failed!${e.message}")
        }
        return holidayData
    }

    private fun readCachedData(context: Context): String? {
        // Returns a single space when nothing has been cached, which parseHolidayXml treats as
        // empty.
        return SharedPrefManager(context).readString(CALENDAR_HOLIDAY_DATA_KEY, " ")
    }

    private fun writeCachedData(context: Context, data: String?) {
        val pref = SharedPrefManager(context)
        pref.writePref(CALENDAR_HOLIDAY_DATA_KEY, data)
        pref.commit()
    }

    fun getHolidayData(context: Context): String? {
        val resolver = context.contentResolver
        val localHolidayData = parseCachedData(context)

        var versionRUS = 0
        var holidayDataRUS: String? = null
        // Queries the version and xml columns filtered on the holiday key; a null cursor or no
        // rows leaves versionRUS at 0, so the cached data is used.
        resolver.query(
            RusConstants.RUS_CONTENT_URI,
            arrayOf(XML_TAG_VERSION, "xml"),
            "filtername='$CALENDAR_HOLIDAY_KEY'",
            null,
            null
        )?.use { cursor ->
            try {
                // Only the first row is read; index 0 is version and index 1 is xml, matching the
                // projection order.
                if (cursor.moveToFirst()) {
                    holidayDataRUS = cursor.getString(1)
                    versionRUS = cursor.getInt(0)
                }
            } catch (e: IllegalArgumentException) {
                OplusLog.w(TAG, "initialize query holiday update_list ${e.message}")
            }
        }

        if (OplusLog.isDebugging()) {
            var debugInfo = "RusVersion = $versionRUS, LocalVersion: ${localHolidayData.version}"
            if (OplusLog.IS_DEBUG_BUILD) {
                debugInfo += "\nRusContent: $holidayDataRUS\nLocalContent: $localHolidayData"
            }
            OplusLog.printD(TAG, debugInfo)
        }

        // Remote data wins only when its version is strictly higher: remote 3 against cached 2 is
        // parsed and cached, while equal versions keep the cached data.
        return if (versionRUS > localHolidayData.version) {
            val remoteHolidayData = parseHolidayXml(holidayDataRUS, null)
            // Stores the raw remote XML, so the next call parses it as the cached copy and
            // compares against its version.
            writeCachedData(context, holidayDataRUS)
            remoteHolidayData.data
        } else {
            localHolidayData.data
        }
    }

    /**
     * Returns null only when no holiday data is available; a JSON error is logged and the days
     * collected before it are returned. Each call runs getHolidayData again, with its query and
     * possible cache write.
     */
    fun getRestDays(context: Context): HashSet<Int>? {
        val restDaySet = HashSet<Int>()
        val holidayData = getHolidayData(context)
        if (holidayData == null) {
            OplusLog.w(TAG, "holidayData is null")
            return null
        }

        try {
            val signArray = JSONObject(holidayData).getString("sign_array")
            val jsonArray = JSONArray(signArray)
            val length = jsonArray.length()

            for (i in 0 until length) {
                val jsonObject = jsonArray.getJSONObject(i)
                // Only entries whose title equals REST_DAY contribute; start and end are parsed as
                // integers and expanded inclusively.
                if (jsonObject != null && REST_DAY == jsonObject.getString("title")) {
                    fillRange(
                        Integer.parseInt(jsonObject.getString("start")),
                        Integer.parseInt(jsonObject.getString("end")),
                        restDaySet
                    )
                }
            }
        } catch (e: JSONException) {
            OplusLog.w(TAG, "holiday json fail", e)
        }
        return restDaySet
    }

    /**
     * Same flow as getRestDays, but collects the ranges of entries titled WORK_DAY.
     */
    fun getWorkDays(context: Context): HashSet<Int>? {
        val workDaySet = HashSet<Int>()
        val holidayData = getHolidayData(context)
        if (holidayData == null) {
            OplusLog.w(TAG, "holidayData is null")
            return null
        }

        try {
            val signArray = JSONObject(holidayData).getString("sign_array")
            val jsonArray = JSONArray(signArray)
            val length = jsonArray.length()

            for (i in 0 until length) {
                val jsonObject = jsonArray.getJSONObject(i)
                if (jsonObject != null && WORK_DAY == jsonObject.getString("title")) {
                    fillRange(
                        Integer.parseInt(jsonObject.getString("start")),
                        Integer.parseInt(jsonObject.getString("end")),
                        workDaySet
                    )
                }
            }
        } catch (e: JSONException) {
            OplusLog.w(TAG, "holiday json fail", e)
        }
        return workDaySet
    }
}
