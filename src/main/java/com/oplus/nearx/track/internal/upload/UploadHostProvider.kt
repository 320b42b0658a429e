/*
 * Picks upload hosts by data type: the primary from the app's RemoteConfigManager and the backup
 * from RemoteGlobalConfigManager, for BIZ and TECH only.
 */
package com.oplus.nearx.track.internal.upload

import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.remoteconfig.RemoteConfigManager
import com.oplus.nearx.track.internal.remoteconfig.RemoteGlobalConfigManager

internal object UploadHostProvider {

    /**
     * In both functions any other data type gives an empty string, which
     * TrackUploadWithTrackBeanTask treats as a blank host.
     */
    fun getUploadHost(dataType: Int, remoteConfigManager: RemoteConfigManager): String {
        return when (dataType) {
            DataType.BIZ.value() -> {
                remoteConfigManager.getBizUploadHost()
            }
            DataType.TECH.value() -> {
                remoteConfigManager.getTechUploadHost()
            }
            else -> ""
        }
    }

    fun getGlobalUploadHost(dataType: Int): String {
        return when (dataType) {
            DataType.BIZ.value() -> {
                RemoteGlobalConfigManager.getBizBackupDomain()
            }
            DataType.TECH.value() -> {
                RemoteGlobalConfigManager.getTechBackupDomain()
            }
            else -> ""
        }
    }

}
