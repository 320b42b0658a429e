/*
 * Holds the screen status as an Int that stays -1 until assigned.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.data.state

import java.io.Serializable

data class ScreenState (
    var screenStatus: Int = -1
): Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
