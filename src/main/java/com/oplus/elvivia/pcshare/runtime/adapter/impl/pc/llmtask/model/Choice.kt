/*
 * Wraps one Message; Data holds a list of these.
 */
package com.oplus.elvivia.pcshare.runtime.adapter.impl.pc.llmtask.model

import androidx.annotation.Keep

@Keep
data class Choice(
    var message: Message
)
