/*
 * Stand-in for the NearX track SDK's global remote config (product "50351", config
 * "TrackGlobalConfig3"): the backup upload domains, from the key/value rows bizBackupDomain and
 * techBackupDomain.
 */
package com.oplus.nearx.track.internal.remoteconfig

import com.oplus.nearx.track.internal.remoteconfig.control.GlobalConfigControl

object RemoteGlobalConfigManager {

    @Volatile
    private var control: GlobalConfigControl? = null

    @Volatile
    private var values: Map<String, String> = emptyMap()

    @Volatile
    private var finished = false

    @Synchronized
    fun init(appId: Long, isTest: Boolean) {
        if (control != null) return
        control = GlobalConfigControl(appId, isTest).also { ctrl ->
            ctrl.subscribeControl { rows ->
                values = rows.associate { it.key to it.value }
                finished = true
            }
        }
    }

    fun getBizBackupDomain(): String = values["bizBackupDomain"].orEmpty()

    fun getTechBackupDomain(): String = values["techBackupDomain"].orEmpty()

    fun getProductVersion(): Pair<String, Int>? = control?.getProductVersion()

    fun isCloudConfigFinish(): Boolean = finished

    fun checkCloudUpdate() {
        control?.checkUpdateIfDue()
    }

    fun notifyUpdate(productId: String, version: Int) {
        control?.onProductUpdated(productId, version)
    }
}
