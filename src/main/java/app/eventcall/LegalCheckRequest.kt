/*
 * Turns an EventConfig into a LegalApiCall named "EventFountainCall": the public constructor
 * splits the config into the event ids to check and an optional extra Bundle, then hands both,
 * with the context, to the private constructor, which gives the base class its own mutable copy of
 * the ids.
 */
package app.eventcall

import android.content.Context
import android.os.Bundle
import com.google.common.collect.ImmutableSet
import com.oplus.elvivia.internal.api.legalapicall.base.LegalApiCall
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventConfig

/**
 * Legal API call for event fountain requests.
 */
class LegalCheckRequest private constructor(
    eventIds: Set<Int>,
    context: Context,
    extraBundle: Bundle?
) : LegalApiCall(eventIds.toMutableSet(), context, extraBundle) {

    override fun getApiName(): String {
        return "EventFountainCall"
    }

    constructor(eventConfig: EventConfig, context: Context) : this(
        filterEventIds(eventConfig),
        context,
        findExtraBundle(eventConfig)
    )

    companion object {
        private val EVENT_IDS: Set<Int> = ImmutableSet.builder<Int>().add(
            201, 202, 203, 204, 205, 206, 207, 208, 209, 210, 211, 212, 213, 214, 215, 216, 217,
            218, 219, 220, 221, 222, 10001, 10002, 10010, 10011, 10012, 10009, 10008, 10014, 10015
        ).build()

        // Event type 999999 carries the extra bundle and is left out of the checked ids.
        private fun findExtraBundle(eventConfig: EventConfig): Bundle? {
            if (eventConfig.getAllEvents().contains(999999)) {
                val events = eventConfig.getEventSet()
                    .filter { event -> event.getEventType() == 999999 }
                // If several events have type 999999, only the first one's extra is used; when
                // 999999 is absent the call carries a null extra Bundle.
                return events[0].getExtra()
            }
            return null
        }

        // Drops 999999 and collapses duplicates; for example, events 201, 201 and 999999 yield
        // {201}, while a config without 999999 keeps every id it has.
        private fun filterEventIds(eventConfig: EventConfig): Set<Int> {
            return eventConfig.getAllEvents()
                .filter { eventId -> eventId != 999999 }
                .toSet()
        }
    }
}
