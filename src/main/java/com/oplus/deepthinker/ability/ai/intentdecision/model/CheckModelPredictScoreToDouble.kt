/*
 * Widens a Float predict score to Double, with no precision lost.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.model

val CheckModelPredictScoreToDouble: (Float) -> Double = { predictScore: Float -> predictScore.toDouble() }
