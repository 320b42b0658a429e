/*
 * Widens a Float predict score to Double with no rounding.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.model

val ModelInfoPredictScoreToDouble: (Float) -> Double = { it: Float -> it.toDouble() }
