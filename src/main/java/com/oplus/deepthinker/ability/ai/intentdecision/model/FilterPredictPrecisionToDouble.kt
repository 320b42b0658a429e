/*
 * Widens a Float precision value to Double without rounding.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.model

val FilterPredictPrecisionToDouble: (Float) -> Double = { precision: Float -> precision.toDouble() }
