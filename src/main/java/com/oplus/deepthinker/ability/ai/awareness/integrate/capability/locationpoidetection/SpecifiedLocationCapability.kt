/*
 * Tracks subscriptions for events at specific named places (airport or train station) and forwards
 * matching detections to the subscribers. Each subscribe builds a request from the category's
 * extra params and stores it in a map keyed by category, and every access to that map synchronizes
 * on the map itself. The first stored request asks the shared detector to schedule setup, and
 * every subscribe asks it to schedule fence addition. The detector reads the requests through
 * getSpecifiedLocationRequest and calls back onSpecifiedEventReceive, which publishes the event to
 * each category whose request matches both index and place type. When an unsubscribe leaves the
 * map empty, the detector is asked for a teardown check.
 */
package com.oplus.deepthinker.ability.ai.awareness.integrate.capability.locationpoidetection

import com.baidu.norvolix.PlaceType
import com.oplus.deepthinker.ability.ai.awareness.core.manager.ContextHolder
import com.oplus.elvivia.internal.api.oplus.featureconfig.ElviViaFeatureController
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.sdk.app.awareness.capability.CapabilityEvent
import com.oplus.deepthinker.sdk.app.awareness.capability.CapabilityEventCategory
import com.oplus.deepthinker.sdk.app.awareness.capability.impl.SpecifiedLocationEvent
import com.oplus.deepthinker.sdk.app.awareness.capability.impl.TypeLocationEvent
import capability.AbstractCapability
import capability.CapabilityController
import norvolix.PlaceSpecifiedRequest
import java.util.regex.Pattern

/**
 * Capability to collect the specified location event
 */
class SpecifiedLocationCapability : AbstractCapability() {
    companion object {
        private const val TAG = "SpecifiedLocationCapability"

        /**
         * Only 1 and 2 are recognized here, so any other value, such as 3, becomes NONE.
         */
        private fun convertIntType2PlaceType(type: Int): PlaceType {
            return when (type) {
                1 -> PlaceType.AIRPORT
                2 -> PlaceType.TRAIN_STATION
                else -> PlaceType.NONE
            }
        }
    }

    /**
     * Supplies each request's index and is incremented once per subscribe that has params. The
     * detector's criticalIndex is compared against these values.
     */
    @Volatile private var requestCounter = 0
    /**
     * Subscribing the same category again replaces its earlier request instead of adding a second
     * one.
     */
    private val requests: MutableMap<CapabilityEventCategory, PlaceSpecifiedRequest> = mutableMapOf()

    /**
     * Evaluated once and then cached, so a context that appears later does not change the result.
     * With no context it stays false, and checkEnable returns 5001.
     */
    private val isCn: Boolean by lazy {
        ContextHolder.getInstance().context?.let { context ->
            ElviViaFeatureController.getInstance(context).isCNEnable
        } ?: false
    }

    override fun checkEnable(category: CapabilityEventCategory): Int {
        OplusLog.printI(TAG, "onCheck: ${isCn}")
        return if (isCn) {
            1
        } else {
            5001
        }
    }

    fun getSpecifiedLocationRequest(): List<PlaceSpecifiedRequest> {
        // Returns a snapshot taken under the lock, so callers can iterate it while subscriptions
        // change.
        synchronized(requests){ return requests.values.toList() }
    }

    override fun onInit(capabilityController: CapabilityController) {
        super.onInit(capabilityController)
        LocationPoiDetector.getInstance().setSpecifiedCapability(this)
        OplusLog.printI(TAG, "onInit specified location capability");
    }

    override fun onRelease() {
        super.onRelease()
        LocationPoiDetector.getInstance().unregisterSpecifiedCapability(this)
        OplusLog.printI(TAG, "onRelease specified location capability")
    }

    /**
     * Matching categories are collected under the lock and published after it is released. For
     * example, type 1 with criticalIndex 4 reaches only categories whose request has index 4 and
     * place type AIRPORT.
     */
    fun onSpecifiedEventReceive(criticalIndex: Int, specifiedEvent: SpecifiedLocationEvent) {
        val type = specifiedEvent.type
        val foundCategory = synchronized(requests) {
            requests.filterValues {
                it.index == criticalIndex && it.placeType == convertIntType2PlaceType(type)
            }
        }
        foundCategory.forEach { (k, _) ->
            val cap = CapabilityEvent(SpecifiedLocationEvent::class.java, specifiedEvent, 1006003)
            // When capabilityController is null, nothing is published and the logged result is
            // null.
            val result = capabilityController?.publishEvent(k, cap)
            OplusLog.i(TAG, "publish SpecifiedLocationEvent result = $result")
        }
    }

    /**
     * Reads "type", "poi_radius" and "fuzzy_name" from the extra params. Returns 16 when the
     * category carries no params, otherwise 1.
     */
    override fun onSubscribe(category: CapabilityEventCategory): Int {
        val params = category.extraParam
        params?.let {
            val intType = it.getInt("type")
            val poiRadius = it.getInt("poi_radius")
            val fuzzyName = it.getString("fuzzy_name")
            // Pattern.quote makes the name match literally, so a name like "A.B" matches only that
            // exact text anywhere in a string.
            val pattern = Pattern.compile(".*" + Pattern.quote("$fuzzyName") + ".*")
            val request = PlaceSpecifiedRequest(requestCounter++,
                convertIntType2PlaceType(intType), poiRadius, fuzzyName, pattern)
            synchronized(requests) {
                requests[category] = request
                // Only the change from an empty map to one request triggers setup, which happens
                // inside the lock.
                if (requests.size == 1) LocationPoiDetector.getInstance().scheduleSetup()
            }
            LocationPoiDetector.getInstance().scheduleFenceAdd()
            return 1
        }
        return 16
    }

    /**
     * Returns 5003 when the category had no request. The teardown check runs whenever the map is
     * empty afterwards, even if nothing was removed.
     */
    override fun onUnsubscribe(category: CapabilityEventCategory): Int {
        synchronized(requests) {
            val removed = requests.remove(category) != null
            if (requests.isEmpty()) LocationPoiDetector.getInstance().requestTeardownCheck()
            return if (removed) 1 else 5003
        }
    }
}
