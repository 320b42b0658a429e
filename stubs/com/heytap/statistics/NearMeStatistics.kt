/*
 * Stand-in for the HeyTap statistics SDK: onBaseEvent() hands an event to the statistics service;
 * that service is absent here, so events are kept in the app's log only.
 */
package com.heytap.statistics

import android.content.Context
import android.util.Log
import com.heytap.statistics.event.CustomEvent

object NearMeStatistics {
    @JvmStatic
    fun onBaseEvent(context: Context?, appId: Int, event: CustomEvent) {
        Log.i("NearMeStatistics", "appId=$appId ${event.category}/${event.eventId} ${event.values}")
    }
}
