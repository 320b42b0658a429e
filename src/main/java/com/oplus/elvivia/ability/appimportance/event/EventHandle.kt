/*
 * Receives what EventTunnel's handler dispatches: source events, refresh and flush messages.
 */
package com.oplus.elvivia.ability.appimportance.event

interface EventHandle {
    fun flush()

    fun refresh()

    fun handleEvent(event: SourceEvent)
}
