/*
 * Holds audio status and stream type codes, each -1 until set.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.data.state

import java.io.Serializable

data class AudioState(
    var audioStatus: Int = -1,
    var audioStreamType: Int = -1
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }

}
