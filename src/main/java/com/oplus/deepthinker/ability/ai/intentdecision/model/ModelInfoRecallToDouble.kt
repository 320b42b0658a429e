/*
 * Converts a Float recall value to Double exactly.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.model

val ModelInfoRecallToDouble: (Float) -> Double = { recall: Float -> recall.toDouble() }
