/*
 * Widens a Float training score to Double; every Float converts exactly.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.model

val CheckModelTrainScoreToDouble: (Float) -> Double = { modelTrainScore: Float -> modelTrainScore.toDouble() }
