/*
 * Turns device location fixes into per-type enter and exit events for cloud-configured points of
 * interest, which can carry time windows. Passive location callbacks, a self-rescheduling
 * five-minute handler task and an initial last-known fix all lead into processEvent. processEvent
 * checks preconditions, matches the location against the POI list and passes the matches, grouped
 * by type, to publishEvents. The POI list is reloaded from a content provider whenever it changes,
 * and a listener keeps the privacy switch state current. The latest event per type is kept in
 * cloudLocationEventMap and published only when that type's fence state changes; queries return
 * these stored events with staleness and condition data.
 */
package com.oplus.deepthinker.ability.ai.awareness.integrate.capability.cloud

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import com.oplus.deepthinker.ability.ai.awareness.core.manager.ContextHolder
import com.oplus.elvivia.internal.api.location.LocationUtils
import com.oplus.elvivia.internal.api.observers.ContentObserverAdapter
import com.oplus.elvivia.internal.api.observers.ILocationListener
import com.oplus.elvivia.internal.api.observers.LocationInfoManager
import com.oplus.elvivia.internal.api.observers.ObserverManager
import com.oplus.deepthinker.internal.api.oplus.OSUtils
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.StaticHandler
import com.oplus.elvivia.internal.api.utils.toJson
import com.oplus.deepthinker.internal.inner.privatedata.manager.PrivateDataSwitchManager
import com.oplus.deepthinker.internal.inner.privatedata.manager.SwitchListener
import com.oplus.deepthinker.sdk.app.awareness.capability.CapabilityEvent
import com.oplus.deepthinker.sdk.app.awareness.capability.CapabilityEventCategory
import com.oplus.deepthinker.sdk.app.awareness.capability.impl.CloudLocationEvent
import com.oplus.deepthinker.sdk.app.awareness.fence.impl.CloudLocationTimeFence
import app.query2.CapabilityEvent2
import app.location.CloudLocationReporter
import app.location3.CloudLocationHelper
import poi.config.CloudPoiConfigEntity
import poi.config.PoiStateEntity
import capability.AbstractCapability
import capability.CapabilityController
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.time.Duration
import kotlin.time.TimeSource

class CloudLocationTimeCapability : AbstractCapability() {
    /**
     * Wall-clock millis of the last fix received, set even when onLocation then throttles that
     * fix, so the query-time expire value measures time since any fix arrived; null until the
     * first one.
     */
    private var lastLocationTime: Long? = null
    private lateinit var handlerThread: HandlerThread
    private lateinit var scheduleTaskHandler: Handler
    private val context = ContextHolder.getInstance().context
    /**
     * Last fix that was actually processed. It is the reference for throttling in onLocation and
     * the location the periodic task re-evaluates.
     */
    @Volatile private var lastLocation: Location? = null
    @Volatile private var switchEnabled = false
    /**
     * Maps each POI type to the last event computed for it, whether or not that event was
     * published; its state decides whether the next result for that type counts as a change.
     */
    @Volatile private var cloudLocationEventMap = ConcurrentHashMap<String, CloudLocationEvent>()
    /**
     * Replaced as a whole on each reload, so a loop in matchPois runs over whichever list was
     * current when the loop began.
     */
    @Volatile private var cloudPoiConfigList = CopyOnWriteArrayList<CloudPoiConfigEntity>()
    private val switchChangeListener: SwitchListener =
        object : SwitchListener {
            override fun onChange(enable: Boolean) {
                // Only cached here; the new value counts from the next processEvent, through
                // getConditionState.
                switchEnabled = enable
            }
        }
    private val locationListener: ILocationListener =
        ILocationListener { location -> this@CloudLocationTimeCapability.onLocation(location) }
    private val contentObserver: ContentObserverAdapter =
        object : ContentObserverAdapter() {
            override fun onChange(selfChange: Boolean, uri: Uri?) {
                OplusLog.i(TAG, "onchange odin_cultural_sport_event table.")
                context?.let {
                    // Reloads the whole POI list on any change to the observed table, and later
                    // matches use the new list.
                    cloudPoiConfigList = CloudLocationHelper.queryCloudPoiConfigs(it)
                }
            }
        }

    init {
        OplusLog.i(TAG, "init cloud location time capability")
    }

    override fun onInit(capabilityController: CapabilityController) {
        super.onInit(capabilityController)
        OplusLog.i(TAG, "onInit")
        context?.let { it ->
            switchEnabled = PrivateDataSwitchManager.getInstance(it).readSwitchStatus()
            PrivateDataSwitchManager.getInstance(it).addSwitchListener(switchChangeListener)
            ObserverManager.getInstance()
                .registerObserver(it, contentObserver, CLOUD_LOCATION_URI)
            // Loaded before initLocation so the initial event has configs to match; with an empty
            // list getConditionState returns 1004 and that event is dropped.
            cloudPoiConfigList = CloudLocationHelper.queryCloudPoiConfigs(it)
            initLocation(it)
            LocationInfoManager.getInstance(it)
                .registerPassiveLocationListener(TAG, locationListener)
        } ?: OplusLog.w(TAG, "onInit context is null.")
        // The thread is created only after initLocation, so the initial event runs on the caller's
        // thread and the handler thread only drives the periodic task. Both lateinit fields are
        // set here, so onRelease needs onInit to have run first.
        handlerThread = HandlerThread(TAG)
        handlerThread.start()
        scheduleTaskHandler = CapabilityHandler(this, handlerThread.looper)
        // The first periodic run is queued for immediate delivery.
        scheduleTask()
    }

    override fun checkEnable(category: CapabilityEventCategory): Int {
        OplusLog.i(TAG, "checkEnable.")
        if (context == null) {
            OplusLog.w(TAG, "disable, context is null")
            // Returns 32 without a context, 5001 when OSUtils reports a non-CN version, and 1
            // otherwise.
            return 32
        }
        return if (!OSUtils.isCNVersion(context)) {
            OplusLog.w(TAG, "disable, not cn version")
            5001
        } else {
            1
        }
    }

    override fun onSubscribe(category: CapabilityEventCategory): Int {
        OplusLog.i(TAG, "onSubscribe")
        return 1
    }

    override fun onUnsubscribe(category: CapabilityEventCategory): Int {
        OplusLog.i(TAG, "onUnsubscribe")
        return 1
    }

    override fun onQuery(category: CapabilityEventCategory): List<CapabilityEvent2<*>> {
        // Queries compute nothing new; they report the stored per-type events built up by
        // processEvent.
        return buildCapabilityEventList()
    }

    override fun onRelease() {
        OplusLog.i(TAG, "onRelease")
        super.onRelease()
        context?.let {
            LocationInfoManager.getInstance(it).unregisterLocationListener(TAG)
            PrivateDataSwitchManager.getInstance(it).removeSwitchListener(switchChangeListener)
        }
        ObserverManager.getInstance().unregisterObserver(contentObserver)
        // Removing the pending message before the thread quits ends the five-minute cycle.
        scheduleTaskHandler.removeMessages(1)
        handlerThread.quitSafely()
        // With the map cleared, a later query returns only the single unknown event.
        cloudPoiConfigList.clear()
        cloudLocationEventMap.clear()
    }

    private fun getConditionState(): Int {
        // The checks run in order and the first failing one decides, so location off gives 1001
        // even if permission and the switch are also missing; processEvent accepts only 1000.
        return if (!CloudLocationHelper.isLocationSwitchOn(context)) {
            OplusLog.w(TAG, "location is off, condition not available.")
            1001
        } else if (!CloudLocationHelper.hasLocationPermissions(context)) {
            OplusLog.w(TAG, "DT location not granted, condition not available.")
            1002
        } else if (!switchEnabled) {
            OplusLog.w(TAG, "switch is off, condition not available.")
            1003
        } else if (cloudPoiConfigList.isEmpty()) {
            OplusLog.w(TAG, "ODin cloud poi config is empty, condition not available.")
            1004
        } else {
            1000
        }
    }

    private fun onLocation(location: Location?) {
        if (location == null) {
            OplusLog.w(TAG, "onLocation location is null, return.")
            return
        }
        // Set before the throttling checks, so a fix that is dropped still refreshes the time.
        lastLocationTime = System.currentTimeMillis()
        lastLocation?.let {
            // Compares elapsedRealtimeNanos values: 60000000000 ns is 60 s, so a fix arriving 30 s
            // after the last processed one is ignored.
            val timeIntervalNanos = location.elapsedRealtimeNanos - it.elapsedRealtimeNanos
            if (timeIntervalNanos < 60000000000L) {
                OplusLog.w(
                    TAG,
                    "location time is less than min interval nanos 60000000000, return."
                )
                return
            }
            // A fix that isWithinRange reports inside 0.0001 of the last processed fix is treated
            // as no movement and dropped.
            val matchRangeInM = 0.0001
            if (CloudLocationHelper.isWithinRange(
                    location.longitude,
                    location.latitude,
                    it.longitude,
                    it.latitude,
                    matchRangeInM
                )
            ) {
                OplusLog.w(TAG, "distance change is small, return.")
                return
            }
        }
        handleLocationChanged(location)
        // Stored only after processing, so both checks compare against the last processed fix, not
        // the last one received.
        lastLocation = location
    }

    @SuppressLint("MissingPermission")
    private fun initLocation(context: Context) {
        if (!switchEnabled) {
            OplusLog.w(
                "CloudLocationCapability",
                "initLocation: forbidden request location."
            )
            return
        }
        try {
            val locationManager =
                context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val hasPermission = CloudLocationHelper.hasLocationPermissions(context)
            if (hasPermission) {
                if (lastLocation == null) {
                    // Reads only the passive provider's cached fix and makes no new location
                    // request; a fix already set by the listener is kept.
                    lastLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER)
                }
                lastLocation?.let {
                    OplusLog.d(
                        TAG,
                        "initLocation update mLastLocationTime. " +
                            "[" +
                            it.longitude +
                            ", " +
                            it.latitude +
                            "]"
                    )
                    lastLocationTime = System.currentTimeMillis()
                    // Event type 0 marks this initial evaluation; it takes the same matching path
                    // as types 1 and 2.
                    processEvent(0, System.currentTimeMillis(), lastLocation)
                }
            } else {
                OplusLog.w(
                    TAG,
                    "initLocation does not have location granted."
                )
            }
        } catch (throwable: Throwable) {
            // Any failure, such as a missing system service or a permission exception, is only
            // logged, and onInit goes on to register the listener and start the task.
            OplusLog.e(
                TAG,
                "initLocation failure. " + throwable.stackTraceToString()
            )
        }
    }

    private fun handleLocationChanged(location: Location) {
        OplusLog.i(TAG, "handleLocationChanged.")
        processEvent(1, System.currentTimeMillis(), location)
    }

    private fun scheduleTask() {
        // Clearing a pending message first keeps at most one periodic run queued.
        if (scheduleTaskHandler.hasMessages(1)) {
            scheduleTaskHandler.removeMessages(1)
        }
        scheduleTaskHandler.sendEmptyMessage(1)
    }

    private fun handleScheduleTask() {
        OplusLog.i(TAG, "handleScheduleTask.")
        // Re-evaluates the last processed fix, so time windows can open or close while the device
        // stays still. With no fix yet nothing matches, so if the preconditions hold, every stored
        // type gets an EXIT list.
        processEvent(2, System.currentTimeMillis(), lastLocation)
        if (scheduleTaskHandler.hasMessages(1)) {
            scheduleTaskHandler.removeMessages(1)
        }
        // Queues the next run 300000 ms, that is five minutes, after this one.
        scheduleTaskHandler.sendEmptyMessageDelayed(1, 300000L)
    }

    /**
     * Synchronized because it can be entered from onInit, the location callback and the handler
     * thread, and it reads and rewrites cloudLocationEventMap in several steps.
     */
    @Synchronized
    private fun processEvent(eventType: Int, curTime: Long, location: Location?) {
        val conditionState = getConditionState()
        if (conditionState != 1000) {
            OplusLog.w(
                TAG,
                "processEvent: conditionState = " +
                    conditionState +
                    ", not available, return."
            )
            // When a precondition fails nothing is published and stored states stay as they are,
            // so turning the switch off sends no EXIT events.
            return
        }
        OplusLog.i(TAG, "processEvent eventType:$eventType")
        val matchedCloudPoiConfigList = mutableListOf<CloudPoiConfigEntity>()
        when (eventType) {
            // The three event types differ only in the log line; all of them match the given
            // location at the given time.
            0,
            1,
            2 -> {
                matchedCloudPoiConfigList.addAll(matchPois(location, curTime))
            }
            else -> OplusLog.w(
                TAG,
                "processEvent unknown eventType " +
                    eventType
            )
        }
        // Types with no matching POI do not appear as keys here, and publishEvents treats every
        // such stored type as exited.
        val poiConfigGroup = matchedCloudPoiConfigList.groupBy { it.type }
        publishEvents(poiConfigGroup)
    }

    private fun matchPois(location: Location?, curTime: Long): List<CloudPoiConfigEntity> {
        // Matching has two stages: a cheap isWithinRange prefilter over the whole list, then an
        // exact distance and time check on the survivors only.
        val levelOneCloudPoiConfigList = mutableListOf<CloudPoiConfigEntity>()
        val startLevelOneTimeMark = TimeSource.Monotonic.markNow()
        for (cloudLocationConfigEntity in cloudPoiConfigList) {
            location?.let {
                // The coarse prefilter uses a fixed 0.2 range for every POI, regardless of that
                // POI's own radius.
                if (CloudLocationHelper.isWithinRange(
                        it.longitude,
                        it.latitude,
                        cloudLocationConfigEntity.longitude,
                        cloudLocationConfigEntity.latitude,
                        0.2
                    )
                ) {
                    levelOneCloudPoiConfigList.add(cloudLocationConfigEntity)
                }
            }
        }
        val costLevelOneMatch = startLevelOneTimeMark.elapsedNow()
        val levelTwoCloudPoiConfigList = mutableListOf<CloudPoiConfigEntity>()
        val startLevelTwoTimeMark = TimeSource.Monotonic.markNow()
        for (cloudPoiConfigEntity in levelOneCloudPoiConfigList) {
            if (location != null) {
                // A POI whose distance from the fix is above its radius is skipped; a distance
                // exactly equal to the radius counts as inside.
                if (LocationUtils.getDistance(
                        cloudPoiConfigEntity.longitude,
                        cloudPoiConfigEntity.latitude,
                        location.longitude,
                        location.latitude
                    ) > cloudPoiConfigEntity.radius
                ) {
                    continue
                }
                if (isInTimeRange(curTime, cloudPoiConfigEntity)) {
                    levelTwoCloudPoiConfigList.add(cloudPoiConfigEntity)
                }
            } else {
                OplusLog.w(TAG, "runMatch. location is null.")
            }
        }
        printProcessResult(costLevelOneMatch, startLevelTwoTimeMark.elapsedNow(),
            levelOneCloudPoiConfigList, levelTwoCloudPoiConfigList)
        return levelTwoCloudPoiConfigList
    }

    private fun printProcessResult(
        costLevelOneMatch: Duration,
        costLevelTwoMatch: Duration,
        levelOneCloudPoiConfigList: List<CloudPoiConfigEntity>,
        levelTwoCloudPoiConfigList: List<CloudPoiConfigEntity>
    ) {
        OplusLog.printI(
            TAG,
            "printProcessResult mCloudPoiConfigList size = " +
                cloudPoiConfigList.size +
                ", optCloudPoiConfigList size = " +
                levelOneCloudPoiConfigList.size +
                ", hitCloudPoiConfigList size = " +
                levelTwoCloudPoiConfigList.size +
                ", opt cost = " +
                costLevelOneMatch +
                ", hit cost = " +
                costLevelTwoMatch
        )
        OplusLog.printI(TAG, "printProcessResult hitCloudPoiConfigList = $levelTwoCloudPoiConfigList")
    }

    // Without valid time windows, or once all of them have ended, the POI counts as in range.
    private fun isInTimeRange(curTime: Long, item: CloudPoiConfigEntity): Boolean {
        // A POI with no time list is always in range.
        if (item.timeInfoList.isNullOrEmpty()) {
            return true
        }
        val validTimeList =
            item.timeInfoList
                .filter {
                    // Drops incomplete windows and those with a start of 0 or less or a start not
                    // before the end; for example, 500..500 and 0..900 are ignored.
                    it.startTime != null &&
                        it.endTime != null &&
                        it.startTime!! > 0 &&
                        it.startTime!! < it.endTime!!
                }
        if (validTimeList.isEmpty()) {
            return true
        }
        // Example with windows 100..200 and 300..400: curTime 250 falls in neither and is under
        // the 400 maximum, so false; 350 gives true; 500 is past 400, so true.
        val maxEndTime = validTimeList.maxOfOrNull { it.endTime!! } ?: -1L
        if (curTime > maxEndTime) {
            return true
        }
        return validTimeList.any {
            curTime in it.startTime!!..it.endTime!!
        }
    }

    private fun publishEvents(
        cloudPoiConfigGroups: Map<String, List<CloudPoiConfigEntity>>
    ) {
        // No match at all skips the ENTER pass; the EXIT pass below then covers every stored type.
        if (cloudPoiConfigGroups.isNotEmpty()) {
            // Only types with at least one match get an ENTER event here. Stored types without a
            // match in this round are exited below.
            for (entry in cloudPoiConfigGroups) {
                val poiStateEntityList = mutableListOf<PoiStateEntity>()
                val typeKey = entry.key
                val cloudPoiConfigList = entry.value
                for (poiConfigEntity in cloudPoiConfigList) {
                    poiStateEntityList.add(
                        PoiStateEntity(
                            poiId = poiConfigEntity.poiId,
                            state = CloudLocationTimeFence.State.ENTER.value,
                            config = poiConfigEntity
                        )
                    )
                }
                publishEvent(typeKey, poiStateEntityList)
            }
        }
        run {
            // Every previously reported POI of a type without a match is marked as exited.
            for (entry in cloudLocationEventMap.entries) {
                // Types matched this round are skipped. Types already stored as EXIT pass through
                // again, but updateEventState sees no change and nothing is published.
                if (entry.key in cloudPoiConfigGroups) continue
                val poiStateEntityList = mutableListOf<PoiStateEntity>()
                val typeKey = entry.key
                val extraData = entry.value?.extras
                val poiDetailsStr = extraData?.getString("poiDetails")
                val oldPoiStateList: List<PoiStateEntity> =
                    CloudLocationHelper.parsePoiConfigList(poiDetailsStr)
                for (oldPoiState in oldPoiStateList) {
                    // cloudPoiConfigList here is the field, the full current config list, because
                    // the local of the same name belongs to the loop above. POIs whose config
                    // has since been removed are still reported as exited, each carrying whatever
                    // this lookup returns.
                    val config =
                        CloudLocationHelper.findCloudPoiConfigById(
                            oldPoiState.poiId,
                            cloudPoiConfigList
                        )
                    poiStateEntityList.add(
                        PoiStateEntity(
                            oldPoiState.poiId,
                            CloudLocationTimeFence.State.EXIT.value,
                            config
                        )
                    )
                }
                publishEvent(typeKey, poiStateEntityList)
            }
        }
    }

    private fun publishEvent(typeKey: String, poiStateEntityList: List<PoiStateEntity>) {
        // The stored map entry is overwritten inside updateEventState whether or not an event is
        // published.
        val updateResult = updateEventState(typeKey, poiStateEntityList)
        if (updateResult.first) {
            val capabilityEvent = updateResult.second
            onPublish(CapabilityEvent(CloudLocationEvent::class.java, capabilityEvent, 10080001))
            val dynamicState = capabilityEvent.state.toString()
            val poiDetails = capabilityEvent.extras?.getString("poiDetails") ?: ""
            // The reporter is told only about events that were published; missing poiDetails are
            // sent as an empty string.
            CloudLocationReporter.reportEvent("cloud_location_time_capability",
                dynamicState, poiDetails)
        } else {
            OplusLog.i(TAG, "no need publish, return.")
        }
    }

    private fun updateEventState(
        typeKey: String,
        poiStateEntityList: List<PoiStateEntity>
    ): Pair<Boolean, CloudLocationEvent> {
        val capabilityEvent = cloudLocationEventMap[typeKey]
        // A type with no stored event starts as UNKNOWN, so its first result is always published,
        // even when that result is EXIT.
        var fenceState = capabilityEvent?.state ?: CloudLocationTimeFence.State.UNKNOWN.value
        val newFenceState = getNewFenceState(poiStateEntityList)
        var needPublishEvent = false
        // Only the state is compared, not the POI list: a type stored as ENTER for one POI that
        // now matches a different POI stays ENTER, so nothing is published, but the stored details
        // change.
        if (fenceState != newFenceState) {
            needPublishEvent = true
            fenceState = newFenceState
        }
        val publishCapabilityEvent = CloudLocationEvent(typeKey, fenceState)
        val extraData = Bundle()
        val poiConfigJson = toJson(poiStateEntityList).toString()
        extraData.putString("poiDetails", poiConfigJson)
        publishCapabilityEvent.extras = extraData

        OplusLog.i(
            TAG,
            "needPublishEvent[" +
                needPublishEvent +
                "] update mCloudLocationEventMap[" +
                typeKey +
                "]."
        )
        // The new event replaces the stored one in every case, so its poiDetails always reflect
        // the latest match.
        cloudLocationEventMap[typeKey] = publishCapabilityEvent
        return Pair(needPublishEvent, publishCapabilityEvent)
    }

    private fun buildCapabilityEventList(): MutableList<CapabilityEvent2<*>> {
        val capabilityEventList = mutableListOf<CapabilityEvent2<*>>()
        // A local copy, so the null check and the subtraction read the same value even if a new
        // fix arrives in between.
        val lastLocationTime = lastLocationTime
        val expire =
            if (lastLocationTime != null) {
                // For example, a fix received 90000 ms ago gives an expire of 90000; with no fix
                // ever it is -1.
                System.currentTimeMillis() - lastLocationTime
            } else {
                -1L
            }
        val conditionState = getConditionState()
        // With nothing stored yet, the query returns one event of type unknown in the UNKNOWN
        // state, still carrying expire and conditionState.
        if (cloudLocationEventMap.isEmpty()) {
            val unknownEvent =
                CloudLocationEvent("unknown", CloudLocationTimeFence.State.UNKNOWN.value)
            val extraData = Bundle()
            extraData.putLong("expire", expire)
            extraData.putInt("conditionState", conditionState)
            unknownEvent.extras = extraData

            capabilityEventList.add(
                CapabilityEvent(CloudLocationEvent::class.java, unknownEvent, 10080001)
            )
            CloudLocationReporter.reportStateChange("cloud_location_time_capability",
                conditionState, unknownEvent.state, expire)
        } else {
            for (eventEntry in cloudLocationEventMap) {
                val cloudLocationEvent = eventEntry.value ?: continue
                // These extras are the stored Bundle itself, so the expire and conditionState
                // written here stay in the map entry and are shared with the returned event.
                cloudLocationEvent.extras?.let {
                    it.putLong("expire", expire)
                    it.putInt("conditionState", conditionState)
                }
                // A new event object is built from the stored type and state, but it carries that
                // same extras Bundle.
                val publishEvent = CloudLocationEvent(cloudLocationEvent.type, cloudLocationEvent.state)
                publishEvent.extras = cloudLocationEvent.extras
                capabilityEventList.add(
                    CapabilityEvent(CloudLocationEvent::class.java, publishEvent, 10080001)
                )
                // The reporter gets one state-change report per stored type on every query.
                CloudLocationReporter.reportStateChange("cloud_location_time_capability",
                    conditionState, publishEvent.state, expire)
            }
        }
        OplusLog.i(
            TAG,
            "getQueryCapabilityEventList, mCloudLocationEventMap.size:" +
                cloudLocationEventMap.size +
                ", capabilityEventList.size:" +
                capabilityEventList.size
        )
        return capabilityEventList
    }

    private fun getNewFenceState(poiStateEntityList: List<PoiStateEntity>): Int {
        // One ENTER entry makes the whole type ENTER; an empty list, or one made only of EXIT
        // entries, gives EXIT.
        var hasEnter = false
        for (poiState in poiStateEntityList) {
            if (poiState.state == CloudLocationTimeFence.State.ENTER.value) {
                hasEnter = true
            }
        }

        return if (hasEnter) {
            OplusLog.i(TAG, "getNewFenceState exist enter, fence state is enter.")
            CloudLocationTimeFence.State.ENTER.value
        } else {
            OplusLog.i(TAG, "getNewFenceState all is exit, fence state is exit.")
            CloudLocationTimeFence.State.EXIT.value
        }
    }

    private fun onPublish(capabilityEvent: CapabilityEvent2<*>): Int {
        // The cast holds for the current callers, because this private method is only called from
        // publishEvent, which always wraps a CloudLocationEvent.
        val cloudLocationEvent = capabilityEvent.get() as CloudLocationEvent
        OplusLog.i(
            TAG,
            "onPublish type:" +
                cloudLocationEvent.type +
                ", state:" +
                cloudLocationEvent.state
        )
        // Returns the controller's result, or 32 when no controller is set; publishEvent ignores
        // the returned value.
        return this.capabilityController?.publishEvent(
            CapabilityEventCategory(10080002),
            capabilityEvent
        )
            ?: 32
    }

    /**
     * Runs on handlerThread's looper and turns message 1 into a periodic evaluation; it takes no
     * other work.
     */
    private class CapabilityHandler(
        capability: CloudLocationTimeCapability,
        looper: Looper
    ) : StaticHandler<CloudLocationTimeCapability>(capability, looper) {
        override fun processMessage(msg: Message, capability: CloudLocationTimeCapability) {
            // Message 1 is the only message sent, by both scheduleTask and handleScheduleTask.
            if (msg.what == 1) {
                capability.handleScheduleTask()
            } else {
                OplusLog.w(TAG, "unknown handle event.")
            }
        }
    }

    companion object {
        const val TAG = "CloudLocationTimeCapability"
        /**
         * The content URI of the POI table whose changes trigger contentObserver to reload the
         * config list.
         */
        private val CLOUD_LOCATION_URI: Uri =
            Uri.parse("content://com.oplus.proton.userprofile/odin_cultural_sport_event")
    }
}
