/*
 * Stand-in for the cloud-config SDK's network callback: asked before each update check.
 */
package com.heytap.nearx.tangramconfig.net

interface INetworkCallback {
    fun isNetworkAvailable(): Boolean
}
