/*
 * Deferred feature 401 with collector event 800 and enabled events 18 and 3; it is the only config
 * here with a non-empty broadcast list, naming the platform screen-off and user-present intents.
 */
package app.config2

import association.EventAssociationFeature
import com.oplus.elvivia.internal.api.observers.BroadcastConfig

class ScreenBroadcastConfig : EventAssociationFeature() {
    override fun getEventCode(): Int {
        return 401
    }

    override fun getEnabledEvents(): List<Int> {
        return listOf(18, 3)
    }

    override fun getBroadcastConfigs(): List<BroadcastConfig> {
        return listOf(
            BroadcastConfig("android.intent.action.SCREEN_OFF"),
            BroadcastConfig("android.intent.action.USER_PRESENT")
        )
    }

    override fun getCollectorEvent(): Int {
        return 800
    }

    protected override fun isDeferredEnabled(): Boolean {
        return true
    }
}
