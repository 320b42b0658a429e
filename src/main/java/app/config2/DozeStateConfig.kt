/*
 * Deferred feature 409 with an empty enabled-event list and collector event 803; apart from those
 * two numbers it matches ChargingStateConfig.
 */
package app.config2

import association.EventAssociationFeature

class DozeStateConfig : EventAssociationFeature() {
    override fun getEventCode(): Int {
        return 409
    }

    override fun getEnabledEvents(): List<Int> {
        return emptyList()
    }

    override fun getCollectorEvent(): Int {
        return 803
    }

    protected override fun isDeferredEnabled(): Boolean {
        return true
    }
}
