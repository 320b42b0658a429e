/*
 * Holds one Message, its UsageToken and a record id, each of which may be null.
 */
package com.oplus.elvivia.pcshare.runtime.adapter.impl.pc.llmtask.model

import androidx.annotation.Keep

@Keep
data class ModelResponse(
    val messages: Message?,
    val usage: UsageToken?,
    val recordId: String?
)
