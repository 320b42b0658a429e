/*
 * Singleton that caches one predictor per event code and runs them when events arrive. Creating it
 * calls turnOn, which registers it on the event bus and with OSense. predictConcurrently gets each
 * subscribed publisher and a predictor from getPredictor. It runs LongChargingPredictor inline and
 * hands every other predictor to a PredictTask on the multi-thread executor. Each PredictTask
 * sends its result to the recognizer given by setRecognizer. The predictor cache is guarded by the
 * companion lock, which both getPredictor and updateRules take. A CPU-pressure flag, set from the
 * OSense callback, makes predictConcurrently return early.
 */
package com.oplus.deepthinker.ability.ai.eventassociation.predictor

import com.oplus.elvivia.ability.ai.eventassociation.predictor.EventPredictor
import android.content.Context
import android.util.SparseArray

import androidx.annotation.Keep

import app.scene.AppScenePredictor
import app.scene.LongChargingPredictor
import app.scene.MeituanPredictor
import association.EventAssociationFeature
import entity.BaseEntity

import com.oplus.elvivia.ability.ai.eventassociation.EventAssociationConstants
import com.oplus.elvivia.ability.ai.eventassociation.data.CandidatesUnderCondition
import com.oplus.deepthinker.ability.ai.eventassociation.recognizer.EventAssociationRecognizer
import com.oplus.elvivia.ability.ai.eventassociation.train.associationmining.learner.RuleLearnerLoader
import com.oplus.deepthinker.ability.ai.eventassociation.utils.EventAssociationRusUtils
import com.oplus.elvivia.internal.api.datalink.skeleton.scheduler.SchedulerManager
import com.oplus.deepthinker.internal.api.eventbus.EventManager
import com.oplus.deepthinker.internal.api.oplus.OSUtils
import com.oplus.elvivia.internal.api.oplus.ReflectUtils
import com.oplus.elvivia.internal.api.oplus.osense.IOSenseEventCallback
import com.oplus.elvivia.internal.api.oplus.osense.OSenseManager
import com.oplus.elvivia.internal.api.oplus.osense.ProxyEvent
import com.oplus.elvivia.internal.api.proton.learn.event.JobFinishedEvent
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.work.ExecutorsHelper
import com.oplus.elvivia.internal.api.work.NamedRunnable

import org.greenrobot.eventbus.Subscribe

import java.util.concurrent.Executor

/**
 * Predictor Manager.
 *
 * Manage the predictors for event association.
 */
@Suppress("unused")
class EventAssociationPredictorManager private constructor(private val context: Context) {
    private val executor: Executor = ExecutorsHelper.getInstance().multiThreadWorker

    /**
     * Stays null until setRecognizer is called, and prediction results are dropped while it is
     * null.
     */
    private var recognizer: EventAssociationRecognizer? = null

    /**
     * Maps an event code to its predictor and is read and written only while holding lock. The 2
     * is only an initial capacity.
     */
    private val predictors = SparseArray<Predictor>(2)

    /**
     * Volatile because the OSense callback writes it while predictConcurrently reads it on other
     * threads.
     */
    @Volatile
    private var isOnCpuPressure = false
    /**
     * Stops turnOn and turnOff from registering or unregistering twice.
     */
    private var isEnable: Boolean = false

    /**
     * Only CPU_EVENT changes state. The other registered events, camera and game, are only logged.
     */
    private val oSenseCallback: IOSenseEventCallback = object : IOSenseEventCallback {
        override fun onChange(event: ProxyEvent, newStatus: Boolean) {
            OplusLog.i(TAG, "oSenseCallback event=$event newStatus=$newStatus")
            when (event) {
                ProxyEvent.CPU_EVENT -> {
                    isOnCpuPressure = newStatus
                }
                else -> {
                    OplusLog.i(TAG, "oSenseCallback invalid event = $event")
                }
            }
        }
    }

    /**
     * Lazy, so the version comparison runs once and both the register and unregister paths reuse
     * the result.
     */
    private val osVersionCheck by lazy {
        OSUtils.getVersionCode() >= ReflectUtils.getOsdkVersion("OS_14_0")
    }

    init {
        turnOn()
    }

    /**
     * Turn on.
     */
    fun turnOn() {
        if (isEnable) {
            OplusLog.d(TAG, "event association already turned on!")
            return
        }
        isEnable = true
        EventManager.registerSubscriber(this)
        registerOSenseCallback()
        OplusLog.d(TAG, "turn on event association predict!")
    }

    /**
     * Refreshes the predictor rules once the event association job has finished.
     *
     * @param event the finished job event
     */
    @Keep
    @Subscribe
    fun handleJobFinished(event: JobFinishedEvent?){
        // Only jobs whose modelName is "eventAssociation" count. The refresh runs on a worker, off
        // the thread that posted the event.
        if (event != null && "eventAssociation" == event.modelName) {
            ExecutorsHelper.getInstance().executeOnMultiWorker(object : NamedRunnable("PredictorUdModel") {
                override fun execute() {
                    updateRules()
                }
            })
        }
    }

    fun predictConcurrently(
        subscribeEvents: Set<Int>,
        recentEvents: Map<String, BaseEntity>,
        eventCode: Int
    ) {
        OplusLog.i(TAG, "predictConcurrently")
        // Under CPU pressure every subscribed feature is skipped for this call, not just one.
        if (isOnCpuPressure) {
            OplusLog.w(TAG, "predictConcurrently: isOnCpuPressure is true. stop predicting.")
            return
        }
        for (publishType in subscribeEvents) {
            // retrieve the scheduler according to publish type
            val publisher = SchedulerManager.getInstance().getPublisher(publishType)
            // Publishers that are missing or are not an EventAssociationFeature are skipped.
            if (publisher !is EventAssociationFeature) {
                OplusLog.w(TAG, "predictConcurrently: publish type error. do not predict.")
                continue
            }
            val es = publisher.getAssociatedEvents()
            val taskCode = publisher.getEventCode()
            val isHalfHour = publisher.needHalfHour()
            val isFiveMinute = publisher.needFiveMinute()
            // The predictor is created only if taskCode is in the config list of type 1002.
            // Otherwise it is null and neither submit branch runs.
            val predictor = getPredictor(context, taskCode, 1002)
            // The long-charging path ignores the associated-event filter and the triggering code.
            // It sorts all recent events by timestamp and predicts synchronously on the caller's
            // thread, and the result is not used.
            if (predictor is LongChargingPredictor) {
                val subEvents = ArrayList<BaseEntity>()
                for ((_, value) in recentEvents) {
                    subEvents.add(value)
                }
                if(subEvents.isNotEmpty()) {
                    subEvents.sortWith(EventTimeComparator())
                    // After the ascending sort, the last element is the newest event, and it is
                    // passed as the trigger.
                    predictor.predict(subEvents, subEvents[subEvents.size - 1])
                }
                continue
            }
            // half-hour feature: event 27 triggers a prediction when the feature needs it
            if ((isHalfHour && eventCode == 27 || es.contains(eventCode)) && predictor != null) {
                submitPredictTask(
                    selectEventsByIds(recentEvents, es),
                    publisher,
                    predictor,
                    taskCode
                )
                continue
            }
            // five-minute feature: event 40 triggers a prediction when the feature needs it
            if ((isFiveMinute && eventCode == 40 || es.contains(eventCode)) && predictor != null) {
                submitPredictTask(
                    selectEventsByIds(recentEvents, es),
                    publisher,
                    predictor,
                    taskCode
                )
            }
        }
    }

    /**
     * Register osense callback.
     *
     */
    private fun registerOSenseCallback() {
        // The callback is registered only when the OS version is at least OS_14_0. On older
        // versions the CPU-pressure flag stays false.
        if (isAboveOS14()) {
            val proxyEvent = setOf(
                ProxyEvent.CPU_EVENT,
                ProxyEvent.CAMERA_EVENT,
                ProxyEvent.GAME_EVENT
            )
            // If OSenseManager has no instance, registration is skipped without an error.
            OSenseManager.getInstance()?.registerOSenseCallback(oSenseCallback, proxyEvent)
        } else {
            OplusLog.w(
                TAG,
                "system version is not above 14.0, not support high load."
            )
        }
    }

    /**
     * Unregister osense callback.
     *
     */
    private fun unregisterOSenseCallback() {
        if (isAboveOS14()) {
            // This uses the same version check as registration, so it only unregisters where it
            // may have registered.
            OSenseManager.getInstance()?.unregisterOSenseCallback(oSenseCallback)
        } else {
            OplusLog.w(
                TAG,
                "system version is not above 14.0, not support high load."
            )
        }
    }

    /**
     * Turn off.
     */
    fun turnOff() {
        if (!isEnable) {
            OplusLog.d(TAG, "event association already turned off!")
            return
        }
        isEnable = false
        EventManager.unregisterSubscriber(this)
        unregisterOSenseCallback()
        OplusLog.d(TAG, "turn off event association predict!")
    }

    /**
     * Refreshes the rules of all cached predictors.
     */
    fun updateRules() {
        // It takes the same lock as getPredictor, so a refresh cannot interleave with a predictor
        // being added to the cache.
        synchronized(lock) {
            for (index in 0 until predictors.size()) {
                predictors.keyAt(index)
                val predictor = predictors.valueAt(index)
                // Only EventPredictor subclasses are refreshed. Other cached predictors keep their
                // rules.
                if (predictor is EventPredictor) {
                    predictor.refreshRules()
                }
            }
        }
        OplusLog.i(TAG, "update rule successfully")
    }

    /**
     * Set recognizer.
     *
     * @param recognizer recognizer
     */
    fun setRecognizer(recognizer: EventAssociationRecognizer) {
        this.recognizer = recognizer
    }

    /**
     * Dispatches result from predict task
     *
     * Receives predict result and dispatch the result to recognizer.
     *
     * @param eventCode model event code
     * @param conditions predicted conditions
     * @param collectorEvent collector event of the feature
     * @param curEvents Current events
     */
    private fun dispatchRecognizerResult(
        eventCode: Int,
        conditions: List<CandidatesUnderCondition>?,
        collectorEvent: Int,
        curEvents: List<BaseEntity>
    ) {
        // Does nothing when no recognizer has been set.
        recognizer?.notifySubscriber(eventCode, conditions, collectorEvent, curEvents)
    }

    /**
     * Retrieve events from events supplier by event ids
     *
     * @param events events supplier
     * @param eventIds event ids
     * @return selected events
     */
    private fun selectEventsByIds(
        events: Map<String, BaseEntity>,
        eventIds: List<Int>
    ): List<BaseEntity> {
        // Maps ids to entity names and drops ids with no name. Names missing from events are
        // dropped in the loop, and the result keeps the order of eventIds. For example, with ids
        // [a, b] where a maps to "x" present in events and b has no name, the result is
        // [events["x"]].
        val keys =
            eventIds.mapNotNull { EventAssociationConstants.idToEntityNameSparse.get(it) }
        val result = ArrayList<BaseEntity>()
        for (key in keys) {
            val e = events[key]
            if (e != null) result.add(e)
        }
        return result
    }

    /**
     * Get the predictor instance.
     *
     * @param context the application context
     * @param eventCode the event code
     * @param eventType the type of the related learner list
     * @return the predictor
     */
    fun getPredictor(context: Context, eventCode: Int, eventType: Int): Predictor? {
        // The config check happens before the lock, so a disabled code never builds or caches a
        // predictor.
        val isLearnerEnabled = isLearnerEnabled(eventCode, eventType, context)
        if (!isLearnerEnabled) {
            OplusLog.w(
                TAG,
                ("getPredictor: failed to get predictor, learnerId not in config list ")
            )
            return null
        }
        var predictor: Predictor? = null
        // The lookup and creation happen under one lock, so concurrent callers share one instance
        // per event code.
        synchronized(lock) {
            predictor = predictors.get(eventCode)
            if (predictor == null) {
                val learner = RuleLearnerLoader(context).getLearner(eventCode)
                // Codes 401, 405, 408 and 410 get dedicated predictor types, and every other code
                // gets EventAssociationPredictor. Every case yields null when no learner is found.
                predictor = when (eventCode) {
                    401 -> {
                        if (learner != null) {
                            LongChargingPredictor(context, learner)
                        } else {
                            null
                        }
                    }
                    405 -> {
                        if (learner != null) {
                            MeituanPredictor(context, learner)
                        } else {
                            null
                        }
                    }
                    408 -> {
                        if (learner != null) {
                            IntentDecisionPredictor(context, learner)
                        } else {
                            null
                        }
                    }
                    410 -> {
                        if (learner != null) {
                            AppScenePredictor(context, learner, eventCode)
                        } else {
                            null
                        }
                    }
                    else -> {
                        if (learner != null) {
                            EventAssociationPredictor(context, learner, eventCode)
                        } else {
                            null
                        }
                    }
                }
                // A null predictor is stored too. Because get returns null for it, a later call
                // tries to build it again.
                predictors.append(eventCode, predictor)
            }
        }
        return predictor
    }

    /**
     * Returns false when EventAssociationRusUtils has no instance, when it returns no list for
     * eventType, or when the list lacks eventCode.
     */
    private fun isLearnerEnabled(eventCode: Int, eventType: Int, context: Context): Boolean {
        val eventAssociationRusUtils = EventAssociationRusUtils.getInstance(context)
        val learnerList: List<Int>? = eventAssociationRusUtils?.getRelatedIds(eventType)
        OplusLog.d(TAG, "getPredictor: getLearnerList: $learnerList")
        if (learnerList == null || !learnerList.contains(eventCode)) {
            OplusLog.w(
                TAG,
                ("getPredictor: learnerId: $eventCode not in learnerList")
            )
            return false
        } else {
            OplusLog.i(
                TAG,
                ("getPredictor: learnerId: $eventCode in learnerList")
            )
            return true
        }
    }

    private fun submitPredictTask(
        entities: List<BaseEntity>,
        feature: EventAssociationFeature,
        predictor: Predictor,
        eventCode: Int
    ) {
        // Runs asynchronously, and the result reaches the recognizer through
        // dispatchRecognizerResult on the executor thread.
        executor.execute(PredictTask(entities, feature, predictor, this, eventCode))
    }

    /**
     * Snapshot of one prediction request, passed to NamedRunnable with priority argument 19.
     */
    internal class PredictTask(
        private val entities: List<BaseEntity>,
        private val feature: EventAssociationFeature, private val predictor: Predictor,
        private val manager: EventAssociationPredictorManager,
        private val eventCode: Int
    ) :
        NamedRunnable("taskForPredict", 19) {
        override fun execute() {
            // With no entities, the predictor gets an empty list and a null trigger event.
            var curEvents = emptyList<BaseEntity>()
            var event: BaseEntity? = null
            if (entities.isNotEmpty()) {
                // Sorts a copy by ascending timestamp, so the last element is the newest and is
                // used as the trigger.
                curEvents = entities.sortedWith(TaskEventComparator())
                event = curEvents[curEvents.size - 1]
            }
            val collectorEvents = feature.getCollectorEvent()
            val predictConditions = predictor.predict(curEvents, event)
            // The recognizer receives the original, unsorted entities list, not the sorted copy
            // given to the predictor.
            manager.dispatchRecognizerResult(
                eventCode,
                predictConditions,
                collectorEvents,
                entities
            )
        }

        /**
         * Orders by ascending timestamp, the same as EventTimeComparator.
         */
        internal class TaskEventComparator : Comparator<BaseEntity> {
            override fun compare(o1: BaseEntity, o2: BaseEntity): Int {
                return compareValues(o1.timestamp, o2.timestamp)
            }
        }
    }

    internal class EventTimeComparator : Comparator<BaseEntity> {
        override fun compare(o1: BaseEntity, o2: BaseEntity): Int {
            return compareValues(o1.timestamp, o2.timestamp)
        }
    }

    private fun isAboveOS14(): Boolean {
        return osVersionCheck
    }

    companion object {
        private const val TAG = "EventAssociationPredictorManager"

        /**
         * Shared by every instance and guards the predictors cache in getPredictor and
         * updateRules.
         */
        private val lock = Any()

        /**
         * Volatile so the double-checked read in getInstance sees a fully constructed manager.
         */
        @Volatile
        private var instance: EventAssociationPredictorManager? = null

        /**
         * Get predictor manager instance.
         *
         * @param context Application context
         * @return predictor manager / null (not initialized)
         */
        fun getInstance(context: Context): EventAssociationPredictorManager? {
            // Double-checked locking creates one manager. Only the first caller's context is kept,
            // and later contexts are ignored.
            if (instance == null) {
                synchronized(EventAssociationPredictorManager::class) {
                    if (instance == null) {
                        instance = EventAssociationPredictorManager(context)
                    }
                }
            }
            return instance
        }
    }
}
