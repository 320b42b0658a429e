package services

import actionflow.cache.ActionFlowCache

/** Decides when the short-term labels are generated and runs the generation. */
interface SessionTracker {
    fun generateShortTermLabels(
        timeEndPointA: Long,
        timeEndPointB: Long,
        actionFlowCache: Map<Int, List<ActionFlowCache>>,
        generateShortTermLabelEntrance: (startTime: Long, currentTime: Long, cache: Map<Int, List<ActionFlowCache>>, lastGeneratedTime: Long) -> Int,
        isNeedToTrainShortTerm: (Long, Long) -> Boolean,
        saveShortLabelGeneratedTime: (Long) -> Unit
    ): Int
}
