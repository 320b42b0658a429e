package com.oplus.deepthinker.ability.ai.intentdecision.predictor

/**
 * factory to create intent count map
 */
object IntentCountMapFactory : Function1<String, Map<Int, Int>> {
    /**
     * Ignores the key and returns a new empty map on each call, never a shared instance.
     */
    override fun invoke(key: String): Map<Int, Int> {
        return HashMap()
    }
}
