/*
 * Tracks whether the device lies inside cloud-configured points of interest and turns that into
 * ENTER/EXIT capability events, one per POI type. Location fixes come from a passive listener,
 * plus one at init from the last known location. Each fix is throttled by time and distance, then
 * matched against the POI config list in a coarse range pass and a fine radius pass. Matched types
 * become ENTER and previously stored types that no longer match become EXIT; an event is published
 * only when a type's state differs from the one held in eventMap. Queries return the stored
 * events, or a single UNKNOWN event when none exist, and the POI list is reloaded whenever the
 * observed content URI changes.
 */
package com.oplus.deepthinker.ability.ai.awareness.integrate.capability.cloud

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import capability.AbstractCapability
import capability.CapabilityController
import com.oplus.deepthinker.ability.ai.awareness.core.manager.ContextHolder
import com.oplus.elvivia.internal.api.location.LocationUtils
import com.oplus.elvivia.internal.api.observers.ContentObserverAdapter
import com.oplus.elvivia.internal.api.observers.ILocationListener
import com.oplus.elvivia.internal.api.observers.LocationInfoManager
import com.oplus.elvivia.internal.api.observers.ObserverManager
import com.oplus.deepthinker.internal.api.oplus.OSUtils
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.toJson
import com.oplus.deepthinker.internal.inner.privatedata.manager.PrivateDataSwitchManager
import com.oplus.deepthinker.internal.inner.privatedata.manager.SwitchListener
import com.oplus.deepthinker.sdk.app.awareness.capability.CapabilityEvent
import com.oplus.deepthinker.sdk.app.awareness.capability.CapabilityEventCategory
import com.oplus.deepthinker.sdk.app.awareness.capability.impl.CloudLocationEvent
import com.oplus.deepthinker.sdk.app.awareness.fence.impl.CloudLocationFence
import app.query2.CapabilityEvent2
import app.location3.CloudLocationHelper
import poi.config.CloudPoiConfigEntity
import poi.config.PoiStateEntity
import app.location.CloudLocationReporter
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.abs
import kotlin.time.Duration
import kotlin.time.TimeSource

class CloudLocationCapability : AbstractCapability() {
    /**
     * Last fix that passed the filters in onLocation; later fixes are measured against it, so a
     * dropped fix never moves this reference point.
     */
    private var lastLocation: Location? = null

    /**
     * Wall-clock millis of the most recent fix, set even when the fix is later filtered out;
     * buildQueryEventList turns it into the "expire" age.
     */
    private var lastLocationTime: Long? = null

    /**
     * Mirrors the private-data switch, written by privateDataListener on its callback thread and
     * read by the location paths, hence volatile.
     */
    @Volatile
    private var cloudSwitchOn = false

    private val context = ContextHolder.getInstance().context

    /**
     * Latest event per POI type. An entry stays once created, so a type that left all fences is
     * still revisited by dispatchFenceEvents on later fixes.
     */
    @Volatile
    private var eventMap = ConcurrentHashMap<String, CloudLocationEvent>()
    private var poiConfigList =  CopyOnWriteArrayList<CloudPoiConfigEntity>()

    private val privateDataListener = object : SwitchListener {
        override fun onChange(enable: Boolean) {
            cloudSwitchOn = enable
        }
    }

    private val locationListener = ILocationListener { location -> onLocation(location) }

    /**
     * Reloads the POI list when the observed table changes and clears lastLocation, so the next
     * fix skips the interval and distance filters and is matched against the new list.
     */
    private val contentObserver = object  : ContentObserverAdapter() {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            OplusLog.i(TAG, "onchange odin_cultural_sport_event table.")
            context?.run {
                poiConfigList =
                    CloudLocationHelper.queryCloudPoiConfigs(
                        this
                    )
                lastLocation = null
            }
        }
    }

    /**
     * Checks run in a fixed order and the first failure decides the code: for example, location
     * off and the switch also off yields 1001, not 1003. Only 1000 lets handleLocationChanged
     * proceed.
     */
    private fun getConditionState(): Int {
        if (!CloudLocationHelper.isLocationSwitchOn(context)) {
            OplusLog.w(TAG, "location is off, condition not available.")
            return 1001
        }
        if (!CloudLocationHelper.hasLocationPermissions(context)) {
            OplusLog.w(TAG, "DT location not granted, condition not available.")
            return 1002
        }
        if (!cloudSwitchOn) {
            OplusLog.w(TAG, "switch is off, condition not available.")
            return 1003
        }
        if (poiConfigList.isEmpty()) {
            OplusLog.w(TAG, "ODin cloud poi config is empty, condition not available.")
            return 1004
        }
        return 1000
    }

    /**
     * ENTER wins if any single entity is ENTER; an empty list has no ENTER and so yields EXIT.
     */
    private fun getNewFenceState(poiStateEntities: List<PoiStateEntity>): Int {
        // 遍历列表，判断是否存在 ENTER 状态
        val hasEnterState = poiStateEntities.any { it.state == CloudLocationFence.State.ENTER.value }

        // 根据存在状态返回相应的 State
        return if (hasEnterState) {
            OplusLog.i(TAG, "getNewFenceState exist enter, fence state is enter")
            CloudLocationFence.State.ENTER.value
        } else {
            OplusLog.i(TAG, "getNewFenceState all is exit, fence state is exit.")
            CloudLocationFence.State.EXIT.value
        }
    }

    /**
     * Builds the query answer from eventMap without changing any state, and reports each returned
     * state to CloudLocationReporter.
     */
    private fun buildQueryEventList(): List<CapabilityEvent2<*>> {
        val capabilityEventList = mutableListOf<CapabilityEvent2<*>>()
        // Age in millis of the last fix, or -1 when no fix has been recorded yet; for example, a
        // fix stamped 5000 ms ago gives 5000.
        val cloudLocationReportExpire = lastLocationTime?.let {
            System.currentTimeMillis() - it
        } ?: -1L

        val conditionState = getConditionState()

        // With no stored events, one placeholder of type "unknown" and state UNKNOWN is returned,
        // so a query never comes back empty.
        if (eventMap.isEmpty()) {
            val defaultEvent = CloudLocationEvent("unknown", CloudLocationFence.State.UNKNOWN.value)
            defaultEvent.extras = Bundle().apply {
                putLong("expire", cloudLocationReportExpire)
                putInt("conditionState", conditionState)
            }
            capabilityEventList.add(
                CapabilityEvent(
                    CloudLocationEvent::class.java, defaultEvent, 10080001
                )
            )
            CloudLocationReporter.reportStateChange(
                "cloud_location_capability",
                conditionState,
                defaultEvent.state,
                cloudLocationReportExpire
            )
        } else {
            for (event in eventMap.values) {
                event?.let {
                    // The age and condition code are written into the stored event's extras before
                    // the copy is built, so they remain on the map entry afterwards.
                    it.extras?.let { ext ->
                        ext.putLong("expire", cloudLocationReportExpire)
                        ext.putInt("conditionState", conditionState)
                    }
                    // A fresh CloudLocationEvent is built for each stored one, carrying the same
                    // type, state and extras.
                    val newEvent = CloudLocationEvent(it.type, it.state)
                    newEvent.extras = it.extras
                    capabilityEventList.add(
                        CapabilityEvent(
                            CloudLocationEvent::class.java, newEvent, 10080001
                        )
                    )

                    CloudLocationReporter.reportStateChange(
                        "cloud_location_capability",
                        conditionState,
                        newEvent.state,
                        cloudLocationReportExpire
                    )
                }
            }
        }
        OplusLog.i(TAG, "getQueryCapabilityEventList, mCloudLocationEventMap.size:" + eventMap.size + ", capabilityEventList.size:" + capabilityEventList.size)
        return capabilityEventList
    }

    /**
     * The type argument appears only in the log: 0 comes from initLocation and 1 from onLocation.
     */
    private fun handleLocationChanged(type: Int, location: Location?) {
        val conditionState = getConditionState()
        if (conditionState != 1000) {
            OplusLog.w(TAG, "handleLocationChanged: conditionState = $conditionState, not available, return.")
            return
        }
        OplusLog.i(TAG, "handleLocationChanged eventType:$type")

        // 匹配并进行细 fence 判定
        val matchedPoiConfigs = matchPoiConfigs(location)
        // Grouping by type lets each POI type get its own ENTER/EXIT decision, however many POIs
        // of that type matched.
        val categorizedConfigs = matchedPoiConfigs.groupBy { it.type }
        dispatchFenceEvents(categorizedConfigs)
    }

    /**
     * Works from cached or last-known data and starts no active request; the Throwable catch keeps
     * a failure here from aborting onInit.
     */
    @SuppressLint("MissingPermission")
    private fun initLocation(context: Context) {
        // onInit reads the switch before calling this method, so the early return reflects the
        // stored switch value.
        if (!cloudSwitchOn) {
            OplusLog.w(TAG, "initLocation: forbidden request location.")
            return
        }
        try {
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val hasPermissions = CloudLocationHelper.hasLocationPermissions(context)
            if (!hasPermissions) {
                OplusLog.w(TAG, "initLocation does not have location granted.")
            } else {
                // A cached lastLocation takes precedence; the passive provider's last known fix is
                // used only when nothing is cached.
                if (lastLocation == null) {
                    lastLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER)
                }
                lastLocation?.let {
                    OplusLog.d(TAG, "initLocation update mLastLocationTime. ["+ it.longitude + ", " + it.latitude + "]")
                    lastLocationTime = System.currentTimeMillis()
                    handleLocationChanged(0, it)
                }
            }
        } catch (e: Throwable) {
            OplusLog.e(TAG, "initLocation failure. ${e.stackTraceToString()}")
        }
    }

    /**
     * Drops fixes that are too close in time or space to the last accepted one, then runs
     * matching.
     */
    private fun onLocation(location: Location?) {
        if (null == location) {
            OplusLog.w(TAG, "onLocation location is null, return.")
            return
        }
        lastLocationTime = System.currentTimeMillis()
        lastLocation?.let {
            // 60,000,000,000 ns is 60 s of elapsed realtime: a fix arriving 30 s after the last
            // accepted one is dropped, one arriving 90 s after it goes on to the distance check.
            val minInterval = 60000000000L
            val locationInterval = location.elapsedRealtimeNanos - it.elapsedRealtimeNanos
            if (locationInterval < minInterval) {
                OplusLog.w(TAG, "location time is less than min interval nanos $minInterval, return.")
                return
            }
            // Both coordinates must move less than 0.0001 degrees for the fix to be dropped; a
            // 0.00005 change in latitude with a 0.0002 change in longitude is still processed.
            val changeDistance = 0.0001
            if (abs(location.latitude - it.latitude) < changeDistance &&
                abs(location.longitude - it.longitude) < changeDistance) {
                OplusLog.w(TAG, "distance change is small, return.")
                return
            }
        }
        handleLocationChanged(1, location)
        // Assigned after matching, even if handleLocationChanged returned early on a failed
        // condition, so that fix still becomes the new reference point.
        lastLocation = location
    }

    /**
     * Returns whether the state changed, together with the event now stored for the type.
     */
    private fun updateEventState(poiType: String, poiStateEntities: List<PoiStateEntity>): Pair<Boolean, CloudLocationEvent> {
        // A type seen for the first time is compared against UNKNOWN, so its first ENTER or EXIT
        // is published unless it equals UNKNOWN's value.
        val lastState = eventMap[poiType]?.state ?: CloudLocationFence.State.UNKNOWN.value
        val newEventState = getNewFenceState(poiStateEntities)
        val needPublishEvent = lastState != newEventState
        val newState = if (needPublishEvent) newEventState else lastState
        val event = CloudLocationEvent(poiType, newState)
        val extraObject = Bundle().apply {
            putString("poiDetails", poiStateEntities.toJson().toString())
        }
        event.extras = extraObject
        OplusLog.i(TAG, "needPublishEvent[$needPublishEvent] update mCloudLocationEventMap[$poiType].")
        // The entry is replaced on every call, even when the state is unchanged, so its poiDetails
        // always hold the latest entity list; dispatchFenceEvents later reads them to build EXIT
        // entries.
        eventMap[poiType] = event
        return needPublishEvent to event
    }

    /**
     * Falls back to 32 when no controller is attached; publishEventIfChanged does not read the
     * returned code.
     */
    private fun publishEvent(capabilityEvent: CapabilityEvent2<*>): Int {
        val event = capabilityEvent.get() as CloudLocationEvent
        OplusLog.i(TAG, "onPublish type:" + event.type + ", state:" + event.state)
        val categories = CapabilityEventCategory(10080001)
        val capabilityController = capabilityController
        return capabilityController?.publishEvent(categories, capabilityEvent) ?: 32
    }

    private fun printProcessResult(
        optCost: Duration,
        hitCost: Duration,
        optCloudPoiConfigList: List<CloudPoiConfigEntity>,
        hitCloudPoiConfigList: List<CloudPoiConfigEntity>
    ) {
        OplusLog.printI(
            TAG,
            "printProcessResult" +
                " mCloudPoiConfigList size = ${poiConfigList.size}," +
                " optCloudPoiConfigList size = ${optCloudPoiConfigList.size}," +
                " hitCloudPoiConfigList size = ${hitCloudPoiConfigList.size}," +
                " opt cost = $optCost," +
                " hit cost = $hitCost"
        )
        OplusLog.printI(
            TAG,
            "printProcessResult hitCloudPoiConfigList = $hitCloudPoiConfigList"
        )
    }

    /**
     * Two passes: matched types first, then stored types absent from this match. Example: eventMap
     * holds type A at ENTER and a fix matches nothing. The first pass does nothing, the second
     * rebuilds A's POIs as EXIT, and A goes from ENTER to EXIT and is published. On the next
     * unmatched fix A is EXIT again, equal to the stored state, so nothing is published.
     */
    private fun dispatchFenceEvents(
        categorizedConfigs: Map<String, List<CloudPoiConfigEntity>>
    ) {
        if (categorizedConfigs.isNotEmpty()) {
            for ((poiType, configs) in categorizedConfigs) {
                val poiStateEntities: MutableList<PoiStateEntity> = mutableListOf()
                for (config in configs) {
                    // Every POI that passed the fine radius check counts as ENTER, so any match
                    // for a type makes that type ENTER.
                    val state = CloudLocationFence.State.ENTER.value
                    poiStateEntities.add(
                        PoiStateEntity(
                            poiId = config.poiId,
                            state = state,
                            config = config
                        )
                    )
                }
                publishEventIfChanged(poiType, poiStateEntities)
            }
        }
        run {
            // 对本次未匹配到的已有 POI Type 进行处理
            for ((poiType, event) in eventMap) {
                // Types handled in the first pass are skipped so they are not immediately turned
                // to EXIT.
                if (poiType in categorizedConfigs) continue
                val poiStateEntities: MutableList<PoiStateEntity> = mutableListOf()
                // POI ids come from the stored poiDetails JSON, and each id is looked up in the
                // current config list to fill the entity's config.
                val poiDetails = event?.extras?.getString("poiDetails")
                val lastPoiConfig = CloudLocationHelper.parsePoiConfigList(poiDetails)
                for (config in lastPoiConfig) {
                    val cloudPoiConfig = CloudLocationHelper.findCloudPoiConfigById(config.poiId, poiConfigList)
                    poiStateEntities.add(
                        PoiStateEntity(
                            poiId = config.poiId,
                            state = CloudLocationFence.State.EXIT.value,
                            config = cloudPoiConfig
                        )
                    )
                }
                publishEventIfChanged(poiType, poiStateEntities)
            }
        }
    }

    /**
     * Updates the stored state first, then publishes and reports only when the state changed; the
     * report carries the state as text and the poiDetails JSON, or "" when absent.
     */
    private fun publishEventIfChanged(
        poiType: String,
        poiStateEntities: List<PoiStateEntity>
    ) {
        val updateEventResult = updateEventState(poiType, poiStateEntities)
        if (!updateEventResult.first) {
            OplusLog.i(TAG, "no need publish, return.")
            return
        }
        publishEvent(
            CapabilityEvent(
                CloudLocationEvent::class.java,
                updateEventResult.second,
                10080001
            )
        )
        CloudLocationReporter.reportEvent(
            "cloud_location_capability",
            updateEventResult.second.state.toString(),
            updateEventResult.second.extras ?.getString("poiDetails") ?: ""
        )
    }

    /**
     * The coarse pass keeps configs for which isWithinRange passes with 0.2, and only those
     * survivors go through the exact getDistance check against each config's radius. A null
     * location leaves both lists empty. The two monotonic timings are only logged.
     */
    private fun matchPoiConfigs(location: Location?): List<CloudPoiConfigEntity> {
        val coarseOptCache = mutableListOf<CloudPoiConfigEntity>()
        val coarseFilterMark = TimeSource.Monotonic.markNow()
        poiConfigList.forEach { config ->
            location?.let {
                if (CloudLocationHelper.isWithinRange(
                        it.longitude,
                        it.latitude,
                        config.longitude,
                        config.latitude,
                        0.2
                    )
                ) {
                    coarseOptCache.add(config)
                }
            }
        }
        val coarseFilterCost: Duration = coarseFilterMark.elapsedNow()
        val fineOptCache = mutableListOf<CloudPoiConfigEntity>()
        val fineFilterMark = TimeSource.Monotonic.markNow()
        coarseOptCache.forEach { config ->
            location?.let {
                val distance = LocationUtils.getDistance(
                    config.longitude,
                    config.latitude,
                    it.longitude,
                    it.latitude
                )
                // The boundary counts as inside: a distance equal to the radius matches.
                if (distance <= config.radius) {
                    fineOptCache.add(config)
                }
            } ?: run {
                OplusLog.w(TAG, "runMatch. location is null.")
            }
        }
        val fineFilterCost: Duration = fineFilterMark.elapsedNow()
        printProcessResult(coarseFilterCost, fineFilterCost, coarseOptCache, fineOptCache)
        return fineOptCache
    }

    /**
     * Returns 32 without a context, 5001 when OSUtils does not report a CN version, and 1
     * otherwise.
     */
    override fun checkEnable(category: CapabilityEventCategory): Int {
        OplusLog.i(TAG, "checkEnable.")
        if (context == null) {
            OplusLog.w(TAG, "disable, context is null")
            return 32
        }
        if (!OSUtils.isCNVersion(context)) {
            OplusLog.w(TAG, "disable, not cn version")
            return 5001
        }
        return 1
    }

    /**
     * The order matters. The switch and POI list are loaded before initLocation so its condition
     * check sees real values. The passive listener is registered last, after the first location
     * has been handled.
     */
    override fun onInit(capabilityController: CapabilityController) {
        super.onInit(capabilityController)
        OplusLog.i(TAG, "onInit")
        context?.let {
            cloudSwitchOn =
                PrivateDataSwitchManager.getInstance(it).readSwitchStatus()
            PrivateDataSwitchManager.getInstance(it)
                .addSwitchListener(privateDataListener)
            ObserverManager.getInstance().registerObserver(it, contentObserver, sportEventUri)
            // Loaded directly here because the content observer fires only on later changes to the
            // table.
            poiConfigList = CloudLocationHelper.queryCloudPoiConfigs(it)
            initLocation(it)
            LocationInfoManager.getInstance(it).registerPassiveLocationListener(TAG, locationListener)
        } ?: run {
            OplusLog.w(TAG, "onInit context is null.")
        }
    }

    override fun onQuery(category: CapabilityEventCategory): List<CapabilityEvent2<*>> {
        return buildQueryEventList()
    }

    /**
     * Clearing both collections means a query after release returns the single UNKNOWN placeholder
     * and the condition check reports 1004 until the list is reloaded.
     */
    override fun onRelease() {
        OplusLog.i(TAG, "onRelease")
        super.onRelease()
        context?.let {
            LocationInfoManager.getInstance(it).unregisterLocationListener(TAG)
            PrivateDataSwitchManager.getInstance(it)
                .removeSwitchListener(privateDataListener)
        } ?: run {
            OplusLog.w(TAG, "onRelease context is null.")
        }
        ObserverManager.getInstance().unregisterObserver(contentObserver)
        poiConfigList.clear()
        eventMap.clear()
    }

    /**
     * Subscription keeps no state of its own; location tracking is driven by onInit and onRelease.
     */
    override fun onSubscribe(category: CapabilityEventCategory): Int {
        OplusLog.i(TAG, "onSubscribe")
        return 1
    }

    override fun onUnsubscribe(category: CapabilityEventCategory): Int {
        OplusLog.i(TAG, "onUnsubscribe")
        return 1
    }

    companion object {
        const val TAG = "CloudLocationCapability"

        /**
         * Table watched by contentObserver; any change to it triggers a reload of poiConfigList.
         */
        val sportEventUri: Uri = Uri.parse("content://com.oplus.proton.userprofile/odin_cultural_sport_event")
    }
}
