/*
 * Tracks subscriptions for entering place categories (airport, train station, shopping mall,
 * subway or bus station) and forwards matching detections. It shares the same lifecycle as the
 * specified-place capability: requests live in a category-keyed map guarded by its own lock, the
 * first request schedules detector setup, and an empty map triggers a teardown check. Several
 * requests may share a place type. The detector can read them all through getMultiRequestList or
 * one per type through getTypeRequestList. onTypeEventReceive matches on place type alone, so
 * criticalIndex is only logged.
 */
package com.oplus.deepthinker.ability.ai.awareness.integrate.capability.locationpoidetection

import com.baidu.norvolix.PlaceType
import com.oplus.deepthinker.ability.ai.awareness.core.manager.ContextHolder
import com.oplus.elvivia.internal.api.oplus.featureconfig.ElviViaFeatureController
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.sdk.app.awareness.capability.CapabilityEvent
import com.oplus.deepthinker.sdk.app.awareness.capability.CapabilityEventCategory
import com.oplus.deepthinker.sdk.app.awareness.capability.impl.TypeLocationEvent
import capability.AbstractCapability
import capability.CapabilityController
import norvolix.PlaceRequest

class TypeLocationCapability : AbstractCapability() {
    companion object {
        private const val TAG = "TypeLocationCapability"

        /**
         * Maps 1 through 5 to place types. Any other value becomes NONE.
         */
        private fun convertIntType2PlaceType(type: Int): PlaceType {
            return when (type) {
                1 -> PlaceType.AIRPORT
                2 -> PlaceType.TRAIN_STATION
                3 -> PlaceType.SHOPMALL
                4 -> PlaceType.SUBWAY_STATION
                5 -> PlaceType.BUS_STATION
                else -> PlaceType.NONE
            }
        }
    }

    /**
     * Supplies each request's index, incremented once per subscribe that has params.
     */
    @Volatile private var requestCounter = 0
    /**
     * Keyed by category, so a repeat subscribe replaces that category's request. All access
     * synchronizes on this map.
     */
    private val requests: MutableMap<CapabilityEventCategory, PlaceRequest> = mutableMapOf()

    /**
     * Evaluated once and cached. Without a context it is false, and checkEnable returns 5001.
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

    /**
     * Includes every request, even several with the same place type.
     */
    fun getMultiRequestList(): List<PlaceRequest> {
        synchronized(requests) {
            return requests.values.toList()
        }
    }

    /**
     * Keeps one request per place type, the one with the largest aware radius.
     */
    fun getTypeRequestList(): List<PlaceRequest> {
        synchronized(requests) {
            val typeRequestMap = mutableMapOf<PlaceType, PlaceRequest>()
            for (entry in requests) {
                val request = entry.value
                val existingRequest = typeRequestMap[request.placeType]
                if(existingRequest != null) {
                    // A strict comparison means ties keep the request met first, and mutableMapOf
                    // iterates in insertion order. For example, SHOPMALL requests with radii 200
                    // and 500 keep 500, while two with radius 300 keep the earlier one.
                    if(existingRequest.restrictRecognizeRadius < request.restrictRecognizeRadius) {
                        typeRequestMap[request.placeType] = request
                    }
                } else {
                    typeRequestMap[request.placeType] = request
                }
            }
            OplusLog.i(TAG, "getTypeRequestList typeRequestMap=$typeRequestMap")
            return typeRequestMap.values.toList()
        }
    }

    override fun onInit(capabilityController: CapabilityController) {
        super.onInit(capabilityController)
        LocationPoiDetector.getInstance().setTypeCapability(this)
        OplusLog.printI(TAG, "onInit type location capability");
    }

    override fun onRelease() {
        super.onRelease()
        LocationPoiDetector.getInstance().unregisterTypeCapability(this)
        OplusLog.printI(TAG, "onRelease type location capability")
    }

    /**
     * Reads "type_value", "poi_radius" and "aware_radius". Returns 16 when the category has no
     * extra params, otherwise 1.
     */
    override fun onSubscribe(category: CapabilityEventCategory): Int {
        OplusLog.printI(TAG, "onSubscribe category=$category")
        val params = category.extraParam
        params?.let {
            val intType = it.getInt("type_value")
            val poiRadius = it.getInt("poi_radius")
            val awareRadius = it.getInt("aware_radius")
            // The aware radius is passed before the poi radius in the constructor.
            val request: PlaceRequest = PlaceRequest(requestCounter++, convertIntType2PlaceType(intType), awareRadius, poiRadius)
            OplusLog.printI(TAG, "categoryRequestMap size=${requests.size}")
            synchronized(requests){
                requests[category] = request
                // Only the first request after an empty map schedules setup.
                if (requests.size == 1) LocationPoiDetector.getInstance().scheduleSetup()
            }
            // Runs on every successful subscribe, so each new request can be added as a fence.
            LocationPoiDetector.getInstance().scheduleFenceAdd()
            return 1
        }
        return 16
    }

    /**
     * Every category whose request has the event's place type receives its own copy of the event,
     * whatever its radius or index. For example, locationType 3 goes to all SHOPMALL subscribers.
     */
    fun onTypeEventReceive(criticalIndex: Int, typeLocationEvent: TypeLocationEvent) {
        val type = typeLocationEvent.locationType
        val filteredCategory = synchronized(requests) {
            requests.filterValues { it.placeType == convertIntType2PlaceType(type) }
        }
        filteredCategory.forEach { (k, _) ->
            val cap = CapabilityEvent(TypeLocationEvent::class.java, typeLocationEvent, 1006002)
            // When capabilityController is null, nothing is published and the logged result is
            // null.
            val result = capabilityController?.publishEvent(k, cap)
            OplusLog.i(TAG, "index=${criticalIndex} type=${type}: publish TypeLocationEvent result = $result")
        }
    }

    /**
     * Returns 5003 when the category was not subscribed. The teardown check is requested whenever
     * the map ends up empty.
     */
    override fun onUnsubscribe(category: CapabilityEventCategory): Int {
        synchronized(requests){
            val removed = requests.remove(category) != null
            if (requests.isEmpty()) LocationPoiDetector.getInstance().requestTeardownCheck()
            return if (removed) 1 else 5003
        }
    }
}
