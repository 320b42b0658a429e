/*
 * Routes incoming EventPacket batches to per-type processors that all update one shared
 * RawEventState, and periodically refreshes top-app history and label-dependent processors. start
 * subscribes a tunnel consumer for supportedEventTypes, registers one content observer on the home
 * and company label URIs, and schedules a repeating handler message. Callers add and remove
 * processors through registerEvents and unregisterEvents, which keep a reference count per event
 * type. Packets are dropped until their type has a processor, so both start and registerEvents
 * must have been called before events reach eventState. The class is a lazily created singleton
 * reached through getInstance.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.manager

import com.oplus.elvivia.ability.ai.intentdecision.manager.IntentResourceHelper
import android.content.Context
import android.net.Uri
import android.os.Message
import com.oplus.deepthinker.ability.ai.intentdecision.data.state.RawEventState
import com.oplus.deepthinker.ability.ai.intentdecision.processor.AppSwitchActivityEventProcessor
import com.oplus.deepthinker.ability.ai.intentdecision.processor.AppSwitchEventProcessor
import com.oplus.elvivia.ability.ai.intentdecision.processor.BaseEventProcessor
import com.oplus.elvivia.ability.ai.intentdecision.processor.SettingInfoEventProcessor
import com.oplus.elvivia.ability.ai.intentdecision.processor.LocationEventProcessor
import com.oplus.elvivia.ability.ai.intentdecision.processor.ActivityRecognitionEventProcessor
import com.oplus.elvivia.ability.ai.intentdecision.processor.BatteryEventProcessor
import com.oplus.elvivia.ability.ai.intentdecision.processor.BluetoothEventProcessor
import com.oplus.elvivia.ability.ai.intentdecision.processor.CallStateEventProcessor
import com.oplus.elvivia.ability.ai.intentdecision.processor.AppSceneEventProcessor
import com.oplus.elvivia.ability.ai.intentdecision.processor.ScreenEventProcessor
import com.oplus.elvivia.ability.ai.intentdecision.processor.VolumeEventProcessor
import com.oplus.elvivia.ability.ai.intentdecision.processor.WifiEventProcessor
import com.oplus.elvivia.ability.ai.intentdecision.processor.AppInstallEventProcessor
import com.oplus.elvivia.ability.ai.intentdecision.processor.AudioEventProcessor
import com.oplus.elvivia.ability.ai.intentdecision.processor.HeadsetEventProcessor
import com.oplus.elvivia.ability.ai.intentdecision.processor.LocationPoiEventProcessor
import com.oplus.elvivia.ability.ai.intentdecision.processor.MetisIntentEventProcessor
import com.oplus.elvivia.ability.ai.intentdecision.processor.NfcCardEventProcessor
import com.oplus.elvivia.ability.ai.intentdecision.processor.PaymentEventProcessor
import com.oplus.elvivia.ability.ai.intentdecision.processor.ActivityMappingEventProcessor
import com.oplus.elvivia.ability.ai.intentdecision.processor.MiniProgramEventProcessor
import com.oplus.elvivia.ability.ai.intentdecision.processor.NearPoiEventProcessor
import com.oplus.elvivia.ability.ai.intentdecision.processor.UserCardEventProcessor
import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.internal.api.data.TunnelConsumer
import com.oplus.elvivia.internal.api.data.TunnelUtils
import com.oplus.elvivia.internal.api.observers.ContentObserverAdapter
import com.oplus.elvivia.internal.api.observers.IContentObserver
import com.oplus.elvivia.internal.api.observers.ObserverManager
import com.oplus.deepthinker.internal.api.oplus.IOplusElviViaManager
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.work.ExecutorsHelper
import com.oplus.elvivia.internal.api.work.NamedHandler
import com.oplus.deepthinker.sdk.app.aidl.proton.periodtopapps.PeriodTopAppsResult
import app.events.codeToEventName
import java.util.concurrent.ConcurrentHashMap
import provider.FeatureProvider

/**
 * Monitor for the event packet
 */
class EventPacketMonitor private constructor() {
    /**
     * Keyed by the packet's instance case number; an entry exists only from the first acquireEvent
     * of a type until the releaseEvent that drops its count from 1, apart from replacements made
     * by updateEventProcessor.
     */
    private val eventProcessorMap: ConcurrentHashMap<Int, BaseEventProcessor> by lazy {
        ConcurrentHashMap()
    }

    /**
     * Reference count per event type. Example: two registerEvents calls containing 35 give count
     * 2; the first release lowers it to 1 and keeps the processor, and the second removes both the
     * count and the processor.
     */
    private val eventCountMap: ConcurrentHashMap<Int, Int> by lazy {
        ConcurrentHashMap()
    }

    // Event types by EventPacket instance field number
    private val supportedEventTypes = setOf(
        36,
        44,
        35,
        49,
        37,
        16,
        46,
        34,
        62,
        19,
        43,
        47,
        48,
        45,
        64,
        65,
        66,
        69,
        40,
        68,
        73,
        74,
        71
    )

    /**
     * Every supported type is delivered whether or not a processor is registered for it; packets
     * without one are discarded in processPackets, so the subscription does not need to change as
     * callers register and unregister.
     */
    private val tunnelConsumer: TunnelConsumer by lazy {
        object : TunnelConsumer(
            TAG,
            emptySet(),
            supportedEventTypes
        ) {
            override fun onPacketsProduced(packets: List<EventPacket>) {
                processPackets(packets)
            }
        }
    }

    /**
     * One observer serves both label URIs, and either change rebuilds the same processors through
     * updateLabelProcessors; any other URI is only logged.
     */
    private val contentObserver: IContentObserver by lazy {
        object : ContentObserverAdapter() {
            override fun onChange(selfChange: Boolean, uri: Uri?) {
                when (uri) {
                    homeLabelUri -> {
                        OplusLog.i(TAG, "onChange: home label update")
                        updateLabelProcessors()
                    }

                    companyLabelUri -> {
                        OplusLog.i(TAG, "onChange: company label update")
                        updateLabelProcessors()
                    }

                    else -> {
                        OplusLog.w(TAG, "onChange: unknown uri = $uri")
                    }
                }
            }
        }
    }

    /**
     * Runs on the shared handler-thread looper; the !! throws if that looper is null when this
     * lazy value is first used, which happens inside start.
     */
    private val updateHandler: NamedHandler by lazy {
        object : NamedHandler(
            TAG,
            ExecutorsHelper.getInstance().handlerThreadLooper!!
        ) {
            override fun onHandleMessage(msg: Message) {
                when (msg.what) {
                    MSG_UPDATE_EVENT_STATE -> {
                        OplusLog.i(TAG, "handleMessage: MSG_UPDATE_EVENT_STATE")
                        updateEventState()
                        // Re-posting after each run makes the refresh repeat every
                        // UPDATE_PERIOD_MILLIS, and the hasMessages check keeps at most one
                        // pending refresh message in the queue.
                        if (!hasMessages(MSG_UPDATE_EVENT_STATE)) {
                            updateHandler.sendEmptyMessageDelayed(
                                MSG_UPDATE_EVENT_STATE, UPDATE_PERIOD_MILLIS
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills four maps of periodTopIntentState, covering weekday and weekend crossed with frequency
     * and duration rankings; if there is no context or no periodTopIntentState it returns without
     * changing anything.
     */
    private fun fillPeriodTopState(state: RawEventState) {
        val context = ContextHolder.getInstance().context ?: return
        val trackPeriodTop = state.periodTopIntentState ?: return

        // 0 selects weekday data, 1 selects weekend data
        val weekdayPeriodFrequencyTopApps = IOplusElviViaManager.getInstance(context).getAllPeriodFrequencyTopApps(
            0
        )
        updatePeriodTopAppMap(context, trackPeriodTop.weekdayPeriodFrequencyTopApp, weekdayPeriodFrequencyTopApps)

        val weekdayPeriodDurationTopApps = IOplusElviViaManager.getInstance(context).getAllPeriodDurationTopApps(
            0
        )
        updatePeriodTopAppMap(context, trackPeriodTop.weekdayPeriodDurationTopApp, weekdayPeriodDurationTopApps)

        val weekendPeriodFrequencyTopApps = IOplusElviViaManager.getInstance(context).getAllPeriodFrequencyTopApps(
            1
        )
        updatePeriodTopAppMap(context, trackPeriodTop.weekendPeriodFrequencyTopApp, weekendPeriodFrequencyTopApps)

        val weekendPeriodDurationTopApps = IOplusElviViaManager.getInstance(context).getAllPeriodDurationTopApps(
            1
        )
        updatePeriodTopAppMap(context, trackPeriodTop.weekendPeriodDurationTopApp, weekendPeriodDurationTopApps)
    }

    /**
     * Each non-null result replaces the entry for its start period with the union of intent ids of
     * all its ranked packages. Example: start 8 with packages whose ids are {1,2} and {2,3} stores
     * 8 -> {1,2,3}. Periods missing from appList keep their earlier entry, and a null appList
     * leaves the map untouched.
     */
    private fun updatePeriodTopAppMap(
        context: Context, historyAppMap: MutableMap<Int, MutableSet<String>>,
        appList: List<PeriodTopAppsResult?>?
    ) {
        if (appList == null) {
            return
        }
        for (periodAppItem in appList) {
            if (periodAppItem == null) {
                continue
            }
            try {
                // A rank map that is not a Map counts as empty, so that period is still stored,
                // with an empty set.
                val rankPkgnameMap = (periodAppItem.getRankPkgnameMap() as? Map<*, *>) ?: emptyMap<Any, Any>()
                val period = periodAppItem.getTimePeriodStart().toInt()
                val rankPkgName = HashSet<String>()
                for ((_, value) in rankPkgnameMap) {
                    // A value that is not a String throws ClassCastException, which the catch
                    // below does not cover; it propagates to runCatching in updateEventState, and
                    // the remaining maps are not filled in that run.
                    rankPkgName.addAll(IntentResourceHelper.getIntentIdsForApp(context, value as String))
                }
                historyAppMap[period] = rankPkgName
            } catch (e: NumberFormatException) {
                OplusLog.e(TAG, "updatePeriodTopAppMap failed, number format exception: $e")
            }
        }
    }

    /**
     * Shared target of every processor; processPackets writes timeState.timestamp and
     * fillPeriodTopState writes periodTopIntentState.
     */
    val eventState: RawEventState = RawEventState()

    /**
     * Set once start completes and never cleared in this class, so every later start call returns
     * early.
     */
    @Volatile
    private var registered = false

    /**
     * Types 19 and 46 are the ones built as LocationEventProcessor and WifiEventProcessor;
     * updateEventProcessor leaves either type unregistered if no caller currently holds it.
     */
    private fun updateLabelProcessors() {
        updateEventProcessors(setOf(19, 46))
    }

    /**
     * Always builds a new instance and overwrites any existing entry. The branches cover exactly
     * the types in supportedEventTypes; any other type is logged and the map is unchanged.
     */
    private fun registerEventProcessor(eventType: Int) {
        when (eventType) {
            16 -> eventProcessorMap[eventType] = SettingInfoEventProcessor()
            19 -> eventProcessorMap[eventType] = LocationEventProcessor()
            34 -> eventProcessorMap[eventType] = ActivityRecognitionEventProcessor()
            35 -> eventProcessorMap[eventType] = AppSwitchEventProcessor()
            36 -> eventProcessorMap[eventType] = BatteryEventProcessor()
            37 -> eventProcessorMap[eventType] = BluetoothEventProcessor()
            40 -> eventProcessorMap[eventType] = CallStateEventProcessor()
            43 -> eventProcessorMap[eventType] = AppSceneEventProcessor()
            44 -> eventProcessorMap[eventType] = ScreenEventProcessor()
            45 -> eventProcessorMap[eventType] = VolumeEventProcessor()
            46 -> eventProcessorMap[eventType] = WifiEventProcessor()
            47 -> eventProcessorMap[eventType] = AppInstallEventProcessor()
            48 -> eventProcessorMap[eventType] = AudioEventProcessor()
            49 -> eventProcessorMap[eventType] = HeadsetEventProcessor()
            62 -> eventProcessorMap[eventType] = UserCardEventProcessor()
            64 -> eventProcessorMap[eventType] = NearPoiEventProcessor()
            65 -> eventProcessorMap[eventType] = LocationPoiEventProcessor()
            66 -> eventProcessorMap[eventType] = AppSwitchActivityEventProcessor()
            68 -> eventProcessorMap[eventType] = MetisIntentEventProcessor()
            69 -> eventProcessorMap[eventType] = MiniProgramEventProcessor()
            71 -> eventProcessorMap[eventType] = NfcCardEventProcessor()
            73 -> eventProcessorMap[eventType] = PaymentEventProcessor()
            74 -> eventProcessorMap[eventType] = ActivityMappingEventProcessor()
            else -> OplusLog.w(TAG, "registerEventProcessor: unsupported event type = " + codeToEventName(eventType))
        }
    }

    /**
     * The count rises even when a processor already exists, or when the type is unsupported and
     * none gets created, so every call must be balanced by exactly one releaseEvent.
     */
    private fun acquireEvent(eventType: Int) {
        val count = eventCountMap.getOrDefault(eventType, 0) + 1
        eventCountMap[eventType] = count

        val processorContain = eventProcessorMap.containsKey(eventType)
        if (processorContain) {
            return
        }

        OplusLog.d(TAG, "registerEventProcessor: register for = " + codeToEventName(eventType))
        registerEventProcessor(eventType)
    }

    /**
     * A count of 1 or a missing count (read as 0) removes both the processor and the count; only
     * counts above 1 are decremented.
     */
    private fun releaseEvent(eventType: Int) {
        val count = eventCountMap.getOrDefault(eventType, 0)
        if (count > 1) {
            eventCountMap[eventType] = count - 1
            OplusLog.i(TAG, "unregisterEventProcessor: event count greater than 1, should not remove now: $eventType")
            return
        }

        val processorContain = eventProcessorMap.containsKey(eventType)
        if (processorContain) {
            OplusLog.d(TAG, "unregisterEventProcessor: unregister for = $eventType")
            eventProcessorMap.remove(eventType)
        } else {
            OplusLog.w(TAG, "unregisterEventProcessor: not registered for = $eventType")
        }
        eventCountMap.remove(eventType)
    }

    /**
     * Swapping in a fresh instance discards whatever state the old processor held, and the
     * reference count is left unchanged.
     */
    private fun updateEventProcessor(eventType: Int) {
        if (eventProcessorMap.containsKey(eventType)) {
            OplusLog.i(TAG, "updateEventProcessor: update for = $eventType")
            eventProcessorMap.remove(eventType)
            registerEventProcessor(eventType)
        } else {
            OplusLog.i(TAG, "updateEventProcessor: not registered for = $eventType")
        }
    }

    private fun updateEventProcessors(eventTypeSet: Set<Int>) {
        for (eventType in eventTypeSet) {
            updateEventProcessor(eventType)
        }
    }

    /**
     * Catching here lets the handler re-post the next refresh even when fetching top apps fails; a
     * failure in fillPeriodTopState also skips updateLabelProcessors for that run.
     */
    private fun updateEventState() {
        runCatching {
            // Update periodic top state
            fillPeriodTopState(eventState)

            // Update labels
            updateLabelProcessors()
        }.getOrElse { e ->
            OplusLog.e(TAG, "updateEventState exception: ${e.message}")
        }
    }

    /**
     * Processors receive the remaining packets in batch order, and timeState.timestamp ends up
     * with the timestamp of the last packet whose process call returned true. Example: t=100
     * accepted and then t=200 rejected leaves 100.
     */
    private fun processPackets(packets: List<EventPacket>) {
        // Package exit and activity exit events are skipped
        val filterPackets = packets.filter { packet ->
            !((packet.hasAppSwitch() && packet.appSwitch.hasPkgExit()) ||
                    (packet.hasAppSwitchActivity() && packet.appSwitchActivity.hasActivityExit()))
        }

        for (packet in filterPackets) {
            val eventTimeStamp = packet.timestamp
            val eventType = packet.instanceCase.number
            // Types that were never registered, or have been released, are dropped here without
            // being logged.
            val eventProcessor = eventProcessorMap[eventType] ?: continue

            if (OplusLog.isDebugging()) {
                OplusLog.d(TAG, "updateEventState: event type = " + codeToEventName(eventType))
            }
            val result: Boolean = eventProcessor.process(packet, eventState)

            if (result) {
                eventState.timeState.timestamp = eventTimeStamp
            }
        }
    }

    /**
     * Returns early without doing anything when isHistoryPeriodTopValid is false, so it can be
     * called again later. The first refresh is only posted one period after start, so
     * periodTopIntentState stays as it is until then.
     */
    fun start(context: Context, isHistoryPeriodTopValid: Boolean) {
        if (registered || !isHistoryPeriodTopValid) {
            return
        }

        TunnelUtils.addConsumer(tunnelConsumer)

        val manager = ObserverManager.getInstance()
        manager.registerObserver(context, contentObserver, homeLabelUri)

        manager.registerObserver(context, contentObserver, companyLabelUri)

        updateHandler.sendEmptyMessageDelayed(MSG_UPDATE_EVENT_STATE, UPDATE_PERIOD_MILLIS)

        registered = true
    }

    /**
     * A Set cannot count one type twice within a single call, but repeated calls with the same
     * type do raise its count each time.
     */
    fun registerEvents(eventTypeSet: Set<Int>) {
        for (event in eventTypeSet) {
            acquireEvent(event)
        }
    }

    /**
     * Each type in the set is released once, mirroring registerEvents.
     */
    fun unregisterEvents(eventTypeSet: Set<Int>) {
        for (event in eventTypeSet) {
            releaseEvent(event)
        }
    }

    companion object {
        private const val TAG = "EventPacketMonitor"
        private const val MSG_UPDATE_EVENT_STATE = 1
        /**
         * 86,400,000 ms is 24 hours; it is both the delay before the first refresh and the
         * interval between later ones.
         */
        private const val UPDATE_PERIOD_MILLIS = 86400000L

        private val homeLabelUri = FeatureProvider.HOME_LABEL_URI
        private val companyLabelUri = FeatureProvider.COMPANY_LABEL_URI

        @Volatile
        private var instance: EventPacketMonitor? = null

        @JvmName("getInstance")
        fun getInstance(): EventPacketMonitor {
            // Double-checked locking on the volatile field: the first caller creates the monitor
            // inside the lock, and every later call returns that same instance.
            return instance ?: synchronized(this) {
                instance ?: EventPacketMonitor().also { instance = it }
            }
        }
    }
}
