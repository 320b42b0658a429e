/*
 * Tunnel membership hooks with no-op defaults; enable returns true unless overridden.
 */
package com.oplus.elvivia.internal.api.data

interface IWorkerState {
    fun onAddedToTunnel() {}
    fun onRemovedFromTunnel() {}
    fun enable() = true
}
