package app.userprofile.android

import actionflow.cache.ActionFlowCache
import services.SessionTracker

/**
 * Generates the short-term labels from the last generation time up to now, when the tracker
 * says a training is due, and saves the new generation time.
 */
class ShortLabelTrainerImpl : SessionTracker {
    override fun generateShortTermLabels(
        timeEndPointA: Long,
        timeEndPointB: Long,
        actionFlowCache: Map<Int, List<ActionFlowCache>>,
        generateShortTermLabelEntrance: (startTime: Long, currentTime: Long, cache: Map<Int, List<ActionFlowCache>>, lastGeneratedTime: Long) -> Int,
        isNeedToTrainShortTerm: (Long, Long) -> Boolean,
        saveShortLabelGeneratedTime: (Long) -> Unit
    ): Int {
        if (!isNeedToTrainShortTerm(timeEndPointB, timeEndPointA)) {
            return 0
        }
        val count = generateShortTermLabelEntrance(timeEndPointA, timeEndPointB, actionFlowCache, timeEndPointA)
        saveShortLabelGeneratedTime(timeEndPointB)
        return count
    }
}
