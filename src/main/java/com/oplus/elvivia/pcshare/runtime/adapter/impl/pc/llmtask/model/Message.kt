/*
 * One message, given as a role string plus its content text.
 */
package com.oplus.elvivia.pcshare.runtime.adapter.impl.pc.llmtask.model

import androidx.annotation.Keep

@Keep
data class Message(
    var role: String,
    var content: String
)
