package com.heytap.nearx.tangramconfig.api

import android.content.Context

/**
 * Adds an integer eventType to each event. Keys and values in params are non-null strings.
 */
interface StatisticHandler {

    /**
     * @param context:      context
     * @param eventType:    eventType
     * @param eventId:      event id
     * @param eventName:    event name
     * @param params:Map<String, String>   key / value
     */
    fun recordCustomEvent(
        context: Context, eventType: Int, eventId: String,
        eventName: String, params: Map<String, String>
    )
}
