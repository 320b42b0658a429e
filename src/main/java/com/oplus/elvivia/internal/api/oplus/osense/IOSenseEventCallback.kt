/*
 * Callback contract through which OSenseManager hands ProxyEvent status changes to subscribers.
 */
package com.oplus.elvivia.internal.api.oplus.osense

interface IOSenseEventCallback {
    fun onChange(proxyEvent: ProxyEvent, newStatus: Boolean)
}
