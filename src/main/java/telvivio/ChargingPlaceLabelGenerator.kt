/*
 * Turns a day's battery and location-change actions into a short-term list of charging places,
 * then clusters the places from many days into a long-term label. generateDailyLabel keeps type-1
 * battery actions and all location actions, sorts both by start time, and hands them to
 * GeneralLocationUtils.intersectLocations. The location items that come back become a
 * ChargingPlaceShortTermLabel. aggregateLongTermLabel pools the location items of the short-term
 * labels and runs dbscanClustering with a minimum point count scaled to the pool size. It keeps
 * only the clusters that appeared on enough distinct days.
 */
package telvivio

import app.label2.OpenLabel
import app.log.Log2
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BatteryAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.LocationChangeAction
import com.oplus.deepthinker.pcshare.core.userprofile.label.generator.BaseLabelGenerator
import com.oplus.elvivia.pcshare.core.userprofile.label.result.phonebehaviour.ChargingPlaceLabelResult.ChargingPlaceLongTermLabel
import com.oplus.elvivia.pcshare.core.userprofile.label.result.phonebehaviour.ChargingPlaceLabelResult.ChargingPlaceShortTermLabel
import com.oplus.deepthinker.pcshare.core.userprofile.label.result.user.BtPreferLabelResult
import com.oplus.deepthinker.pcshare.core.userprofile.utils.GeneralLocationUtils
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible
import com.oplus.deepthinker.pcshare.core.userprofile.utils.LocationClusterInfo
import com.oplus.deepthinker.pcshare.core.userprofile.utils.dbscanClustering
import kotlin.math.min

class ChargingPlaceLabelGenerator : BaseLabelGenerator() {

    private val tagPrefix = "UserProfileTagPrefix_ChargingPlaceLabelGenerator"

    override val labelId: Int = 309
    override val shortTermResultClass: Class<*> = ChargingPlaceShortTermLabel::class.java
    private val longTermResultClass: Class<*> = ChargingPlaceLongTermLabel::class.java
    override val labelName: String
        get() = tagPrefix

    /**
     * The action ids this generator asks for, exposed through actionIds.
     */
    private val relatedLabelIds = listOf(3, 7)

    override val actionIds: List<Int>
        get() = relatedLabelIds

    override fun generateDailyLabel(date: Long, actions: List<BaseAction>): JsonConvertible? {

        val batteryActions = mutableListOf<BatteryAction>()
        actions.forEach {
            if (it is BatteryAction) {
                batteryActions.add(it)
            }
        }
        // 1. 获取充电事件列表
        val startCharges =  batteryActions.filter {
            // Only battery actions of type 1 go on to intersectLocations; both they and the
            // location actions are sorted by start time before the call.
            it.type == 1
        }.sortedBy { it.mStartTimeStamp }
        // 2. 获取到位事件列表
        val locationArrivedActions = mutableListOf<LocationChangeAction>()
        actions.forEach {
            if (it is LocationChangeAction) {
                locationArrivedActions.add(it)
            }
        }
        // 3. 获取充电事件对应的地点
        val qualifiedLocation = GeneralLocationUtils.intersectLocations(
            startCharges,
            locationArrivedActions.sortedBy { it.mStartTimeStamp }
        )
        // Null and an empty list are treated the same: no charge matched an arrival, so the day
        // gets no short-term label.
        if (qualifiedLocation.isNullOrEmpty()) {
            Log2.warn(labelName, "onGenerateShortTermLabel: qualifiedLocation is null or empty.")
            return null
        }
        return ChargingPlaceShortTermLabel(qualifiedLocation)
    }

    /**
     * 聚合聚类中心点，采用DBScan算法进行聚合
     * @param shortTermLabelResults 短周期充电地点
     * @return 聚合后的充电地点
     */
    override fun aggregateLongTermLabel(
        shortTermLabelResults: List<JsonConvertible>,
        days: Int,
        date: Long
    ): JsonConvertible? {
        if (shortTermLabelResults.isEmpty()) {
            Log2.debug(labelName, "onGenerateLongTermLabel: shortTermLabelResults is empty.")
            return null
        }

        val locationList = mutableListOf<BtPreferLabelResult.LocationItem>()
        // Results of other classes are dropped here, but dateSize below is taken from the
        // unfiltered list, so it counts every short-term result passed in.
        val shortTermList = shortTermLabelResults.filterIsInstance<ChargingPlaceShortTermLabel>()
        shortTermList.forEach {
            locationList.addAll(it.locationInfo)
        }

        Log2.info(labelName, "onGenerateLongTermLabel: locationCuster start")

        // With fewer than 15 pooled points across all days there is no long-term label at all,
        // rather than an empty one.
        if (locationList.size < 15) {
            Log2.warn(labelName, "onGenerateLongTermLabel: locationList is too small")
            return null
        }
        val dateSize = shortTermLabelResults.size
        val minPointNum = calcClusterCount(locationList.size)
        // The pooled points from all days are clustered with 1000.0 and the clamped minimum point
        // count; each resulting LocationClusterInfo carries the appearDateNum checked below.
        val locations = locationList.dbscanClustering(1000.0, minPointNum)

        // 过滤掉不合格的聚类
        val filterResult = locations.filter { isQualifiedCluster(it, dateSize) }

        Log2.info(labelName, "onGenerateLongTermLabel: locationCuster end: qualified result is ${filterResult.size}")

        // An empty filterResult still produces a long-term label, unlike the early returns above.
        return ChargingPlaceLongTermLabel(filterResult)
    }

    private fun calcClusterCount(dataSize: Int): Int {
        // Takes 30% of the point count, truncated, and clamps it to the range 5 to 10: 15 points
        // give 4, raised to 5; 20 give 6; 50 give 15, capped at 10.
        return (dataSize * 0.3).toInt().run {
            when {
                this > 10 -> 10
                this < 5 -> 5
                else -> this
            }
        }
    }

    /**
     * 聚类阈值，出现天数需达到周期天数的50%（最多要求5天）
     */
    private fun isQualifiedCluster(clusterInfo: LocationClusterInfo, dateSize: Int): Boolean {
        // (dateSize * 0.5) truncates, so 7 days require 3 appearances, 30 days require min(15, 5)
        // = 5, and a single day gives a bar of 0 that every cluster passes.
        return clusterInfo.appearDateNum >= min((dateSize * 0.5).toInt(), 5)
    }

    /**
     * Neither label is turned into OpenLabel records; null is returned for any input.
     */
    override fun toLabelRecords(date: Long, labelResult: JsonConvertible): List<OpenLabel>? {
        return null
    }
}
