/*
 * Decides when to ask IntentDecisionHelper for intent, service and app recommendations, and hands
 * the results to the IntentDecisionListener. Three sources post messages to one background handler
 * thread: a repeating elapsed-realtime alarm whose broadcast reaches AlarmReceiver, tunnel event
 * packets read by tunnelConsumer, and recall updates from IntentDecisionManager. Before each
 * prediction, the handler checks the high-load flags set by oSenseCallback and a separate time gap
 * for each kind of prediction. Volatile flags and timestamps are shared between these callbacks
 * and the handler thread. enablePredict and disablePredict add and remove the tunnel consumer,
 * alarm, recall listener and load callback, while the alarm receiver is registered once in the
 * constructor.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.manager

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.os.Process
import android.os.SystemClock
import com.oplus.deepthinker.ability.ai.intentdecision.recall.RecallListener
import com.oplus.deepthinker.ability.ai.intentdecision.recognizer.IntentDecisionListener
import com.oplus.elvivia.datum.EventPacket
import com.oplus.deepthinker.internal.api.compat.ContextCompat
import com.oplus.elvivia.internal.api.data.TunnelConsumer
import com.oplus.elvivia.internal.api.data.TunnelUtils
import com.oplus.deepthinker.internal.api.oplus.OSUtils
import com.oplus.elvivia.internal.api.oplus.ReflectUtils
import com.oplus.elvivia.internal.api.oplus.osense.IOSenseEventCallback
import com.oplus.elvivia.internal.api.oplus.osense.OSenseManager
import com.oplus.elvivia.internal.api.oplus.osense.ProxyEvent
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.work.NamedHandler
import com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision.AppResult
import com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision.IntentResult
import com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision.ServiceResult
import app.events.codeToEventName
import java.lang.ref.WeakReference

/**
 * 意图决策调度器，负责定时或按事件触发意图、服务和应用预测。
 */
class IntentDecisionScheduler(
    private val context: Context,
    private val intentDecisionContext: IntentDecisionListener
) {

    companion object {
        private const val TAG = "IntentDecisionScheduler"

        /**
         * The alarm PendingIntent and the receiver filter both use this action, and AlarmReceiver
         * ignores a broadcast with any other action.
         */
        private const val INTENT_ALARM_ACTION = "com.oplus.deepthinker.action.INTENT_DECISION_PREDICT"
        private const val PERMISSION_SAFE_AI_APP = "com.oplus.permission.safe.AI_APP"

        /**
         * handler消息类型
         */
        private const val PREDICT_BY_ALARM = 0
        /**
         * PREDICT_BY_ALARM and PREDICT_ON_EVENT both lead to handlePredict, while
         * PREDICT_ON_RECALL runs the app prediction alone.
         */
        private const val PREDICT_ON_EVENT = 1
        private const val PREDICT_ON_RECALL = 2

        /**
         * 亮灭屏事件类型
         */
        private const val SCREEN_STATE_EVENT = 44

        /**
         * 单位：毫秒
         */
        private const val MILLI_SECOND_PER_MIN = 60L * 1000L
        private const val MILLI_SECOND_PER_HOUR = 60L * MILLI_SECOND_PER_MIN

        /**
         * 上次trigger的时间间隔超过5min，才trigger预测。
         */
        private const val PREDICT_EVENT_TRIGGER_THRESHOLD = 5L * MILLI_SECOND_PER_MIN

        /**
         * 预测间隔
         */
        private const val PREDICT_INTERVAL = 5L * MILLI_SECOND_PER_MIN

        /**
         * 上次意图预测的时间间隔超过1min，才继续预测。
         */
        private const val INTENT_PREDICTION_INTERVAL_THRESHOLD = MILLI_SECOND_PER_MIN

        /**
         * 上次app预测的时间间隔超过5s，才继续预测
         */
        private const val APP_PREDICTION_INTERVAL_THRESHOLD = MILLI_SECOND_PER_MIN / 12

        /**
         * 时间间隔为1s的倍数。
         */
        private const val UNIT_TIME = 1000L

        /**
         * 可以立刻触发预测的事件
         */
        private val IMMEDIATE_EVENTS = setOf(64, 46, 37)

        /**
         * 灭屏时长超过1小时视为长时间灭屏
         */
        private const val SCREEN_OFF_TOO_LONG_THRESHOLD = MILLI_SECOND_PER_HOUR
    }

    /**
     * 灭屏时间戳，亮屏时为0
     */
    @Volatile
    private var screenOffTime = 0L

    /**
     * 高负载状态：
     * 1. CPU高负载
     * 2. 前台运行游戏
     * 3. 打开相机
     */
    @Volatile
    private var onCpuPressure = false
    /**
     * Like onCpuPressure, cameraOn and gameOn are written only by oSenseCallback. They stay false
     * if that callback is never registered, and they keep their last value after disablePredict.
     */
    @Volatile
    private var cameraOn = false
    @Volatile
    private var gameOn = false

    /**
     * 上次触发预测的时间戳
     */
    @Volatile
    private var lastTriggerTime = 0L

    /**
     * Wall-clock milliseconds, set on the handler thread only after a prediction of that kind has
     * run. While the value is 0, the first gap check of that kind passes.
     */
    @Volatile
    private var lastIntentPredictTime = 0L

    @Volatile
    private var lastServicePredictTime = 0L

    /**
     * recallListener also reads this off the handler thread, so a recall within 5,000 ms of the
     * last app prediction posts no message at all.
     */
    @Volatile
    private var lastAppPredictTime = 0L

    /**
     * 上次推荐的App目录
     */
    private var lastAppResult: AppResult? = null

    /**
     * 预测触发器是否打开
     */
    private var predictEnabled = false

    /**
     * 系统版本是否不低于OS14
     */
    private val isAboveOS14 by lazy {  OSUtils.getVersionCode() >= ReflectUtils.getOsdkVersion("OS_14_0") }

    private var handler: Handler? = null
    private var alarmReceiver: AlarmReceiver? = null
    /**
     * startAlarm creates this on demand and stopAlarm clears it, so the next startAlarm builds a
     * fresh PendingIntent.
     */
    private var alarmIntent: PendingIntent? = null

    /**
     * init reads this at construction, so the background-priority thread starts together with the
     * scheduler.
     */
    private val looper: Looper by lazy {
        val thread = HandlerThread("IntentDecisionScheduler", Process.THREAD_PRIORITY_BACKGROUND)
        thread.start()
        thread.looper
    }

    /**
     * The handler is assigned before the receiver is registered, so any alarm broadcast that
     * arrives afterwards finds a target for its message.
     */
    init {
        handler = PredictHandler(looper, this)
        registerAlarmReceiver()
    }

    /**
     * 数据管道事件回调，按事件触发预测
     */
    private val tunnelConsumer by lazy {
        // Because the object is lazy, it is built on first use in enablePredict's
        // TunnelUtils.addConsumer call. disablePredict later removes that same instance.
        object : TunnelConsumer(TAG, emptySet<Int>(), tunnelEventTypes) {
            override fun onPacketsProduced(packets: List<EventPacket>) {
                for (packet in packets) {
                    // Here time comes from packet timestamps, while AlarmReceiver writes
                    // System.currentTimeMillis() into the shared lastTriggerTime. A trigger from
                    // either source therefore resets the gap that the other one checks.
                    val currentTime = packet.timestamp
                    val event = packet.instanceCase.number
                    val timeInterval = currentTime - lastTriggerTime
                    // The screen state is updated before the screen-off check, so a screen-on
                    // packet clears screenOffTime and is itself judged as if the screen were on.
                    if (event == SCREEN_STATE_EVENT) {
                        updateScreenState(packet)
                    }
                    // Only this packet is skipped here; later packets in this batch are still
                    // read. While the screen has been off for an hour or more, a trigger needs more
                    // than an hour since the last one. Example: screen off at t, last trigger at
                    // t+20 min, packet at t+70 min gives an interval of 50 min, so it is dropped.
                    if (isScreenOffTooLong(currentTime) && timeInterval <= SCREEN_OFF_TOO_LONG_THRESHOLD) {
                        OplusLog.i(TAG, "onPacketsProduced: long time screen off, reduce prediction")
                        continue
                    }
                    // Immediate events need only 60,000 ms since the last trigger, not the
                    // stricter general threshold. For example, an immediate event 2 min after the
                    // last trigger posts a message, while any other event at 2 min does not.
                    if (IMMEDIATE_EVENTS.contains(event) && timeInterval >= UNIT_TIME * 60) {
                        if (OplusLog.isLogOn()) {
                            OplusLog.printI(TAG, "onPacketsProduced: trigger by immediately event = ${codeToEventName(event)}")
                        }
                        // Posting instead of predicting here keeps the prediction work on the
                        // handler thread. lastTriggerTime is updated even if handler is null.
                        handler?.obtainMessage(PREDICT_ON_EVENT)?.sendToTarget()
                        lastTriggerTime = currentTime
                        continue
                    }
                    // Any subscribed event triggers once strictly more than 300,000 ms have passed
                    // since the last trigger; exactly 300,000 ms does not.
                    if (timeInterval > PREDICT_EVENT_TRIGGER_THRESHOLD) {
                        if (OplusLog.isLogOn()) {
                            OplusLog.printI(TAG, "onPacketsProduced: trigger predict by event = ${codeToEventName(event)}, " +
                                    "lastPredictTime = $lastTriggerTime, currentTime = $currentTime")
                        }
                        handler?.obtainMessage(PREDICT_ON_EVENT)?.sendToTarget()
                        lastTriggerTime = currentTime
                    }
                }
            }
        }
    }

    /**
     * 召回回调，触发app预测
     */
    private val recallListener by lazy {
        object : RecallListener {
            override fun onRecallUpdated(channelId: Int) {
                // Uses wall-clock time to match lastAppPredictTime, which PredictHandler sets from
                // System.currentTimeMillis().
                val intervalTime = System.currentTimeMillis() - lastAppPredictTime
                OplusLog.i(TAG, "onRecallUpdate: channelId = $channelId")
                // This is only a pre-filter: tryToPredictApp checks the gap again, using the time
                // taken when the message is handled.
                if (intervalTime >= UNIT_TIME * 5) {
                    if (OplusLog.isLogOn()) {
                        OplusLog.printI(TAG, "onRecallUpdate: trigger predict by recall = $channelId")
                    }
                    // channelId is only logged, so every recall channel posts the same message.
                    handler?.obtainMessage(PREDICT_ON_RECALL)?.sendToTarget()
                }
            }
        }
    }

    /**
     * 高负载事件监听器
     */
    private val oSenseCallback = object : IOSenseEventCallback { override fun onChange(event: ProxyEvent, newStatus: Boolean) {
        // The flags are volatile because PredictHandler reads them on its own thread. Events other
        // than the three subscribed ones are logged and change nothing.
        OplusLog.i(TAG, "oSenseCallback event=${event} newStatus=${newStatus}")
        when(event) {
            ProxyEvent.CAMERA_EVENT -> {
                cameraOn = newStatus
            }
            ProxyEvent.CPU_EVENT -> {
                onCpuPressure = newStatus
            }
            ProxyEvent.GAME_EVENT -> {
                gameOn = newStatus
            }
            else -> {
                OplusLog.i(TAG, "oSenseCallback invalid event = $event")
            }
        }
    } }

    /**
     * 关闭预测：移除数据订阅、定时器、召回监听和高负载监听
     */
    fun disablePredict() {
        // The predictEnabled guard turns repeated calls into no-ops, so no subscription is removed
        // twice.
        if (predictEnabled) {
            OplusLog.i(TAG, "turnOffPredict: remove consumer")
            TunnelUtils.remove(tunnelConsumer)
            OplusLog.i(TAG, "turnOffPredict: stop alarm")
            stopAlarm()
            OplusLog.i(TAG, "turnOffPredict: unregister recall listener")
            unregisterRecallListener()
            OplusLog.i(TAG, "turnOffPredict: unregister osense callback")
            unregisterOSenseCallback()
            predictEnabled = false
        }
    }

    /**
     * 触发定时预测，预测服务、意图和app推荐结果
     */
    fun enablePredict() {
        // Mirrors disablePredict: a second call does not add the consumer or listeners again, and
        // does not restart the alarm.
        if (! predictEnabled) {
            OplusLog.i(TAG, "turnOnPredict: add consumer")
            TunnelUtils.addConsumer(tunnelConsumer)
            OplusLog.i(TAG, "turnOnPredict: start alarm")
            // The first alarm is scheduled PREDICT_INTERVAL from now, so alarm-driven prediction
            // starts no sooner than 5 min after enabling. Tunnel and recall events can trigger
            // earlier.
            startAlarm()
            OplusLog.i(TAG, "turnOnPredict: register recall listener")
            registerRecallListener()
            OplusLog.i(TAG, "turnOnPredict: register osense callback")
            registerOSenseCallback()
            predictEnabled = true
        }
    }

    private fun registerAlarmReceiver() {
        alarmReceiver = AlarmReceiver(this)
        val filter = IntentFilter(INTENT_ALARM_ACTION)
        // The receiver is registered as exported, with PERMISSION_SAFE_AI_APP passed alongside the
        // filter. It stays registered whether or not prediction is enabled.
        ContextCompat.registerReceiverWithFlagExported(context, alarmReceiver!!, filter, PERMISSION_SAFE_AI_APP, null)
    }

    /**
     * 订阅召回事件
     */
    private fun registerRecallListener() {
        // Uses the same key and the same lazy listener instance that unregisterRecallListener
        // passes when removing it.
        IntentDecisionManager.getInstance()
            .registerRecallListener(
                "app_predictor",
                recallListener
            )
    }

    /**
     * 取消订阅召回事件
     */
    private fun unregisterRecallListener() {
        IntentDecisionManager.getInstance()
            .unregisterRecallListener("app_predictor", recallListener)
    }

    /**
     * 订阅高负载事件，OS14以下不订阅
     */
    private fun registerOSenseCallback(){
        // When isAboveOS14 is false nothing is subscribed, so the three load flags stay false and
        // never block prediction.
        if (isAboveOS14) {
            val subEvents = setOf(ProxyEvent.CPU_EVENT, ProxyEvent.CAMERA_EVENT, ProxyEvent.GAME_EVENT)
            OSenseManager.getInstance()?.registerOSenseCallback(oSenseCallback, subEvents)
        } else {
            OplusLog.w(TAG, "system version is not above 14.0, not support high load.")
        }
    }

    /**
     * 取消订阅高负载事件，OS14以下不处理
     */
    private fun unregisterOSenseCallback() {
        if (isAboveOS14) {
            // If getInstance() returns null, the ?. call skips unregistering.
            OSenseManager.getInstance()?.unregisterOSenseCallback(oSenseCallback)
        } else {
            OplusLog.w(TAG, "system version is not above 14.0, not support high load.")
        }
    }

    /**
     * 启动pendingIntent
     */
    private fun startAlarm() {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // An existing PendingIntent is reused. setPackage limits the broadcast to receivers in
        // this app's own package.
        if (alarmIntent == null) {
            val intent = Intent(INTENT_ALARM_ACTION)
            intent.setPackage(context.packageName)
            alarmIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        }
        // ELAPSED_REALTIME does not wake the device, so an alarm that falls due during sleep is
        // delivered when the device next wakes. Repeating alarms are inexact on recent Android
        // versions, so the 5 min spacing is approximate.
        alarmIntent?.let { it ->
            alarmManager.setRepeating(
                AlarmManager.ELAPSED_REALTIME,
                (SystemClock.elapsedRealtime() + PREDICT_INTERVAL),
                PREDICT_INTERVAL,
                it
            )
        }
    }

    /**
     * 关闭pendingIntent
     */
    private fun stopAlarm() {
        // Cancels the same PendingIntent that was scheduled, then drops it. When no alarm is held,
        // this does nothing.
        alarmIntent?.let { it ->
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.cancel(it)
            alarmIntent = null
        }
    }

    /**
     * 更新引擎层预测结果
     */
    private fun updateAppPredictResult(appResult: AppResult) {
        // Only a non-empty list that differs from lastAppResult reaches the listener. An empty
        // result is still stored by the caller, so the next non-empty result then counts as
        // changed.
        if (isAppResultChanged(appResult)) {
            // 判断预测结果是否一致
            intentDecisionContext.updateAppResult(appResult)
        } else {
            // 预测结果一致不会进行更新
            OplusLog.i(TAG, "updateAppPredictResult: app predict result not changed")
        }
    }

    /**
     * 判断引擎预测结果是否有变化
     */
    private fun isAppResultChanged(appResult: AppResult): Boolean{
        // 是否为空
        if (appResult.apps.isEmpty()) return false
        // size是否相等
        if (lastAppResult == null || lastAppResult?.apps == null || lastAppResult?.apps?.size != appResult.apps.size) {
            // For example, a last result with 3 apps and a new one with 4 returns true here
            // without comparing any items.
            return true
        }
        // 逐项比较
        for (i in appResult.apps.indices) {
            // Items are compared position by position with equals, so the same apps in a different
            // order count as changed.
            if (lastAppResult!!.apps!![i] != appResult.apps[i]) {
                return true
            }
        }
        return false
    }

    /**
     * 根据事件时间戳更新屏幕状态
     */
    private fun updateScreenState(packet: EventPacket) {
        // This guard repeats the caller's check, so packets of any other type leave the screen
        // state untouched.
        if(packet.instanceCase.number != SCREEN_STATE_EVENT) {
            return
        }
        packet.screenState?.let {
            // A screenState of 0 records the off time. Any other value clears it to 0, which
            // isScreenOffTooLong reads as screen on. A null screenState leaves screenOffTime
            // unchanged.
            if (it.screenState == 0) {
                screenOffTime = packet.timestamp
            } else {
                screenOffTime = 0L
            }
        }
    }

    /**
     * 屏幕关闭是否持续了很久
     */
    private fun isScreenOffTooLong(timestamp: Long): Boolean {
        // Example: with the screen off at t ms, a timestamp of t+3,600,000 counts as too long,
        // while t+3,599,999 does not.
        return (screenOffTime != 0L) && (timestamp - screenOffTime >= SCREEN_OFF_TOO_LONG_THRESHOLD)
    }

    /**
     * 订阅的数据管道事件类型
     */
    private val tunnelEventTypes: Set<Int>
        get() = setOf(35, 47, 69, 64, 65, 44, 46, 37)

    /**
     * 定时处理预测请求的handler
     */
    private class PredictHandler(looper: Looper, scheduler: IntentDecisionScheduler) : NamedHandler(TAG, looper) {

        // A weak reference, so the handler does not keep the scheduler reachable. Once the
        // scheduler is collected, every try method logs and returns false.
        private val schedulerRef: WeakReference<IntentDecisionScheduler> = WeakReference(scheduler)

        override fun onHandleMessage(msg: Message) {
            // All gap checks use the wall-clock time at which the message is handled, not the time
            // of the event that posted it.
            val currentTime = System.currentTimeMillis()
            when (msg.what) {
                PREDICT_BY_ALARM -> {
                    OplusLog.d(TAG, "handle predict by alarm")
                    handlePredict(currentTime)
                }
                PREDICT_ON_EVENT -> {
                    OplusLog.d(TAG, "handle predict by event")
                    handlePredict(currentTime)
                }
                PREDICT_ON_RECALL -> {
                    OplusLog.d(TAG, "handle predict by recall")
                    // 召回事件源只触发app预测，服务和意图由定时任务或事件任务触发
                    try {
                        tryToPredictApp(currentTime)
                    } catch (throwable: Throwable) {
                        OplusLog.e(TAG, "tryToPredictApp failed: " + throwable, throwable)
                    }
                }
                else -> {
                    OplusLog.w(TAG, "unknown msg: " + msg.what)
                }
            }
        }

        /**
         * 检查预测条件，依次尝试预测意图、服务和app
         */
        private fun handlePredict(currentTime: Long) {
            // Runs intent, then service, then app prediction. App runs only when more than 300,000
            // ms have passed since the last app prediction, which leaves faster app refreshes to
            // recall messages. One try/catch covers all three, so an exception in intent
            // prediction skips service and app for this message.
            try {
                tryToPredictIntent(currentTime)
                tryToPredictService(currentTime)
                val scheduler = schedulerRef.get() ?: return
                if (currentTime - scheduler.lastAppPredictTime > PREDICT_INTERVAL) {
                    tryToPredictApp(currentTime)
                }
            } catch (throwable: Throwable) {
                OplusLog.e(TAG, "handlePredict failed: $throwable", throwable)
            }
        }

        /**
         * 判断是否满足预测条件：非CPU高负载、非游戏、未打开相机
         */
        private fun isPredictSatisfied(): Boolean {
            // Any one of the three flags blocks every kind of prediction. The flags are read again
            // for each try, so a change between the intent and app attempts takes effect within
            // the same message.
            val scheduler = schedulerRef.get() ?: return false
            if (scheduler.onCpuPressure) {
                OplusLog.w(TAG, "isPredictSatisfied: isOnCpuPressure")
                return false
            }
            if (scheduler.gameOn) {
                OplusLog.w(TAG, "isPredictSatisfied: isGameOn")
                return false
            }
            if (scheduler.cameraOn) {
                OplusLog.w(TAG, "isPredictSatisfied: isCameraOn")
                return false
            }
            return true
        }

        /**
         * 由注册的监听决定是否需要尝试预测意图推荐结果
         */
        private fun tryToPredictIntent(currentTime: Long): Boolean {
            val scheduler = schedulerRef.get() ?: run {
                OplusLog.i(TAG, "tryToPredictIntent: scheduler is null")
                return false
            }
            // Example: with the last intent prediction at 100,000 ms, handling at 160,000 ms gives
            // exactly 60,000 and is rejected, while 160,001 proceeds.
            val timeInterval = currentTime - scheduler.lastIntentPredictTime
            if (!isPredictSatisfied()) {
                OplusLog.w(TAG, "tryToPredictIntent: predict not satisfied")
                return false
            }
            if (timeInterval <= INTENT_PREDICTION_INTERVAL_THRESHOLD /* 时间限制*/) {
                OplusLog.i(TAG, "tryToPredictIntent: time interval is too short")
                return false
            }
            // The listener decides whether a prediction is wanted. The result is delivered and the
            // timestamp moved only on yes, so a no leaves the next message free to ask again.
            if (scheduler.intentDecisionContext.needToPredictIntent()) {
                OplusLog.i(TAG, "need to predict intent")
                val intentResult: IntentResult = IntentDecisionHelper.getIntentRecommendations(0)
                scheduler.intentDecisionContext.updateIntentResult(intentResult)
                scheduler.lastIntentPredictTime = currentTime
                return true
            }
            OplusLog.i(TAG, "no need to predict intent")
            return false
        }

        /**
         * 由注册的监听决定是否需要尝试预测意图推荐服务结果
         */
        private fun tryToPredictService(currentTime: Long): Boolean {
            val scheduler = schedulerRef.get() ?: run {
                OplusLog.i(TAG, "tryToPredictService: scheduler is null")
                return false
            }
            // The service has its own timestamp but the same 60,000 ms threshold, so service and
            // intent are throttled independently.
            val timeInterval = currentTime - scheduler.lastServicePredictTime
            if (!isPredictSatisfied()) {
                OplusLog.w(TAG, "tryToPredictService: predict not satisfied")
                return false
            }
            if (timeInterval <= INTENT_PREDICTION_INTERVAL_THRESHOLD /* 时间限制*/) {
                OplusLog.i(TAG,"tryToPredictService: time interval is too short")
                return false
            }
            if (scheduler.intentDecisionContext.needToPredictService()) {
                OplusLog.i(TAG, "need to predict service")
                val serviceResult: ServiceResult = IntentDecisionHelper.getServiceRecommendations(0)
                scheduler.intentDecisionContext.updateServiceResult(serviceResult)
                scheduler.lastServicePredictTime = currentTime
                return true
            }
            OplusLog.i(TAG, "no need to predict service")
            return false
        }

        /**
         * 由注册的监听决定是否需要尝试预测意图推荐应用结果
         */
        private fun tryToPredictApp(currentTime: Long): Boolean {
            val scheduler = schedulerRef.get() ?: run {
                OplusLog.i(TAG, "tryToPredictApp: scheduler is null")
                return false
            }
            // The gap must exceed 5,000 ms. Together with handlePredict's 300,000 ms condition,
            // this means alarm and event messages refresh apps less often than recall messages
            // can.
            val timeInterval = currentTime - scheduler.lastAppPredictTime
            if (!isPredictSatisfied()) {
                OplusLog.w(TAG, "tryToPredictApp: predict not satisfied")
                return false
            }
            if (timeInterval <= APP_PREDICTION_INTERVAL_THRESHOLD /* 时间限制*/) {
                OplusLog.i(TAG, "tryToPredictApp: time interval is too short")
                return false
            }
            if (scheduler.intentDecisionContext.needToPredictApp()) {
                OplusLog.i(TAG, "need to predict app")
                val appResult: AppResult = IntentDecisionHelper.getAppRecommendations()
                // updateAppPredictResult compares against lastAppResult before the assignment
                // below overwrites it, so this order is needed for change detection.
                scheduler.updateAppPredictResult(appResult)
                // The timestamp moves even when the result is unchanged or empty, which also
                // throttles the next recall.
                scheduler.lastAppPredictTime = currentTime
                scheduler.lastAppResult = appResult
                return true
            }
            OplusLog.i(TAG, "no need to predict app")
            return false
        }
    }

    /**
     * 通过alarm获取intent，定时触发意图识别
     */
    private class AlarmReceiver(scheduler: IntentDecisionScheduler) : BroadcastReceiver() {

        private val schedulerRef: WeakReference<IntentDecisionScheduler> = WeakReference(scheduler)

        override fun onReceive(context: Context?, intent: Intent?) {
            OplusLog.d(TAG, "onReceive: alarm trigger")
            // A null intent or any other action is ignored.
            if (intent?.action != INTENT_ALARM_ACTION) return

            val scheduler = schedulerRef.get() ?: run {
                OplusLog.i(TAG, "onReceive: scheduler is null")
                return
            }

            val currentTime = System.currentTimeMillis()
            val timeInterval = currentTime - scheduler.lastTriggerTime
            // Same long screen-off rule as the tunnel path: once the screen has been off for an
            // hour or more, a trigger needs more than an hour since the last trigger from either
            // source.
            if (scheduler.isScreenOffTooLong(currentTime) && timeInterval <= SCREEN_OFF_TOO_LONG_THRESHOLD) {
                OplusLog.i(TAG, "onReceive: long time screen off, reduce prediction")
                return
            }
            // lastTriggerTime is shared with the tunnel path, so an alarm shortly after an event
            // trigger posts nothing. For example, an event trigger 2 min before the alarm leaves
            // 120,000 ms, which is below 300,000.
            if (timeInterval > PREDICT_EVENT_TRIGGER_THRESHOLD) {
                if (OplusLog.isLogOn()) {
                    OplusLog.printI(TAG, "onReceive: trigger predict by alarm, lastPredictTime = ${scheduler.lastTriggerTime}, currentTime = $currentTime")
                }
                scheduler.handler?.obtainMessage(PREDICT_BY_ALARM)?.sendToTarget()
                scheduler.lastTriggerTime = currentTime
            }
        }
    }
}
