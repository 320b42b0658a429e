/*
 * Turns app-switch events into one-hot package labels. instantiate fills the accepted event codes
 * and a blacklist from a LabelConfig. Reading labels fetches the cached launcher-app list through
 * PackageUtils, drops blacklisted packages and records the rest in availablePackageSet. generate
 * emits a vector only for case 35 packets whose package is in that set. Because
 * availablePackageSet is filled only by the labels getter, generate returns null for every packet
 * until labels has been read at least once.
 */
package com.oplus.elvivia.ability.ai.intentdecision.generator.label

import android.content.Context
import android.util.ArraySet
import com.oplus.elvivia.ability.ai.intentdecision.data.vector.SparseVector
import com.oplus.elvivia.ability.ai.intentdecision.data.vector.VectorWrapper
import com.oplus.deepthinker.ability.ai.intentdecision.manager.ContextHolder
import app.events.eventNamesToCodes
import config.LabelConfig
import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.PackageUtils
import java.io.Serializable

class AppLabelGenerator : LabelGenerator<Serializable>(), Serializable {
    override val labelType: String = "app"
    /**
     * Event case numbers accepted by generate, filled from config event names in instantiate;
     * generate also requires the number to be 35.
     */
    private val labelEvents: MutableSet<Int> = HashSet()
    /**
     * Packages that may be emitted. Only the labels getter adds to it and nothing here removes
     * entries, so packages from earlier reads stay.
     */
    private val availablePackageSet: MutableSet<String> = LinkedHashSet()
    private val blackLabelIds: MutableSet<String> = HashSet()

    private fun generateServiceByApp(packet: EventPacket): VectorWrapper<Serializable>? {
        val appSwitch = packet.appSwitch
        if (appSwitch == null || !appSwitch.hasPkg()) {
            return null
        }
        val pkg = packet.appSwitch.pkg.pkg
        // The launcher package itself is skipped. For example, a switch to package p at timestamp
        // 1000, with p in availablePackageSet, yields {p: 1.0} stamped 1000.
        if (pkg.isNullOrEmpty() || pkg == "com.android.launcher") {
            return null
        }

        val timestamp = packet.timestamp
        if (availablePackageSet.contains(pkg)) {
            if (OplusLog.isLogOn()) {
                OplusLog.printI(TAG, "generateServiceByApp: available pkg = $pkg")
            }
            val vector = SparseVector<Serializable>()
            vector.setValue(pkg, 1.0)
            return VectorWrapper(timestamp, vector)
        }

        return null
    }

    private fun getLauncherApp() : List<String> {
        // With no context held, or an empty cache result, both the label set and the emittable
        // package set stay empty.
        val context: Context = ContextHolder.getInstance().context ?: return listOf()
        val launcherApps: List<String> = PackageUtils.getLauncherAppsByCache(context)
        if (launcherApps.isEmpty()) {
            return listOf()
        }
        OplusLog.i(TAG, "getLauncherApp: launcher app size = " + launcherApps.size)
        return launcherApps
    }

    override fun generate(eventPacket: EventPacket): VectorWrapper<Serializable>? {
        val caseNumber = eventPacket.getInstanceCase().number
        // 35: app switch event
        if (labelEvents.contains(caseNumber)
            && caseNumber == 35
        ) {
            return generateServiceByApp(eventPacket);
        }
        return null
    }

    override val labels: Set<Serializable>
        get() {
            val launcherApps = getLauncherApp()
            val labels: MutableSet<Serializable> = ArraySet()
            OplusLog.i(TAG, "getLabels: launcherApps size = " + launcherApps.size)
            for (apps in launcherApps) {
                if (blackLabelIds.contains(apps)) {
                    OplusLog.i(TAG, "getLabels: black label for $apps")
                    continue
                }
                OplusLog.i(TAG, "getLabels: available package = $apps")
                availablePackageSet.add(apps)
                labels.add(apps)
            }
            return labels
        }

    override fun instantiate(value: Serializable) {
        // The cast throws if value is not a LabelConfig. The calls only add to existing sets, so
        // repeated instantiation accumulates entries.
        val labelConfig = value as LabelConfig
        labelConfig.labelEvents?.let {
            OplusLog.d(TAG, "label event list: $it")
            labelEvents.addAll(eventNamesToCodes(it))
        }
        labelConfig.blackLabelIds?.let {
            if (OplusLog.isDebugging()) {
                OplusLog.printD(TAG, "black label ids: $it")
            }
            blackLabelIds.addAll(it)
        }
    }

    companion object {
        private const val TAG = "ServiceLabelGenerator"
    }

}
