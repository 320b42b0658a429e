/*
 * Callback invoked with the stored context when a restore is considered finished.
 */
package com.oplus.elvivia.internal.backuprestore

import android.content.Context

interface RestoreAppEndListener {
    fun onRestoreAppEnd(context: Context)
}
