/*
 * Discards its argument and creates a fresh, empty Float deque every time.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.model

import java.io.Serializable
import java.util.ArrayDeque

val RecallHistoryFactory: (Serializable) -> ArrayDeque<Float> = { ArrayDeque<Float>() }
