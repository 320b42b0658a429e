/*
 * Turns package events into per-category app usage statistics and publishes them as open labels.
 * generateDailyLabel groups each day's PackageEventAction items by event type and package into
 * sets of minute-of-day values. aggregateLongTermLabel merges those daily results per category,
 * keeping only days inside each category's window. toLabelRecords then turns the merged map into
 * label 20, which combines both payment categories, plus one label per category listed in
 * CATEGORY_IDS. The steps share no state beyond the results passed between them, apart from the
 * JSON copy of the merged map written to extraInfo.
 */
package com.oplus.deepthinker.pcshare.core.userprofile.label.generator.user

import com.google.gson.Gson
import com.oplus.elvivia.internal.api.utils.toJson
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.PackageEventAction
import com.oplus.deepthinker.pcshare.core.userprofile.label.generator.BaseLabelGenerator
import com.oplus.deepthinker.pcshare.core.userprofile.label.openlabel.users.ServicePreference
import com.oplus.deepthinker.pcshare.core.userprofile.label.openlabel.users.ServiceStat
import com.oplus.deepthinker.pcshare.core.userprofile.label.result.user.ActivityMappingLabelResult
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible
import com.oplus.deepthinker.pcshare.core.userprofile.utils.UserLabelUtils
import com.oplus.deepthinker.sdk.app.userprofile.labels.PaymentPreference
import app.label2.OpenLabel
import app.log.Log2
import kotlin.math.max

class ActivityMappingLabelGenerator : BaseLabelGenerator() {

    override val labelId: Int = 337

    private val categoryIds: List<Int> = listOf(23)

    override val actionIds: List<Int> get() = categoryIds

    private val shortTermClass: Class<*> =
        ActivityMappingLabelResult.ActivityMappingShortTermLabel::class.java

    override val shortTermResultClass: Class<*> get() = shortTermClass

    private val longTermClass: Class<*> =
        ActivityMappingLabelResult.ActivityMappingLongTermLabel::class.java

    private val logTag: String = "UserProfileTagPrefix_ActivityMappingPreferenceLabelGenerator"

    override val labelName: String get() = logTag

    /**
     * A single 60-day window, the same length as the payment categories' windows in
     * CATEGORY_TIME_WINDOWS.
     */
    private val windowDays: List<Int> = listOf(60)

    override val timeWindows: List<Int> get() = windowDays

    override fun toLabelRecords(
        timestamp: Long,
        labelResult: JsonConvertible
    ): List<OpenLabel>? {
        // Only a long-term result with a non-null category map yields labels; any other
        // JsonConvertible, or a null map, leaves the list empty and the method returns null.
        val openLabels = mutableListOf<OpenLabel>()
        (labelResult as? ActivityMappingLabelResult.ActivityMappingLongTermLabel)
            ?.activityStatByEventType?.let { activityStatByEventType ->
                openLabels.add(getCompatibleWithOlderVersionOpenLabel(activityStatByEventType, timestamp))
                // Label 20 comes first, followed by one label per category found in CATEGORY_IDS,
                // in the map's iteration order.
                openLabels.addAll(getCategoryOpenLabels(activityStatByEventType, timestamp))
            }
        if (openLabels.isNotEmpty()) {
            Log2.info(logTag, "getOpenLabels: open label generated. openLabels' size is ${openLabels.size}")
            return openLabels
        }
        Log2.warn(logTag, "getOpenLabels: open label is null.")
        return null
    }

    // Builds the payment preference label (id 20) from the scan and code payment statistics.
    private fun getCompatibleWithOlderVersionOpenLabel(
        activityStat: Map<String, ActivityMappingLabelResult.PkgStatLongTermItem>,
        timestamp: Long
    ): OpenLabel {
        // A missing payment category falls back to an empty item, so label 20 is still built, with
        // zero counts for that category.
        val scanStat = activityStat["payByScan"] ?: ActivityMappingLabelResult.PkgStatLongTermItem(0, 0)
        val codeStat = activityStat["payByCode"] ?: ActivityMappingLabelResult.PkgStatLongTermItem(0, 0)
        // Both payment categories share one label, so its day span and data count take the larger
        // of the two; for example, numOfData 12 for scans and 9 for code gives 12.
        val totalDay = max(codeStat.totalDay, scanStat.totalDay)
        val numOfData = max(codeStat.numOfData, scanStat.numOfData)
        val scanTimes = countAppTimes(scanStat)
        val codeTimes = countAppTimes(codeStat)
        val paymentStat = mapOf("payByScan" to scanTimes, "payByCode" to codeTimes)
        val preference = PaymentPreference(timestamp, paymentStat, numOfData, totalDay)
        Log2.debug(logTag, "getCompatibleWithOlderVersionOpenLabel: generate open label 20 successfully")
        // The value 20 serves as both the long and the int id, the same pattern the category
        // labels use.
        return OpenLabel(20L, 20, timestamp, Gson().toJson(preference))
    }

    private fun getCategoryOpenLabels(
        activityStat: Map<String, ActivityMappingLabelResult.PkgStatLongTermItem>,
        timestamp: Long
    ): List<OpenLabel> {
        val openLabels = mutableListOf<OpenLabel>()
        for ((category, categoryStat) in activityStat) {
            // Categories outside CATEGORY_IDS, which aggregateLongTermLabel adds for unknown event
            // types, map to the -1 sentinel and produce no label.
            val categoryId = CATEGORY_IDS[category] ?: -1
            Log2.info(logTag, "getOpenLabels: category:$category, categoryId:$categoryId")
            if (categoryId != -1) {
                if (Log2.isDebugging()) {
                    Log2.debug(logTag, "getOpenLabels categoryId $categoryId \n $categoryStat")
                }
                val serviceStat = ServiceStat()
                // Each package's merged TimeStat is stored as-is in the ServiceStat, which Gson
                // serializes together with the category's data count and day span.
                for ((packageName, timeStat) in categoryStat.appStat) {
                    serviceStat.serviceStatInfo[packageName] = timeStat
                }
                Log2.info(
                    logTag,
                    "getOpenLabels categoryId $categoryId appTimeStatInfo: ${serviceStat.serviceStatInfo.keys}"
                )
                val preference =
                    ServicePreference(timestamp, serviceStat, categoryStat.numOfData, categoryStat.totalDay)
                // The category id fills both ids of the OpenLabel, so groupPurchase becomes label
                // 23.
                openLabels.add(OpenLabel(categoryId.toLong(), categoryId, timestamp, Gson().toJson(preference)))
            }
        }
        return openLabels
    }

    // Number of recorded times per app.
    private fun countAppTimes(item: ActivityMappingLabelResult.PkgStatLongTermItem): Map<String, Int> {
        val appTimes = mutableMapOf<String, Int>()
        for ((packageName, timeStat) in item.appStat) {
            var count = 0
            // Each entry of timeStat is a collection of times, and their sizes are summed; entries
            // of sizes 2 and 3 give the package a count of 5.
            for (times in timeStat.timeStat) {
                count += times.size
            }
            appTimes[packageName] = count
        }
        return appTimes
    }

    override fun generateDailyLabel(
        timestamp: Long,
        actions: List<BaseAction>
    ): JsonConvertible {

        // Nested map from event type to package name to distinct minutes of the day; the set
        // collapses several events of one package in the same minute into one.
        val packageStatInfo = mutableMapOf<String, MutableMap<String, MutableSet<Int>>>()
        actions.filterIsInstance<PackageEventAction>().forEach { event ->
            val eventType = event.eventType
            // getOrElse does not insert, so the inner map and set are written back at the end of
            // each iteration; without those puts, a type or package seen for the first time would
            // be lost.
            val timeStat = packageStatInfo.getOrElse(eventType) { mutableMapOf() }
            val packageName = event.pkgName
            val allEventTime = timeStat.getOrElse(packageName) { mutableSetOf() }
            allEventTime.add(UserLabelUtils.getMinuteOfDay(event.mStartTimeStamp))
            timeStat[event.pkgName] = allEventTime
            packageStatInfo[event.eventType] = timeStat
        }
        Log2.info(logTag, "onGenerateShortTermLabel: appStatInfoByEventType's key:${packageStatInfo.keys}")
        if (Log2.isDebugging()) {
            Log2.debug(logTag, "onGenerateShortTermLabel: categoryStatInfo: $packageStatInfo")
        }
        // The result is stamped one day after timestamp (24 * 3,600,000 = 86,400,000 ms), and
        // aggregateLongTermLabel compares this stamp against each category's window.
        return ActivityMappingLabelResult.ActivityMappingShortTermLabel(HashMap<String, Map<String, Set<Int>>>(packageStatInfo), timestamp + 24 * 3600_000)
    }

    override fun aggregateLongTermLabel(
        shortTermLabelResults: List<JsonConvertible>,
        defaultWindow: Int,
        generatedTs: Long,
    ): JsonConvertible {
        // Days whose result has no events are dropped, so they neither add times nor count toward
        // numOfData.
        val shortTermResult = shortTermLabelResults
            .filterIsInstance<ActivityMappingLabelResult.ActivityMappingShortTermLabel>().filter {
                it.eventStatInfo.isNotEmpty()
            }
        Log2.debug(logTag, "onGenerateLongTermLabel: shortTermResult: \n ${shortTermResult.size}")
        // Every known category is seeded up front with its window and a zero count, so it appears
        // in the long-term result even when no day in its window has events for it.
        val categoryStatInfo =
            mutableMapOf<String, ActivityMappingLabelResult.PkgStatLongTermItem>().also { map ->
                CATEGORY_IDS.keys.forEach { category ->
                    val expireDay = CATEGORY_TIME_WINDOWS.getOrElse(category) { defaultWindow }
                    map[category] = ActivityMappingLabelResult.PkgStatLongTermItem(expireDay, 0)
                }
            }


        shortTermResult.forEach { label ->
            label.eventStatInfo.forEach { (category, stat) ->
                val expireDayNum = CATEGORY_TIME_WINDOWS.getOrElse(category) { defaultWindow }
                // A day counts only if its stamp is strictly newer than generatedTs minus the
                // window. For groupPurchase (30 days) the cutoff is 30 * 86,400,000 =
                // 2,592,000,000 ms before generatedTs, and unknown categories use defaultWindow.
                if (label.generatedTime > generatedTs - expireDayNum * 24 * 3600_000L) {
                    val categoryStat =
                        categoryStatInfo.getOrPut(category) {
                            ActivityMappingLabelResult.PkgStatLongTermItem(expireDayNum, 0)
                        }

                    // merge short result
                    stat.forEach { (packageName, times) ->
                        val appStat =
                            categoryStat.appStat.getOrElse(packageName) { ActivityMappingLabelResult.TimeStat() }
                        // addTime merges the day's minute set into the package's accumulated
                        // TimeStat, which is then put back because getOrElse does not store a new
                        // one.
                        appStat.addTime(times)
                        categoryStat.appStat[packageName] = appStat
                    }
                    // numOfData counts the days that contributed to this category, not the number
                    // of events.
                    categoryStat.numOfData += 1
                }
            }
        }
        if (Log2.isDebugging()) {
            Log2.debug(logTag, "onGenerateLongTermLabel: categoryStatInfo: $categoryStatInfo")
        }

        // A null JSON conversion is stored as an empty string.
        extraInfo["categoryStatInfo"] = categoryStatInfo.toJson().orEmpty()
        return ActivityMappingLabelResult.ActivityMappingLongTermLabel(categoryStatInfo)
    }

    companion object {
        /**
         * Event-type names mapped to the open label ids published for them.
         */
        private val CATEGORY_IDS: Map<String, Int> = mapOf(
            "payByScan" to 21, "payByCode" to 22, "groupPurchase" to 23)
        /**
         * Per-category look-back in days; categories missing here use the window passed to
         * aggregateLongTermLabel.
         */
        private val CATEGORY_TIME_WINDOWS: Map<String, Int> = mapOf(
            "payByScan" to 60, "payByCode" to 60, "groupPurchase" to 30)
    }
}
