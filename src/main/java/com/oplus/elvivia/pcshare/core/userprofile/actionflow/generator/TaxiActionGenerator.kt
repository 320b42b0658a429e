/*
 * Picks taxi-related moments out of a sorted event list, watching event keys 66 and 68. Activity
 * events and MetisIntentEvent2 events both go through addTaxiAction. It keeps an event only when
 * its timestamp is positive, its state is 0, and its activity-plus-package key is in a set loaded
 * lazily from config. An empty input or an empty set returns an empty list at once. Each event
 * kept becomes an ActivityAction with zero length at its timestamp.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.generator

import app.event.ActivityEvent
import app.event.BaseEvent2
import app.event.MetisIntentEvent2
import app.log.Log2
import app.log.ServiceRegistry
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.ActivityAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.elvivia.pcshare.core.userprofile.config.userprofileconfig.TaxiHabitConfig

class TaxiActionGenerator : ActionGenerator() {

    override val tagPrefix: String = "UserProfileTagPrefix_TaxiActionGenerator"
    override val isPaddingEnabled: Boolean = false

    private val supportedTypes = listOf(
        66,
        68
    )

    override val relatedEventKeys: List<Int>
        get() = supportedTypes

    private val targetActivitySet by lazy {
        ServiceRegistry.getAnalytics()
            ?.getConfig("sys_elvivia_taxihabit_config", TaxiHabitConfig::class.java)
            ?.studyActivitySet ?: setOf()
    }

    override fun generateActions(sortedEventList: List<BaseEvent2>, mEndTimeStamp: Long): List<BaseAction> {
        // Checking the set here triggers the lazy config load before the loop runs.
        if (sortedEventList.isEmpty() || targetActivitySet.isEmpty()) {
            Log2.debug(tagPrefix, "onGenerate: eventList or targetTaxiActivitySet is empty.")

            return listOf()
        }

        val result = mutableListOf<BaseAction>()
        sortedEventList.forEach {
            if (it is ActivityEvent) {
                addTaxiAction(it.timestamp, it.activityName, it.pkgName, it.state, result)
            } else if (it is MetisIntentEvent2) {
                // For intent events, the intent id text fills both the activity and the package
                // slots, and userId takes the place of state, so only events with userId 0 pass.
                addTaxiAction(it.timestamp, it.intentId.toString(), it.intentId.toString(), it.userId, result)
            }
        }
        Log2.debug(tagPrefix, "onGenerate: resultList size ${result.size}")
        return result
    }

    private fun addTaxiAction(timestamp: Long, activityName: String, pkgName: String, state: Int, result: MutableList<BaseAction>) {
        // Events with a zero or negative timestamp are skipped.
        if (timestamp <= 0L) {
            return
        }
        // The key is the activity name, then the COMMA symbol, then the package name, and it must
        // match a config entry exactly.
        val activityKey = activityName + VoiceConst.Symbol.COMMA + pkgName
        if (targetActivitySet.contains(activityKey)) {
            if (state == 0) {
                result.add(ActivityAction(pkgName, activityName, timestamp, timestamp))
            }
        }
    }

}
