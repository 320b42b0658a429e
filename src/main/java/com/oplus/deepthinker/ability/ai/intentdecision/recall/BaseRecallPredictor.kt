/*
 * Supplies listener bookkeeping to recall predictors: each listener is added once, removed on
 * request or all together in onDestroy, and every registered listener gets each notified result.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.recall

import java.util.concurrent.CopyOnWriteArrayList

abstract class BaseRecallPredictor : RecallPredictor {
    private val listeners: MutableList<RecallListener> = CopyOnWriteArrayList()

    open fun notifyListeners(result: Int) {
        // Iterates over a snapshot, so listeners may register or unregister during a notification.
        listeners.forEach { it.onRecallUpdated(result) }
    }

    override fun onDestroy() {
        listeners.clear()
    }

    override fun registerRecallListener(listener: RecallListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    override fun unregisterRecallListener(listener: RecallListener) {
        listeners.remove(listener)
    }
}
