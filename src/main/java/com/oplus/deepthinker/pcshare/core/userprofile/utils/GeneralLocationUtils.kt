package com.oplus.deepthinker.pcshare.core.userprofile.utils

import com.oplus.deepthinker.pcshare.core.userprofile.label.result.user.BtPreferLabelResult
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.LocationChangeAction

/**
 * Places of events, from the location actions of the same day.
 */
object GeneralLocationUtils {

    /**
     * The place of each event: the last location the user arrived at before the event started.
     * Both lists are sorted by start time. Null when no event has a place.
     */
    @JvmStatic
    fun intersectLocations(
        events: List<BaseAction>,
        locations: List<LocationChangeAction>
    ): Set<BtPreferLabelResult.LocationItem>? {
        if (events.isEmpty() || locations.isEmpty()) {
            return null
        }
        val result = LinkedHashSet<BtPreferLabelResult.LocationItem>()
        var index = 0
        var current: LocationChangeAction? = null
        for (event in events.sortedBy { it.mStartTimeStamp }) {
            while (index < locations.size && locations[index].mStartTimeStamp <= event.mStartTimeStamp) {
                current = locations[index]
                index++
            }
            current?.let { result.add(BtPreferLabelResult.LocationItem(it.longitude, it.latitude, event.mStartTimeStamp)) }
        }
        return result.ifEmpty { null }
    }
}
