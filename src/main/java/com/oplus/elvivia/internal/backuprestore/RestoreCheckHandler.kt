/*
 * Handles the delayed restore timeout on the manager's looper and ends a restore that never
 * broadcast its own end.
 */
package com.oplus.elvivia.internal.backuprestore

import android.os.Looper
import android.os.Message
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.work.NamedHandler
import com.oplus.elvivia.internal.backuprestore.BackupRestoreStateManager.Companion.MSG_CHECK_BR_APP_END_STATE_TIMEOUT

class RestoreCheckHandler(
    private val manager: BackupRestoreStateManager,
    loop: Looper
) :
    NamedHandler(BackupRestoreStateManager.TAG, loop) {

    override fun onHandleMessage(msg: Message) {
        if (msg.what == MSG_CHECK_BR_APP_END_STATE_TIMEOUT) {
            OplusLog.printI(BackupRestoreStateManager.TAG, "onHandleMessage check isRestoreAppDoing:${manager.restoreAppDoing}")
            // Rechecked so that the flag is reset and listeners are notified only while the
            // restore is still marked as running.
            if (manager.restoreAppDoing) {
                // 重置备份恢复状态，触发回调
                manager.restoreAppDoing = false
                manager.doRestoreAppEnd()
            }
        }
    }
}
