/*
 * Holds mute status and the music-stream value as mutable Ints, both -1 until assigned.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.data.state

import java.io.Serializable

data class VolumeState(
    var muteStatus: Int = -1,
    var streamMusic: Int = -1
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
