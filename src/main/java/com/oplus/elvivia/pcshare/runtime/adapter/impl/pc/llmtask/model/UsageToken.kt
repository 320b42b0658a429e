/*
 * Token counts for total, prompt and completion, each stored as an Int.
 */
package com.oplus.elvivia.pcshare.runtime.adapter.impl.pc.llmtask.model

import androidx.annotation.Keep

@Keep
data class UsageToken(
    var totalTokens: Int,
    var promptTokens: Int,
    var completionTokens: Int
)
