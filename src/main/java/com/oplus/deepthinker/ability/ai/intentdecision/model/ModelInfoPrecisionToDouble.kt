/*
 * Widens a Float precision to Double; the conversion is exact.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.model

val ModelInfoPrecisionToDouble: (Float) -> Double = { it: Float -> it.toDouble() }
