/*
 * Caches app install events (instance case 47) whose installState is 1, with their package name,
 * in a deque of recent installs. Packets with any other install state return false and leave the
 * deque unchanged.
 */
package com.oplus.elvivia.ability.ai.intentdecision.processor

import com.oplus.deepthinker.ability.ai.intentdecision.data.event.AppInstallEvent
import com.oplus.deepthinker.ability.ai.intentdecision.data.state.RawEventState
import com.oplus.elvivia.datum.EventPacket

/**
 * Processor of app install field event
 */
class AppInstallEventProcessor : BaseEventProcessor() {
    companion object

    val eventType: Int = 47

    override fun process(eventPacket: EventPacket, eventState: RawEventState): Boolean {
        if (eventPacket.instanceCase.number != eventType) {
            return false
        }
        val appInstallField = eventPacket.appInstall ?: return false
        val eventTime = eventPacket.timestamp
        val installState = appInstallField.installState

        when (installState) {
            1 -> {
                val recentInstallEventCache = eventState.installState.recentInstallEventCache
                // Removes heads 30 minutes or more older than this event, stopping at the first
                // newer one; one further removal keeps the deque at no more than 100 entries after
                // the append.
                while (recentInstallEventCache.isNotEmpty()) {
                    val head = recentInstallEventCache.peekFirst()
                    if (eventTime - (head?.timeStamp ?: 0L) < 1800000L)
                        break
                    recentInstallEventCache.pollFirst()
                }
                if (recentInstallEventCache.size >= 100) {
                    recentInstallEventCache.pollFirst()
                }
                // The package name is read from the nested pkg message inside the install field.
                val pkg = appInstallField.pkg.pkg
                recentInstallEventCache.offerLast(
                    AppInstallEvent(eventType, eventTime, pkg, installState)
                )
                return true
            }
        }
        return false
    }
}
