/*
 * Runs short-term label generation over the 30 days ending at AppPaths.now(). It passes the cache
 * and the last generated time from ServiceRegistry to the supplied generator. It then stores the
 * window end through the save callback and returns the generator's count.
 */
package app.dao

import app.log.ServiceRegistry
import actionflow.cache.ActionFlowCache
import env.AppPaths
import services.SessionTracker

class ShortTermLabelTask : SessionTracker {
    companion object {
    }

    override fun generateShortTermLabels(
        timeEndPointA: Long,
        timeEndPointB: Long,
        actionFlowCache: Map<Int, List<ActionFlowCache>>,
        generateShortTermLabelEntrance: (startTime: Long, currentTime: Long, cache: Map<Int, List<ActionFlowCache>>, lastGeneratedTime: Long) -> Int,
        isNeedToTrainShortTerm: (Long, Long) -> Boolean,
        saveShortLabelGeneratedTime: (Long) -> Unit
    ): Int {
        val now = AppPaths.now()
        // labels are generated over the last 30 days
        val startTime = now - 30L * 24 * 60 * 60 * 1000
        val currentTime = now
        // The !! throws if baseTimestampProvider is null.
        val generatedCount = generateShortTermLabelEntrance(startTime, currentTime, actionFlowCache, ServiceRegistry.baseTimestampProvider!!.lastGeneratedTime())
        saveShortLabelGeneratedTime(currentTime)
        return generatedCount
    }
}
