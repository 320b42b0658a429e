/*
 * Holds fixed durations for the prediction-refresh age check and the one-minute movement check.
 */
package com.oplus.deepthinker.ability.ai.awareness.integrate.capability.awakedetection

import java.time.Duration

object TimeThresholds {
    val zeroDuration: Duration = Duration.ofDays(0)
    val oneDay: Duration = Duration.ofDays(1)
    val oneMinute: Duration = Duration.ofMinutes(1)
}
