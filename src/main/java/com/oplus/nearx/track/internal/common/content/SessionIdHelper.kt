/*
 * Holds one process-wide random UUID session id, which is created on the first read and replaced
 * by refreshSessionId.
 */
package com.oplus.nearx.track.internal.common.content

import com.oplus.nearx.track.internal.utils.LogHelper
import com.oplus.nearx.track.internal.utils.Logger
import java.util.UUID

object SessionIdHelper {
    private var sessionId: String? = null


    /**
     * 获取sessionId, 为空则新建一个
     */
    fun getSessionId(): String {
        // apply stores the new string, so later calls return the same id until a refresh.
        return sessionId ?: UUID.randomUUID().toString().apply { sessionId = this }
    }

    /**
     * 更新
     */
    fun refreshSessionId() {
        Logger.debug(LogHelper.getLogger(), "SessionIdHelper", "updateSessionId")
        sessionId = UUID.randomUUID().toString()
    }

}
