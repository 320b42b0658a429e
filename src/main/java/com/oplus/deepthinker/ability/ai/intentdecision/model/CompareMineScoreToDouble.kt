/*
 * Converts a Float score to Double; this widening is always exact.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.model

val CompareMineScoreToDouble: (Float) -> Double = { predictScore: Float -> predictScore.toDouble() }
