/*
 * Ignores its Serializable argument and returns a new empty Float deque on each call.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.model

import java.io.Serializable
import java.util.ArrayDeque

val PrecisionHistoryFactory: (Serializable) -> ArrayDeque<Float> = { ArrayDeque<Float>() }
