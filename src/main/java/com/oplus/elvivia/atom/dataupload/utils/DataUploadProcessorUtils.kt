/*
 * Reads stored event packets one calendar day at a time and hands them to DataCloudProxy, keeping
 * a "lastUploadDate" timestamp in preferences so that later calls resume where earlier ones
 * stopped. uploadDataToDcs is the only public entry point. getTrainDates turns the stored
 * timestamp into a list of past days. For each day, packets are read and filtered, then packed by
 * compressDatum, encrypted by DigitalEnvelopEncrypt and sent by uploadFragments. Afterwards the
 * stored timestamp moves to the start of the day after the last day that was sent, if that differs
 * from the stored value.
 */
package com.oplus.elvivia.atom.dataupload.utils

import android.content.Context
import calendar.addDays
import calendar.endOfDay
import calendar.startOfDay
import com.allawn.cryptography.EncryptException
import com.oplus.elvivia.atom.dataupload.DataUploadPacketFilter
import com.oplus.elvivia.datum.Datum
import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.internal.api.data.cloud.DataCloudProxy
import com.oplus.elvivia.internal.api.data.proto.ProtoDatabaseStore
import com.oplus.elvivia.internal.api.encryption.DigitalEnvelopEncrypt
import com.oplus.elvivia.internal.api.utils.GZipUtils
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.SharedPrefManager
import org.json.JSONException
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DataUploadProcessorUtils {
    private const val TAG = "DataUploadProcessorUtils"

    private const val LAST_UPLOAD_COUNTER_NAME = "lastUploadDate"

    @JvmStatic
    private fun compressDatum(eventPackets: List<EventPacket>?, date: Date): String {
        // Days without packets produce an empty string, and no Datum is built for them.
        if (eventPackets == null || eventPackets.isEmpty()) {
            return ""
        }
        // The upload window always covers the whole calendar day of date, whatever time of day
        // date carries.
        val starTime = date.startOfDay().time
        val endTime = date.endOfDay().time
        val datum = Datum.newBuilder().addAllItem(eventPackets).setUploadStartTime(starTime).setUploadEndTime(endTime).build()
        val datumByteArray = datum.toByteArray()
        val compressResult = GZipUtils.compress(datumByteArray)
        OplusLog.d(TAG,
                "compressDatum, datumByteArray.length = ${datumByteArray.size}, " +
                        "compressResult.length = ${compressResult.length}")
        return compressResult
    }

    @JvmStatic
    private fun uploadFragments(context: Context, eventPackets: List<EventPacket>?, map: Map<String, String>, date: Date) {
        // An empty day is still reported, as one record with descript "0" and the day's date.
        if (eventPackets == null || eventPackets.isEmpty()) {
            // upload empty
            val record = mapOf(
                "descript" to 0.toString(),
                "date" to SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date))
            OplusLog.d(TAG, "empty map, map=$record")
            val listEmpty = listOf(record)
            DataCloudProxy.onDataProduced(context, "proto_upload", listEmpty)
        } else {
            // Missing keys become empty strings; for non-empty days uploadDataToDcs has already
            // required a non-empty "datum".
            val datum = map["datum"] ?: ""
            val header = map["datum_header"] ?: ""
            val uniqueId = map["unique_id"] ?: ""
            OplusLog.d(TAG, "doUploadDcs eventPackets size = ${eventPackets.size}")
            // Each piece of at most 102400 characters is sent as its own record, with a 1-based
            // current_fragment and a total_fragment; for example, 250000 characters give three
            // records numbered 1 to 3.
            val splitContents = splitString(datum)

            for (i in splitContents.indices) {

                val record = mutableMapOf<String, String>().apply {
                    put("proto", splitContents[i])
                    put("item_count", eventPackets.size.toString())
                    put("current_fragment", (i + 1).toString())
                    put("total_fragment", splitContents.size.toString())
                    put("descript", 1.toString())
                    put("header", header)
                    put("id", uniqueId)
                    put("date", SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date))
                }.toMap()

                // The whole record, including the encrypted proto, is logged only in debug builds.
                if (OplusLog.IS_DEBUG_BUILD) {
                    OplusLog.d(TAG, "${SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date)}, " +
                        "doUploadDcs splitContents.size= ${splitContents.size}, i=$i\n doUploadDcs upload map =$record")
                }
                val listMap = listOf(record)
                DataCloudProxy.onDataProduced(context, "proto_upload", listMap)
            }
        }
    }


    // return Last Upload Date
    @JvmStatic
    private fun getLastUploadDate(context: Context): Long {
        // Returns 0 when the value was never written, which isFirstTrain treats as the first run.
        val manager = SharedPrefManager(context, "data_cloud_config")
        return manager.readLong(LAST_UPLOAD_COUNTER_NAME, 0L)
    }

    @JvmStatic
    private fun isTimeModified(lastUploadDate: Long, currentTimeMillis: Long): Boolean {
        // A stored timestamp at or after the current time, for example after the clock was set
        // back, counts as modified.
        return lastUploadDate >= currentTimeMillis && currentTimeMillis > 0L
    }

    @JvmStatic
    private fun isFirstTrain(lastUploadDate: Long, currentTimeMillis: Long): Boolean {
        return lastUploadDate == 0L
    }

    @JvmStatic
    private fun isExceedMaxInterval(lastUploadDate: Long, currentTimeMillis: Long): Boolean {
        // 1296000000 ms is 15 days, so only a gap longer than 15 days counts as exceeding.
        return (lastUploadDate != 0L && currentTimeMillis - lastUploadDate > 1296000000L)
    }

    @JvmStatic
    @Suppress("ReturnCount")
    private fun getTrainDates(context: Context): List<Date> {
        var lastUploadDate = getLastUploadDate(context)
        val currentTimeMillis = System.currentTimeMillis()
        // A modified clock or a first run restarts from 259200000 ms (3 days) ago; a gap that is
        // too long is clamped to 15 days ago; otherwise the stored value is used as it is.
        when {
            isTimeModified(lastUploadDate, currentTimeMillis) -> {
                OplusLog.i(TAG, "getTrainDates, time is modified, " +
                        "startTime: $lastUploadDate, endTime: $currentTimeMillis")
                lastUploadDate = currentTimeMillis - 259200000L
            }
            isFirstTrain(lastUploadDate, currentTimeMillis) -> {
                OplusLog.i(TAG, "getTrainDates, isFirstTrain, " +
                        "startTime: $lastUploadDate, endTime: $currentTimeMillis")
                lastUploadDate = currentTimeMillis - 259200000L
            }
            isExceedMaxInterval(lastUploadDate, currentTimeMillis) -> {
                OplusLog.i(TAG, "getTrainDates, isExceedMaxInterval, " +
                        "startTime: $lastUploadDate, endTime: $currentTimeMillis")
                lastUploadDate = currentTimeMillis - 1296000000L
            }
            else -> {
                OplusLog.i(TAG, "getTrainDates, normal case, " +
                        "startTime: $lastUploadDate, endTime: $currentTimeMillis")
            }
        }

        val dates = ArrayList<Date>()
        val today = Date(currentTimeMillis).startOfDay()
        var startTime = lastUploadDate
        // The loop steps by 86400000 ms (one day) while start is before midnight today, so today
        // is never included; a start 3 days ago at 14:00 yields three dates, 3, 2 and 1 days back.
        while (startTime < today.time) {
            val date = Date(startTime)
            dates.add(date)
            startTime += 86400000L
        }
        return dates
    }

    @JvmStatic
    private fun splitString(input: String): List<String> {
        val output = ArrayList<String>()
        if (input.isEmpty()) {
            OplusLog.d(TAG, "splitString, empty.")
            return output
        }
        val length = input.length
        // This is ceiling division: 204800 characters give 2 pieces and 204801 give 3.
        val count = if (length % 102400 == 0) length / 102400 else length / 102400 + 1
        for (i in 0 until count) {
            output.add(substringSafe(input, i * 102400, (i + 1) * 102400))
        }
        return output
    }

    @JvmStatic
    private fun substringSafe(str: String, start: Int, end: Int): String {
        // The last piece is clamped to the string length, so it may be shorter than 102400.
        if (start > str.length) {
            return ""
        }
        return if (end > str.length) {
            str.substring(start, str.length)
        } else {
            str.substring(start, end)
        }
    }

    @JvmStatic
    fun uploadDataToDcs(context: Context): Boolean {
        val dates = getTrainDates(context)
        val eventIds = getEventIds()
        // previousDate starts at the stored value, so if no day completes, nothing is written and
        // false is returned.
        var previousDate = getLastUploadDate(context)

        try {
            for (date in dates) {
                // Reads the day's packets for the ids from getEventIds only, passing each one
                // through filterEventPacket.
                val inputData = ProtoDatabaseStore.readWithTransformer(
                        context,
                        date.startOfDay().time, date.endOfDay().time, eventIds
                ) { eventPacket -> DataUploadPacketFilter.filterEventPacket(eventPacket) }
                OplusLog.d(TAG, "rawData size=${inputData?.size}")
                val compressData = compressDatum(inputData, date)

                // Without an encryptor instance, the map is empty.
                val map: Map<String, String> = DigitalEnvelopEncrypt.getInstance(context)?.encryptDatum(compressData) ?:
                       emptyMap()
                // A day that has packets but no encrypted datum ends the loop, and the day stays
                // unmarked so the next call retries it.
                if (!inputData.isNullOrEmpty() && map["datum"].isNullOrEmpty()) {
                    OplusLog.w(TAG, "uploadDataToDcs, no encrypted datum, stop at this date")
                    break
                }

                uploadFragments(
                    context, inputData,
                    map, date
                )
                // A day counts as done only after all its fragments were handed to DataCloudProxy.
                previousDate = date.endOfDay().time
            }
        } catch (e: EncryptException) {
            OplusLog.w(TAG, "Encrypt Session Exception=${e.message}")
        } catch (e: IOException) {
            OplusLog.w(TAG, "Io Session Exception=${e.message}")
        } catch (e: JSONException) {
            OplusLog.w(TAG, "JSON Session Exception=${e.message}")
        }

        // reset dcs previous counter
        val lastUploadDate = getLastUploadDate(context)
        if (previousDate != lastUploadDate) {
            // If the last completed day is D, ending at 23:59:59.999, the stored value becomes
            // midnight at the start of D+1.
            val time = Date(previousDate).addDays(1).startOfDay().time
            OplusLog.i(TAG, "uploadDataToDcs, lastUploadDate is $time")
            setLastUploadDate(context, time)
            return true
        }
        return false
    }

    @JvmStatic
    private fun setLastUploadDate(context: Context?, lastUploadDate: Long) {
        // Without a context, nothing is written.
        if (context == null) {
            return
        }
        val manager = SharedPrefManager(context, "data_cloud_config")
        manager.writePref(LAST_UPLOAD_COUNTER_NAME, lastUploadDate)
        // commit is what persists the value that writePref staged.
        manager.commit()
    }

    @JvmStatic
    private fun getEventIds(): Set<Int> {
        return setOf(36, 44, 35, 49, 37, 41, 40, 16, 38, 46, 34, 19, 43, 47, 48, 42, 45, 62, 63, 64, 65,
                66, 67, 69, 70, 71, 72, 75, 76)
    }
}
