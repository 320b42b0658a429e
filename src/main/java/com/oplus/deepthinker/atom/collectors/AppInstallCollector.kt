/*
 * Turns package install and removal broadcasts into event packets of type 47. onAddedToTunnel
 * registers one receiver for two permission-guarded actions, each filtered to the package data
 * scheme, and onRemovedFromTunnel unregisters it. Every broadcast goes to onPackageReceived. It
 * maps the action and the replacing flag to an install state, then hands one packet, stamped with
 * the current time and device user, to producePackets.
 */
package com.oplus.deepthinker.atom.collectors

import android.content.Context
import android.content.Intent
import android.os.Looper
import com.oplus.elvivia.datum.AppInstallProto
import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.datum.PackageInfo
import com.oplus.elvivia.datum.UserInfo
import com.oplus.elvivia.internal.api.observers.BroadcastConfig
import com.oplus.elvivia.internal.api.observers.IBroadcastReceiver
import com.oplus.elvivia.internal.api.observers.ObserverManager
import com.oplus.elvivia.internal.api.utils.MultiUserUtils
import com.oplus.elvivia.internal.api.utils.OplusLog

class AppInstallCollector(context: Context, looper: Looper) : BaseCollector(
        TAG,
        eventTypes,
        context,
        looper
) {

    override fun onAddedToTunnel() {
        OplusLog.v(TAG, "startObserving")

        val addedFilter = BroadcastConfig(PERMISSION, BroadcastConfig.IntentFilterInner.Builder()
                .setAction(ACTION_PACKAGE_ADDED)
                .addDataScheme(DATA_SCHEME)
                .build())
        // Both registrations pass the same receiver instance, and onRemovedFromTunnel later hands
        // that instance to unregisterReceiver.
        ObserverManager.getInstance().registerReceiver(context, receiver, addedFilter)
        val removedFilter = BroadcastConfig(PERMISSION, BroadcastConfig.IntentFilterInner.Builder()
                .setAction(ACTION_PACKAGE_REMOVED)
                .addDataScheme(DATA_SCHEME)
                .build())
        ObserverManager.getInstance().registerReceiver(context, receiver, removedFilter)
    }

    override fun onRemovedFromTunnel() {
        ObserverManager.getInstance().unregisterReceiver(receiver)
    }

    /**
     * Forwards to the companion's onPackageReceived with this collector, so packets go out through
     * this instance's producePackets.
     */
    private val receiver = IBroadcastReceiver { context, intent -> onPackageReceived(this, context, intent) }

    companion object {
        const val TAG = "AppInstallCollector"
        const val DATA_SCHEME = "package"
        const val PERMISSION = "com.oplus.permission.safe.SECURITY"
        private const val ACTION_PACKAGE_ADDED = "oplus.intent.action.PACKAGE_ADDED"
        private const val ACTION_PACKAGE_REMOVED = "oplus.intent.action.PACKAGE_REMOVED"

        private fun onPackageReceived(collector: AppInstallCollector, context: Context, intent: Intent) {
            OplusLog.w(TAG, "onReceive action ${intent.action}")
            val data = intent.dataString

            // Without data there is no package to report, so the broadcast is dropped. The data
            // string stored below is the whole URI, scheme included, such as package:com.example.
            if (data.isNullOrEmpty()) return

            // Install state: 1 = added, 2 = removed, 3 = replaced
            val installState = when (intent.action) {
                ACTION_PACKAGE_ADDED ->
                    if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                        3
                    } else {
                        1
                    }
                // A removal flagged as replacing produces no packet. Only an add flagged as
                // replacing records an update, as state 3.
                ACTION_PACKAGE_REMOVED ->
                    if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                        null
                    } else {
                        2
                    }
                else -> null
            }

            // Unknown actions and replacing removals leave the state null and send nothing. The
            // state is written both into the install record and as the packet sub type.
            if (installState != null) {
                collector.producePackets(47, listOf(EventPacket.newBuilder()
                        .setTimestamp(System.currentTimeMillis())
                        .setUserInfo(UserInfo.newBuilder()
                                .setUserId(MultiUserUtils.getDeviceUserId()))
                        .setAppInstall(AppInstallProto.newBuilder()
                                .setPkg(PackageInfo.newBuilder()
                                        .setPkg(data))
                                .setInstallState(installState))
                        .setSubType(installState)
                        .build()))
            }
        }

        val eventTypes = setOf(47)
    }
}
