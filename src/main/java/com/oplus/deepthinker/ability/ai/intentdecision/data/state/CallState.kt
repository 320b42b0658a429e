/*
 * Holds one mutable call status integer that can be serialized and starts at -1 until set.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.data.state

import java.io.Serializable

data class CallState(
    var callStatus: Int = -1
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
