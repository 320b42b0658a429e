/*
 * Collects diagnostic state for the near-field capability and stores a few counters. The
 * scene-entry count, the first count time, and the SDK release reason and time are written to and
 * read from one shared-preferences file through SharedPrefManager. Init timestamps and recent
 * fence events live only in memory on this singleton. dump() gathers all of these, plus a live
 * snapshot of location, permission, SIM, data and Wi-Fi state, and logs them as one block. Every
 * read and write needs a context from ContextHolder: without one, writes are skipped with a
 * warning and reads fall back to zero, null or all-false values.
 */
package com.oplus.deepthinker.ability.ai.awareness.integrate.capability.veldano

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import com.oplus.deepthinker.ability.ai.awareness.core.manager.ContextHolder
import com.oplus.deepthinker.internal.api.utils.ConcurrentLimitedQueue
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.SharedPrefManager
import com.oplus.deepthinker.internal.inner.privatedata.manager.PrivateDataSwitchManager
import com.oplus.elvivia.internal.inner.utils.getAuid
import com.oplus.deepthinker.sdk.app.awareness.capability.impl.NearFieldRecommendShopData
import com.oplus.deepthinker.sdk.app.awareness.fence.impl.NearFieldFence
import shop.data.NearFieldShopRecord
import java.text.SimpleDateFormat
import java.util.Locale

internal object VeldaNoHelper {
    /**
     * Starts with both timestamps null; updateInitTimestamp fills them in field by field, and dump
     * prints any unset one as null.
     */
    private var timestampInfo = InitTimestampInfo(null, null)
    /**
     * In memory only, so recorded events are lost when the process ends; the queue is created with
     * a limit argument of 6 and is filled only by recordFenceEvent.
     */
    private val recordFenceEventQueue = ConcurrentLimitedQueue<FenceEvent>(6)

    /**
     * 1: SUBWAY_STATION
     */
    private val allowedEventTypes = listOf(1)

    /**
     * Builds the whole report in one buffer and emits it with a single info log, so the start and
     * end markers bracket all sections. The order is Auid, scene-entry info, SDK release info,
     * environment snapshot, init timestamps, then fence events. Each read helper returns defaults
     * instead of failing when ContextHolder has no context, but the Auid is read from the context
     * passed in.
     */
    @JvmStatic
    fun dump(context: Context) {
        val result: StringBuffer = StringBuffer()
        result.append("\n")
        result.append("--------------->>> [Dump VeldaNo message start] <<<---------------\n")
        val auid = getAuid(context)
        result.append("info: Auid[$auid]\n")
        with(readEnterSceneInfo()) { result.append("info: $this\n") }
        with(readSdkReleaseInfo()) { result.append("info: $this\n") }
        with(readEnvironmentSummary()) { result.append("info: $this\n") }
        with(timestampInfo) { result.append("info: $this\n") }
        dumpFenceEvents(result)
        result.append("--------------->>> [Dump VeldaNo message end] <<<-----------------")
        OplusLog.printI(TAG, result.toString())
    }

    /**
     * Appends the queue size and then one line per event via FenceEvent.toString, or a single
     * empty-queue line when nothing has been recorded.
     */
    private fun dumpFenceEvents(buffer: StringBuffer) {
        if (!recordFenceEventQueue.isEmpty()) {
            buffer.append("info: recordFenceEventQueue size = ${recordFenceEventQueue.size}\n")
            recordFenceEventQueue.forEach {
                buffer.append("info: $it\n")
            }
        } else {
            buffer.append("info: recordFenceEventQueue is empty.\n")
        }
    }

    /**
     * Queries live system services on each call, so the summary reflects the moment of the dump.
     * Without a context all six flags are reported false, which the dump output cannot tell apart
     * from a device where everything is really off.
     */
    private fun readEnvironmentSummary(): EnvironmentSummary {
        val context: Context? = ContextHolder.getInstance().context
        return if (context != null) {
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val isLocationEnabled = locationManager.isLocationEnabled
            // Counts as granted only when coarse, fine and background location are all granted;
            // for example, foreground access with background denied yields false.
            val isLocationGranted = context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED &&
                context.checkSelfPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
            val isDTSwitch = PrivateDataSwitchManager.getInstance(context).readSwitchStatus()
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val isSimReady = telephonyManager.simState == TelephonyManager.SIM_STATE_READY
            val isDataEnable = telephonyManager.isDataEnabled
            val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val isWifiSwitch = wifiManager.isWifiEnabled
            EnvironmentSummary(isLocationEnabled, isLocationGranted, isDTSwitch, isSimReady, isDataEnable, isWifiSwitch)
        } else {
            EnvironmentSummary(false, false, false, false, false, false)
        }
    }

    /**
     * Reason defaults to 0 when never saved or when there is no context. A stored time equal to
     * INVALID_TIME, which is also the read default, becomes null, so the dump prints null instead
     * of formatting -1.
     */
    private fun readSdkReleaseInfo(): SDKReleaseInfo {
        val context = ContextHolder.getInstance().context
        var releaseTime: Long? = null
        var reason = 0
        if (context != null) {
            val util = SharedPrefManager(context, SP_FILE_NAME)
            reason = util.readInt(KEY_SDK_RELEASE_REASON, 0)
            val time = util.readLong(KEY_SDK_RELEASE_TIME, INVALID_TIME)
            releaseTime = if (time == INVALID_TIME) null else time
        }

        return SDKReleaseInfo(reason, releaseTime)
    }

    /**
     * Reads the same two keys that saveEnterSceneContent writes; a missing first count time maps
     * to null and a missing count to 0.
     */
    private fun readEnterSceneInfo(): EnterSceneInfo {
        var firstEnterSceneTimestamp: Long? = null
        var sceneNum = 0
        val context: Context? = ContextHolder.getInstance().context
        if (context != null) {
            val util = SharedPrefManager(context, SP_FILE_NAME)
            val time = util.readLong(KEY_FIRST_COUNT_TIME, INVALID_TIME)
            firstEnterSceneTimestamp = if (time == INVALID_TIME) null else time
            sceneNum = util.readInt(KEY_ENTER_SCENE_NUM, 0)
        }
        return EnterSceneInfo(firstEnterSceneTimestamp, sceneNum)
    }

    /**
     * Writes only the count, leaving the stored first count time untouched; without a context
     * nothing is stored and only a warning is logged.
     */
    @JvmStatic
    fun saveEnterSceneNum(num: Int) {
        OplusLog.d(TAG, "saveEnterSceneNum, num: $num")
        val context = ContextHolder.getInstance().context
        if (context != null) {
            val util = SharedPrefManager(context, SP_FILE_NAME)
            util.writePref(KEY_ENTER_SCENE_NUM, num)
            util.apply()
        } else {
            OplusLog.w(TAG, "saveEnterSceneNum error, context is null")
        }
    }

    /**
     * Returns 0 both when nothing was saved and when no context is held, so callers cannot tell
     * either case from a real count of zero.
     */
    @JvmStatic
    fun getEnterSceneNum(): Int {
        val context = ContextHolder.getInstance().context
        return if (context != null) {
            val util = SharedPrefManager(context, SP_FILE_NAME)
            val num = util.readInt(KEY_ENTER_SCENE_NUM, 0)
            OplusLog.d(TAG, "getEnterSceneNum, num: $num")
            num
        } else {
            OplusLog.w(TAG, "getEnterSceneNum error, context is null")
            0
        }
    }

    /**
     * Writes the first count time and the count together before a single apply(), so both keys are
     * staged in one batch.
     */
    @JvmStatic
    fun saveEnterSceneContent(firstCountTime: Long, num: Int) {
        OplusLog.d(TAG, "saveEnterSceneContent, firstCountTime: $firstCountTime, num: $num")
        val context = ContextHolder.getInstance().context
        if (context != null) {
            val util = SharedPrefManager(context, SP_FILE_NAME)
            util.writePref(KEY_FIRST_COUNT_TIME, firstCountTime)
            util.writePref(KEY_ENTER_SCENE_NUM, num)
            util.apply()
        } else {
            OplusLog.w(TAG, "saveEnterSceneContent error, context is null")
        }
    }

    /**
     * Reads with a default of 0, unlike readEnterSceneInfo which uses INVALID_TIME, so an unsaved
     * time comes back as 0 here.
     */
    @JvmStatic
    fun getFirstCountTime(): Long {
        val context = ContextHolder.getInstance().context
        return if (context != null) {
            val util = SharedPrefManager(context, SP_FILE_NAME)
            val time = util.readLong(KEY_FIRST_COUNT_TIME, 0L)
            OplusLog.d(TAG, "getFirstCountTime, time: $time")
            time
        } else {
            OplusLog.w(TAG, "getFirstCountTime error, context is null")
            0L
        }
    }

    /**
     * The release time defaults to the wall-clock time at the call; both values are written and
     * then applied together, and readSdkReleaseInfo reads them back for dump.
     */
    @JvmStatic
    fun saveSdkReleaseInfo(reason: Int, sdkReleaseTime: Long = System.currentTimeMillis()) {
        OplusLog.d(TAG, "saveSDKReleaseInfo, reason: $reason, sdkReleaseTime: $sdkReleaseTime")
        val context = ContextHolder.getInstance().context
        if (context != null) {
            val util = SharedPrefManager(context, SP_FILE_NAME)
            util.writePref(KEY_SDK_RELEASE_REASON, reason)
            util.writePref(KEY_SDK_RELEASE_TIME, sdkReleaseTime)
            util.apply()
        } else {
            OplusLog.w(TAG, "saveSDKReleaseInfo error, context is null")
        }
    }

    /**
     * Only types in allowedEventTypes are kept: type 1 is queued, and any other type is logged and
     * dropped. The date defaults to the current wall-clock time in milliseconds.
     */
    @JvmStatic
    fun recordFenceEvent(
        type: Int,
        state: Int,
        poiId: String?,
        date: Long = System.currentTimeMillis()
    ) {
        if (!allowedEventTypes.contains(type)) {
            OplusLog.i(TAG, "recordFenceEvent filter, type: $type")
            return
        }
        // A null poiId is stored as an empty string because FenceEvent takes a non-null poiId; an
        // empty one stays empty either way.
        val event = if (poiId.isNullOrEmpty()) FenceEvent(type, state, "", date) else FenceEvent(
            type,
            state,
            poiId,
            date
        )
        recordFenceEventQueue.add(event)
    }

    /**
     * Null arguments leave the matching field unchanged, so the two timestamps can be set by
     * separate calls. For example, updateInitTimestamp(sdkInitTimestamp = t) keeps any earlier
     * capability timestamp. Once a field is set, this method cannot clear it back to null.
     */
    @JvmStatic
    fun updateInitTimestamp(
        capabilityInitTimestamp: Long? = null,
        sdkInitTimestamp: Long? = null
    ) {
        capabilityInitTimestamp?.let { timestampInfo.capabilityInitTimestamp = it }
        sdkInitTimestamp?.let { timestampInfo.sdkInitTimestamp = it }
    }

    /**
     * Copies poiId, shopName, brandId and brandName from each record in list order; a null or
     * empty list gives a new empty list rather than null.
     */
    @JvmStatic
    fun toRecommendShopData(list: List<NearFieldShopRecord>?): ArrayList<NearFieldRecommendShopData> {
        val result = ArrayList<NearFieldRecommendShopData>()
        if (list.isNullOrEmpty()) return result
        list.forEach {
            result.add(
                NearFieldRecommendShopData(
                    it.poiId,
                    it.shopName,
                    it.brandId,
                    it.brandName
                )
            )
        }
        return result
    }

    /**
     * Value holder for the six flags gathered by readEnvironmentSummary. equals compares all six,
     * and hashCode folds them in the same order with the multiply-by-31 chain.
     */
    class EnvironmentSummary(
        private val isLocationOn: Boolean,
        private val isLocationGranted: Boolean,
        private val isDTSwitch: Boolean,
        private val isSimReady: Boolean,
        private val isDataEnable: Boolean,
        private val isWifiSwitch: Boolean
    ) {
        override fun toString(): String {
            return "EnvironmentSummary[isLocationOn=$isLocationOn, isLocationGranted=$isLocationGranted" +
                ", isDTSwitch=$isDTSwitch, isSimReady=$isSimReady, isDataEnable=$isDataEnable" +
                ", isWifiSwitch=$isWifiSwitch]"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EnvironmentSummary) return false
            if (isLocationOn != other.isLocationOn) return false
            if (isLocationGranted != other.isLocationGranted) return false
            if (isDTSwitch != other.isDTSwitch) return false
            if (isSimReady != other.isSimReady) return false
            if (isDataEnable != other.isDataEnable) return false
            return isWifiSwitch == other.isWifiSwitch
        }

        override fun hashCode(): Int {
            var result = isLocationOn.hashCode()
            result = 31 * result + isLocationGranted.hashCode()
            result = 31 * result + isDTSwitch.hashCode()
            result = 31 * result + isSimReady.hashCode()
            result = 31 * result + isDataEnable.hashCode()
            result = 31 * result + isWifiSwitch.hashCode()
            return result
        }
    }

    /**
     * Holds the first count time and the scene-entry count; a null timestamp prints as null,
     * otherwise it goes through toFormatTime.
     */
    class EnterSceneInfo(private val firstEnterTimestamp: Long?, private val enterSceneNum: Int) {
        override fun toString(): String {
            return "EnterSceneInfo[firstEnterSceneTimestamp=${firstEnterTimestamp?.toFormatTime()}" +
                ", enterSceneNum=$enterSceneNum]"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EnterSceneInfo) return false
            if (firstEnterTimestamp != other.firstEnterTimestamp) return false
            return enterSceneNum == other.enterSceneNum
        }

        override fun hashCode(): Int {
            var result = firstEnterTimestamp?.hashCode() ?: 0
            result = 31 * result + enterSceneNum.hashCode()
            return result
        }
    }

    /**
     * Holds the release reason and time; toString prints time before reason, and a null time
     * hashes as 0.
     */
    class SDKReleaseInfo(private val releaseReason: Int, private val releaseTime: Long?) {
        override fun toString(): String {
            return "SDKReleaseInfo[releaseTime=${releaseTime?.toFormatTime()}" +
                ", releaseReason=$releaseReason]"
        }
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SDKReleaseInfo) return false
            if (releaseReason != other.releaseReason) return false
            if (releaseTime != other.releaseTime) return false
            return true
        }

        override fun hashCode(): Int {
            var result = releaseReason.hashCode()
            result = 31 * result + (releaseTime?.hashCode() ?: 0)
            return result
        }
    }

    /**
     * Unlike the other holders, its fields are var because updateInitTimestamp mutates the single
     * instance in place. Its hashCode therefore changes after an update, so the instance should
     * not sit in a hash-based collection while being updated.
     */
    class InitTimestampInfo(var capabilityInitTimestamp: Long?,
        var sdkInitTimestamp: Long?) {
        override fun toString(): String {
            return "InitTimestampInfo[capabilityInitTimestamp=${capabilityInitTimestamp?.toFormatTime()}" +
                ", sdkInitTimestamp=${sdkInitTimestamp?.toFormatTime()}]"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is InitTimestampInfo) return false
            if (capabilityInitTimestamp != other.capabilityInitTimestamp) return false
            if (sdkInitTimestamp != other.sdkInitTimestamp) return false
            return true
        }

        override fun hashCode(): Int {
            var result = capabilityInitTimestamp?.hashCode() ?: 0
            result = 31 * result + (sdkInitTimestamp?.hashCode() ?: 0)
            return result
        }
    }

    /**
     * One recorded fence transition; toString shows readable names for known types and states and
     * the raw number otherwise.
     */
    class FenceEvent(
        private val type: Int,
        private val state: Int,
        private val poiId: String,
        private val date: Long?
    ) {
        override fun toString(): String {
            return "FenceEvent(date=${date?.toFormatTime()}, type=${typeName(type)}" +
                ", poiId=$poiId, state=${stateName(state)})"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FenceEvent) return false
            if (type != other.type) return false
            if (state != other.state) return false
            if (poiId != other.poiId) return false
            if (date != other.date) return false
            return true
        }

        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + state.hashCode()
            result = 31 * result + poiId.hashCode()
            result = 31 * result + (date?.hashCode() ?: 0)
            return result
        }

        /**
         * Maps the ENTER and EXIT values of NearFieldFence.State to words; any other state prints
         * as its number.
         */
        private fun stateName(state: Int) = when (state) {
            NearFieldFence.State.ENTER.value -> "enter"
            NearFieldFence.State.EXIT.value -> "exit"
            else -> state.toString()
        }

        /**
         * Only type 1 has a name, matching allowedEventTypes; other values print as numbers.
         */
        private fun typeName(type: Int) = when (type) {
            1 -> "Subway station"
            else -> type.toString()
        }
    }

    private const val SP_FILE_NAME = "near_filed"

    private const val KEY_ENTER_SCENE_NUM = "enter_scene_num"
    private const val KEY_FIRST_COUNT_TIME = "first_count_time"
    private const val KEY_SDK_RELEASE_REASON = "sdk_release_reason"
    private const val KEY_SDK_RELEASE_TIME = "sdk_release_time"
    private const val TAG = "VeldaNoHelper"

    /**
     * Marks "no time stored"; it is the read default for both stored times in the dump readers,
     * and readers turn it into null.
     */
    private inline val INVALID_TIME: Long
        get() = -1L

    /**
     * Treats the value as epoch milliseconds and formats it in the default time zone; for example,
     * 0 formats as 1970-01-01 00:00:00 when that zone is UTC. A new SimpleDateFormat per call
     * avoids sharing one instance, which is not thread-safe, across threads.
     */
    private fun Long.toFormatTime(): String {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
        return format.format(this)
    }
}
