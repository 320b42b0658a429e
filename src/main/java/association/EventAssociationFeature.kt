/*
 * Declares the base type for event-association features: a subclass supplies the event codes it
 * reacts to, the code it publishes and a collector event, and the shared logic here turns those
 * into subscriptions, a support check and Android broadcast filters. Which path a feature takes
 * depends on whether its collector event is listed in DataLinkEvent.COLLECTOR_EVENTS. If it is
 * not, the feature subscribes to its enabled events plus 10000, and it is supported only when
 * deferral is on and the inherited enabledSubscribeEvents is non-empty. If it is, the collector
 * event is also subscribed, and support hinges on that event being enabled.
 */
package association

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.Intent.ACTION_POWER_CONNECTED
import android.content.Intent.ACTION_POWER_DISCONNECTED
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.Uri
import android.net.wifi.WifiManager
import com.oplus.elvivia.internal.api.datalink.featurecontrol.AbstractElviViaFeature
import com.oplus.elvivia.internal.api.datalink.utils.DataLinkEvent
import com.oplus.elvivia.internal.api.observers.BroadcastConfig

abstract class EventAssociationFeature : AbstractElviViaFeature() {

    /**
     * These event codes drive getSubscribeEvents, getBroadcastConfigs, getAssociatedEvents and the
     * hasEventN checks, so every one of them reads this list again on each call.
     */
    abstract fun getEnabledEvents(): List<Int>

    /**
     * This code is returned as the publish event, and EventAssociationManager keeps a feature only
     * when this code appears in its remote learner id list.
     */
    abstract fun getEventCode(): Int

    abstract fun getCollectorEvent(): Int

    /**
     * Always empty; it is only the default result of getListeningUris.
     */
    private val uris: List<Uri> = emptyList()

    /**
     * Selects the branch in both getSubscribeEvents and isSupported.
     */
    private fun isNotCollectorEvent() = DataLinkEvent.COLLECTOR_EVENTS.contains(getCollectorEvent()).not()

    override fun getIdentifier(): String = "association_${javaClass.simpleName}"

    override fun getPublishEvent(): Int = getEventCode()

    /**
     * List plus Int appends one element without removing duplicates, so enabled [5, 6] gives [5,
     * 6, 10000] here and [5, 6, 10000, C] for collector event C.
     */
    override fun getSubscribeEvents(): List<Int> = if (isNotCollectorEvent()) {
        getEnabledEvents() + 10000
    } else {
        getEnabledEvents() + 10000 + getCollectorEvent()
    }

    override fun isSupported(): Boolean = if (isNotCollectorEvent()) {
        // `and` does not short-circuit, so enabledSubscribeEvents runs even when deferral is
        // off.
        isDeferredEnabled() and enabledSubscribeEvents.isNotEmpty()
    } else {
        // Deferral is not consulted on this branch; only the collector event's presence among the
        // enabled subscriptions counts.
        enabledSubscribeEvents.contains(getCollectorEvent())
    }

    /**
     * Defaults to false; subclasses override it to opt in.
     */
    open fun needHalfHour() = false

    open fun needFiveMinute() = false

    /**
     * Because this defaults to false, a non-collector feature reports unsupported unless a
     * subclass overrides it.
     */
    protected open fun isDeferredEnabled() = false

    /**
     * Returns the shared empty list unless a subclass overrides it.
     */
    open fun getListeningUris(): List<Uri> = uris

    /**
     * Defaults to exactly the enabled events.
     */
    open fun getAssociatedEvents(): List<Int> = getEnabledEvents()

    /**
     * These are plain membership tests on getEnabledEvents; only hasEvent3 is open to override.
     */
    fun hasEvent30(): Boolean = 30 in getEnabledEvents()
    fun hasEvent18(): Boolean = 18 in getEnabledEvents()
    open fun hasEvent3(): Boolean = 3 in getEnabledEvents()

    /**
     * Each recognised event code adds one or two filters in the order of getEnabledEvents, so [5,
     * 13] yields power connected, power disconnected, screen off, user present. A repeated code
     * adds its filters again.
     */
    open fun getBroadcastConfigs(): List<BroadcastConfig> {
            val broadcastList = mutableListOf<BroadcastConfig>()
            for (event in getEnabledEvents()) {
                // The when has no else branch, so codes other than 5, 6, 10, 13, 14 and 15
                // contribute no filter.
                when (event) {
                    5 -> broadcastList.addAll(listOf(
                        BroadcastConfig(ACTION_POWER_CONNECTED),
                        BroadcastConfig(ACTION_POWER_DISCONNECTED)
                    ))

                    6 -> broadcastList.addAll(listOf(
                        BroadcastConfig(BluetoothAdapter.ACTION_STATE_CHANGED),
                        BroadcastConfig(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)
                    ))

                    10 -> broadcastList.add(BroadcastConfig(Intent.ACTION_HEADSET_PLUG))
                    14 -> broadcastList.add(BroadcastConfig(AudioManager.RINGER_MODE_CHANGED_ACTION))
                    15 -> broadcastList.addAll(
                        listOf(
                            BroadcastConfig(WifiManager.WIFI_STATE_CHANGED_ACTION),
                            BroadcastConfig(ConnectivityManager.CONNECTIVITY_ACTION)
                        )
                    )

                    13 -> broadcastList.addAll(listOf(
                        BroadcastConfig(Intent.ACTION_SCREEN_OFF),
                        BroadcastConfig(Intent.ACTION_USER_PRESENT)
                    ))
                }
            }
            return broadcastList
        }
}
