/*
 * Deferred feature 406 with an empty enabled-event list and collector event 802; DozeStateConfig
 * has the same shape with 409 and 803.
 */
package app.config2

import association.EventAssociationFeature

class ChargingStateConfig : EventAssociationFeature() {
    override fun getEventCode(): Int {
        return 406
    }

    override fun getEnabledEvents(): List<Int> {
        return emptyList()
    }

    override fun getCollectorEvent(): Int {
        return 802
    }

    protected override fun isDeferredEnabled(): Boolean {
        return true
    }
}
