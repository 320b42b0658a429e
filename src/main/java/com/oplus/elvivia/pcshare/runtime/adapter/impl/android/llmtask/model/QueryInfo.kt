/*
 * Mutable record of one query's session, input, profiles, timings and retry count.
 */
package com.oplus.elvivia.pcshare.runtime.adapter.impl.android.llmtask.model

import androidx.annotation.Keep

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor.
 */
@Keep
data class QueryInfo(
    var sessionId: String? = "",
    var queryType: Int = -1,
    var input: String? = "",
    var profileList: List<Any> = listOf(),
    var queryStartTime: Long = 0,
    var queryEndTime: Long = 0,
    var queryTime: Long = 0,
    var lastQueryTime: Long = 0,
    var retryAmount: Int = 0
)
