/*
 * Emits a point action for each activity event whose activity name is in the configured
 * public-ride set, starting and ending at the event's timestamp. The set is read once from the
 * analytics config, on first use. If analytics or the config is absent, the set is empty and
 * nothing is emitted. Non-activity events are ignored, and the padding flag is set to false.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.generator

import app.event.ActivityEvent
import app.event.BaseEvent2
import app.log.ServiceRegistry
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.AppActivityAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.elvivia.pcshare.core.userprofile.config.userprofileconfig.CommuteHabitConfig

class PublicRideActionGenerator : ActionGenerator() {

    override val tagPrefix: String = "UserProfileTagPrefix_PublicRideActionGenerator"
    override val isPaddingEnabled: Boolean = false

    private val supportedTypes = listOf(66)
    override val relatedEventKeys: List<Int>
        get() = supportedTypes

    /**
     * Because the value is lazy, a config change after the first read is not seen by this
     * instance.
     */
    private val targetActivitySet by lazy {
        ServiceRegistry.getAnalytics()
            ?.getConfig("sys_elvivia_commutehabit_config", CommuteHabitConfig::class.java)
            ?.publicRideActivitySet ?: setOf()
    }

    override fun generateActions(sortedEventList: List<BaseEvent2>, timestamp: Long): List<BaseAction> {
        val activityEvents = arrayListOf<ActivityEvent>()
        sortedEventList.forEach {
            if (it is ActivityEvent) {

                activityEvents.add(it)
            }
        }

        val resultList = mutableListOf<BaseAction>()
        activityEvents.forEach {
            val pkgName = it.pkgName
            val activity = it.activityName
            // Matching uses the bare activity name, not combined with the package.
            if (targetActivitySet.contains(activity)) {
                resultList.add(AppActivityAction(pkgName, activity, it.timestamp, it.timestamp))
            }
        }
        return resultList
    }
}
