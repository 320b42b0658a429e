/*
 * Response data holding a code, message and tag list, defaulting to -1, empty and none.
 */
package com.oplus.elvivia.ability.ai.userprofile.trainimpl.odin.data

import androidx.annotation.Keep

@Keep
data class ResponseBody(
    var code: Int = -1,
    var message: String = "",
    var data: List<Tag> = emptyList()
)
