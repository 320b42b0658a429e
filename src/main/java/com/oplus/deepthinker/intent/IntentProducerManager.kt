/*
 * Owns the intent producers. start adds an AppIntentProducer bound to the given IntentContext and
 * starts every producer. stop stops them all and then empties the set.
 */
package com.oplus.deepthinker.intent

import com.oplus.deepthinker.intent.producer.AppIntentProducer

class IntentProducerManager(
    private val context: IntentContext
) {
    private val producers = mutableSetOf<IntentProducer>()

    fun start() {
        producers.add(AppIntentProducer(context))

        producers.forEach { it.start() }
    }

    fun stop() {
        producers.forEach { it.stop() }
        producers.clear()
    }
}
