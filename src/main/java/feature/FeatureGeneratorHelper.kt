/*
 * Turns one RawEventState snapshot into named binary features: each add method writes feature
 * names with value 1.0 into a Vector. Most also record the same strings in a caller-supplied
 * crossFeatureCache map. The key is a group name when the group holds one value, and the feature
 * string itself when the group may hold several. Time-bound caches are cut to the window before
 * timeState.timestamp by getEventsWithinWindow, and events are mapped to intent IDs through
 * IntentResourceHelper lookups. addTimeFeatures writes timeSlot, weekday, isHoliday and isWeekend
 * back into timeState, which addPeriodIntentFeatures reads, so period features match this snapshot
 * only when built after time features.
 */
package feature

import android.content.Context
import android.util.ArrayMap
import android.util.ArraySet
import com.oplus.deepthinker.ability.ai.intentdecision.data.event.ActivityRecognitionEvent
import com.oplus.deepthinker.ability.ai.intentdecision.data.event.AppInstallEvent
import com.oplus.deepthinker.ability.ai.intentdecision.data.event.AppSceneEvent
import com.oplus.deepthinker.ability.ai.intentdecision.data.event.AppSwitchActivityEvent
import com.oplus.deepthinker.ability.ai.intentdecision.data.event.AppSwitchEvent
import com.oplus.deepthinker.ability.ai.intentdecision.data.event.LocationPoiFieldEvent
import com.oplus.deepthinker.ability.ai.intentdecision.data.event.MetisIntentEvent
import com.oplus.deepthinker.ability.ai.intentdecision.data.event.MiniProgramEvent
import com.oplus.deepthinker.ability.ai.intentdecision.data.event.NearPoiFieldEvent
import com.oplus.deepthinker.ability.ai.intentdecision.data.event.NfcCardEvent
import com.oplus.deepthinker.ability.ai.intentdecision.data.event.PaymentEvent
import com.oplus.deepthinker.ability.ai.intentdecision.data.event.UserCardEvent
import com.oplus.deepthinker.ability.ai.intentdecision.data.event.base.RawEvent
import com.oplus.deepthinker.ability.ai.intentdecision.data.state.RawEventState
import com.oplus.elvivia.ability.ai.intentdecision.data.vector.SparseVector
import com.oplus.elvivia.ability.ai.intentdecision.data.vector.Vector
import com.oplus.deepthinker.ability.ai.intentdecision.manager.ContextHolder
import com.oplus.elvivia.ability.ai.intentdecision.manager.IntentResourceHelper
import com.oplus.deepthinker.internal.api.calendar.HolidayManager
import com.oplus.deepthinker.internal.api.utils.AppUtils
import com.oplus.elvivia.internal.api.utils.OplusLog
import java.io.Serializable
import java.time.Instant
import java.time.ZoneId
import java.util.Calendar
import java.util.Deque

/**
 * 特征生成器辅助类
 * 将原始事件状态转换为特征向量中的特征
 */
object FeatureGeneratorHelper {
    private const val TAG = "FeatureGeneratorHelper"

    // 事件时间窗口默认长度：30 分钟
    private const val EVENT_WINDOW_TIME_MS = 30 * 60 * 1000L
    /**
     * Upper bound on how many recent intents addRecentIntentFeatures turns into features; the
     * scored intents are sorted and cut only when they exceed it.
     */
    private const val MAX_INTENT_COUNT = 10

    /**
     * Each *_PREFIX constant is joined to a raw state value to form a one-hot feature name, one
     * name per observed value. Each *_NAME constant is instead the key under which a single-valued
     * group stores its current feature in crossFeatureCache, so a later write for the same group
     * replaces the earlier one.
     */
    private const val BIAS_FEATURE = "bias"
    private const val BLUETOOTH_SWITCH_STATUS_FEATURE_NAME = "bluetooth_switch"
    private const val BLUETOOTH_STATUS_FEATURE_PREFIX = "bluetooth_status_"
    private const val BLUETOOTH_STATUS_FEATURE_NAME = "bluetooth_status"
    private const val BLUETOOTH_DEVICE_CLASS_FEATURE_PREFIX = "bluetooth_device_class_"
    private const val BLUETOOTH_DEVICE_CLASS_FEATURE_NAME = "bluetooth_device_class"
    private const val CALL_STATE_FEATURE_PREFIX = "call_status_"
    private const val CALL_STATUS_FEATURE_NAME = "call_status"
    private const val HEADSET_STATUS_FEATURE_PREFIX = "headset_status_"
    private const val HEADSET_STATUS_FEATURE_NAME = "headset_status"
    private const val LOCATION_POI_FEATURE_PREFIX = "location_poi_"
    private const val LOCATION_POI_RECENT_FEATURE_PREFIX = "recent_location_poi_"
    private const val LOCATION_RESIDENCE_AT_HOME_STATUS_FEATURE_NAME = "location_residence_at_home"
    private const val LOCATION_RESIDENCE_LEAVE_HOME_STATUS_FEATURE_NAME = "location_residence_leave_home"
    private const val LOCATION_RESIDENCE_IN_COMPANY_STATUS_FEATURE_NAME = "location_residence_in_company"
    private const val LOCATION_RESIDENCE_LEAVE_COMPANY_STATUS_FEATURE_NAME = "location_residence_leave_company"
    private const val METIS_INTENT_FEATURE_PREFIX = "metis_intent_"
    private const val NEAR_POI_FEATURE_PREFIX = "near_poi_"
    private const val NEAR_POI_RECENT_FEATURE_PREFIX = "recent_near_poi_"
    private const val MRU_INTENT_FEATURE_PREFIX = "recent_intent_"
    private const val SCREEN_INFO_FEATURE_PREFIX = "screen_status_"
    private const val SCREEN_INFO_FEATURE_NAME = "screen_status"
    private const val LOW_POWER_MODE_FEATURE_PREFIX = "low_power_mode_"
    private const val AIR_PLANE_MODE_FEATURE_PREFIX = "air_plane_mode_"
    private const val HIGH_PERFORMANCE_MODE_FEATURE_PREFIX = "high_performance_mode_"
    private const val SUPER_POWER_SAVE_MODE_FEATURE_PREFIX = "super_power_save_mode_"
    private const val TIME_SLOT_FEATURE_NAME = "timeslot"
    private const val TIME_INTERVAL_FEATURE_NAME = "time_interval"
    private const val WEEKDAY_FEATURE_NAME = "weekday"
    private const val WORKDAY_FEATURE_NAME = "workday"
    private const val HOLIDAY_FEATURE_PREFIX = "holiday_"
    private const val HOLIDAY_FEATURE_NAME = "holiday"
    private const val WEEKEND_FEATURE_PREFIX = "weekend_"
    private const val WEEKEND_FEATURE_NAME = "weekend"
    private const val MUTE_STATUS_FEATURE_PREFIX = "mute_status_"
    private const val MUTE_STATUS_FEATURE_NAME = "mute_status"
    private const val WIFI_SWITCH_STATUS_FEATURE_PREFIX = "wifi_switch_"
    private const val WIFI_SWITCH_STATUS_FEATURE_NAME = "wifi_switch"
    private const val WIFI_STATUS_FEATURE_PREFIX = "wifi_status_"
    private const val WIFI_STATUS_FEATURE_NAME = "wifi_status"
    private const val MOBILE_STATUS_FEATURE_PREFIX = "mobile_status_"
    private const val MOBILE_STATUS_FEATURE_NAME = "mobile_status"
    private const val NETWORK_AVAILABLE_FEATURE_PREFIX = "network_available_"
    private const val NETWORK_CONNECT_STATUS_FEATURE_PREFIX = "network_connect_status_"
    private const val HOME_WIFI_STATUS_FEATURE_PREFIX = "home_wifi_status_"
    private const val COMPANY_WIFI_STATUS_FEATURE_PREFIX = "company_wifi_status_"
    /**
     * Used as an opaque intent ID: every NFC card event maps to exactly this one ID, whatever card
     * it reports.
     */
    private const val NFC_CARD_MAP_INTENT = "100310130000"
    private const val ACTIVITY_FEATURE_PREFIX = "current_activity_"
    private const val ACTIVITY_RECOGNITION_EVENT_FEATURE_PREFIX = "recent_activity_"
    private const val INSTALL_FEATURE_PREFIX = "install_intent_"
    private const val APP_SCENE_FEATURE_PREFIX = "current_app_scene_"
    private const val APP_SCENE_RECENT_FEATURE_PREFIX = "recent_app_scene_"
    private const val AUDIO_STATE_FEATURE_PREFIX = "audio_status_"
    private const val AUDIO_STATE_FEATURE_NAME = "audio_status"
    private const val AUDIO_STREAM_TYPE_FEATURE_PREFIX = "audio_stream_type_"
    private const val AUDIO_STREAM_TYPE_FEATURE_NAME = "audio_stream_type"
    private const val BATTERY_CHARGE_STATUS_FEATURE_PREFIX = "charge_status_"
    private const val BATTERY_CHARGE_STATUS_FEATURE_NAME = "charge_status"
    private const val BATTERY_PLUGGED_STATE_FEATURE_PREFIX = "plugged_status_"
    private const val BATTERY_PLUGGED_STATUS_FEATURE_NAME = "plugged_status"

    /**
     * 计算意图得分
     *
     * @param eventCache 事件缓存
     * @return 得分 Map
     */
    private fun calculateIntentScores(eventCache: List<RawEvent>): MutableMap<String, Double> {
        // Scores accumulate per intent ID across all events; an input with no mappable events
        // returns an empty map.
        val intentScores: MutableMap<String, Double> = ArrayMap<String, Double>()
        for (event in eventCache) {
            // Each supported event type has its own lookup; any other type leaves this set empty
            // and is logged below, so it adds nothing to the scores.
            var intentSet: Set<String> = emptySet()
            if (event is AppSwitchEvent) {
                intentSet = getIntentsByAppSwitchEvent(event)
            } else if (event is AppSwitchActivityEvent) {
                intentSet = FeatureGeneratorHelper.getIntentsByAppSwitchActivityEvent(event)
            } else if (event is MiniProgramEvent) {
                intentSet = FeatureGeneratorHelper.getIntentsByMiniProgramEvent(event)
            } else if (event is UserCardEvent) {
                intentSet = FeatureGeneratorHelper.getIntentsByUserCardEvent(event)
            } else if (event is PaymentEvent) {
                intentSet = FeatureGeneratorHelper.getIntentsByPaymentEvent(event)
            } else if (event is NfcCardEvent) {
                intentSet = FeatureGeneratorHelper.getIntentsByNfcCardEvent(event)
            } else {
                OplusLog.i(TAG, "calculateIntentScores: unsupported event type: " + event.eventType)
            }

            // Skipping empty sets also keeps the division below from ever dividing by zero.
            if (intentSet.isEmpty()) {
                continue
            }
            // Each event carries a total weight of 1 split evenly over its intents. Example: an
            // event mapping to {A, B} gives each 0.5, and a later event mapping to {A} alone
            // raises A to 1.5 while B stays at 0.5.
            val indexScore = 1.0 / intentSet.size
            for (intent in intentSet) {
                intentScores.put(
                    intent,
                    intentScores.getOrDefault(intent, 0.0) + indexScore
                )
            }
        }
        return intentScores
    }

    /**
     * 获取指定时间窗口内的事件
     * [events] 事件缓存
     * [currentTime] 当前时间戳
     * [windowMillis] 时间窗口长度，单位为毫秒，默认为 30 分钟
     * @return 指定时间窗口内的事件列表
     */
    fun getEventsWithinWindow(
        events: Deque<RawEvent>,
        currentTime: Long,
        windowMillis: Long = EVENT_WINDOW_TIME_MS
    ): MutableList<RawEvent> {
        // The result keeps the deque's iteration order and is a new list, so callers may change it
        // without touching the cache.
        val within: MutableList<RawEvent> = ArrayList<RawEvent>()
        for (event in events) {
            val diff = currentTime - event.timeStamp
            // The window is open at the present and closed at its far end. Example: with
            // currentTime 10,000,000 and the default 1,800,000 ms window, an event stamped
            // 8,200,000 (diff exactly 1,800,000) is kept. An event stamped 10,000,000 (diff 0) or
            // later is dropped.
            if (diff > 0 && diff <= windowMillis) {
                within.add(event)
            }
        }
        return within
    }

    /**
     * Read through ContextHolder on every access rather than stored in the object, so each lookup
     * sees whatever context is held at that moment, possibly null.
     */
    private val context: Context?
        get() = ContextHolder.Companion.getInstance().getContext()

    private fun getIntentsByAppInstallEvent(event: AppInstallEvent): Set<String> {
        val packageName = event.packageName
        val matchedIntents = IntentResourceHelper.getIntentIdsForPackage(packageName)
        // A non-empty package match is returned as is, and the app-type fallback is not tried;
        // getIntentsByAppSwitchEvent follows the same two-step order.
        if (!matchedIntents.isEmpty()) return matchedIntents

        // If no intents are found by package name, try to get them by app type
        val context = this.context
        // -1 is the sentinel for an unknown type, used both when no context exists and when
        // getAppType reports none; it skips the app-type lookup.
        val appType = if (context != null) AppUtils.getAppType(context, packageName) else -1
        if (appType != -1) {
            val intentIdsByAppType = IntentResourceHelper.getIntentIdsForAppType(appType)
            if (!intentIdsByAppType.isEmpty()) {
                return intentIdsByAppType
            }
        }
        return emptySet()
    }

    private fun getIntentsByMetisIntentEvent(event: MetisIntentEvent): Set<String> {
        val metisIntentEvent = event
        // The intent ID is turned into a string so it can serve both as a direct lookup key and as
        // the first half of the composite key built below.
        val intentId = metisIntentEvent.intentId.toString()

        val policyName = metisIntentEvent.policyName
        // Example: intentId 42 with policy name "p" yields the fallback key "42_p"; the plain "42"
        // is tried first.
        val intentIdKey = intentId + "_" + policyName
        val intentSet: MutableSet<String> = ArraySet<String>()

        // First try to get intent by intentId directly
        var intent = IntentResourceHelper.getUbiquitousIntentResource(intentId)
        // The composite key is consulted only when the plain ID has no resource, so a plain-ID
        // match wins even if a policy-specific entry also exists.
        if (intent == null) {
            // If not found, try with intentIdKey
            intent = IntentResourceHelper.getUbiquitousIntentResource(intentIdKey)
        }

        if (intent != null) {
            intentSet.add(intent)
        }

        // The set holds at most one intent ID, and is empty when neither key resolves.
        return intentSet
    }

    /**
     * 构建时间槽特征字符串
     * 根据小时数和分钟数确定所属的时间槽
     *
     * @param hourOfDay 小时数（0-23）
     * @param minutes 分钟数（0-59）
     * @return 时间槽特征字符串，如 "timeslot_12" 或 "timeslot_12.5"
     */
    private fun buildTimeslotFeature(hourOfDay: Int, minutes: Int): String {
        // Minutes 0 to 29 map to the whole hour and the rest to the half hour. Example: 12:10
        // gives "timeslot_12", 12:45 gives "timeslot_12.5".
        if (minutes in 0..29) {
            return "timeslot_" + hourOfDay
        }
        // Adding 0.5 makes the value a Double, so the name carries a ".5" suffix, while the branch
        // above yields a plain integer name.
        return "timeslot_" + (hourOfDay + 0.5)
    }

    /**
     * 构建星期特征字符串
     * 根据星期数生成对应的特征字符串
     *
     * @param dayOfWeek 星期数（1-7对应周一到周日）
     * @return 星期特征字符串，如 "weekday_1"、"weekday_2" 等
     */
    private fun buildWeekdayFeature(dayOfWeek: Int): String {
        // Values outside 1 to 7 yield "weekday_unknown" rather than failing; addTimeFeatures
        // passes ISO numbering, where 6 and 7 are Saturday and Sunday.
        if (1 <= dayOfWeek && dayOfWeek < 8) {
            return "weekday_$dayOfWeek"
        }
        return "weekday_unknown"
    }

    /**
     * 构建工作日特征字符串
     * 判断指定日期是否为工作日，并返回相应的特征字符串
     *
     * @param timeCalendar 待判断的日期
     * @return 工作日特征字符串，`"workday_1"` 表示工作日，`"workday_0"` 表示非工作日
     */
    private fun buildWorkdayFeature(timeCalendar: Calendar): String {
        val context = this.context
        // Without a context the date is treated as a workday, so "workday_1" is emitted by
        // default. The Calendar's YEAR, MONTH and DAY_OF_MONTH fields are passed to HolidayManager
        // as read.
        val isWorkdayResult = if (context != null) HolidayManager.isWorkDay(
            context,
            timeCalendar.get(Calendar.YEAR),
            timeCalendar.get(Calendar.MONTH),
            timeCalendar[Calendar.DAY_OF_MONTH]
        ) else true
        return if (isWorkdayResult) "workday_1" else "workday_0"
    }

    /**
     * 检查指定日期是否为节假日
     * 使用HolidayManager进行节假日判断，如果上下文不可用则返回false
     *
     * @param timeCalendar 待检查的日期
     * @return 如果是节假日返回true，否则返回false
     */
    private fun isHoliday(timeCalendar: Calendar): Boolean {
        val context = this.context
        // Without a context no date counts as a holiday, so addTimeFeatures falls through to its
        // weekday-based weekend rule.
        return if (context != null) HolidayManager.isHoliday(
            context,
            timeCalendar.get(Calendar.YEAR),
            timeCalendar.get(Calendar.MONTH),
            timeCalendar[Calendar.DAY_OF_MONTH]
        ) else false
    }

    /**
     * 添加偏置特征
     * 为特征向量添加偏置项，用于调整模型的截距
     *
     * @param vector 用户意图特征向量，偏置项将被添加到此向量中
     */
    fun addBiasFeature(vector: Vector<Serializable>) {
        // Writes the same name and value on every call, so repeated calls leave the vector as it
        // was after the first.
        vector.setValue(BIAS_FEATURE, 1.0);
    }

    /**
     * 添加蓝牙特征
     * 将蓝牙相关的状态信息转换为特征向量中的特征
     *
     * @param vector 用户意图特征向量
     * @param eventState 原始事件状态，包含蓝牙状态信息
     * @param crossFeatureCache 交叉特征集合，用于特征交叉计算
     */
    fun addBluetoothFeatures(
        vector: Vector<Serializable>, eventState: RawEventState,
        crossFeatureCache: MutableMap<String, String>
    ) {
        val bluetoothState = eventState.bluetoothState
        // -1 marks an unknown reading. Each of the three bluetooth fields is checked on its own,
        // so any subset may appear. Example: switch status 1 gives "bluetooth_switch_1", cached
        // under "bluetooth_switch".
        if (bluetoothState.bluetoothSwitchStatus != -1) {
            val feature =
                "bluetooth_switch_" + bluetoothState.bluetoothSwitchStatus
            vector.setValue(feature, 1.0)
            // The cached value is the full feature string, so a crossing step can use it directly
            // as a feature name.
            crossFeatureCache.put(BLUETOOTH_SWITCH_STATUS_FEATURE_NAME, feature)
        }
        if (bluetoothState.bluetoothConnectStatus != -1) {
            val feature = BLUETOOTH_STATUS_FEATURE_PREFIX + bluetoothState.bluetoothConnectStatus
            vector.setValue(feature, 1.0)
            crossFeatureCache.put(BLUETOOTH_STATUS_FEATURE_NAME, feature)
        }
        if (bluetoothState.deviceClass != -1) {
            val feature =
                BLUETOOTH_DEVICE_CLASS_FEATURE_PREFIX + bluetoothState.deviceClass
            vector.setValue(feature, 1.0)
            crossFeatureCache.put(BLUETOOTH_DEVICE_CLASS_FEATURE_NAME, feature)
        }
    }

    /**
     * 添加通话特征
     * 将通话相关的状态信息转换为特征向量中的特征
     *
     * @param vector 用户意图特征向量
     * @param eventState 原始事件状态，包含通话状态信息
     * @param crossFeatureCache 交叉特征集合，用于特征交叉计算
     */
    fun addCallFeatures(
        vector: Vector<Serializable>, eventState: RawEventState,
        crossFeatureCache: MutableMap<String, String>
    ) {
        val callState = eventState.callState
        // An unknown call state (-1) adds neither a vector feature nor a cache entry, so the cache
        // holds no call entry from this call.
        if (callState.callStatus != -1) {
            val feature = CALL_STATE_FEATURE_PREFIX + callState.callStatus
            vector.setValue(feature, 1.0)
            crossFeatureCache.put(CALL_STATUS_FEATURE_NAME, feature)
        }
    }

    /**
     * 添加交叉特征
     * 将两个集合中的特征进行交叉组合，生成新的特征
     * 交叉特征的格式为：特征A#特征B
     *
     * @param vector 用户意图特征向量
     * @param featureSetA 第一个特征集合
     * @param featureSetB 第二个特征集合
     */
    fun addCrossFeatures(
        vector: Vector<Serializable>, featureSetA: Set<String>,
        featureSetB: Set<String>
    ) {
        // Either side empty yields no crossed feature, which the nested loops would also produce;
        // the check just returns early.
        if (featureSetA.isEmpty() || featureSetB.isEmpty()) {
            return
        }
        for (featureA in featureSetA) {
            for (featureB in featureSetB) {
                // Every pair from the two sets is emitted, so the count is the product of the set
                // sizes. Example: A = {x, y} and B = {z} give "x#z" and "y#z". Order matters:
                // "x#z" and "z#x" are distinct names.
                val crossFeature = featureA + "#" + featureB
                vector.setValue(crossFeature, 1.0)
            }
        }
    }

    /**
     * 添加耳机特征
     * 将耳机相关的状态信息转换为特征向量中的特征
     *
     * @param vector 用户意图特征向量
     * @param eventState 原始事件状态，包含耳机状态信息
     * @param crossFeatureCache 交叉特征集合，用于特征交叉计算
     */
    fun addHeadsetFeatures(
        vector: Vector<Serializable>, eventState: RawEventState,
        crossFeatureCache: MutableMap<String, String>
    ) {
        val headsetState = eventState.headsetState
        // Same -1 convention as the other single-valued groups; the feature is cached under
        // "headset_status", replacing any earlier headset entry in the same map.
        if (headsetState.headsetStatus != -1) {
            val feature = HEADSET_STATUS_FEATURE_PREFIX + headsetState.headsetStatus
            vector.setValue(feature, 1.0)
            crossFeatureCache.put(HEADSET_STATUS_FEATURE_NAME, feature)
        }
    }

    /**
     * 添加位置POI特征
     * 将位置相关的POI信息转换为特征向量中的特征
     *
     * @param vector 用户意图特征向量
     * @param eventState 原始事件状态，包含位置POI信息
     * @param crossFeatureCache 交叉特征集合，用于特征交叉计算
     */
    fun addLocationPoiFeatures(
        vector: Vector<Serializable>, eventState: RawEventState,
        crossFeatureCache: MutableMap<String, String>
    ) {
        val locationPoiState = eventState.locationPoiState
        // The snapshot's timestamp, not the wall clock, anchors the recent window, so the same
        // state always gives the same window.
        val timestamp = eventState.timeState.timestamp
        // Several POIs may be current at once, so each is cached under its own feature name rather
        // than a shared group key.
        for (poi in locationPoiState.currentLocationPoiSet) {
            val feature = LOCATION_POI_FEATURE_PREFIX + poi
            vector.setValue(feature, 1.0)
            crossFeatureCache.put(feature, feature)
        }
        // Cache entries that are not LocationPoiFieldEvent are skipped. Each kept event yields
        // "recent_location_poi_" plus its poiType, so repeats of one type write the same name
        // again.
        var locationPoiEvent: LocationPoiFieldEvent?
        for (recentLocationPoiEvent in getEventsWithinWindow(
            locationPoiState.recentLocationPoiCache, timestamp
        )) {
            if (recentLocationPoiEvent is LocationPoiFieldEvent) {
                locationPoiEvent = recentLocationPoiEvent
            } else {
                locationPoiEvent = null
            }
            if (locationPoiEvent != null) {
                val feature = LOCATION_POI_RECENT_FEATURE_PREFIX + locationPoiEvent.poiType
                vector.setValue(feature, 1.0)
                crossFeatureCache.put(feature, feature)
            }
        }
    }

    /**
     * 添加位置居住特征
     * 将位置居住相关的状态信息转换为特征向量中的特征
     *
     * @param vector 用户意图特征向量
     * @param eventState 原始事件状态，包含位置居住信息
     * @param crossFeatureCache 交叉特征集合，用于特征交叉计算
     */
    fun addLocationResidenceFeatures(
        vector: Vector<Serializable>, eventState: RawEventState,
        crossFeatureCache: MutableMap<String, String>
    ) {
        val locationState = eventState.locationState
        // Each of the four residence flags counts only when it equals 1; any other value,
        // including -1, adds nothing. The flags are checked independently, and each cache entry
        // uses the feature name as both key and value.
        if (locationState.atHomeStatus == 1) {
            vector.setValue(LOCATION_RESIDENCE_AT_HOME_STATUS_FEATURE_NAME, 1.0)
            crossFeatureCache.put(
                LOCATION_RESIDENCE_AT_HOME_STATUS_FEATURE_NAME,
                LOCATION_RESIDENCE_AT_HOME_STATUS_FEATURE_NAME
            )
        }
        if (locationState.leaveHomeStatus == 1) {
            vector.setValue(LOCATION_RESIDENCE_LEAVE_HOME_STATUS_FEATURE_NAME, 1.0)
            crossFeatureCache.put(
                LOCATION_RESIDENCE_LEAVE_HOME_STATUS_FEATURE_NAME,
                LOCATION_RESIDENCE_LEAVE_HOME_STATUS_FEATURE_NAME
            )
        }
        if (locationState.inCompanyStatus == 1) {
            vector.setValue(LOCATION_RESIDENCE_IN_COMPANY_STATUS_FEATURE_NAME, 1.0)
            crossFeatureCache.put(
                LOCATION_RESIDENCE_IN_COMPANY_STATUS_FEATURE_NAME,
                LOCATION_RESIDENCE_IN_COMPANY_STATUS_FEATURE_NAME
            )
        }
        if (locationState.leaveCompanyStatus == 1) {
            vector.setValue(LOCATION_RESIDENCE_LEAVE_COMPANY_STATUS_FEATURE_NAME, 1.0)
            crossFeatureCache.put(
                LOCATION_RESIDENCE_LEAVE_COMPANY_STATUS_FEATURE_NAME,
                LOCATION_RESIDENCE_LEAVE_COMPANY_STATUS_FEATURE_NAME
            )
        }
    }

    /**
     * 添加Metis意图特征
     * 将Metis意图事件转换为特征向量中的特征
     *
     * @param vector 用户意图特征向量
     * @param eventState 原始事件状态，包含Metis意图事件缓存
     */
    fun addMetisIntentFeatures(
        vector: Vector<Serializable>,
        eventState: RawEventState
    ) {
        val recentIntentState = eventState.recentIntentState
        val timestamp = eventState.timeState.timestamp
        val metisIntentEvents = getEventsWithinWindow(
            recentIntentState.metisIntentEventCache, timestamp
        )
        // Collecting into a set first means an intent reported by several Metis events in the
        // window yields one feature. These features are not added to any cross cache.
        val intentSet: MutableSet<String> = ArraySet<String>()
        for (metisIntentEvent in metisIntentEvents) {
            var metisIntent: MetisIntentEvent? = null
            // Only MetisIntentEvent entries are mapped; other entries in the window are ignored.
            if (metisIntentEvent is MetisIntentEvent) {
                metisIntent = metisIntentEvent
            }
            if (metisIntent != null) {
                intentSet.addAll(FeatureGeneratorHelper.getIntentsByMetisIntentEvent(metisIntent))
            }
        }
        for (intent in intentSet) {
            vector.setValue(METIS_INTENT_FEATURE_PREFIX + intent, 1.0)
        }
    }

    /**
     * 添加附近POI特征
     * 将附近POI相关的状态信息转换为特征向量中的特征
     *
     * @param vector 用户意图特征向量
     * @param eventState 原始事件状态，包含附近POI信息
     * @param crossFeatureCache 交叉特征集合，用于特征交叉计算
     */
    fun addNearPoiFeatures(
        vector: Vector<Serializable>, eventState: RawEventState,
        crossFeatureCache: MutableMap<String, String>
    ) {
        val nearPoiState = eventState.nearPoiState
        val timestamp = eventState.timeState.timestamp
        // Current entries are filtered by type only; their sceneType is appended whatever its
        // value.
        for (currentNearPoiEvent in nearPoiState.currentNearPoiSet) {
            var nearPoiEvent: NearPoiFieldEvent?
            if (currentNearPoiEvent is NearPoiFieldEvent) {
                nearPoiEvent = currentNearPoiEvent
            } else {
                nearPoiEvent = null
            }
            if (nearPoiEvent != null) {
                val feature = NEAR_POI_FEATURE_PREFIX + nearPoiEvent.sceneType
                vector.setValue(feature, 1.0)
                crossFeatureCache.put(feature, feature)
            }
        }
        for (recentNearPoiEvent in getEventsWithinWindow(
            nearPoiState.recentNearPoiCache, timestamp
        )) {
            var nearPoiEvent: NearPoiFieldEvent?
            if (recentNearPoiEvent is NearPoiFieldEvent) {
                nearPoiEvent = recentNearPoiEvent
            } else {
                nearPoiEvent = null
            }
            // Recent events need both the right type and a known sceneType; entries with -1 are
            // dropped.
            if (nearPoiEvent != null && nearPoiEvent.sceneType != -1) {
                val feature = NEAR_POI_RECENT_FEATURE_PREFIX + nearPoiEvent.sceneType
                vector.setValue(feature, 1.0)
                crossFeatureCache.put(feature, feature)
            }
        }
    }

    /**
     * 添加周期性意图特征
     * 将周期性意图的频率和时长信息转换为特征向量中的特征
     *
     * @param vector 用户意图特征向量
     * @param eventState 原始事件状态，包含周期性意图统计信息
     */
    fun addPeriodIntentFeatures(
        vector: Vector<Serializable>,
        eventState: RawEventState
    ) {
        val periodTopIntentState = eventState.periodTopIntentState
        // isWeekend and timeSlot are read from timeState, where addTimeFeatures stores them for
        // this snapshot.
        val isWeekend = eventState.timeState.isWeekend
        // The hour is reduced to a bucket start that serves as the table key. Example: a weekday
        // at hour 15 looks up bucket 13; a weekend day at hour 15 looks up bucket 12.
        val timeSlot = FeatureGeneratorHelper.getTimeSlotBucket(
            eventState.timeState.timeSlot,
            isWeekend
        )
        // Weekend and weekday keep separate frequency and duration tables. A holiday also reads
        // the weekend tables, because addTimeFeatures marks holidays as weekends.
        if (isWeekend == 1) {
            val topAppSetFrequency =
                periodTopIntentState.weekendPeriodFrequencyTopApp.get(timeSlot)
            // A missing bucket in either table contributes no features. Frequency and duration
            // names differ by prefix, so one app can appear in both.
            if (topAppSetFrequency != null) {
                for (app in topAppSetFrequency) {
                    val feature = "period_intent_freq_" + app
                    vector.setValue(feature, 1.0)
                }
            }

            val topAppSetDuration =
                periodTopIntentState.weekendPeriodDurationTopApp.get(timeSlot)
            if (topAppSetDuration != null) {
                for (app in topAppSetDuration) {
                    val feature = "period_intent_duration_" + app
                    vector.setValue(feature, 1.0)
                }
            }
        } else {
            val topAppSetFrequency =
                periodTopIntentState.weekdayPeriodFrequencyTopApp.get(timeSlot)
            if (topAppSetFrequency != null) {
                for (app in topAppSetFrequency) {
                    val feature = "period_intent_freq_" + app
                    vector.setValue(feature, 1.0)
                }
            }

            val topAppSetDuration =
                periodTopIntentState.weekdayPeriodDurationTopApp.get(timeSlot)
            if (topAppSetDuration != null) {
                for (app in topAppSetDuration) {
                    val feature = "period_intent_duration_" + app
                    vector.setValue(feature, 1.0)
                }
            }
        }
    }

    /**
     * 添加最近意图特征
     * 将最近意图事件转换为特征向量中的特征
     *
     * @param vector 用户意图特征向量
     * @param eventState 原始事件状态，包含最近意图事件缓存
     * @param crossFeatureCache 交叉特征集合，用于特征交叉计算
     */
    fun addRecentIntentFeatures(
        vector: Vector<Serializable>, eventState: RawEventState,
        crossFeatureCache: MutableMap<String, String>
    ) {
        val recentIntentState = eventState.recentIntentState
        val timestamp = eventState.timeState.timestamp
        // 获取在意图缓存中指定窗口内的事件
        val recentEvents = FeatureGeneratorHelper.getEventsWithinWindow(
            recentIntentState.userIntentEventCache,
            timestamp
        )

        // 计算意图得分
        val intentScores: MutableMap<String, Double> = calculateIntentScores(recentEvents)
        // The pairs are copied into a new list so they can be sorted by score without changing the
        // map.
        val sortedIntentScores: MutableList<Pair<String, Double>> =
            intentScores.toList().toMutableList()
        // 超过上限时根据得分降序排序
        if (sortedIntentScores.size > MAX_INTENT_COUNT) {
            // Sorting happens only above the cap. At or below it every scored intent is emitted,
            // and order does not matter because each feature gets 1.0. sortWith is stable, so
            // equal scores keep the list's prior order.
            sortedIntentScores.sortWith(compareByDescending { it.second })
        }
        // 取前10个得分最高的意图
        val limit = Math.min(
            sortedIntentScores.size,
            MAX_INTENT_COUNT
        )
        // Example: 12 scored intents are sorted and the first 10 emitted; 4 intents are all
        // emitted unsorted. Each is cached under its own name.
        for (i in 0..<limit) {
            val intentName = sortedIntentScores.get(i).first
            val feature = MRU_INTENT_FEATURE_PREFIX + intentName
            vector.setValue(feature, 1.0)
            crossFeatureCache.put(feature, feature)
        }
    }

    /**
     * 添加屏幕特征
     * 将屏幕相关的状态信息转换为特征向量中的特征
     *
     * @param vector 用户意图特征向量
     * @param eventState 原始事件状态，包含屏幕状态信息
     * @param crossFeatureCache 交叉特征集合，用于特征交叉计算
     */
    fun addScreenFeatures(
        vector: Vector<Serializable>, eventState: RawEventState,
        crossFeatureCache: MutableMap<String, String>
    ) {
        val screenState = eventState.screenState
        if (screenState.screenStatus != -1) {
            val feature = SCREEN_INFO_FEATURE_PREFIX + screenState.screenStatus
            vector.setValue(feature, 1.0)
            crossFeatureCache.put(SCREEN_INFO_FEATURE_NAME, feature)
        }
    }

    /**
     * 添加设置特征
     * 将系统设置相关的状态信息转换为特征向量中的特征
     *
     * @param vector 用户意图特征向量
     * @param eventState 原始事件状态，包含设置状态信息
     * @param crossFeatureCache 交叉特征集合，用于特征交叉计算
     */
    fun addSettingFeatures(
        vector: Vector<Serializable>, eventState: RawEventState,
        crossFeatureCache: MutableMap<String, String>
    ) {
        val settingState = eventState.settingState
        if (settingState.lowPowerMode != -1) {
            val feature =
                LOW_POWER_MODE_FEATURE_PREFIX + settingState.lowPowerMode
            vector.setValue(feature, 1.0)
        }
        if (settingState.airplaneMode != -1) {
            val feature =
                AIR_PLANE_MODE_FEATURE_PREFIX + settingState.airplaneMode
            vector.setValue(feature, 1.0)
        }
        if (settingState.highPerformanceMode != -1) {
            val feature =
                HIGH_PERFORMANCE_MODE_FEATURE_PREFIX + settingState.highPerformanceMode
            vector.setValue(feature, 1.0)
        }
        if (settingState.superPowerSaveMode != -1) {
            val feature =
                SUPER_POWER_SAVE_MODE_FEATURE_PREFIX + settingState.superPowerSaveMode
            vector.setValue(feature, 1.0)
        }
    }

    /**
     * 添加时间特征
     * 将时间相关的信息转换为特征向量中的特征，包括时间槽、时间间隔、星期、工作日、节假日等
     *
     * @param vector 用户意图特征向量
     * @param eventState 原始事件状态，包含时间状态信息
     * @param crossFeatureCache 交叉特征集合，用于特征交叉计算
     */
    fun addTimeFeatures(
        vector: Vector<Serializable>, eventState: RawEventState,
        crossFeatureCache: MutableMap<String, String>
    ) {
        val timestamp = eventState.timeState.timestamp

        // The epoch timestamp is converted with the device's default time zone. The Calendar below
        // also uses the default zone, so the hour and the holiday date refer to the same local
        // day.
        val localDateTime =
            Instant.ofEpochMilli(timestamp).atZone(ZoneId.systemDefault()).toLocalDateTime()

        val hour = localDateTime.getHour()
        val minute = localDateTime.getMinute()
        // DayOfWeek.value uses ISO numbering, Monday = 1 through Sunday = 7, which
        // buildWeekdayFeature and isWeekend expect. Calendar.DAY_OF_WEEK counts Sunday as 1 and
        // cannot be swapped in.
        val dayOfWeek = localDateTime.getDayOfWeek().value

        // These writes are read later, for example by addPeriodIntentFeatures. timeSlot keeps only
        // the whole hour, dropping the half-hour detail the timeslot feature carries.
        eventState.timeState.timeSlot = hour
        eventState.timeState.weekday = dayOfWeek

        val timeCalendar = Calendar.getInstance()
        timeCalendar.timeInMillis = timestamp

        // Build timeslot feature
        val timeslotFeature: String = FeatureGeneratorHelper.buildTimeslotFeature(hour, minute)
        vector.setValue(timeslotFeature, 1.0)
        crossFeatureCache.put(TIME_SLOT_FEATURE_NAME, timeslotFeature)

        // Build time interval feature
        val timeIntervalFeature: String = FeatureGeneratorHelper.buildTimeIntervalFeature(hour)
        vector.setValue(timeIntervalFeature, 1.0)
        crossFeatureCache.put(TIME_INTERVAL_FEATURE_NAME, timeIntervalFeature)

        // Build weekday feature
        val weekdayFeature: String = FeatureGeneratorHelper.buildWeekdayFeature(dayOfWeek)
        vector.setValue(weekdayFeature, 1.0)
        crossFeatureCache.put(WEEKDAY_FEATURE_NAME, weekdayFeature)

        // Build workday feature
        val workdayFeature: String = FeatureGeneratorHelper.buildWorkdayFeature(timeCalendar)
        vector.setValue(workdayFeature, 1.0)
        crossFeatureCache.put(WORKDAY_FEATURE_NAME, workdayFeature)

        // Build holiday/weekend feature
        val holidayFeature: String
        val weekendFeature: String
        // The holiday check comes before the weekday check, so a holiday counts as a weekend too,
        // even on a Monday. Example: a non-holiday Saturday gives "holiday_0" and "weekend_1"; a
        // non-holiday Wednesday gives "holiday_0" and "weekend_0".
        if (FeatureGeneratorHelper.isHoliday(timeCalendar)) {
            eventState.timeState.isHoliday = 1
            eventState.timeState.isWeekend = 1
            holidayFeature = HOLIDAY_FEATURE_PREFIX + HOLIDAY_VALUE
            weekendFeature = WEEKEND_FEATURE_PREFIX + WEEKEND_VALUE
        } else if (FeatureGeneratorHelper.isWeekend(dayOfWeek)) {
            eventState.timeState.isHoliday = 0
            eventState.timeState.isWeekend = 1
            holidayFeature = HOLIDAY_FEATURE_PREFIX + NO_HOLIDAY_VALUE
            weekendFeature = WEEKEND_FEATURE_PREFIX + WEEKEND_VALUE
        } else {
            eventState.timeState.isHoliday = 0
            eventState.timeState.isWeekend = 0
            holidayFeature = HOLIDAY_FEATURE_PREFIX + NO_HOLIDAY_VALUE
            weekendFeature = WEEKEND_FEATURE_PREFIX + NO_WEEKEND_VALUE
        }

        // Exactly one holiday feature and one weekend feature are written on every call, both
        // cached under fixed group keys.
        vector.setValue(holidayFeature, 1.0)
        vector.setValue(weekendFeature, 1.0)
        crossFeatureCache.put(HOLIDAY_FEATURE_NAME, holidayFeature)
        crossFeatureCache.put(WEEKEND_FEATURE_NAME, weekendFeature)
    }

    /**
     * 添加音量特征
     * 将静音状态信息转换为特征向量中的特征
     *
     * @param vector 用户意图特征向量
     * @param eventState 原始事件状态，包含音量状态信息
     * @param crossFeatureCache 交叉特征集合，用于特征交叉计算
     */
    fun addVolumeFeatures(
        vector: Vector<Serializable>, eventState: RawEventState,
        crossFeatureCache: MutableMap<String, String>
    ) {
        val volumeState = eventState.volumeState
        // Same -1 convention; the mute value is appended as is, so 1 gives "mute_status_1".
        if (volumeState.muteStatus != -1) {
            val feature = MUTE_STATUS_FEATURE_PREFIX + volumeState.muteStatus
            vector.setValue(feature, 1.0)
            crossFeatureCache.put(MUTE_STATUS_FEATURE_NAME, feature)
        }
    }

    /**
     * 添加Wi-Fi网络特征
     * 将Wi-Fi网络、移动数据等状态信息转换为特征向量中的特征
     *
     * @param vector 用户意图特征向量
     * @param eventState 原始事件状态，包含Wi-Fi状态信息
     * @param crossFeatureCache 交叉特征集合，用于特征交叉计算
     */
    fun addWifiFeatures(
        vector: Vector<Serializable>, eventState: RawEventState,
        crossFeatureCache: MutableMap<String, String>
    ) {
        val wifiState = eventState.wifiState
        // Only switch, Wi-Fi status and mobile status are recorded in the cross cache. The
        // network-availability, connection, home Wi-Fi and company Wi-Fi features go to the vector
        // alone.
        if (wifiState.wifiSwitch != -1) {
            val feature = WIFI_SWITCH_STATUS_FEATURE_PREFIX + wifiState.wifiSwitch
            vector.setValue(feature, 1.0)
            crossFeatureCache.put(WIFI_SWITCH_STATUS_FEATURE_NAME, feature)
        }

        if (wifiState.wifiStatus != -1) {
            val feature = WIFI_STATUS_FEATURE_PREFIX + wifiState.wifiStatus
            vector.setValue(feature, 1.0)
            crossFeatureCache.put(WIFI_STATUS_FEATURE_NAME, feature)
        }
        if (wifiState.mobileStatus != -1) {
            val feature = MOBILE_STATUS_FEATURE_PREFIX + wifiState.mobileStatus
            vector.setValue(feature, 1.0)
            crossFeatureCache.put(MOBILE_STATUS_FEATURE_NAME, feature)
        }
        if (wifiState.networkAvailable != -1) {
            val feature =
                NETWORK_AVAILABLE_FEATURE_PREFIX + wifiState.networkAvailable
            vector.setValue(feature, 1.0)
        }
        if (wifiState.networkConnectStatus != -1) {
            val feature =
                NETWORK_CONNECT_STATUS_FEATURE_PREFIX + wifiState.networkConnectStatus
            vector.setValue(feature, 1.0)
        }

        if (wifiState.homeWiFiStatus != -1) {
            val feature = HOME_WIFI_STATUS_FEATURE_PREFIX + wifiState.homeWiFiStatus
            vector.setValue(feature, 1.0)
        }

        if (wifiState.companyWiFiStatus != -1) {
            val feature =
                COMPANY_WIFI_STATUS_FEATURE_PREFIX + wifiState.companyWiFiStatus
            vector.setValue(feature, 1.0)
        }
    }

    /**
     * 根据应用切换激活事件获取意图ID集合
     * 使用包名和Activity名匹配意图
     *
     * @param event 应用切换激活事件
     * @return 匹配的意图ID集合，如果没有匹配则返回空集合
     */
    fun getIntentsByAppSwitchActivityEvent(event: AppSwitchActivityEvent): Set<String> {
        val packageName = event.packageName
        val activityName = event.activityName
        // The result is always a new set, empty when the package and activity pair has no mapping.
        val intents = ArraySet<String>()
        val intentsByActivity =
            IntentResourceHelper.getIntentIdsForActivity(packageName, activityName)
        if (!intentsByActivity.isEmpty()) {
            intents.addAll(intentsByActivity)
        }
        return intents
    }

    /**
     * 根据应用切换事件获取意图ID集合
     * 优先使用包名映射，若无结果则回退到应用类型映射
     *
     * @param event 应用切换事件
     * @return 匹配的意图ID集合，如果没有匹配则返回空集合
     */
    fun getIntentsByAppSwitchEvent(event: AppSwitchEvent): Set<String> {
        val packageName = event.packageName
        val matchedIntents = IntentResourceHelper.getIntentIdsForPackage(packageName)
        // Package mappings win. The app-type mapping is consulted only when the package yields
        // nothing, and then only if a context exists and the type is known.
        if (!matchedIntents.isEmpty()) return matchedIntents

        // If no intents are found by package name, try to get them by app type
        val context = this.context
        val appType = if (context != null) AppUtils.getAppType(context, packageName) else -1
        if (appType != -1) {
            val intentIdsByAppType = IntentResourceHelper.getIntentIdsForAppType(appType)
            if (!intentIdsByAppType.isEmpty()) {
                return intentIdsByAppType
            }
        }
        return emptySet()
    }

    /**
     * 根据小程序事件获取意图ID集合
     * 利用IntentResourceHelper根据小程序名称匹配意图
     *
     * @param event 小程序事件
     * @return 匹配的意图ID集合，如果没有匹配则返回空集合
     */
    fun getIntentsByMiniProgramEvent(event: MiniProgramEvent): Set<String> {
        val miniProgramName = event.miniProgramName
        // The returned set is new, and empty when the mini program name has no mapping.
        val intents = ArraySet<String>()

        val intentSet = IntentResourceHelper.getIntentIdsForMiniProgram(miniProgramName)
        if (!intentSet.isEmpty()) {
            intents.addAll(intentSet)
        }

        return intents
    }

    /**
     * 根据NFC卡片事件获取意图ID集合
     * 记录卡片信息后返回固定意图 "100310130000"
     *
     * @param event NFC卡片事件
     * @return 仅包含固定意图ID的集合
     */
    fun getIntentsByNfcCardEvent(event: NfcCardEvent): Set<String> {
        val intents = ArraySet<String>()
        // Logs the card type and AID for each event; neither field affects the result.
        OplusLog.i(TAG, "getIntentsByNfcCardEvent: cardType = " + event.cardType + ", cardAid = " + event.cardAid)
        intents.add(NFC_CARD_MAP_INTENT)
        return intents
    }

    /**
     * 根据支付事件获取意图ID集合
     * 利用IntentResourceHelper根据支付类型和包名匹配意图
     *
     * @param event 支付事件
     * @return 匹配的意图ID集合，如果没有匹配则返回空集合
     */
    fun getIntentsByPaymentEvent(event: PaymentEvent): Set<String> {
        val paymentType = event.paymentType
        val pkgName = event.pkgName
        val intents = ArraySet<String>()

        // A payment maps to at most one intent; a null lookup leaves the set empty.
        val intentId: String? = IntentResourceHelper.getPaymentIntentId(paymentType, pkgName)
        if (intentId != null) {
            intents.add(intentId)
        }

        return intents
    }

    /**
     * 根据用户卡片事件获取意图ID集合
     * 优先使用意图映射，若无结果则使用事件中的意图ID构建key回退
     *
     * @param event 用户卡片事件
     * @return 匹配的意图ID集合，如果没有匹配则返回空集合
     */
    fun getIntentsByUserCardEvent(event: UserCardEvent): Set<String> {
        val userCardEvent = event
        val intentId = userCardEvent.intentId.toString()
        val policyName = userCardEvent.policyName
        val intentIdKey = intentId + "_" + policyName
        val intentSet: MutableSet<String> = ArraySet<String>()

        // First try to get intent by intentId directly
        var intent = IntentResourceHelper.getUbiquitousIntentResource(intentId)
        // Same lookup order as getIntentsByMetisIntentEvent: the plain ID first, then the ID
        // joined to the policy name with an underscore.
        if (intent == null) {
            // If not found, try with intentIdKey
            intent = IntentResourceHelper.getUbiquitousIntentResource(intentIdKey)
        }

        if (intent != null) {
            intentSet.add(intent)
        }
        return intentSet
    }

    /**
     * 添加活动识别特征
     * 将活动识别相关的状态信息转换为特征向量中的特征
     *
     * @param vector 用户意图特征向量
     * @param eventState 原始事件状态，包含活动识别状态信息
     * @param crossFeatureCache 交叉特征集合，用于特征交叉计算
     */
    fun addActivityFeatures(
        vector: Vector<Serializable>,
        eventState: RawEventState,
        crossFeatureCache: MutableMap<String, String>
    ) {
        val activityRecognitionState = eventState.activityRecognitionState
        val timestamp = eventState.timeState.timestamp

        // feature from current activity state
        for (activity in activityRecognitionState.currentActivityStatus) {
            // Several activities may be current at once, so each is cached under its own name.
            val feature = ACTIVITY_FEATURE_PREFIX + activity
            vector.setValue(feature, 1.0)
            crossFeatureCache.put(feature, feature)
        }

        // Entries in the window that are not ActivityRecognitionEvent are skipped. Each remaining
        // event adds "recent_activity_" plus its activityType, so a type seen several times writes
        // one name repeatedly.
        var activityEvent: ActivityRecognitionEvent?
        for (recentActivityEvent in getEventsWithinWindow(
            activityRecognitionState.recentActivityEventCache,
            timestamp
        )) {
            if (recentActivityEvent is ActivityRecognitionEvent) {
                activityEvent = recentActivityEvent
            } else {
                activityEvent = null
            }
            if (activityEvent != null) {
                val feature =
                    ACTIVITY_RECOGNITION_EVENT_FEATURE_PREFIX + activityEvent.activityType
                vector.setValue(feature, 1.0)
                crossFeatureCache.put(feature, feature)
            }
        }
    }

    /**
     * 添加安装事件特征
     * 将应用安装事件转换为特征向量中的特征
     *
     * @param vector 用户意图特征向量
     * @param eventState 原始事件状态，包含安装状态信息
     */
    fun addInstallFeatures(vector: Vector<Serializable>, eventState: RawEventState) {
        val installState = eventState.installState
        val timestamp = eventState.timeState.timestamp
        val installEvents = getEventsWithinWindow(
            installState.recentInstallEventCache, timestamp
        )
        // Intents are gathered into a set first, so an intent reached through several installs in
        // the window yields a single feature. Install features are not put into any cross cache.
        val intentSet: MutableSet<String> = ArraySet<String>()
        for (installEvent in installEvents) {
            var appInstallEvent: AppInstallEvent? = null
            if (installEvent is AppInstallEvent) {
                appInstallEvent = installEvent
            }
            if (appInstallEvent != null) {
                // Each install is resolved by package first and app type second, within the same
                // window as the other recent caches.
                intentSet.addAll(FeatureGeneratorHelper.getIntentsByAppInstallEvent(appInstallEvent))
            }
        }
        for (intent in intentSet) {
            vector.setValue(INSTALL_FEATURE_PREFIX + intent, 1.0)
        }
    }

    /**
     * 添加应用场景特征
     * 将应用场景相关的状态信息转换为特征向量中的特征
     *
     * @param vector 用户意图特征向量
     * @param eventState 原始事件状态，包含应用场景状态信息
     * @param crossFeatureCache 交叉特征集合，用于特征交叉计算
     */
    fun addAppSceneFeatures(
        vector: Vector<Serializable>,
        eventState: RawEventState,
        crossFeatureCache: MutableMap<String, String>
    ) {
        val appSceneState = eventState.appSceneState
        val timestamp = eventState.timeState.timestamp

        // Each current scene is cached under its own name, since more than one scene may be
        // active.
        for (appScene in appSceneState.currentAppScenes) {
            val feature = APP_SCENE_FEATURE_PREFIX + appScene
            vector.setValue(feature, 1.0)
            crossFeatureCache.put(feature, feature)
        }

        // Recent scenes from the window become "recent_app_scene_" plus sceneType; no sceneType
        // value is filtered out here.
        var appSceneEvent: AppSceneEvent?
        for (recentAppSceneEvent in getEventsWithinWindow(
            appSceneState.recentAppSceneEventCache,
            timestamp
        )) {
            if (recentAppSceneEvent is AppSceneEvent) {
                appSceneEvent = recentAppSceneEvent
            } else {
                appSceneEvent = null
            }
            if (appSceneEvent != null) {
                val feature = APP_SCENE_RECENT_FEATURE_PREFIX + appSceneEvent.sceneType
                vector.setValue(feature, 1.0)
                crossFeatureCache.put(feature, feature)
            }
        }
    }

    /**
     * 添加音频特征
     * 将音频相关的状态信息转换为稀疏向量中的特征
     *
     * @param vector 用户意图稀疏特征向量
     * @param eventState 原始事件状态，包含音频状态信息
     * @param crossFeatureCache 交叉特征集合，用于特征交叉计算
     */
    fun addAudioFeatures(
        vector: Vector<Serializable>, eventState: RawEventState,
        crossFeatureCache: MutableMap<String, String>
    ) {
        val audioState = eventState.audioState
        // Status and stream type are checked independently and each is skipped at -1, so either
        // may appear without the other.
        if (audioState.audioStatus != -1) {
            val feature = AUDIO_STATE_FEATURE_PREFIX + audioState.audioStatus
            vector.setValue(feature, 1.0)
            crossFeatureCache.put(AUDIO_STATE_FEATURE_NAME, feature)
        }
        if (audioState.audioStreamType != -1) {
            val feature =
                AUDIO_STREAM_TYPE_FEATURE_PREFIX + audioState.audioStreamType
            vector.setValue(feature, 1.0)
            crossFeatureCache.put(AUDIO_STREAM_TYPE_FEATURE_NAME, feature)
        }
    }

    /**
     * 添加电池特征
     * 将电池相关的状态信息转换为特征向量中的特征
     *
     * @param vector 用户意图特征向量
     * @param eventState 原始事件状态，包含电池状态信息
     * @param crossFeatureCache 交叉特征集合，用于特征交叉计算
     */
    fun addBatteryFeatures(
        vector: Vector<Serializable>, eventState: RawEventState,
        crossFeatureCache: MutableMap<String, String>
    ) {
        val batteryState = eventState.batteryState
        if (batteryState.chargeStatus != -1) {
            val feature = BATTERY_CHARGE_STATUS_FEATURE_PREFIX + batteryState.chargeStatus
            vector.setValue(feature, 1.0)
            crossFeatureCache.put(BATTERY_CHARGE_STATUS_FEATURE_NAME, feature)
        }
        if (batteryState.pluggedStatus != -1) {
            val feature = BATTERY_PLUGGED_STATE_FEATURE_PREFIX + batteryState.pluggedStatus
            vector.setValue(feature, 1.0)
            crossFeatureCache.put(BATTERY_PLUGGED_STATUS_FEATURE_NAME, feature)
        }
        // Battery level and temperature are bucketed before use. Unlike charge and plugged status,
        // they are not cached for crossing.
        if (batteryState.batteryLevel != -1) {
            val feature: String = FeatureGeneratorHelper.buildBatteryLevelFeature(
                batteryState.batteryLevel
            )
            vector.setValue(feature, 1.0)
        }
        if (batteryState.deviceTemperature != -1) {
            val feature: String = FeatureGeneratorHelper.buildDeviceTemperatureFeature(
                batteryState.deviceTemperature
            )
            vector.setValue(feature, 1.0)
        }
    }

    /**
     * 构建电池电量特征字符串
     * 根据电池电量百分比生成对应的特征字符串
     *
     * @param batteryLevel 电池电量百分比（0-100）
     * @return 电池电量特征字符串，如 "battery_level_1"、"battery_level_2" 等
     */
    private fun buildBatteryLevelFeature(batteryLevel: Int): String {
        // Buckets are uneven: 0-9, 10-19, 20-59, 60-79, 80-94 and 95-100. Example: 59 gives
        // "battery_level_3" and 95 gives "battery_level_6"; anything above 100 gives
        // "battery_level_unknown".
        if (batteryLevel >= 0 && batteryLevel < 10) {
            return "battery_level_1"
        } else if (batteryLevel < 20) {
            return "battery_level_2"
        } else if (batteryLevel < 60) {
            return "battery_level_3"
        } else if (batteryLevel < 80) {
            return "battery_level_4"
        } else if (batteryLevel < 95) {
            return "battery_level_5"
        } else if (batteryLevel <= 100) {
            return "battery_level_6"
        }
        return "battery_level_unknown"
    }

    /**
     * 构建设备温度特征字符串
     * 根据设备温度生成对应的特征字符串
     *
     * @param deviceTemperature 设备温度值
     * @return 设备温度特征字符串，如 "device_temperature_1"、"device_temperature_2" 等
     */
    private fun buildDeviceTemperatureFeature(deviceTemperature: Int): String {
        // Bucket edges sit at 100, 200, 300, 350 and 400, in whatever unit deviceTemperature
        // carries. Example: 320 gives "device_temperature_4", and 400 or more gives
        // "device_temperature_6".
        if (deviceTemperature < 100) {
            return "device_temperature_1"
        } else if (deviceTemperature < 200) {
            return "device_temperature_2"
        } else if (deviceTemperature < 300) {
            return "device_temperature_3"
        } else if (deviceTemperature < 350) {
            return "device_temperature_4"
        } else if (deviceTemperature < 400) {
            return "device_temperature_5"
        }
        return "device_temperature_6"
    }

    // 节假日/周末特征的取值
    private val HOLIDAY_VALUE: Int = 1
    /**
     * These values and HOLIDAY_VALUE are the suffixes appended to the holiday and weekend prefixes
     * in addTimeFeatures. They are set when the object initialises, before any method can read
     * them.
     */
    private val NO_HOLIDAY_VALUE: Int = 0
    private val WEEKEND_VALUE: Int = 1
    private val NO_WEEKEND_VALUE: Int = 0

    /**
     * 将原始时间槽转换为时段桶
     * 根据是否为周末，将时间槽转换为对应的时段桶，用于周期性意图特征计算
     *
     * @param timeSlot 原始时间槽（小时）
     * @param isWeekend 是否为周末：1表示周末，0表示工作日
     * @return 时段桶索引
     */
    private fun getTimeSlotBucket(timeSlot: Int, isWeekend: Int): Int {
        // The return value is the first hour of the bucket and is used as a table key; weekend
        // buckets start at 0, 8, 12 and 18.
        if (isWeekend == 1) {
            // 周末时段：早晨(0-7)、上午(8-11)、下午(12-17)、傍晚(18-23)
            if (timeSlot < 0 || timeSlot >= 8) {
                // Example: weekend hour 10 returns 8 and hour 20 returns 18; a negative hour also
                // enters this branch and returns 8.
                if (timeSlot < 12) {
                    return 8
                } else if (timeSlot < 18) {
                    return 12
                }
                return 18
            }
            return 0
        } else {
            // 工作日时段：深夜(0-6)、早晨(7-8)、上午(9-10)、中午(11-13)、下午(14-17)、傍晚(18-20)、夜间(21-23)
            if (timeSlot < 0 || timeSlot >= 7) {
                // Weekday bucket keys are 0, 7, 9, 11, 13, 18 and 21. Example: hour 8 returns 7,
                // hour 12 returns 11, hour 15 returns 13 (key 13 covers hours 14 to 17), and hour
                // 22 returns 21.
                if (timeSlot < 9) {
                    return 7
                } else if (timeSlot < 11) {
                    return 9
                } else if (timeSlot < 14) {
                    return 11
                } else if (timeSlot < 18) {
                    return 13
                } else if (timeSlot < 21) {
                    return 18
                }
                return 21
            }
            // Weekday hours 0 to 6 fall into bucket 0.
            return 0
        }
    }

    /**
     * 构建时间间隔特征字符串
     * 根据小时数生成对应的时间间隔特征字符串
     *
     * @param hourOfDay 小时数（0-23）
     * @return 时间间隔特征字符串，如 "time_morning"、"time_afternoon" 等
     */
    private fun buildTimeIntervalFeature(hourOfDay: Int): String {
        // Ranges: 0-1 midnight, 2-5 morning, 6-10 forenoon, 11-13 noon, 14-16 afternoon, 17-21
        // evening, 22-23 night. Example: hour 16 gives "time_afternoon" and 17 gives
        // "time_evening"; 24 or more gives "time_unknown".
        if (hourOfDay >= 0 && hourOfDay < 2) {
            return "time_midnight"
        } else if (hourOfDay < 6) {
            return "time_morning"
        } else if (hourOfDay < 11) {
            return "time_forenoon"
        } else if (hourOfDay < 14) {
            return "time_noon"
        } else if (hourOfDay < 17) {
            return "time_afternoon"
        } else if (hourOfDay < 22) {
            return "time_evening"
        } else if (hourOfDay < 24) {
            return "time_night"
        } else {
            return "time_unknown"
        }
    }

    /**
     * 判断星期是否为周末
     * 将星期数转换为周末标志：周六和周日为周末
     *
     * @param dayOfWeek 星期数（1-7对应周一到周日）
     * @return 是否为周末：true表示周末，false表示工作日
     */
    private fun isWeekend(dayOfWeek: Int): Boolean {
        // Expects ISO numbering as produced in addTimeFeatures, where Saturday is 6 and Sunday is
        // 7.
        return dayOfWeek == 6 || dayOfWeek == 7
    }
}
