/*
 * Deferred feature 408 enabling only event 18 with collector event 804; it overrides neither the
 * broadcast list nor the watched URIs.
 */
package app.config2

import association.EventAssociationFeature

class ScreenStateConfig : EventAssociationFeature() {
    override fun getEventCode(): Int {
        return 408
    }

    override fun getEnabledEvents(): List<Int> {
        return listOf(18)
    }

    override fun getCollectorEvent(): Int {
        return 804
    }

    protected override fun isDeferredEnabled(): Boolean {
        return true
    }
}
