/*
 * Deferred feature 403 with collector event 3; its enabled events and watched settings are
 * identical to SettingsChangeConfig's, which differs only by its code and its half-hour request.
 */
package app.config2

import android.net.Uri
import android.provider.Settings
import association.EventAssociationFeature

class AirplaneModeWatcherConfig : EventAssociationFeature() {

    override fun getEventCode(): Int {
        return 403
    }

    override fun getEnabledEvents(): List<Int> {
        return listOf(5, 6, 21, 10, 18, 13, 15)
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
