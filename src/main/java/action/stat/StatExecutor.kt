/*
 * Buckets a list of actions into consecutive time windows between startTs and endTs and adds each
 * overlapping action, with its computed duration, to an ActionStat. stat rejects a null or empty
 * list, and computeStat walks every window for every action in order of start time.
 */
package action.stat

import app.log.Log2
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.deepthinker.pcshare.core.userprofile.utils.GeneralTimePeriodUtils
import com.oplus.elvivia.pcshare.core.userprofile.utils.PercentileUtils

object StatExecutor {

    @JvmStatic
    private fun computeStat(
        list: List<BaseAction>, startTs: Long, endTs: Long, intervalMinutes: Int?
    ): ActionStat {
        // A null interval gives one window covering the whole range, while 30 minutes gives
        // 1,800,000 ms. The step must be positive, so a zero interval, or a null interval with
        // endTs not after startTs, makes the range below throw.
        val intervalMs =
            intervalMinutes?.let { it * 60000L } ?: (endTs - startTs)
        val resultActionStat = ActionStat(endTs)

        list.sortedWith { left, right -> compareValues(left.mStartTimeStamp, right.mStartTimeStamp) }.forEach { action ->
            var firstAction = true
            for (start in startTs until endTs step intervalMs) {
                val end = start + intervalMs
                // The last window is cut off at endTs, so 0 to 50 minutes with a 30-minute step
                // gives 0–30 and 30–50.
                val periodEnd = if (end < endTs) end else endTs
                val timePeriod = GeneralTimePeriodUtils.toMinuteRange(start, periodEnd)
                if (GeneralTimePeriodUtils.isOverlapping(
                        action.mStartTimeStamp, action.mEndTimeStamp, start, periodEnd
                    )
                ) {
                    val duration = PercentileUtils.uncoveredDuration(
                        action.mStartTimeStamp, action.mEndTimeStamp, start, periodEnd
                    )
                    resultActionStat.add(timePeriod, action, firstAction, duration)
                    firstAction = false
                }
            }
        }
        return resultActionStat
    }

    @JvmStatic
    fun stat(
        actionList: List<BaseAction>?, startTs: Long, endTs: Long, intervalMinutes: Int?
    ): ActionStat {
        if (actionList.isNullOrEmpty()) {
            Log2.warn("StatExecutor", "stat: action list is empty. return empty map!")
            return ActionStat(endTs)
        }

        return computeStat(actionList, startTs, endTs, intervalMinutes)
    }
}
