/*
 * Returns a new, empty ArrayList for any integer key, ignoring the key, so no two calls share a
 * list.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.predictor

import com.oplus.deepthinker.ability.ai.intentdecision.data.predict.PredictResult

/**
 * factory to create channel result list
 */
object ChannelResultListFactory : Function1<Int, List<PredictResult>> {
    override fun invoke(key: Int): List<PredictResult> {
        return ArrayList()
    }
}
