/*
 * Pairs a trigger state, 1 unless given, with an optional bundle of trigger data.
 */
package com.oplus.deepthinker.ability.ai.awareness.integrate.fence.compoundfence

import android.os.Bundle

data class TriggerInfo(
    val triggerState: Int = 1,
    val triggeredData: Bundle? = null
)
