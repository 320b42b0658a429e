/*
 * Stand-in for the cloud-config SDK's subscription handle: dispose() stops the deliveries.
 */
package com.heytap.nearx.tangramconfig.observable

interface Disposable {
    fun dispose()
    fun isDisposed(): Boolean
}
