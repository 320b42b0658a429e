/*
 * Builds zero-length sleep-time actions from the long-term sleep label, not from events, so the
 * event list passed in is never read. fetchSleepDurations takes one percentile value from each
 * deep-sleep cluster. generateActions turns each value into a timestamp near endTime and emits one
 * ValueAction per value.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.generator

import app.event.BaseEvent2
import app.log.Log2
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.ValueAction
import com.oplus.deepthinker.pcshare.core.userprofile.utils.GeneralTimePeriodUtils
import userprofile.support.UserProfileLabels

/**
 * Generate [ValueAction] for awake or sleep status.
 *
 */
class AwakeSleepActionGenerator2 : ActionGenerator() {

    // we do not need any event
    override val relatedEventKeys: List<Int> = emptyList()

    override val tagPrefix: String = "UserProfileTagPrefix_AwakeSleepActionGenerator"

    /**
     * Returns an empty list when the label is missing. Clusters with no entry 5 in their
     * percentiles are skipped, so the result can be shorter than the cluster list.
     */
    private fun fetchSleepDurations(): List<Double> {
        val sleepLabel = UserProfileLabels.getSleepLongTermLabel(30)
        if (sleepLabel == null) {
            Log2.warn(tagPrefix, "sleepLabel is empty.")
            return emptyList()
        }

        val durationList = arrayListOf<Double>()
        for (cluster in sleepLabel.deepSleepClusterWithPercentiles) {
            cluster.sleepTimePercentiles[5]?.let {
                durationList.add(it)
            }
        }
        return durationList
    }

    override fun generateActions(
        sortedEventList: List<BaseEvent2>,
        endTime: Long
    ): List<BaseAction> {

        val sleepDurations = fetchSleepDurations()
        val actionList = arrayListOf<BaseAction>()
        for (duration in sleepDurations) {
            var sleepTime = GeneralTimePeriodUtils.toMillisOfDay(duration, endTime)
            // A time that falls before endTime is computed again against endTime plus 86,400,000
            // ms (one day), which moves the action into the following day.
            if (sleepTime < endTime) {
                sleepTime = GeneralTimePeriodUtils.toMillisOfDay(duration, endTime + 86400000L)
            }
            Log2.debug(tagPrefix, "onGenerate: sleepTime=$sleepTime")
            // Start and end are the same instant, so each action marks a point in time rather than
            // an interval.
            actionList.add(ValueAction(1, sleepTime, sleepTime))
        }
        Log2.debug(tagPrefix, "onGenerate: actionList=$actionList")
        return actionList
    }

    companion object {}
}
