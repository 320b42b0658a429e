/*
 * Common abstract parent of these processors. It adds no members to EventProcessor.
 */
package com.oplus.elvivia.ability.ai.intentdecision.processor

abstract class BaseEventProcessor : EventProcessor {
}
