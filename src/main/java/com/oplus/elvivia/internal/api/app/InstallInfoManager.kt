/*
 * Listens for two custom package broadcasts and forwards installs and removals of a package to
 * PackageUtils.LauncherAppsCache. The init block registers the single receiver lambda once per
 * action through ObserverManager, with a package data scheme, so both actions reach the same
 * handler. The handler takes the package name from the intent URI, drops it from installTimes on
 * removal, and skips cache updates when EXTRA_REPLACING marks the event as part of a replacement.
 */
package com.oplus.elvivia.internal.api.app

import android.content.Context
import android.content.Intent
import com.oplus.elvivia.internal.api.observers.BroadcastConfig
import com.oplus.elvivia.internal.api.observers.BroadcastConfig.IntentFilterInner
import com.oplus.elvivia.internal.api.observers.IBroadcastReceiver
import com.oplus.elvivia.internal.api.observers.ObserverManager
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.PackageUtils
import java.util.LinkedHashMap

class InstallInfoManager(private val context: Context) {
    private val installTimes: MutableMap<String, Long> = LinkedHashMap()
    /**
     * Must stay declared above init, which reads it during construction.
     */
    private val receiver: IBroadcastReceiver = IBroadcastReceiver { contextRec: Context, intent: Intent ->

        val uri = intent.data
        if (uri != null) {
            val pkg = uri.schemeSpecificPart
            if (pkg != null && pkg.isNotBlank()) {
                if (ACTION_PACKAGE_REMOVED == intent.action) {
                    synchronized(installTimes) { installTimes.remove(pkg) }
                    // A removal flagged as replacing leaves the launcher cache untouched, though
                    // installTimes is still cleared above.
                    if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                        PackageUtils.LauncherAppsCache.onPackageRemoved(pkg)
                    }
                } else if (ACTION_PACKAGE_ADDED == intent.action) {
                    if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                        OplusLog.i(TAG, "no onPackageAdded, is replacing")
                    } else {
                        PackageUtils.LauncherAppsCache.onPackageAdded(contextRec, pkg)
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "InstallInfoManager"
        private const val ACTION_PACKAGE_ADDED = "oplus.intent.action.PACKAGE_ADDED"
        private const val ACTION_PACKAGE_REMOVED = "oplus.intent.action.PACKAGE_REMOVED"
        private val packageActions = arrayOf(ACTION_PACKAGE_ADDED, ACTION_PACKAGE_REMOVED)
    }

    init {
        for (action in packageActions) {
            val intentFilterInner =
                IntentFilterInner.Builder().setAction(action).addDataScheme("package").build()
            val config = BroadcastConfig(intentFilterInner)
            ObserverManager.getInstance().registerReceiver(context, receiver, config)
        }
    }
}
