/*
 * Widens a Float training score to Double without losing precision.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.model

val ModelInfoTrainScoreToDouble: (Float) -> Double = { it: Float -> it.toDouble() }
