/*
 * Stand-in for the NearX track SDK's log hook of its cloud-config controllers: their lines go to
 * the track logger.
 */
package com.oplus.nearx.track.internal.remoteconfig

import com.heytap.common.ILogHook
import com.heytap.common.LogLevel
import com.oplus.nearx.track.internal.utils.LogHelper

class CloudConfigLogHook : ILogHook {
    override fun doLog(level: LogLevel, tag: String, msg: String, throwable: Throwable?): Boolean {
        LogHelper.getLogger().debug(tag, msg, throwable)
        return true
    }
}
