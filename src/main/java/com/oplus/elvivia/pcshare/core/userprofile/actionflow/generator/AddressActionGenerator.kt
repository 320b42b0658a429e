/*
 * Turns location fixes into AddressAction stays and merges them into address intervals covering at
 * most the last day. generateActions runs three steps in order: buildAddresses filters fixes
 * through filterByAccuracy and resolves each through a GeocoderCacheManager created for this call,
 * the manager's recent geocode requests are written back with updateCacheToDB, and mergeAddresses
 * joins neighbours with the same address. Fixes with no resolved address are dropped before
 * merging. mergeAddresses changes the start and end times of the AddressAction objects it
 * receives.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.generator

import app.event.BaseEvent2
import app.event.LocationEvent
import app.log.Log2 as LogUtils
import app.log.ServiceRegistry
import com.oplus.elvivia.internal.api.utils.GeocoderCacheManager
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.AddressAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.elvivia.pcshare.core.userprofile.utils.PercentileUtils
import com.oplus.deepthinker.pcshare.core.userprofile.utils.UserLabelUtils

class AddressActionGenerator : ActionGenerator() {
    override val tagPrefix: String = "UserProfileTagPrefix_AddressActionGenerator"
    private val eventTypes: MutableList<Int> = mutableListOf(19)

    companion object {
        // Neighbours with the same address are joined only when the gap between them is below
        // 7,200,000 ms, that is 2 hours.
        private const val MAX_MERGED_TIME_GAP = 7200000L
    }

    override val relatedEventKeys: List<Int> get() {
        return eventTypes
    }


    override fun generateActions(sortedEventList: List<BaseEvent2>, lastTimeStamp: Long): List<BaseAction> {
        val geocoderCacheManager = GeocoderCacheManager(ServiceRegistry.getAppContext())
        val addressActionList = buildAddresses(sortedEventList, geocoderCacheManager)
        // Runs once per batch, after every lookup of this call and before merging.
        geocoderCacheManager.updateCacheToDB(geocoderCacheManager.getRecentGeocodeRequests(), ServiceRegistry.getAppContext())
        return mergeAddresses(addressActionList,lastTimeStamp)
    }

    private fun mergeAddresses(addressActionList: List<AddressAction>, lastTimeStamp: Long): List<AddressAction> {
        // Start of the 24-hour window ending at lastTimeStamp; only the first entry is clamped to
        // it, later entries keep their own starts.
        val lastDayTimestamp = lastTimeStamp - 24 * 60 * 60 * 1000 // 24h
        var previousAddress: AddressAction? = null
        val afterMergeList = ArrayList<AddressAction>()
        LogUtils.info(
            tagPrefix,
            "getAddressListAfterMerged: before merged, size is " + addressActionList.size
        )
        for (address in addressActionList) {
            if (previousAddress == null) {
                //complete the start time of the first address
                address.mStartTimeStamp = Math.max(lastDayTimestamp, address.mStartTimeStamp)
            } else {
                // address is still not changed or time gap is too small
                if (previousAddress.addressDesc == address.addressDesc
                    && address.mStartTimeStamp - previousAddress.mEndTimeStamp < MAX_MERGED_TIME_GAP
                ) {
                    // Example: A from 10:00 to 10:30 then A from 11:00 to 11:20 is a 30-minute
                    // gap, so the first becomes 10:00 to 11:20; previousAddress is not replaced,
                    // so a chain of short gaps keeps extending one entry.
                    previousAddress.mEndTimeStamp = address.mEndTimeStamp
                    continue
                }
                // Trims an overlap: if A ends at 11:20 but B starts at 11:10, A is cut to 11:10;
                // an earlier end is kept, so gaps between addresses stay gaps.
                previousAddress.mEndTimeStamp =
                    Math.min(previousAddress.mEndTimeStamp, address.mStartTimeStamp)

                // An entry is added only once its successor shows it has finished; the final entry
                // is added after the loop.
                afterMergeList.add(previousAddress)
                if (LogUtils.isDebugging()) {
                    LogUtils.debug(
                        tagPrefix,
                        "getAddressListAfterMerged: time-range:"
                                + UserLabelUtils.formatDateTime(previousAddress.mStartTimeStamp)
                                + "-" + UserLabelUtils.formatDateTime(previousAddress.mEndTimeStamp)
                                + ", addressCache "
                                + previousAddress.addressDesc
                    )
                }
            }
            previousAddress = address
        }
        // 补齐end time
        if (previousAddress != null) {
            // complete the end time of the last item
            afterMergeList.add(AddressAction(previousAddress, lastTimeStamp))
            if (LogUtils.isDebugging()) {
                LogUtils.debug(
                    tagPrefix,
                    "getAddressListAfterMerged: time-range:"
                            + UserLabelUtils.formatDateTime(previousAddress.mStartTimeStamp) + "-"
                            + UserLabelUtils.formatDateTime(lastTimeStamp)
                            + ", addressCache " + previousAddress.addressDesc
                )
            }
        }
        LogUtils.info(
            tagPrefix,
            "getAddressListAfterMerged after merged, size is " + afterMergeList.size
        )
        // An empty input yields an empty list; otherwise the last entry is the copy built with
        // lastTimeStamp, whose logged range ends there.
        return afterMergeList
    }

    private fun buildAddresses(
        eventList: List<BaseEvent2>,
        geocoderCacheManager: GeocoderCacheManager
    ): List<AddressAction> {
        val validEventList: List<LocationEvent> = filterByAccuracy(eventList)
        var address: String?
        val addressActionList: MutableList<AddressAction> = ArrayList()
        for (locationEvent in validEventList) {
            // get address from the addressCache cache memory
            val lng = PercentileUtils.roundDown(locationEvent.longitude, 2)
            val lat = PercentileUtils.roundDown(locationEvent.latitude, 2)
            address = geocoderCacheManager.getAddressForLngLat(lng, lat, ServiceRegistry.getAppContext())
            if (LogUtils.isDebugging()) {
                LogUtils.debug(
                    tagPrefix,
                    ("getAddressForLocationList: time:"
                            + UserLabelUtils.formatDateTime(locationEvent.timestamp)
                            + ", addressCache " + address
                            + ", lng lat:(" + lng + ", " + lat + ")")
                )
            }
            // A null address drops the fix, so it neither starts nor ends any stay.
            if (address != null) {
                addressActionList.add(
                    AddressAction(
                        locationEvent,
                        address
                    )
                )
            }
        }
        return addressActionList
    }

    private fun filterByAccuracy(eventList: List<BaseEvent2>): List<LocationEvent> {
        val tmpEventList: MutableList<LocationEvent> = ArrayList()
        // Non-location events are removed first; input order is kept.
        for (event in eventList) {
            // filter the events which are not LocationEvent
            if (event !is LocationEvent) {
                continue
            }
            tmpEventList.add(event)
        }
        val validEventList: MutableList<LocationEvent> = ArrayList()
        for (locationEvent in tmpEventList) {
            var accuracy = 0.0f
            try {
                // If the conversion throws, accuracy stays 0.0f and the fix passes the 250 m test
                // below.
                accuracy = locationEvent.accuracy.toFloat()
            } catch (e: Throwable) {
                LogUtils.error(
                    tagPrefix,
                    "onGenerate: accuracy:" + locationEvent.accuracy + " is outOfRange!"
                )
            }
            // keep only the events whose accuracy is within 250m
            if (accuracy <= 250.0f) {
                validEventList.add(locationEvent)
            }
        }
        return validEventList
    }
}
