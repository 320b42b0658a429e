package com.heytap.nearx.tangramconfig.api

import android.content.Context

/**
 * Like StatisticHandler, except that no eventType is passed with the event.
 */
interface StatHandler {

    /**
     * 带参数的事件统计
     *
     * @param context      上下文
     * @param eventId      事件id
     * @param eventName    事件名
     * @param params:Map   参数的键值对
     */
    fun recordCustomEvent(
        context: Context, eventId: String, eventName: String,
        params: Map<String, String>
    )
}
