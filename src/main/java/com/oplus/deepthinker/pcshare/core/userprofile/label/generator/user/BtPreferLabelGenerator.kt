/*
 * Finds places linked to Bluetooth activity. Each day, generateDailyLabel intersects that day's
 * Bluetooth actions with its location changes into location items. aggregateLongTermLabel pools
 * the items of all stored days, clusters them with dbscanClustering, and keeps the clusters that
 * appear on enough days. The result never becomes an open label.
 */
package com.oplus.deepthinker.pcshare.core.userprofile.label.generator.user

import app.label2.OpenLabel
import app.log.Log2
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BluetoothAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.LocationChangeAction
import com.oplus.deepthinker.pcshare.core.userprofile.label.generator.BaseLabelGenerator
import com.oplus.deepthinker.pcshare.core.userprofile.label.result.user.BtPreferLabelResult
import com.oplus.deepthinker.pcshare.core.userprofile.utils.GeneralLocationUtils
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible
import com.oplus.deepthinker.pcshare.core.userprofile.utils.LocationClusterInfo

import com.oplus.deepthinker.pcshare.core.userprofile.utils.dbscanClustering
import kotlin.math.min

class BtPreferLabelGenerator : BaseLabelGenerator() {

    override val labelName: String get() =
        "UserProfileTagPrefix_BtPreferLabelGenerator"

    override val labelId: Int = 313

    /**
     * Two action categories, 4 and 7, are requested, and generateDailyLabel uses only the
     * BluetoothAction and LocationChangeAction instances among them.
     */
    private val categoryIds: List<Int> = listOf(4, 7)

    override val actionIds: List<Int> get() = categoryIds

    private val shortTermClass: Class<*> =
        BtPreferLabelResult.BtPreferPlaceShortTermLabel::class.java

    override val shortTermResultClass: Class<*> get() = shortTermClass

    private val longTermClass: Class<*> =
        BtPreferLabelResult.BtPreferPlaceLongTermLabel::class.java

    override fun generateDailyLabel(
        timestamp: Long,
        actions: List<BaseAction>
    ): JsonConvertible? {
        // A day with no actions produces no short-term result at all, rather than an empty one.
        if (actions.isNullOrEmpty()) {
            Log2.info(labelName, "onGenerateShortTermLabel: actions is null or empty.")
            return null
        }
        val btActions =
            actions.filterIsInstance<BluetoothAction>()
        val locationActions = actions.filterIsInstance<LocationChangeAction>()
        // intersectLocations pairs the day's Bluetooth actions with its location changes; a null
        // or empty outcome ends the day with no result.
        val qualifiedLocation = GeneralLocationUtils.intersectLocations(btActions, locationActions)

        if (Log2.isDebugging()) {
            Log2.debug(
                labelName, "onGenerateShortTermLabel:btActions: $btActions,\n" +
                        " locationActions: $locationActions,\n qualifiedLocation: $qualifiedLocation "
            )
        }
        if (qualifiedLocation.isNullOrEmpty()) {
            Log2.info(labelName, "onGenerateShortTermLabel : qualifiedLocation is null or empty.")
            return null
        }
        return BtPreferLabelResult.BtPreferPlaceShortTermLabel(qualifiedLocation)
    }

    override fun aggregateLongTermLabel(
        shortTermLabelResults: List<JsonConvertible>, defaultWindow: Int, generatedTs: Long
    ): JsonConvertible? {
        if (shortTermLabelResults.isNullOrEmpty()) {
            Log2.warn(labelName, "onGenerateLongTermLabel: shortTermLabelResults is null or empty.")
            return null
        }
        // Location items from every stored day are pooled into one list before clustering, so a
        // cluster can span several days.
        val cosUtils = mutableListOf<BtPreferLabelResult.LocationItem>()
        val shortTermResults =
            shortTermLabelResults.filterIsInstance<BtPreferLabelResult.BtPreferPlaceShortTermLabel>()
        shortTermResults.forEach {
            cosUtils.addAll(it.locationInfo)
        }

        // Only results of the short-term type count as days, and this count sets the qualification
        // threshold.
        val totalTermNum = shortTermResults.size
        Log2.info(labelName, "onGenerateLongTermLabel:locationCuster start")
        val locationCusterInfo = dbscanClustering(cosUtils)
        val qualifiedResult = locationCusterInfo.filter {
            it.isQualifiedCluster(totalTermNum)
        }
        if (Log2.isDebugging()) {
            Log2.debug(labelName, "locationCuster end: qualified result is $qualifiedResult")
        }
        Log2.info(labelName, "locationCuster end: qualified result size is ${qualifiedResult.size}")
        // The result may hold an empty list when no cluster qualifies; unlike the early return
        // above, it is not null.
        return BtPreferLabelResult.BtPreferPlaceLongTermLabel(qualifiedResult)
    }

    private fun LocationClusterInfo.isQualifiedCluster(totalTermNum: Int): Boolean {
        // A cluster must appear on at least half the days, rounded down and capped at 5: 7 days
        // need 3, 20 days need 5, and a single day needs 0, so every cluster then qualifies.
        return appearDateNum >= min((totalTermNum * 0.5).toInt(), 5)
    }

    override fun toLabelRecords(
        timestamp: Long,
        labelResult: JsonConvertible
    ): List<OpenLabel>? { // not openable
        // This label has no open-label form, so every call returns null and no OpenLabel is ever
        // produced from it.
        return null
    }

    companion object {}
}
