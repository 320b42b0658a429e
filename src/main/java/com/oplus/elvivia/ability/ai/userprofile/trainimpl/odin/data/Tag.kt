/*
 * Tag pairing a string key with an integer value, -1 when unset.
 */
package com.oplus.elvivia.ability.ai.userprofile.trainimpl.odin.data

import androidx.annotation.Keep

@Keep
data class Tag(
    var keyId: String = "",
    var valueId: Int = -1
)
