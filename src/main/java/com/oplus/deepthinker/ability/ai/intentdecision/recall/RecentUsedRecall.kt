/*
 * Recalls intents the user engaged with recently but has used rarely, based on the last few days
 * of usage. Each getPendingPredictions call works in four steps: it pulls intent events inside the
 * update window from EventPacketMonitor, maps each event to intent ids, and folds them into
 * per-day usage maps kept in a deque. It then ranks the touched intent states in a priority queue
 * and picks up to a capped number of them, using frequency-banded random draws plus per-intent
 * limits on recall count and recall interval. The deque and two timestamps are written to a file
 * under filesDir, periodically on a worker thread and on onStore, and are read back in initialize.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.recall

import android.util.ArrayMap
import config.RecallConfig
import config.RecentUsedRecallConfig
import com.oplus.deepthinker.ability.ai.intentdecision.data.event.AppSwitchActivityEvent
import com.oplus.deepthinker.ability.ai.intentdecision.data.event.AppSwitchEvent
import com.oplus.deepthinker.ability.ai.intentdecision.data.event.MiniProgramEvent
import com.oplus.deepthinker.ability.ai.intentdecision.data.event.NfcCardEvent
import com.oplus.deepthinker.ability.ai.intentdecision.data.event.PaymentEvent
import com.oplus.deepthinker.ability.ai.intentdecision.data.event.UserCardEvent
import com.oplus.deepthinker.ability.ai.intentdecision.data.event.base.RawEvent
import com.oplus.deepthinker.ability.ai.intentdecision.data.predict.Channel
import com.oplus.deepthinker.ability.ai.intentdecision.data.predict.PredictResult
import feature.FeatureGeneratorHelper
import com.oplus.deepthinker.ability.ai.intentdecision.manager.ContextHolder
import com.oplus.deepthinker.ability.ai.intentdecision.manager.EventPacketMonitor
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.deserialize
import com.oplus.elvivia.internal.api.utils.serialize
import com.oplus.elvivia.internal.api.work.ExecutorsHelper
import com.oplus.elvivia.internal.api.work.NamedRunnable
import java.io.File
import java.io.Serializable
import java.util.Deque
import java.util.PriorityQueue
import java.util.Queue
import java.util.Random
import java.util.concurrent.ConcurrentLinkedDeque

/**
 * 近期使用的意图召回器
 * 策略：(1)近期使用较少的意图；(2)可配置召回次数、召回间隔
 */
class RecentUsedRecall(
    private val predictorName: String
) : BaseRecallPredictor() {

    /**
     * Every default here is used only when recallConfig is null or the matching config field is
     * null; the getters below pick between the two.
     */
    companion object {
        private const val TAG = "RecentUsedRecall"

        // 单条记录的时间窗长度，默认15分钟
        private const val DEFAULT_UPDATE_TIME_WINDOW_MILLIS = 15 * 60 * 1000L

        // 最少召回间隔
        private const val DEFAULT_MINIMUM_RECALL_TIME_INTERVAL = 5 * 60 * 1000L

        // 最大召回次数
        private const val DEFAULT_MAX_RECALL_TIMES = 2

        // 最大召回数
        private const val DEFAULT_MAX_RECALL_COUNT = 3

        // 最多保存最近7天的数据
        private const val DEFAULT_MAX_DAILY_RECORDS = 7

        // 默认最大随机数
        private const val DEFAULT_RANDOM_LIMIT = 100

        // 低频使用意图的频次上限
        private const val LOW_FREQ_UPPER_BOUND = 0

        // 中频使用意图的频次上限，即高频使用意图的频次下限
        private const val MID_FREQ_LOWER_BOUND = 2

        // 高频使用意图的频次上限
        private const val MID_FREQ_UPPER_BOUND = 5

        // 默认低频使用召回比例
        private const val DEFAULT_RANDOM_LIMIT_LOW_FREQ = 100

        // 默认中频使用召回比例
        private const val DEFAULT_RANDOM_LIMIT_MID_FREQ = 80

        // 默认高频使用召回比例
        private const val DEFAULT_RANDOM_LIMIT_HIGH_FREQ = 40

        // 每日间隔时间
        private const val DAY_MILLIS = 24 * 60 * 60 * 1000L

        // 保存文件的上层目录
        private const val RECORD_FILE_PATH = "intent_decision"

        // 保存文件名
        private const val RECORD_FILE_NAME = "recent_intent_record"

        // 保存间隔时间
        private const val RECORD_SAVED_TIME_INTERVAL = 5 * 60 * 1000L
    }

    /**
     * 最近使用过意图的数据
     */
    data class RecentUsedIntentState(
        var intentId: String,                   // 意图id
        var usageFreq: Int = 0,                 // 记录使用频率，类似计数器
        var firstUpdateTime: Long = 0,          // 第一次更新时间
        var currentUpdateTime: Long = 0,        // 上次更新时间
        var lastUpdateTime: Long = 0,           // 上上次更新时间
        var recallTimes: Int = 0,               // 单条意图记录的召回次数
        var lastRecallTime: Long = 0            // 上次召回时间
    ) : Serializable {
        /**
         * Pins the serialized form so that records written to disk can be read back by
         * readRecentUsedIntentRecord.
         */
        companion object {
            private const val serialVersionUID = 1L
        }
    }

    /**
     * 最近使用的意图存储数据
     */
    data class RecentUsedIntentRecord(
        var lastDayTimeStamp: Long = 0,     // 上次接收到意图的日期时间戳
        var lastSavedTimeStamp: Long = 0,   // 上次保存时间
        var recentUsedIntentQueue: Deque<MutableMap<String, RecentUsedIntentState>> // 队列，保存最近n天使用过的意图记录
    ) : Serializable {
        /**
         * The whole record, including the deque of daily maps, is written and read as a single
         * serialized object.
         */
        companion object {
            private const val serialVersionUID = 1L
        }
    }

    /**
     * Written by the caller's thread in createDailyUsedMap and read when saving, which may run on
     * a worker thread.
     */
    @Volatile
    private var lastDayTimeStamp: Long = 0
    /**
     * Set to the current time in initialize, before the file is read, and set again by each save;
     * it throttles saving and decides how many days are dropped on load.
     */
    @Volatile
    private var lastSavedTimeStamp: Long = 0
    /**
     * Null until update or initialize is called; while null, every getter falls back to the
     * companion defaults.
     */
    private var recallConfig: RecentUsedRecallConfig? = null

    /**
     * Oldest day sits at the head and the current day at the tail, with at most getMaxDailyRecords
     * maps. After a load, this field holds the deque that was deserialized instead of the initial
     * ConcurrentLinkedDeque.
     */
    private var dailyUsedIntentQueue: Deque<MutableMap<String, RecentUsedIntentState>> =
        ConcurrentLinkedDeque()

    /**
     * 从本地磁盘中读取最近使用过意图的记录。
     */
    private fun readRecentUsedIntentRecord() {
        // Without a context there is nothing to read, so the in-memory state is left empty.
        val context = ContextHolder.getInstance().getContext() ?: return
        val directoryPath = context.filesDir.path + File.separator + RECORD_FILE_PATH
        val file = File(directoryPath, RECORD_FILE_NAME)
        if (!file.exists()) {
            OplusLog.i(TAG, "readRecentUsedIntentRecord: recent intent record file not found")
            return
        }

        // If deserialization yields null, the timestamps stay as they are; lastSavedTimeStamp then
        // equals the value set in initialize, so no days are dropped below.
        val recentRecord: RecentUsedIntentRecord? = deserialize(file)
        if (recentRecord != null) {
            if (OplusLog.isLogOn()) {
                OplusLog.printI(TAG, "readRecentUsedIntentRecord: record = $recentRecord")
            }
            lastDayTimeStamp = recentRecord.lastDayTimeStamp
            lastSavedTimeStamp = recentRecord.lastSavedTimeStamp
            dailyUsedIntentQueue = recentRecord.recentUsedIntentQueue
        }

        // 读取数据后，需要过滤掉过时的意图
        val outdatedTimeSize = (System.currentTimeMillis() - lastSavedTimeStamp) / DAY_MILLIS
        // One head map is dropped per full day since the last save. For example, a record saved
        // 2.5 days ago gives 2, so the two oldest daily maps are discarded.
        OplusLog.i(TAG, "readRecentUsedIntentRecord: outdatedSize = $outdatedTimeSize")
        for (index in 0 until outdatedTimeSize) {
            dailyUsedIntentQueue.pollFirst()
        }
    }

    /**
     * 召回候选意图，并预处理状态，放到优先级队列
     */
    private fun collectRecentIntents(
        recallIntentQueue: Queue<RecentUsedIntentState>,
        currentTimeStamp: Long
    ) {
        // 从全局中获取意图事件缓存
        val allIntents = EventPacketMonitor.getInstance().eventState.recentIntentState
            .userIntentEventCache
        // 时窗内的候选意图事件列表
        val intentsWithinHalfHour =
            FeatureGeneratorHelper.getEventsWithinWindow(
                allIntents,
                currentTimeStamp,
                getUpdateWindowMillis()
            )
        // 更新候选意图状态，并放入召回队列
        updateRecentIntent(intentsWithinHalfHour, recallIntentQueue, )

        // 无论是否有召回结果，都尝试保存当前信息
        if ((currentTimeStamp - lastSavedTimeStamp) < RECORD_SAVED_TIME_INTERVAL) {
            // 未超过保存间隔，不保存
            return
        }

        // The save runs asynchronously, and lastSavedTimeStamp only changes once it actually runs,
        // inside saveRecentUsedIntentRecord.
        OplusLog.i(TAG, "need to save recent record: $currentTimeStamp, lastSavedTimeStamp = $lastSavedTimeStamp")
        val saveRunnable = object : NamedRunnable(TAG) {
            override fun execute() {
                saveRecentUsedIntentRecord()
            }
        }
        // Collection does not wait for the write to finish, so the file can lag behind the
        // in-memory deque.
        ExecutorsHelper.getInstance().executeOnMultiWorker(saveRunnable)
    }

    /**
     * 将最近使用过意图的记录保存到本地磁盘
     */
    private fun saveRecentUsedIntentRecord() {
        val context = ContextHolder.getInstance().getContext() ?: return
        val directoryPath = context.filesDir.path + File.separator + RECORD_FILE_PATH
        val directory = File(directoryPath)
        // Only a single directory level is created. If it cannot be created, nothing is saved and
        // lastSavedTimeStamp is not updated.
        if (!directory.exists() && !directory.mkdir()) {
            return
        }

        val file = File(directoryPath, RECORD_FILE_NAME)
        // 更新最近一次保存的时间
        lastSavedTimeStamp = System.currentTimeMillis()
        val recentRecord = RecentUsedIntentRecord(
                lastDayTimeStamp, lastSavedTimeStamp, dailyUsedIntentQueue)
        // The result is only logged. A failed write still counts as a save for throttling
        // purposes, because lastSavedTimeStamp was already moved forward.
        val result = serialize(recentRecord, file)
        OplusLog.i(TAG, "saveRecentUsedIntentRecord: record = $recentRecord, result = $result")
    }

    /**
     * 根据意图状态更新意图结果集合，并以一定的概率随机选择意图
     * 策略：如果频率在合理范围，则按照随机的方式来选择意图
     */
    private fun updateIntentMap(
        intentState: RecentUsedIntentState,
        currentUpdateTime: Long,
        intentMap: MutableMap<String, PredictResult>
    ) {
        // The frequency checked here is the total across all stored days, not only the current
        // day's usageFreq.
        val intentId = intentState.intentId
        // nextInt(100) returns 0..99 and each check below uses an inclusive range from 0. So a
        // limit of 100 always passes, 80 passes on 81 of 100 draws, and 40 passes on 41 of 100.
        val randomNumber = getRandomNumber()
        val frequencyLimit = getTotalUsageFreq(intentId)
        if (OplusLog.isLogOn()) {
            OplusLog.printI(
                TAG, "updateIntentMap: intentId = $intentId, " +
                    "usageFreq = $frequencyLimit, randomNumber = $randomNumber"
            )
        }

        // The ranges share their end points, and when takes the first branch that matches. With
        // the defaults, a total of 0 is low, 1 to 2 is mid, 3 to 5 is high, and anything above 5
        // is never recalled.
        when (frequencyLimit) {
            in 0..getLowFreqUpperBound() -> {
                if (randomNumber in 0..getRandomLimitLowFreq()) {
                    // Updates the shared state object, so the recall count and time persist in the
                    // daily map and in the saved file.
                    recordRecall(intentState, currentUpdateTime)
                    // The score uses the map size before insertion, so each later pick scores a
                    // little lower; see calculateIntentScore.
                    intentMap[intentId] =
                        PredictResult(intentId, calculateIntentScore(intentMap.size, getMaxRecallCount()),
                            ArrayList<Channel>().apply { add(Channel(2)) })
                }
            }
            in getLowFreqUpperBound()..getMidFreqLowerBound() -> {
                if (randomNumber in 0..getRandomLimitMidFreq()) {
                    recordRecall(intentState, currentUpdateTime)
                    intentMap[intentId] =
                        PredictResult(intentId, calculateIntentScore(intentMap.size, getMaxRecallCount()),
                            ArrayList<Channel>().apply { add(Channel(2)) })
                }
            }
            in getMidFreqLowerBound()..getMidFreqUpperBound() -> {
                if (randomNumber in 0..getRandomLimitHighFreq()) {
                    recordRecall(intentState, currentUpdateTime)
                    intentMap[intentId] =
                        PredictResult(intentId, calculateIntentScore(intentMap.size, getMaxRecallCount()),
                            ArrayList<Channel>().apply { add(Channel(2)) })
                }
            }
            else -> {
                // Intents used more often than the upper bound, and totals below 0, are skipped
                // without being recalled.
                OplusLog.i(TAG, "unsupported usage freq: $frequencyLimit")
            }
        }
    }

    /**
     * Together with the checks in getRecallIntentMap, this count limits how often an intent is
     * recalled within the window, and the stored time limits how soon it can be recalled again.
     */
    private fun recordRecall(intentState: RecentUsedIntentState, currentUpdateTime: Long) {
        intentState.recallTimes++
        intentState.lastRecallTime = currentUpdateTime
    }

    /**
     * Every event in the window is processed on each call, including events seen before;
     * updateRecentIntentState relies on timestamps so that a repeated event is not counted twice.
     */
    private fun updateRecentIntent(
        recentIntents: List<RawEvent>,
        recallIntentQueue: Queue<RecentUsedIntentState>
    ) {
        if (OplusLog.isLogOn()) {
            OplusLog.printI(TAG, "updateRecentIntent: recent intent event size = ${recentIntents.size}")
        }

        // Each supported event subtype is mapped to the intent ids it implies; any other type
        // contributes no ids.
        recentIntents.forEach { eventData ->
            val intentTypes = when (eventData) {
                is AppSwitchEvent -> FeatureGeneratorHelper.getIntentsByAppSwitchEvent(eventData)
                is AppSwitchActivityEvent -> {
                    FeatureGeneratorHelper.getIntentsByAppSwitchActivityEvent(eventData)
                }
                is MiniProgramEvent -> FeatureGeneratorHelper.getIntentsByMiniProgramEvent(eventData)
                is UserCardEvent -> FeatureGeneratorHelper.getIntentsByUserCardEvent(eventData)
                is PaymentEvent -> FeatureGeneratorHelper.getIntentsByPaymentEvent(eventData)
                is NfcCardEvent -> FeatureGeneratorHelper.getIntentsByNfcCardEvent(eventData)
                else -> {
                    OplusLog.i(TAG, "updateRecentIntent: unsupported event type: " +
                        eventData.eventType)
                    emptySet<String>()
                }
            }

            if (OplusLog.isLogOn()) {
                OplusLog.printI(
                    TAG, "updateRecentIntent: event = $eventData, " +
                        "intents = $intentTypes"
                )
            }

            // The event's own timestamp is passed on, not the current time, so window and day
            // checks are measured by when the event happened.
            updateRecentIntentState(intentTypes, eventData.timeStamp, recallIntentQueue)
        }
    }

    /**
     * Adds each non-blacklisted intent to the current day's map and offers its state to the recall
     * queue, whether the state is new or already existed.
     */
    private fun updateRecentIntentState(
        intents: Set<String>,
        currentTimeStamp: Long,
        recallIntentQueue: Queue<RecentUsedIntentState>
    ) {
        // 每天创建一次
        if (currentTimeStamp - lastDayTimeStamp > DAY_MILLIS) {
            // A new day starts when more than 24 hours have passed since the previous daily map
            // was created, not at calendar midnight.
            createDailyUsedMap(currentTimeStamp)
        }

        // The tail map is the newest one. If the deque is empty, for example after every day was
        // dropped on load, a map is created here using the current time rather than the event
        // time.
        OplusLog.i(TAG, "updateRecentIntentState: recentUsedIntentQueue size = ${dailyUsedIntentQueue.size}")
        // 取距离当前时间最近的集合，不存在则新建
        val intentDailyUsedMap = dailyUsedIntentQueue.peekLast()
            ?: createDailyUsedMap(System.currentTimeMillis())
        intents.forEach { intentId ->
            if (getBlackList().contains(intentId)) {
                OplusLog.i(TAG, "updateRecentIntentState: recent intent in black list = $intentId")
                // Blacklisted intents are neither counted nor offered for recall.
                return@forEach
            }

            val intentState: RecentUsedIntentState? = intentDailyUsedMap[intentId]
            if (intentState != null) {
                // The strict comparison keeps an event that was already applied from incrementing
                // usageFreq again when the same window is scanned on a later call.
                if (currentTimeStamp > intentState.currentUpdateTime) {
                    updateIntentState(intentState, currentTimeStamp, )
                }
            } else {
                // A first sighting today inherits the latest lastUpdateTime stored on earlier
                // days. An intent never seen before gets 0, which ranks it first in the priority
                // queue.
                val lastUpdateTime = getLastUpdateTimeOf(intentId)
                OplusLog.i(TAG, "updateRecentIntentState: intentId = " +
                    "$intentId, lastUpdateTime = $lastUpdateTime")
                // The new state starts with usageFreq 1, with first and current update times set
                // to the event time, and with recallTimes and lastRecallTime at 0.
                intentDailyUsedMap[intentId] =
                    RecentUsedIntentState(intentId, 1, currentTimeStamp,
                    currentTimeStamp, lastUpdateTime, )
            }

            val recentIntentState = intentDailyUsedMap[intentId]
            if (recentIntentState != null) {
                OplusLog.i(
                    TAG, "updateRecentIntentState: " +
                        "RecentIntentState = $recentIntentState"
                )
                // The state is offered even when it was not updated, so an intent that appears in
                // several events in the window can enter the queue more than once.
                recallIntentQueue.offer(recentIntentState)
            }
        }

        if (OplusLog.isLogOn()) {
            OplusLog.printI(
                TAG, "updateRecentIntentState: current intentDailyUsedMap " +
                    "size = ${intentDailyUsedMap.size}"
            )
        }
    }

    /**
     * Called only when the event is newer than currentUpdateTime.
     */
    private fun updateIntentState(
        recentIntentState: RecentUsedIntentState,
        currentTimeStamp: Long,
        ) {
        // lastUpdateTime moves to the previous currentUpdateTime only when it is older than the
        // window. This keeps the gap used for ranking, current minus last, based on a use outside
        // the current window.
        recentIntentState.usageFreq++
        if ((currentTimeStamp - recentIntentState.lastUpdateTime) > getUpdateWindowMillis()) {
            // 上次更新距离当前更新时间超过窗口的话，需要更新
            recentIntentState.lastUpdateTime = recentIntentState.currentUpdateTime
        }

        // With the default 15-minute window, an intent first seen at 10:00 and seen again at 10:20
        // has its recall count reset and its window restarted at 10:20.
        if ((currentTimeStamp - recentIntentState.firstUpdateTime) > getUpdateWindowMillis()) {
            // 超出窗口期，重置召回次数和窗口起点
            recentIntentState.recallTimes = 0
            recentIntentState.firstUpdateTime = currentTimeStamp
        }
        recentIntentState.currentUpdateTime = currentTimeStamp
    }

    /**
     * Evicts the oldest day before appending once the deque holds the maximum, so the deque never
     * grows past getMaxDailyRecords, which defaults to 7.
     */
    private fun createDailyUsedMap(
        currentTimeStamp: Long,
    ): MutableMap<String, RecentUsedIntentState> {
        if (OplusLog.isLogOn()) {
            OplusLog.printI(
                TAG, "createDailyUsedMap: currentTime = $currentTimeStamp, " +
                    "lastDayTimeStamp = $lastDayTimeStamp"
            )
        }
        val dailyUsedMap = HashMap<String, RecentUsedIntentState>()
        if (dailyUsedIntentQueue.size >= getMaxDailyRecords()) {
            dailyUsedIntentQueue.pollFirst()
        }
        dailyUsedIntentQueue.offerLast(dailyUsedMap)
        // Marks the start of the new day; the 24-hour test in updateRecentIntentState compares
        // against this value.
        lastDayTimeStamp = currentTimeStamp
        return dailyUsedMap
    }

    private fun getRandomLimitLowFreq(): Int =
        recallConfig?.maxRecallRatio ?: DEFAULT_RANDOM_LIMIT_LOW_FREQ

    private fun getMaxRecallTimes(): Int = recallConfig?.maxRecallTimes ?: DEFAULT_MAX_RECALL_TIMES

    private fun getMaxRecallCount(): Int = recallConfig?.maxSlotSize ?: DEFAULT_MAX_RECALL_COUNT

    private fun getMidFreqUpperBound(): Int = recallConfig?.maxUsageFreq ?: MID_FREQ_UPPER_BOUND

    private fun getRandomLimitMidFreq(): Int =
        recallConfig?.mediumRecallRatio ?: DEFAULT_RANDOM_LIMIT_MID_FREQ

    private fun getMidFreqLowerBound(): Int =
        recallConfig?.mediumUsageFreq ?: MID_FREQ_LOWER_BOUND

    private fun getRandomLimitHighFreq(): Int =
        recallConfig?.minRecallRatio ?: DEFAULT_RANDOM_LIMIT_HIGH_FREQ

    private fun getLowFreqUpperBound(): Int = recallConfig?.minUsageFreq ?: LOW_FREQ_UPPER_BOUND

    private fun getRecallIntervalMillis(): Long =
        recallConfig?.minimumRecallTimeInterval ?: DEFAULT_MINIMUM_RECALL_TIME_INTERVAL

    /**
     * A new Random is created for each draw; the range is fixed at 0..99 regardless of config.
     */
    private fun getRandomNumber(): Int = Random().nextInt(DEFAULT_RANDOM_LIMIT)

    private fun getBlackList(): List<String> = recallConfig?.recallBlackIds ?: emptyList()

    /**
     * 根据优先级队列中的元素数据（即按照动态评分排序），获取最终的结果
     * 召回意图数量达到上限即返回，否则继续尝试下一个候选意图。
     */
    private fun getRecallIntentMap(
        recallIntentQueue: Queue<RecentUsedIntentState>,
        currentTimeStamp: Long
    ): MutableMap<String, PredictResult> {
        val intentMap = ArrayMap<String, PredictResult>()
        if (OplusLog.isLogOn()) {
            OplusLog.printI(TAG, "getRecallIntentMap: recallIntentQueue size = ${recallIntentQueue.size}")
        }

        // poll returns null once the queue is empty, which ends the sequence.
        generateSequence { recallIntentQueue.poll() }.forEach { intentState ->
            if (OplusLog.isLogOn()) {
                OplusLog.printI(TAG, "getRecallIntentMap: recent intent state = $intentState")
            }

            // 达到最大召回数即返回
            if (intentMap.size >= getMaxRecallCount()) {
                OplusLog.i(TAG, "getRecallIntentMap: intent map size exceed = ${intentMap.size}")
                return intentMap
            }

            // 限制单个意图的召回次数（阈值可配置）
            if (intentState.recallTimes > getMaxRecallTimes()) {
                OplusLog.i(TAG, "getRecallIntentMap: recall times limit for ${intentState.intentId}")
                return@forEach
            }

            // 召回间隔判断
            if ((currentTimeStamp - intentState.lastRecallTime) < getRecallIntervalMillis()) {
                OplusLog.i(TAG, "getRecallIntentMap: recall time interval limit for ${intentState.intentId}")
                return@forEach
            }

            updateIntentMap(intentState, currentTimeStamp, intentMap)
        }
        return intentMap
    }

    /**
     * Sums usageFreq for the intent across every stored day, so the frequency bands cover the
     * whole retained history.
     */
    private fun getTotalUsageFreq(intentId: String): Int {
        var totalFreq = 0
        dailyUsedIntentQueue.forEach { dailyMap ->
            dailyMap[intentId]?.let {
                totalFreq += it.usageFreq
            }
        }
        return totalFreq
    }

    private fun getUpdateWindowMillis() =
        recallConfig?.recentTimeInterval ?: DEFAULT_UPDATE_TIME_WINDOW_MILLIS

    private fun getMaxDailyRecords() = recallConfig?.recentDay ?: DEFAULT_MAX_DAILY_RECORDS

    /**
     * Takes the largest lastUpdateTime for the intent across stored days, or 0 if no stored day
     * has it.
     */
    private fun getLastUpdateTimeOf(intentId: String): Long {
        var lastUpdateTime = 0L
        for (dailyMap in dailyUsedIntentQueue) {
            val intentState = dailyMap[intentId]
            if (intentState != null && intentState.lastUpdateTime > lastUpdateTime) {
                lastUpdateTime = intentState.lastUpdateTime
            }
        }
        return lastUpdateTime
    }

    /**
     * Only replaces the config; stored usage data is kept and takes effect under the new
     * thresholds.
     */
    override fun update(config: RecallConfig) {
        recallConfig = config.recentUsedRecallConfig
    }

    override fun getPendingPredictions(): Map<String, PredictResult> {
        val currentTimeStamp = System.currentTimeMillis()
        // The comparator returns -1 when the first gap is larger, so the intents with the longest
        // time between their last two uses come out first.
        val recallIntentQueue: PriorityQueue<RecentUsedIntentState> =
            PriorityQueue { intentState1, intentState2 ->
                val arg1 = intentState1.currentUpdateTime - intentState1.lastUpdateTime
                val arg2 = intentState2.currentUpdateTime - intentState2.lastUpdateTime
                when {
                    arg1 < arg2 -> 1
                    arg1 > arg2 -> -1
                    else -> 0
                }
            }
        // Collection has to run before selection, because it fills the queue that
        // getRecallIntentMap drains.
        collectRecentIntents(recallIntentQueue, currentTimeStamp)
        val recallResult = getRecallIntentMap(recallIntentQueue, currentTimeStamp)
        val endTimeStamp = System.currentTimeMillis()
        OplusLog.i(
            TAG, "recallIntent: result = $recallResult, " +
                "cost ${endTimeStamp - currentTimeStamp} ms"
        )
        return recallResult
    }

    /**
     * This recall produces only intent predictions; the app and fallback channels are always
     * empty.
     */
    override fun recallApps(): Map<String, PredictResult> = emptyMap()

    override fun getFallbackPredictions(): Map<String, PredictResult> = emptyMap()

    /**
     * Saves synchronously on the calling thread, unlike the throttled asynchronous save in
     * collectRecentIntents.
     */
    override fun onStore() {
        // A null config, or a null isAvailable, does not block saving; only an explicit false
        // does.
        if (recallConfig?.isAvailable == false) {
            OplusLog.i(TAG, "onStore: recent use recall is not available")
            return
        }

        // Only the instance named intent_predictor reads or writes the record file, matching the
        // check in initialize.
        if (predictorName == "intent_predictor") {
            saveRecentUsedIntentRecord()
        } else {
            OplusLog.w(TAG, "unsupported to store for $predictorName")
        }
    }

    /**
     * 初始化，包括获取配置参数信息
     */
    fun initialize(config: RecallConfig) {
        // 更新配置参数
        recallConfig = config.recentUsedRecallConfig
        // Setting this before the read means that if there is no file or no readable record, no
        // days are dropped and the first periodic save waits a full interval.
        lastSavedTimeStamp = System.currentTimeMillis()

        if (this.predictorName == "intent_predictor") {
            OplusLog.i(TAG, "instantiate: readRecentUsedIntentRecord")
            // 从磁盘读取之前保存的记录
            readRecentUsedIntentRecord()
        }
    }

    /**
     * 动态评分机制
     * 规则：该分数的影响主要在于优先级队列的排序，以及后续过滤，还有意图评分，从而影响预估
     */
    private fun calculateIntentScore(currentSize: Int, maxSize: Int): Double {
        // 范围在[0.8, 1]
        return (1.0 - (1.0 - 0.8) / maxSize * currentSize)
    }
}
