/*
 * Top-level response holding a status code, a message, a Data payload and a record id.
 */
package com.oplus.elvivia.pcshare.runtime.adapter.impl.pc.llmtask.model

import androidx.annotation.Keep

@Keep
data class AndesResponse(
    var code: Int,
    var msg: String,
    var data: Data,
    var recordId: String
)
