/*
 * Deferred feature 402 with collector event 3, watching the same two global settings as
 * AirplaneModeWatcherConfig; its enabled events drop 5 and 21 from that config's list and add 9.
 */
package app.config2

import android.net.Uri
import android.provider.Settings
import association.EventAssociationFeature

class PowerModeWatcherConfig : EventAssociationFeature() {

    override fun getEventCode(): Int {
        return 402
    }

    override fun getEnabledEvents(): List<Int> {
        return listOf(6, 9, 10, 18, 13, 15)
    }

    override fun getCollectorEvent(): Int {
        return 3
    }

    override fun getListeningUris(): List<Uri> {
        return listOf<Uri>(Settings.Global.getUriFor("low_power"), Settings.Global.getUriFor("airplane_mode_on"))
    }

    protected override fun isDeferredEnabled(): Boolean {
        return true
    }
}
