/*
 * Receives the integer a predictor passes through notifyListeners.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.recall

interface RecallListener {
    fun onRecallUpdated(result: Int)
}
