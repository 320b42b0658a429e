/*
 * Deferred feature 404 with collector event 3 that watches the global low_power and
 * airplane_mode_on settings; its event list and URIs are the same as AirplaneModeWatcherConfig's.
 */
package app.config2

import android.net.Uri
import android.provider.Settings
import association.EventAssociationFeature

class SettingsChangeConfig : EventAssociationFeature() {

    override fun getEventCode(): Int {
        return 404
    }

    override fun getEnabledEvents(): List<Int> {
        return listOf(5, 6, 21, 10, 18, 13, 15)
    }

    override fun getCollectorEvent(): Int {
        return 3
    }

    override fun getListeningUris(): List<Uri> {
        // Settings.Global.getUriFor builds a content URI from each setting name, so a change to
        // either global value can be observed.
        return listOf<Uri>(Settings.Global.getUriFor("low_power"), Settings.Global.getUriFor("airplane_mode_on"))
    }

    /**
     * This is the only config here that both needs the half-hour task and is deferred.
     */
    override fun needHalfHour(): Boolean {
        return true
    }

    protected override fun isDeferredEnabled(): Boolean {
        return true
    }
}
