/*
 * Publishes an awake signal at most once per calendar day, when the user seems to get up inside a
 * wake window. After subscribing to activity-recognition events, it tracks changes between still
 * and moving. Alarm rings reach it through a clock listener, and screen unlocks through a
 * broadcast receiver. Every trigger goes through notifyIfValid, which skips if notifiedDate is
 * today, refreshes the window from the sleep prediction at most once a day, and publishes an
 * AwakeDetectionEvent when the current time falls between startHour and endHour. onInit must run
 * before events arrive, since it builds the listeners, enables the receivers and loads the first
 * window; onRelease tears them down.
 */
package com.oplus.deepthinker.ability.ai.awareness.integrate.capability.awakedetection

import app.alarm.ClockAlarmListener
import alarm.ClockAlarmManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import capability.AbstractCapability
import capability.CapabilityController
import capability.CapabilityEventReceiver
import com.coloros.platformalarmclock.PlatformClockBroadcastReceiver
import com.coloros.platformalarmclock.PlatformClockInfo
import com.oplus.deepthinker.ability.ai.awareness.core.manager.ContextHolder
import com.oplus.elvivia.internal.api.observers.BroadcastConfig
import com.oplus.elvivia.internal.api.observers.IBroadcastReceiver
import com.oplus.elvivia.internal.api.observers.ObserverManager
import com.oplus.deepthinker.internal.api.oplus.IOplusElviViaManager
import com.oplus.elvivia.internal.api.oplus.featureconfig.ElviViaFeatureController
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.OplusLog.isLogOn
import com.oplus.elvivia.internal.api.work.ExecutorsHelper
import com.oplus.deepthinker.sdk.app.awareness.capability.CapabilityEvent
import com.oplus.deepthinker.sdk.app.awareness.capability.CapabilityEventCategory
import com.oplus.deepthinker.sdk.app.awareness.capability.impl.ActivityRecognizeEvent
import com.oplus.deepthinker.sdk.app.awareness.capability.impl.AwakeDetectionEvent
import app.query2.CapabilityEvent2
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Acts both as a capability offered through capabilityController and as the receiver of the
 * activity events it subscribes to, which arrive in onCapabilityEventReceive.
 */
class AwakeDetectionCapability : AbstractCapability(), CapabilityEventReceiver {
    /**
     * Time of the last change from still to moving; tryNotifyByMoving measures how long movement
     * has lasted from this point.
     */
    private var stillToMoveStartTime: LocalDateTime? = null
    /**
     * One-minute countdown scheduled on a change from still to moving, and cancelled on the next
     * return to still.
     */
    private var countdownFuture: ScheduledFuture<*>? = null
    /**
     * When the wake window was last recomputed; it stays null until the first
     * refreshPredictionTime, which then always computes.
     */
    private var lastPredictionUpdate: LocalDateTime? = null
    /**
     * Marked volatile so that a subscribe or unsubscribe on one thread is seen by the next call on
     * another; it keeps the controller from being subscribed twice.
     */
    @Volatile
    private var subscribed = false
    /**
     * Receiver component for platform clock broadcasts, enabled in enableAllReceivers and disabled
     * in disableAllReceivers; null when no context was available.
     */
    private var clockReceiverComponent: ComponentName? = null
    private var clockListener: ClockAlarmListener? = null
    private var broadcastReceiver: IBroadcastReceiver? = null
    /**
     * Filters registered with ObserverManager: one for screen unlock and one for the alarm-clock
     * service's rebind broadcast.
     */
    private var userPresentConfig: BroadcastConfig? = null
    private var rebindConfig: BroadcastConfig? = null
    /**
     * Wake window bounds as fractional hours of today, so 6.5 means 06:30; they are 5.0 and 11.0
     * until a prediction replaces them.
     */
    private var startHour = 5.0
    private var endHour = 11.0
    /**
     * Day of the last published event; it is kept only in memory, so a new instance may notify
     * again on the same day.
     */
    private var notifiedDate: LocalDate? = null
    /**
     * Previous activity mode; it starts as still, so the first non-still event counts as a change
     * from still to moving.
     */
    private var lastMotionType = MOTION_STILL
    /**
     * Evaluated on the first checkEnable and cached for the instance's lifetime, so later changes
     * to the feature flag are not seen.
     */
    private val cnEnabledLazy: Lazy<Boolean> = lazy { isCnEnabled() }

    init {
        if (isLogOn()) {
            OplusLog.printI(
                    "AwakeDetectionCapability",
                    "init notified date $notifiedDate"
                    )
        }
        notifiedDate = null
        lastMotionType = MOTION_STILL
    }

    private fun getContext(): Context? = ContextHolder.getInstance().context

    /**
     * The single activity-recognition category this capability subscribes to upstream; onSubscribe
     * and onUnsubscribe both use it.
     */
    private fun getEventCategories(): List<CapabilityEventCategory> {
        return listOf(
                CapabilityEventCategory(
                        10030001,
                        1
                        )
                )
    }

    /**
     * Returns 1 when the cached feature check passes, otherwise 5001.
     */
    override fun checkEnable(category: CapabilityEventCategory): Int {
        val isCnEnabled = cnEnabledLazy.value
        OplusLog.i("AwakeDetectionCapability", "onCheck: $isCnEnabled")
        return if (isCnEnabled) 1 else 5001
    }

    override fun onCapabilityEventReceive(event: CapabilityEvent2<*>) {
        processCapabilityEvent(event)
    }

    override fun onInit(capabilityController: CapabilityController) {
        OplusLog.i("AwakeDetectionCapability", "onInit")
        super.onInit(capabilityController)
        initialize()
    }

    override fun onRelease() {
        OplusLog.i("AwakeDetectionCapability", "onRelease")
        super.onRelease()
        cleanUp()
    }

    /**
     * Subscribes upstream only once. The result is 32 when there is no controller, and subscribed
     * is set only on 1, so a later call tries again. The caller receives 1 either way.
     */
    override fun onSubscribe(category: CapabilityEventCategory): Int {
        if (subscribed) {
            if (isLogOn()) {
                OplusLog.printI(
                        "ActivityRecognizeCapability",
                        "awake detection capability has been subscribed.")
            }
            return 1
        }
        val result = capabilityController?.subscribe(getEventCategories(), this)?:32
        if (result == 1) {
            subscribed = true
        }
        if (isLogOn()) {
            OplusLog.printI(
                    "AwakeDetectionCapability",
                    "onSubscribe: awake detection capability subscribe result = $result")
        }

        return 1
    }

    override fun onUnsubscribe(category: CapabilityEventCategory): Int {
        if (subscribed) {
            // The flag is cleared whatever the controller returns.
            val result = capabilityController?.unsubscribe(getEventCategories(), this)?:32
            subscribed = false
            if (isLogOn()) {
                OplusLog.printI(
                        "AwakeDetectionCapability",
                        "onUnsubscribe: awake detection capability unsubscribe result = $result")
            }
        }
        return 1
    }

    /**
     * Order matters: the listener, receiver and configs must exist before enableAllReceivers
     * registers them, and refreshPredictionTime then loads the first wake window.
     */
    private fun initialize() {
        initListeners()
        setupReceiver()
        initBroadcastConfigs()
        enableAllReceivers()
        refreshPredictionTime()
    }

    private fun initListeners() {
        val context = getContext()
        clockReceiverComponent =
                context?.let {
                    ComponentName(it, PlatformClockBroadcastReceiver::class.java)
                }
        clockListener =
                object : ClockAlarmListener {
                    override fun onAlarmEnabledChanged(bindSuccess: Boolean) {
                        OplusLog.i(
                                "AwakeDetectionCapability",
                                "isBindAlarmClock, bindSuccess: $bindSuccess")
                    }

                    // An alarm ring is a wake trigger, subject to the same daily and window checks
                    // as every other trigger.
                    override fun alarmClockRing(info: PlatformClockInfo?) {
                        OplusLog.i(
                                "AwakeDetectionCapability",
                                "alarmClockRing")
                        notifyIfValid()
                    }

                    override fun onDataChanged(type: Int, value: Int, time: Long) {}
                    override fun dismissClock(id: Long) {
                        OplusLog.i(
                                "AwakeDetectionCapability",
                                "dismissClock")
                    }

                    override fun snoozeClock(id: Long) {
                        OplusLog.i(
                                "AwakeDetectionCapability",
                                "snoozeClock")
                    }
                }
    }

    private fun setupReceiver() {
        broadcastReceiver = IBroadcastReceiver { context, intent ->
            handleReceiverIntent("receiverSetup", context, intent)
        }
    }

    /**
     * Handles both registered broadcasts; funcName only tags log lines. An unlock is a wake
     * trigger. A rebind registers clockListener with ClockAlarmManager again, but only when the
     * intent targets this app's package.
     */
    private fun handleReceiverIntent(funcName: String, context: Context, intent: Intent) {
        val action = intent.action
        when (action) {
            Intent.ACTION_USER_PRESENT -> {
                if (isLogOn()) {
                    OplusLog.printI(
                            "AwakeDetectionCapability",
                            "screen unlock case, receive broadcast ACTION_USER_PRESENT")
                }
                notifyIfValid()
            }
            "com.coloros.alarmclock.service.rebind_clock_services" -> {
                OplusLog.i(
                        "AwakeDetectionCapability", funcName) {
                            "receive broadcast ACTION_ALARM_CLOCK_REBIND"
                        }
                if (intent.`package` == context.packageName) {
                    OplusLog.i(
                            "AwakeDetectionCapability", funcName) {
                                "targeted, setPlatformClockListener"
                            }
                    ClockAlarmManager.getInstance().let {
                        // to get notify by alarm clock
                        it.registerListener(clockListener)
                    }
                }
            }
        }
    }

    private fun initBroadcastConfigs() {
        userPresentConfig = BroadcastConfig(Intent.ACTION_USER_PRESENT)
        rebindConfig = BroadcastConfig("com.coloros.alarmclock.service.rebind_clock_services")
    }

    /**
     * Registers clockListener for alarm rings, enables the clock broadcast component without
     * killing the app, and then registers the unlock and rebind filters.
     */
    private fun enableAllReceivers() {
        OplusLog.i(
                "AwakeDetectionCapability", "enable all receiver")
        // to get notify by alarm clock
        ClockAlarmManager.getInstance().let {
            // to get notify by alarm clock
            it.registerListener(clockListener)
        }
        clockReceiverComponent?.let {
            getContext()?.packageManager?.setComponentEnabledSetting(
                    it,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP)
        }
        ObserverManager.getInstance().registerReceiver(getContext(),broadcastReceiver, userPresentConfig, rebindConfig)
    }

    private fun disableAllReceivers() {
        if (isLogOn()) {
            OplusLog.printI(
                    "AwakeDetectionCapability", "disable all receiver")
        }

        clockReceiverComponent?.let {
            getContext()?.packageManager?.setComponentEnabledSetting(
                    it,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP)
        }
        ObserverManager.getInstance().unregisterReceiver(broadcastReceiver)
    }

    /**
     * Receivers are disabled before the references are dropped, because disableAllReceivers needs
     * clockReceiverComponent and broadcastReceiver.
     */
    private fun cleanUp() {
        OplusLog.i("AwakeDetectionCapability", "cleanUp")
        disableAllReceivers()
        clockReceiverComponent = null
        clockListener = null
        broadcastReceiver = null
    }

    /**
     * Only ActivityRecognizeEvent payloads are handled; any other payload is ignored.
     */
    private fun processCapabilityEvent(capabilityEvent: CapabilityEvent2<*>) {
        val event = capabilityEvent.get()
        OplusLog.i(
                "AwakeDetectionCapability",
                "processCapabilityEvent: eventId = ${capabilityEvent.size()}")
        when (event) {
            is ActivityRecognizeEvent -> {
                OplusLog.i(
                        "AwakeDetectionCapability",
                        "Event type: ActivityRecognizeEvent")
                // Only transition type 0, logged as enter, is acted on; other transitions return
                // early and leave lastMotionType unchanged.
                if (event.getTransitionType() != 0) {
                    return
                }
                val motionType = event.getActivityMode()
                if (isLogOn()) {
                    OplusLog.printI(
                            "AwakeDetectionCapability",
                            "last motion: $lastMotionType, current motion ${getActivityModeName(motionType)} , enter")
                }
                handleMotionChange(motionType)
                if (isLogOn()) {
                    OplusLog.printI(
                            "AwakeDetectionCapability",
                            "update last motion type to $motionType, ${getActivityModeName(motionType)}")
                }
                // Stored after handleMotionChange, because that method compares against the
                // previous mode.
                lastMotionType = motionType
            }
            else -> {}
        }
    }

    /**
     * Recomputes the window unless the last update is at least zero and under one day old.
     * Example: a last update yesterday at 08:00 and a current time of 09:00 give 25 hours, so it
     * recomputes. A negative gap, after the clock moves back, also recomputes.
     */
    private fun refreshPredictionTime() {
        lastPredictionUpdate?.let {
            val duration = Duration.between(it, LocalDateTime.now())
            if (isLogOn()) {
                OplusLog.printI(
                        "AwakeDetectionCapability",
                        "the duration from last update time from prediction result is $duration")
            }
            if (TimeThresholds.zeroDuration <= duration && duration < TimeThresholds.oneDay) {
                if (isLogOn()) {
                    OplusLog.printI(
                            "AwakeDetectionCapability",
                            "update within a day, no need to update")
                }
                return
            }
        }
        updateFromPrediction()
        val oldLastUpdate = lastPredictionUpdate
        lastPredictionUpdate = LocalDateTime.now()
        if (isLogOn()) {
            OplusLog.printI(
                    "AwakeDetectionCapability",
                    "update last update time stamp, from $oldLastUpdate to: $lastPredictionUpdate")
        }
    }

    /**
     * Centres a four-hour window on the predicted wake hour: 7.5 gives 5.5 to 9.5, that is 05:30
     * to 09:30. A prediction of 1.0 gives a start of -1.0, which getDateTimeToday turns into 23:00
     * of the previous day.
     */
    private fun updateFromPrediction() {
        OplusLog.i(
                "AwakeDetectionCapability", "proceed update from prediction")
        val wakeTimePeriod = fetchPredictedWakeTime()
        if (wakeTimePeriod != null) {
            OplusLog.i(
                    "AwakeDetectionCapability",
                    "prediction result exist, update")
            startHour = wakeTimePeriod - 2.0
            endHour = wakeTimePeriod + 2.0
        } else {
            OplusLog.i(
                    "AwakeDetectionCapability",
                    "prediction result is null, use default strategy")
            startHour = 5.0
            endHour = 11.0
        }
        if (isLogOn()) {
            OplusLog.printI(
                    "AwakeDetectionCapability",
                    "start time: $startHour, end time: $endHour")
        }
    }

    /**
     * Null when there is no context or when any link of the prediction chain is null, which
     * selects the default window.
     */
    private fun fetchPredictedWakeTime(): Double? {
        return getContext()?.let {
            IOplusElviViaManager.getInstance(it).deepSleepTotalPredictResult?.wakeCluster?.wakeTimePeriod
        }
    }

    /**
     * Handles four cases from the previous and current mode. Still to still does nothing. Still to
     * moving records the start time and schedules notifyAfterCountdown one minute later. Moving to
     * still checks the movement duration and then cancels the countdown. Moving to moving checks
     * the duration again.
     */
    private fun handleMotionChange(motionType: Int) {
        if (isStill(lastMotionType)) {
            if (isStill(motionType)) {
                if (isLogOn()) {
                    OplusLog.printI(
                            "AwakeDetectionCapability",
                            "still to still: do nothing")
                }
            } else {
                if (isLogOn()) {
                    OplusLog.printI(
                            "AwakeDetectionCapability",
                            "still to move: update and countdown")
                }
                setStillToMoveStartTime(LocalDateTime.now())
                val executorsHelper = ExecutorsHelper.getInstance()
                countdownFuture =
                        executorsHelper.schedule(
                                { notifyAfterCountdown() }, 1L, TimeUnit.MINUTES)
            }
        } else if (isStill(motionType)) {
            if (isLogOn()) {
                OplusLog.printI(
                        "AwakeDetectionCapability",
                        "move to still: try notifying and cancel countdown")
            }
            tryNotifyByMoving()
            // cancel(false) does not interrupt a countdown that is already running, and it returns
            // false once the countdown has run.
            val cancelResult = countdownFuture?.cancel(false)
            if (isLogOn()) {
                OplusLog.printI(
                        "AwakeDetectionCapability",
                        "cancel notification countdown, cancel result: $cancelResult")
            }
        } else {
            if (isLogOn()) {
                OplusLog.printI(
                        "AwakeDetectionCapability",
                        "move to move: try notifying")
            }
            tryNotifyByMoving()
        }
    }

    private fun notifyAfterCountdown() {
        if (isLogOn()) {
            OplusLog.printI(
                    "AwakeDetectionCapability",
                    "try notifying by count down")
        }
        notifyIfValid()
    }

    /**
     * Notifies once movement has lasted at least one minute since stillToMoveStartTime; true means
     * notifyIfValid was called, not that an event was published.
     */
    private fun tryNotifyByMoving(): Boolean {
        val duration = Duration.between(stillToMoveStartTime, LocalDateTime.now())
        if (isLogOn()) {
            OplusLog.printI(
                    "AwakeDetectionCapability",
                    "the duration between move to still: $duration")
        }
        var result = false
        if (duration >= TimeThresholds.oneMinute) {
            if (isLogOn()) {
                OplusLog.printI(
                        "AwakeDetectionCapability",
                        "moving lasts longer than 1 min")
            }
            notifyIfValid()
            result = true
        }
        if (isLogOn()) {
            OplusLog.printI(
                    "AwakeDetectionCapability",
                    "try notify by moving: $result")
        }
        return result
    }

    /**
     * Shared gate for every trigger. The daily check comes first, so an already notified day skips
     * the prediction refresh. The window is refreshed before the timing is tested. notifiedDate is
     * set before publishing, so only one event goes out per day.
     */
    private fun notifyIfValid(): Boolean {
        if (isLogOn()) {
            OplusLog.printI(
                    "AwakeDetectionCapability",
                    "notify if valid")
        }
        var result = false
        if (isNotifiedToday()) {
            if (isLogOn()) {
                OplusLog.printI(
                        "AwakeDetectionCapability",
                        "already notified today, do not notify twice.")
            }
            return false
        }
        refreshPredictionTime()
        if (isValidTiming()) {
            if (isLogOn()) {
                OplusLog.printI(
                        "AwakeDetectionCapability",
                        "is valid timing")
            }
            setNotifiedDate(LocalDate.now())
            sendAwakeNotification()
            result = true
        } else if (isLogOn()) {
            OplusLog.printI(
                    "AwakeDetectionCapability",
                    "is not valid timing")
        }
        if (isLogOn()) {
            OplusLog.printI(
                    "AwakeDetectionCapability",
                    "notify result: $result")
        }
        return result
    }

    /**
     * Publishes an AwakeDetectionEvent carrying the current epoch milliseconds to category
     * 10040001.
     */
    private fun sendAwakeNotification() {
        OplusLog.i(
                "AwakeDetectionCapability", "awake notify")
        val event =
                CapabilityEvent(
                        AwakeDetectionEvent::class.java,
                        AwakeDetectionEvent(Instant.now().toEpochMilli()),
                        10040001)
        capabilityController?.publishEvent(
                CapabilityEventCategory(10040001), event)
    }

    /**
     * False when there is no context; otherwise the feature controller's flag.
     */
    private fun isCnEnabled(): Boolean {
        return getContext()?.let {
            ElviViaFeatureController.getInstance(it).isCNEnable

        } == true
    }

    private fun setStillToMoveStartTime(startTime: LocalDateTime?) {
        stillToMoveStartTime = startTime
        if (isLogOn()) {
            OplusLog.printI(
                    "AwakeDetectionCapability",
                    "set start time of stillToMove: $stillToMoveStartTime")
        }
    }

    private fun isStill(motionType: Int): Boolean = motionType == MOTION_STILL

    private fun isNotifiedToday(): Boolean {
        val isNotified = getNotifiedDate() == LocalDate.now()
        if (isLogOn()) {
            OplusLog.printI(
                    "AwakeDetectionCapability",
                    "isNotifiedToday: $isNotified")
        }
        return isNotified
    }

    /**
     * Both bounds are inclusive. With the default 5.0 to 11.0, 05:00:00 passes, while 11:00:30
     * fails because the end is 11:00:00.
     */
    private fun isValidTiming(): Boolean {
        val nowDateTime = LocalDateTime.now()
        // 判定是否在 start end 之间
        val todayAfterStart = getStartDateTimeToday() <= nowDateTime
        val todayBeforeEnd = nowDateTime <= getEndDateTimeToday()

        if (isLogOn()) {
            OplusLog.printI(
                    "AwakeDetectionCapability",
                    "predicate, start < now: $todayAfterStart, now < end: $todayBeforeEnd")
        }

        return todayAfterStart && todayBeforeEnd
    }

    private fun getNotifiedDate(): LocalDate? {
        if (isLogOn()) {
            OplusLog.printI(
                    "AwakeDetectionCapability",
                    "get notified date is: $notifiedDate")
        }
        return notifiedDate
    }

    private fun setNotifiedDate(localDate: LocalDate) {
        notifiedDate = localDate
        if (isLogOn()) {
            OplusLog.printI(
                    "AwakeDetectionCapability",
                    "set notified date $notifiedDate")
        }
    }

    /**
     * Builds labels for log lines only; the logic compares modes only against MOTION_STILL.
     */
    private fun getActivityModeName(mode: Int): String {
        return when (mode) {
            300 -> "ACTIVITY_MODE_IN_VEHICLE $mode"
            301 -> "ACTIVITY_MODE_ON_BICYCLE $mode"
            302 -> "ACTIVITY_MODE_ON_FOOT $mode"
            303 -> "ACTIVITY_MODE_STILL $mode"
            304 -> "ACTIVITY_MODE_UNKNOWN_ACTIVITY $mode"
            305 -> "ACTIVITY_MODE_TILTING $mode"
            306 -> "ACTIVITY_MODE_WALKING $mode"
            307 -> "ACTIVITY_MODE_RUNNING $mode"
            308 -> "ACTIVITY_MODE_IN_ROAD_VEHICLE $mode"
            309 -> "ACTIVITY_MODE_IN_RAIL_VEHICLE $mode"
            310 -> "ACTIVITY_MODE_IN_TWO_WHEELER_VEHICLE $mode"
            311 -> "ACTIVITY_MODE_IN_FOUR_WHEELER_VEHICLE $mode"
            312 -> "ACTIVITY_MODE_IN_ELEVATOR $mode"
            313 -> "ACTIVITY_MODE_IN_TRANSPORTATION $mode"
            else -> "other type: $mode"
        }
    }

    private fun getEndDateTimeToday(): LocalDateTime {
        return getDateTimeToday(endHour).apply {
            if (isLogOn()) {
                OplusLog.printI(
                        "AwakeDetectionCapability",
                        "endDateTimeToday: $this")
            }
        }
    }

    private fun getStartDateTimeToday(): LocalDateTime {
        return getDateTimeToday(startHour).apply {
            if (isLogOn()) {
                OplusLog.printI(
                        "AwakeDetectionCapability",
                        "startDateTimeToday: $this")
            }
        }
    }

    /**
     * Converts a fractional hour to today's date-time, truncating to whole minutes. For example,
     * 6.75 gives 06:45 and 5.999 gives 05:59. An hour below 0 or from 24 up rolls over into the
     * previous or next day.
     */
    private fun getDateTimeToday(hour: Double): LocalDateTime {
        // 获取今天的日期
        val today = LocalDate.now()

        // 将整数部分和小数部分分离
        val wholeHour = hour.toInt()
        // toInt truncates toward zero, so -1.5 splits into -1 and -0.5, giving -90 minutes in
        // total.
        val minuteFraction = hour - wholeHour

        // 获取指定的小时时间，并将小数部分转换为分钟
        val totalMinutes = wholeHour * 60L + (minuteFraction * 60).toLong()
        // LocalTime wraps within one day, so this value is only logged; the returned value adds
        // the minutes to today's midnight and can cross into another date.
        val targetTime = LocalTime.MIDNIGHT.plusMinutes(totalMinutes)

        // 将今天的日期和指定的小时时间结合
        return today.atStartOfDay().plusMinutes(totalMinutes).apply {
            if (isLogOn()) {
                OplusLog.printI(
                        "AwakeDetectionCapability",
                        "getNowWithHour, target hour: $hour date: $today, time: $targetTime, combine result: $this")
            }
        }
    }

    companion object {
        /**
         * Equals the code that getActivityModeName labels as still; isStill compares against it.
         */
        private const val MOTION_STILL = 303
    }
}
