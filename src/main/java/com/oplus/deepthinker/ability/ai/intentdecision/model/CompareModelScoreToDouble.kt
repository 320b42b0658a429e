/*
 * Widens any Float to Double, so 0.5f becomes exactly 0.5.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.model

val CompareModelScoreToDouble: (Float) -> Double = { it: Float -> it.toDouble() }
