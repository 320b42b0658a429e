/*
 * Payload pairing the list of Choice items with its UsageToken counts.
 */
package com.oplus.elvivia.pcshare.runtime.adapter.impl.pc.llmtask.model

import androidx.annotation.Keep

@Keep
data class Data(
    var choices: List<Choice>,
    var usage: UsageToken
)
