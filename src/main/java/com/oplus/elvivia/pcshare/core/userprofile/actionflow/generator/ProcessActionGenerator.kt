/*
 * Turns app switch, process and boot events into PackageUsageAction records, each with a numeric
 * version code, and returns them in start-time order. generateActions uses addAction to group
 * records per package in first-seen order. It sorts each group with createComparator, joins the
 * groups and sorts the whole list again by start time. While sorting, the comparator (via
 * hasActionType) may rewrite a record's version, so that side effect is part of the output. Boot
 * events use the last switched package, which is remembered across the loop.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.generator

import app.event.AppSwitchEvent
import app.event.BaseEvent2
import app.event.BootEvent
import app.event.ProcessEvent
import app.log.Log2
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.PackageUsageAction
import kotlin.math.abs

class ProcessActionGenerator : ActionGenerator() {

    override val tagPrefix: String = "UserProfileTagPrefix_ProcessActionGenerator"
    override val relatedEventKeys: List<Int> = listOf(5, 35, 38)

    override val isPaddingEnabled: Boolean = false

    private fun addAction(
        vm: MutableMap<String, MutableList<PackageUsageAction>>,
        pkg: String,
        processEventType: Int,
        timestamp: Long
    ) {
        // Creates the package's list on first use, so each key holds all records for that package
        // in event order.
        var list = vm[pkg]
        if (list == null) {
            list = mutableListOf()
            vm[pkg] = list
        }

        val newAction = PackageUsageAction(pkg, processEventType, timestamp)
        list.add(newAction)
    }

    private fun hasActionType(version: Int, u1: PackageUsageAction, u2: PackageUsageAction): Boolean {
        return u1.version == version || u2.version == version
    }

    private fun createComparator(): Comparator<PackageUsageAction> {
        return Comparator { u1, u2 ->
            val diff = (u1.mStartTimeStamp - u2.mStartTimeStamp).toInt()
            if (abs(diff) < 1000) {
                // Within one second, a type 4 action paired with a type 1 action becomes type 3 and sorts after it
                if (hasActionType(1, u1, u2) &&
                    hasActionType(4, u1, u2)) {

                    // Example: u1 with version 4 at 5000 and u2 with version 1 at 5400 give diff
                    // -400, so u1 becomes version 3 and goes after u2 within this group.
                    if (u1.version == 4) {
                        u1.version = 3
                        return@Comparator 1
                    }
                    if (u2.version == 4) {
                        u2.version = 3
                        return@Comparator -1
                    }
                }
            }
            diff
        }
    }

    override fun generateActions(sortedEventList: List<BaseEvent2>, timestamp: Long): List<BaseAction> {
        if (sortedEventList.isEmpty()) {
            Log2.warn(tagPrefix, "onGenerate: event empty")
            // Empty input returns an empty list, not null, and the timestamp parameter is never
            // read.
            return emptyList()
        }

        // Use LinkedHashMap to maintain insertion order
        val vm = LinkedHashMap<String, MutableList<PackageUsageAction>>()
        var mLastAppSwitchPkg: String? = null

        for (e in sortedEventList) {
            when (e) {
                is AppSwitchEvent -> {
                    val pkg = e.packageName
                    if (pkg != null) {
                        // Switches are recorded as version 4 and become the package that a later
                        // boot event closes.
                        addAction(vm, pkg, 4, e.timestamp)
                        mLastAppSwitchPkg = pkg
                    }
                }
                is ProcessEvent -> {
                    val pkg = e.packageName
                    if (pkg != null) {
                        when (e.type) {
                            1,
                            2 -> {
                                // Process types 1 and 2 keep their own value as the version, while
                                // other types and null packages add nothing.
                                addAction(vm, pkg, e.type, e.timestamp)
                            }
                            else -> {
                                // ignore other types
                            }
                        }
                    }
                }
                is BootEvent -> {
                    if (mLastAppSwitchPkg != null) {
                        // Adds a version 2 record at boot time for the last switched package.
                        addAction(vm, mLastAppSwitchPkg, 2, e.timestamp)
                    }
                    // A boot event ends the current app switch context
                    mLastAppSwitchPkg = null
                }
                else -> {
                    // ignore other event types
                }
            }
        }

        val actionList = mutableListOf<PackageUsageAction>()
        for (actions in vm.values) {
            // Each group gets a fresh comparator, and the groups are joined in first-seen package
            // order.
            actions.sortWith(createComparator())
            actionList.addAll(actions)
        }

        if (actionList.size == 1) {
            return actionList
        }

        // This sort is stable and keys only on start time, so comparator order survives only among
        // equal starts; elsewhere the comparator's lasting effect is the rewrite from version 4 to
        // 3.
        actionList.sortWith(compareBy { it.mStartTimeStamp })

        return actionList
    }
}
