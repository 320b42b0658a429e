/*
 * Maps each AppInstallEvent in a batch to an instantaneous PackageAction whose start and end are
 * both the event's timestamp and which carries the event's package name; other events are ignored
 * and batch order is kept.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.generator

import app.event.AppInstallEvent
import app.event.BaseEvent2
import app.log.Log2 as LogUtils
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.PackageAction

class AppInstallActionGenerator : ActionGenerator(){
    override val tagPrefix: String = "UserProfileTagPrefix_AppInstallActionGenerator"
    private val eventTypes: MutableList<Int> = mutableListOf(
        47
    )
    private var enabled = false

    companion object {}

    override val relatedEventKeys: List<Int> get() {
        return eventTypes
    }

    override val isPaddingEnabled: Boolean get() {
        return enabled
    }



    /**
     * An empty batch returns null, while a batch without any AppInstallEvent returns an empty
     * list.
     */
    override fun generateActions(sortedEventList: List<BaseEvent2>, lastTimeStamp: Long): List<BaseAction>? {
        if (sortedEventList.isEmpty()) {
            LogUtils.warn(tagPrefix, "onGenerate: eventList is empty!")
            return null
        }
        // Filtering first keeps the install events in batch order, which the output follows.
        val appInstalledEventList: MutableList<AppInstallEvent> = ArrayList()
        for (event in sortedEventList) {
            if (event is AppInstallEvent) {
                appInstalledEventList.add(event)
            }
        }
        val appActionList: MutableList<BaseAction> = ArrayList()
        if (appInstalledEventList.isNotEmpty()) {
            for (appInstallEvent in appInstalledEventList) {
                // installState 1, 2 and 3 become PackageAction codes 0, 2 and 1 respectively; any
                // other state adds nothing, so the result can be shorter than the input. Example:
                // states 3, 5, 1 yield codes 1 and 0.
                when (appInstallEvent.installState) {
                    1 -> appActionList.add(
                        PackageAction(
                            appInstallEvent.timestamp,
                            appInstallEvent.timestamp,
                            0,
                            appInstallEvent.packageName
                        )
                    )
                    2 -> appActionList.add(
                        PackageAction(
                            appInstallEvent.timestamp,
                            appInstallEvent.timestamp,
                            2,
                            appInstallEvent.packageName
                        )
                    )
                    3 -> appActionList.add(
                        PackageAction(
                            appInstallEvent.timestamp,
                            appInstallEvent.timestamp,
                            1,
                            appInstallEvent.packageName
                        )
                    )
                }
            }
        }
        // Each entry corresponds to one mapped event, so two events with the same timestamp and
        // package give two entries.
        return appActionList
    }
}
