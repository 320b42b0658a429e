/*
 * Maps several kinds of device events to intent-ID labels. instantiate loads configured event
 * codes and intent IDs from a LabelConfig, then asks IntentResourceHelper for the packages, app
 * types, activities, mini programs and ubiquitous-intent keys tied to those IDs. generate
 * dispatches on the packet's case number to one handler per event kind. Each handler returns a
 * sparse vector with weight 1.0 per matched label key, or null. The app-switch, activity and
 * user-card handlers keep the previous packet of their kind in a field and measure the time gap to
 * the new one, so their results depend on the order in which packets arrive.
 */
package com.oplus.elvivia.ability.ai.intentdecision.generator.label

import android.content.Context
import android.util.ArraySet
import com.oplus.elvivia.ability.ai.intentdecision.data.vector.SparseVector
import com.oplus.elvivia.ability.ai.intentdecision.data.vector.VectorWrapper
import com.oplus.deepthinker.ability.ai.intentdecision.manager.ContextHolder
import com.oplus.elvivia.ability.ai.intentdecision.manager.IntentResourceHelper
import app.events.eventNamesToCodes
import config.LabelConfig
import com.oplus.elvivia.datum.EventPacket
import com.oplus.deepthinker.internal.api.utils.AppUtils
import com.oplus.elvivia.internal.api.utils.OplusLog
import java.io.Serializable

class IntentLabelGenerator : LabelGenerator<Serializable>(), Serializable {
    override val labelType: String = "intent"

    /**
     * Event case numbers generate will handle; a packet whose number is missing here gets null
     * before any dispatch.
     */
    private val labelEvents: MutableSet<Int> = ArraySet()
    /**
     * Configured intent IDs. They are both the returned label set and the key for every
     * related-set lookup in instantiate.
     */
    private val intentIds: MutableSet<String> = ArraySet()
    /**
     * Filled independently of intentIds; packages in it are excluded from the app-type path.
     */
    private val supportedPackageSet: MutableSet<String> = ArraySet()
    private val relatedPackageSet: MutableSet<String> = ArraySet()
    private val relatedAppTypeSet: MutableSet<Int> = ArraySet()
    private val relatedActivitySet: MutableSet<String> = ArraySet()
    private val relatedMiniProgramSet: MutableSet<String> = ArraySet()
    private val relatedUbiquitousIntentSet: MutableSet<String> = ArraySet()

    /**
     * Previous packet per event kind. The app and activity fields are replaced by every valid
     * packet; the user-card field changes only for packets with eventCode 1.
     */
    private var lastAppEventPacket: EventPacket? = null
    private var lastActivityEventPacket: EventPacket? = null
    private var lastUserCardEventPacket: EventPacket? = null

    private fun generateIntentByActivity(lastActivityEventPacket: EventPacket): VectorWrapper<Serializable>? {
        val appSwitchActivity = lastActivityEventPacket.appSwitchActivity
        if (appSwitchActivity == null || !appSwitchActivity.hasActivity()) {
            return null
        }

        // The label goes to the previous activity, not the new one. The new packet replaces the
        // stored one first, and the old activity counts only if it lasted at least 3000 ms. For
        // example, stored at 4,000 and new at 8,000 gives 4,000 ms, so the old activity is checked
        // against relatedActivitySet and the vector carries timestamp 4,000.
        val lastActivity = this.lastActivityEventPacket
        this.lastActivityEventPacket = lastActivityEventPacket
        // The first valid activity packet only primes the field and yields nothing.
        if (lastActivity == null) {
            return null
        }

        if (lastActivityEventPacket.timestamp - lastActivity.timestamp < EFFECTIVE_ACTIVITY_INTERVAL_TIME) {
            return null
        }

        // The stored packet passed the hasActivity check when it was saved, so these reads see a
        // present activity.
        val packageName = lastActivity.appSwitchActivity.activity.pkg
        val activityName = lastActivity.appSwitchActivity.activity.activity
        val timeStamp = lastActivity.timestamp
        if (relatedActivitySet.contains(activityName)) {
            return generateIntentByActivityName(packageName, activityName, timeStamp)
        }
        return null
    }

    private fun generateIntentByActivityMappingEvent(
        packet: EventPacket
    ): VectorWrapper<Serializable>? {
        // Only mapping events typed payByScan or payByCode go on to the payment lookup that
        // payment events also use; other types yield null.
        val eventPacket = packet.activityMapping ?: return null
        val paymentType = eventPacket.eventType
        val isEffectivePayment = paymentType == "payByScan" || paymentType == "payByCode"
        if (!isEffectivePayment) {
            return null
        }
        val timestamp = packet.timestamp

        val paymentApp = eventPacket.pkgName
        if (OplusLog.isLogOn()) {
            OplusLog.d(
                TAG,
                "generateIntentByActivityMappingEvent: paymentPkg = $paymentApp, " +
                        "paymentType = $paymentType",
            )
        }
        val intentId = IntentResourceHelper.getPaymentIntentId(paymentType, paymentApp)
        if (intentId != null) {
            val vector = SparseVector<Serializable>()
            vector.setValue(intentId, 1.0)
            return VectorWrapper(timestamp, vector)
        }
        return null
    }

    private fun generateIntentByActivityName(
        packageName: String,
        activityName: String,
        timestamp: Long
    ): VectorWrapper<Serializable>? {
        if (OplusLog.isLogOn()) {
            OplusLog.d(
                TAG,
                "generateIntentByActivityName: related activityName = $packageName" +
                        "/$activityName",
            )
        }

        // Every intent ID the helper links to this package/activity pair gets weight 1.0; an empty
        // result yields null.
        val intentIds = IntentResourceHelper.getIntentIdsForActivity(packageName, activityName)
        if (intentIds.isNotEmpty()) {
            val vector = SparseVector<Serializable>()
            for (intentId in intentIds) {
                vector.setValue(intentId, 1.0)
            }
            return VectorWrapper(timestamp, vector)
        }
        return null
    }

    private fun generateIntentByApp(lastAppEventPacket: EventPacket): VectorWrapper<Serializable>? {
        val appSwitch = lastAppEventPacket.appSwitch
        if (appSwitch == null || !appSwitch.hasPkg()) {
            return null
        }

        // Same priming pattern as the activity path, with a 5000 ms minimum. A previous switch at
        // 10,000 and a new one at 13,000 gives 3,000 ms, so the result is null, yet the new packet
        // is still kept as the comparison point for the next switch.
        val lastApp = this.lastAppEventPacket
        this.lastAppEventPacket = lastAppEventPacket
        if (lastApp == null) {
            return null
        }

        if (lastAppEventPacket.timestamp - lastApp.timestamp < EFFECTIVE_APP_INTERVAL_TIME) {
            return null // 上一个应用停留不足5s
        }

        val packageName = lastApp.appSwitch.pkg.pkg
        val timeStamp = lastApp.timestamp
        if (packageName.isNullOrEmpty()) {
            return null
        }
        // A package directly tied to configured intents takes precedence; its app type is looked
        // up only otherwise.
        if (relatedPackageSet.contains(packageName)) {
            return generateIntentByPackageName(packageName, timeStamp)
        }
        val context = this.context
        // Without a context the type falls back to -1 and is matched against relatedAppTypeSet
        // like any other value.
        val appType = if (context != null) AppUtils.getAppType(context, packageName) else -1
        if (relatedAppTypeSet.contains(appType)) {
            return generateIntentByAppType(packageName, appType, timeStamp)
        }
        return null
    }

    private fun generateIntentByAppType(
        packageName: String,
        appType: Int,
        timeStamp: Long
    ): VectorWrapper<Serializable>? {
        val intentIds: MutableSet<String> = ArraySet()
        // Packages in supportedPackageSet never get app-type intents, so for them this returns
        // null.
        if (!supportedPackageSet.contains(packageName)) {
            if (OplusLog.isLogOn()) {
                OplusLog.d(TAG, "generateIntentByAppType: related app type = $appType")
            }
            val appHashIntents = IntentResourceHelper.getIntentIdsForAppType(appType)
            val intents = appHashIntents.ifEmpty { null }
            if (intents != null) {
                intentIds.addAll(intents)
            }
        }
        if (intentIds.isNotEmpty()) {
            val vector = SparseVector<Serializable>()
            for(intentId in intentIds) {
                vector.setValue(intentId, 1.0)
            }
            return VectorWrapper(timeStamp, vector)
        }
        return null
    }

    private fun generateIntentByMiniProgram(packet: EventPacket): VectorWrapper<Serializable>? {
        val eventPacket = packet.miniProgram ?: return null
        // The dwell time is exitTime minus enterTime, and the vector is stamped with the enter
        // time. For example, enter 1,000 and exit 3,500 gives 2,500 ms, below 3,000, so the result
        // is null.
        val timestamp = eventPacket.enterTime
        if (eventPacket.exitTime - timestamp < EFFECTIVE_MINI_PROGRAM_INTERVAL_TIME) {
            return null  // 小程序停留不足3s
        }

        val miniProgramName = eventPacket.miniProgramName
        if(relatedMiniProgramSet.contains(miniProgramName)) {
            val miniProgramId: Set<String> = IntentResourceHelper.getIntentIdsForMiniProgram(
                miniProgramName
            )
            if (miniProgramId.isNotEmpty()) {
                val vector = SparseVector<Serializable>()
                for (intentId in miniProgramId) {
                    vector.setValue(intentId, 1.0)
                }
                return VectorWrapper(timestamp, vector)
            }
        }
        return null
    }

    private fun generateIntentByNfcCardEvent(packet: EventPacket):
            VectorWrapper<Serializable>? {
        // Any NFC card packet yields the same fixed key; cardType and cardAid only feed the log.
        val eventPacket = packet.nfcCardProto?: return null
        val timestamp = packet.timestamp
        val cardType = eventPacket.cardType
        val cardAid = eventPacket.cardAid
        if (OplusLog.isLogOn()) {
            OplusLog.d(
                TAG,
                "generateServiceByNfcCardEvent: cardType = $cardType, cardAid = $cardAid"
            )
        }
        val vector = SparseVector<Serializable>()
        vector.setValue("100310130000", 1.0)
        return VectorWrapper(timestamp, vector)
    }

    private fun generateIntentByPackageName(
        packageName: String,
        timestamp: Long
    ): VectorWrapper<Serializable>? {
        if (OplusLog.isLogOn()) {
            OplusLog.d(TAG, "generateIntentByPackageName: related pkg = $packageName")
        }
        val intentIds: MutableSet<String> = ArraySet()
        val appIntents = IntentResourceHelper.getIntentIdsForPackage(packageName)
        val intents = appIntents.ifEmpty { null }
        if (intents != null) {
            intentIds.addAll(intents)
        }
        if (intentIds.isNotEmpty()) {
            val vector = SparseVector<Serializable>()
            for(intentId in intentIds) {
                vector.setValue(intentId, 1.0)
            }
            return VectorWrapper(timestamp, vector)
        }
        return null
    }

    private fun generateIntentByPaymentEvent(
        packet: EventPacket
    ): VectorWrapper<Serializable>? {
        val eventPacket = packet.paymentEvent ?: return null
        val timestamp = packet.timestamp
        val paymentType = eventPacket.paymentType
        val paymentApp = eventPacket.pkgName
        if (OplusLog.isLogOn()) {
            OplusLog.d(
                TAG,
                "generateIntentByPaymentEvent: paymentPkg = $paymentApp, paymentType = $paymentType"
            )
        }
        // The helper picks one intent ID from the payment type and package. A null result means
        // the pair is not mapped, and no vector is produced.
        val intentId: String? = IntentResourceHelper.getPaymentIntentId(paymentType, paymentApp)
        if (intentId != null) {
            val vector = SparseVector<Serializable>()
            vector.setValue(intentId, 1.0)
            return VectorWrapper(timestamp, vector)
        }
        return null
    }

    private fun generateIntentByUserCard(
        lastUserCardEventPacket: EventPacket
    ): VectorWrapper<Serializable>? {
        val userCardInfo = lastUserCardEventPacket.userCardInfo
        if (userCardInfo == null) {
            return null
        }
        val timestamp = lastUserCardEventPacket.timestamp
        // 需要与上次待执行事件执行时已经过去了3s
        val lastUserCard = this.lastUserCardEventPacket
        // Throttles against the last stored card packet. Because the check is <=, a gap of exactly
        // 3,000 ms still fails: with one stored at 20,000, a new packet at 23,000 is rejected and
        // one at 23,001 passes.
        if (lastUserCard != null && (timestamp - lastUserCard.timestamp)
            <= EFFECTIVE_USER_CARD_INTERVAL_TIME) {
            if (OplusLog.isLogOn()) {
                OplusLog.w(
                    TAG, "generateIntentByUserCard: " +
                            "invalid user card event = $lastUserCardEventPacket")
            }
            return null
        }
        // 卡片激活后再将激活事件存下
        if (userCardInfo.eventCode == 1) {
            // There are two lookup keys: the bare intent ID and intentId_policyName. Either one
            // being related admits the event, and the resource lookup tries the bare key before
            // the policy-qualified one.
            val eventIntentId: String = userCardInfo.intentId.toString()
            val intentIdWithPolicy = eventIntentId + "_" + userCardInfo.policyName

            if (relatedUbiquitousIntentSet.contains(eventIntentId) ||
                relatedUbiquitousIntentSet.contains(intentIdWithPolicy)
            ) {
                if (OplusLog.isLogOn()) {
                    OplusLog.d(
                        TAG,
                        "generateIntentByUserCard: related ubiquitous intent id = $eventIntentId"
                    )
                }

                var topicStr: String? =
                    IntentResourceHelper.getUbiquitousIntentResource(eventIntentId)
                if (topicStr == null) {
                    topicStr = IntentResourceHelper.getUbiquitousIntentResource(intentIdWithPolicy)
                }
                // With no resource under either key, nothing is emitted and control falls through
                // to storing the packet.
                if (topicStr != null) {
                    val vector = SparseVector<Serializable>()
                    vector.setValue(topicStr, 1.0)
                    return VectorWrapper(timestamp, vector)
                }
            }
            // 当卡片事件未激活时,不替换掉上次已经存在的事件
            this.lastUserCardEventPacket = lastUserCardEventPacket
        }
        return null
    }

    private val context: Context?
        get() = ContextHolder.getInstance().context

    override fun generate(eventPacket: EventPacket): VectorWrapper<Serializable>? {
        val caseNumber = eventPacket.getInstanceCase().number
        val contains = labelEvents.contains(caseNumber)
        // Each listed case number maps to exactly one handler; a number present in labelEvents but
        // not listed below yields null.
        return if (!contains) {
            null
        } else when (caseNumber) {
            73 -> {
                generateIntentByPaymentEvent(eventPacket)
            }

            35 -> {
                generateIntentByApp(eventPacket)
            }

            66 -> {
                generateIntentByActivity(eventPacket)
            }

            69 -> {
                generateIntentByMiniProgram(eventPacket)
            }

            62 -> {
                generateIntentByUserCard(eventPacket)
            }

            71 -> {
                generateIntentByNfcCardEvent(eventPacket)
            }

            74 -> {
                generateIntentByActivityMappingEvent(eventPacket)
            }

            else -> {
                null
            }
        }
    }

    override val labels: Set<Serializable>
        get() {
            // Returns a copy, so callers cannot change intentIds through it.
            return HashSet(intentIds)
        }

    override fun instantiate(value: Serializable) {
        // The cast throws if value is not a LabelConfig. The sets are only added to, so a second
        // call merges with the first.
        val labelConfig = value as LabelConfig

        val labelEventList = labelConfig.labelEvents
        if (labelEventList != null) {
            OplusLog.d(TAG, "label event list: $labelEventList")
            labelEvents.addAll(eventNamesToCodes(labelEventList))
        }
        // intentIds must be filled before the helper lookups below, since each derived set except
        // supportedPackageSet is computed from it.
        val labelIds = labelConfig.labelIds
        if (labelIds != null) {
            OplusLog.d(TAG, "label id list: $labelIds")
            intentIds.addAll(labelIds)
        }

        val packageNames = IntentResourceHelper.getActivityPackageNames()
        (packageNames.ifEmpty { null })?.let {
            supportedPackageSet.addAll(it)
            OplusLog.i(TAG, "instantiate: supportedPackageSet size = ${supportedPackageSet.size}")
        }

        val relatedPackages = IntentResourceHelper.getPackagesByIntentIds(intentIds)
        (relatedPackages.ifEmpty { null })?.let {
            relatedPackageSet.addAll(it)
            OplusLog.i(TAG, "instantiate: relatedPackageSet size = ${relatedPackageSet.size}")
        }

        val relatedAppHashes = IntentResourceHelper.getHashesForIntentIds(intentIds)
        (relatedAppHashes.ifEmpty { null })?.let {
            relatedAppTypeSet.addAll(it)
            OplusLog.i(TAG, "instantiate: relatedAppTypeSet size = ${relatedAppTypeSet.size}")
        }

        val relatedActivities = IntentResourceHelper.getServiceHashesByIntentIds(intentIds)
        (relatedActivities.ifEmpty { null })?.let {
            relatedActivitySet.addAll(it)
            OplusLog.i(TAG, "instantiate: relatedActivitySet size = ${relatedActivitySet.size}")
        }

        val relatedMiniPrograms = IntentResourceHelper.getServiceIdsByIntentIds(intentIds)
        (relatedMiniPrograms.ifEmpty { null })?.let {
            relatedMiniProgramSet.addAll(it)
            OplusLog.i(
                TAG,
                "instantiate: relatedMiniProgramSet size = ${relatedMiniProgramSet.size}"
            )
        }
        (IntentResourceHelper.getUbiquitousIntentKeysByValues(intentIds).ifEmpty { null })?.let {
            relatedUbiquitousIntentSet.addAll(it)
            OplusLog.i(
                TAG,
                "instantiate: relatedUbiquitousIntentSet size = ${relatedUbiquitousIntentSet.size}"
            )
        }
    }

    /**
     * All intervals are in milliseconds and are compared with differences of packet timestamps or
     * of mini-program enter and exit times.
     */
    companion object {
        private const val TAG = "IntentLabelGenerator"

        // 切换到另外一个App时需要过5S才有效
        private const val EFFECTIVE_APP_INTERVAL_TIME = 5_000L

        // 小程序停留3s以上才有效
        private const val EFFECTIVE_MINI_PROGRAM_INTERVAL_TIME = 3_000L

        // 相邻两次activity事件间隔需达到3s
        private const val EFFECTIVE_ACTIVITY_INTERVAL_TIME = 3_000L

        // 两次卡片事件间隔需超过3s
        private const val EFFECTIVE_USER_CARD_INTERVAL_TIME = 3_000L
    }
}
