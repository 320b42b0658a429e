/*
 * Turns incoming event packets into service-label vectors and reports the full set of service
 * labels that can be produced. generate keeps only packets whose instance number was loaded by
 * instantiate, then hands each one to a single handler. Each handler returns either null or a
 * timestamped SparseVector whose keys are service ids or package names, each set to 1.0. The app,
 * activity and user-card handlers keep the previous packet of their kind and judge a packet by the
 * time that passes before the next one. NFC ids are gathered in memory, merged into a record file
 * by onStore, and read back by the labels getter along with launcher-filtered service ids.
 */
package com.oplus.elvivia.ability.ai.intentdecision.generator.label

import android.content.Context
import android.util.ArraySet
import com.oplus.elvivia.ability.ai.intentdecision.data.vector.SparseVector
import com.oplus.elvivia.ability.ai.intentdecision.data.vector.VectorWrapper
import com.oplus.deepthinker.ability.ai.intentdecision.manager.ContextHolder
import com.oplus.elvivia.ability.ai.intentdecision.manager.IntentResourceHelper
import com.oplus.elvivia.ability.ai.intentdecision.manager.IntentResourceManager
import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.PackageUtils
import com.oplus.elvivia.internal.api.utils.deserialize
import com.oplus.elvivia.internal.api.utils.serialize
import app.events.eventNamesToCodes
import config.LabelConfig
import java.io.File
import java.io.Serializable

/**
 * Keeps mutable state across calls with no locking: the previous packets, the extra labels and the
 * available packages. Results therefore depend on the order in which generate receives packets.
 */
class ServiceLabelGenerator : LabelGenerator<Serializable>() {

    override val labelType: String = "service"

    /**
     * Instance numbers accepted by generate, converted from the names in LabelConfig by
     * instantiate. While this set is empty, generate returns null for every packet.
     */
    private val labelEvents: MutableSet<Int> = HashSet<Int>()

    // 额外生成的服务标签
    private val extraLabels = HashSet<String>()
    /**
     * Package names from LabelConfig that the labels getter leaves out of both the reported labels
     * and availablePackageSet.
     */
    private val blackLabelIds: MutableSet<String> = HashSet<String>()

    private val context: Context?
        get() = ContextHolder.getInstance().getContext()

    /**
     * Read through the singleton on every access instead of being cached, so the labels getter
     * always sees the manager's current maps.
     */
    private val intentResourceManager: IntentResourceManager
        get() = IntentResourceManager.getInstance()

    // 所有的关联服务包名
    private val relatedPackageSet: Set<String> by lazy { IntentResourceHelper.getAllPackageNames() }

    // 所有的关联服务类型
    private val relatedAppTypeSet: Set<Int> by lazy { IntentResourceHelper.getAllAppTypes() }

    // 所有的关联页面
    private val relatedActivitySet: Set<String?> by lazy { IntentResourceHelper.getAllPackageServices() }

    // 所有的关联小程序
    private val relatedMiniProgramSet: Set<String?> by lazy { IntentResourceHelper.getAllServiceIds() }

    // 所有无处不在的关联服务
    private val relatedUbiquitousServiceSet: Set<String> by lazy { IntentResourceHelper.getUbiquitousServiceIds() }

    /**
     * Filled only by the labels getter, with launcher packages that are in relatedPackageSet and
     * not blacklisted. The set only grows and is read by generateServiceByApp.
     */
    private val availablePackageSet: MutableSet<String> = LinkedHashSet()

    // 上一个页面事件
    private var lastActivityEventPacket: EventPacket? = null

    // 上一个应用事件
    private var lastAppEventPacket: EventPacket? = null

    // 上一个无处不在服务卡片事件
    private var lastUserCardEventPacket: EventPacket? = null

    override fun generate(eventPacket: EventPacket): VectorWrapper<Serializable>? {
        // The protobuf oneof case number of the packet. It is checked against labelEvents first,
        // so a number that has a branch here is still ignored unless the config lists it.
        val eventType = eventPacket.getInstanceCase().getNumber()
        if (!this.labelEvents.contains(eventType)) {
            return null
        }
        // 按事件实例编号分发
        when (eventType) {
            // Each listed instance number goes to exactly one handler. Any other accepted number
            // falls to else and yields null.
            35 -> return this.generateServiceByApp(eventPacket)
            66 -> return this.generateServiceByActivity(eventPacket)
            73 -> return this.generateServiceByPaymentEvent(eventPacket)
            62 -> return this.generateServiceByUserCard(eventPacket)
            74 -> return this.generateServiceByActivityMappingEvent(eventPacket)
            69 -> return this.generateServiceByMiniProgram(eventPacket)
            71 -> return this.generateServiceByNfcCardEvent(eventPacket)
            else -> return null
        }
    }

    /**
     * 根据应用切换事件生成服务标签
     *
     * @param lastAppEventPacket 应用切换事件
     * @return 服务标签向量
     */
    private fun generateServiceByApp(lastAppEventPacket: EventPacket): VectorWrapper<Serializable>? {
        val lastAppSwitch = lastAppEventPacket.getAppSwitch()
        if (lastAppSwitch == null) {
            return null
        }
        if (!lastAppSwitch.hasPkg()) {
            return null
        }

        val appPackageEventPacket = lastAppEventPacket

        val prevAppEventPacket = this.lastAppEventPacket
        // The current packet is stored before the interval check, so every app switch becomes the
        // next reference point, even one that produces no label. Only packets with a pkg get this
        // far, so the stored packet always carries one.
        this.lastAppEventPacket = lastAppEventPacket
        // The first app switch seen has nothing earlier to label, so it returns null.
        if (prevAppEventPacket == null) {
            return null
        }

        // The label is for the previous app, and only if it stayed in the foreground for at least
        // EFFECTIVE_APP_INTERVAL_TIME. For example, with the previous switch at 10000: a current
        // switch at 14000 gives a gap of 4000, which is below 5000, so the result is null. A
        // current switch at 16000 gives 6000, so the previous package is labelled with timestamp
        // 10000.
        if (appPackageEventPacket.getTimestamp() - prevAppEventPacket.getTimestamp() < EFFECTIVE_APP_INTERVAL_TIME) {
            return null
        }

        val packageAppSwitch = prevAppEventPacket.getAppSwitch()
        val pkg = packageAppSwitch.getPkg()
        val packageName = pkg.getPkg()
        val timestamp = prevAppEventPacket.getTimestamp()

        if (packageName == null || packageName.isEmpty()) {
            return null
        }
        // Mapped packages take priority and are labelled with their service ids. Only unmapped
        // packages fall through to the availablePackageSet check, where the package name itself
        // becomes the label key.
        if (this.relatedPackageSet.contains(packageName)) {
            // 过滤包名在映射表中的应用
            return this.generateServiceByPackageName(packageName, timestamp)
        } else if (this.availablePackageSet.contains(packageName)) {
            // 过滤已经安装，并且桌面存在的应用，可能存在服务ID列表为空的情况
            if (OplusLog.isLogOn()) {
                OplusLog.printI(TAG, "generateServiceByApp: available pkg = $packageName")
            }
            val serviceVector = SparseVector<Serializable>()
            serviceVector.setValue(packageName, 1.0)
            return VectorWrapper<Serializable>(timestamp, serviceVector)
        } else {
            return null
        }
    }

    /**
     * 根据页面切换事件生成服务标签
     *
     * @param lastActivityEventPacket 页面切换事件
     * @return 服务标签向量
     */
    private fun generateServiceByActivity(lastActivityEventPacket: EventPacket): VectorWrapper<Serializable>? {
        val lastActivitySwitch = lastActivityEventPacket.getAppSwitchActivity()
        if (lastActivitySwitch == null) {
            return null
        }

        if (!lastActivitySwitch.hasActivity()) {
            return null
        }

        val activityEventPacket = lastActivityEventPacket

        val prevActivityEventPacket = this.lastActivityEventPacket
        // This follows the same pattern as generateServiceByApp. The current activity switch
        // becomes the reference point before any check, and the label goes to the previous
        // activity once the gap reaches EFFECTIVE_ACTIVITY_INTERVAL_TIME (3000).
        this.lastActivityEventPacket = lastActivityEventPacket
        if (prevActivityEventPacket == null) {
            return null
        }

        if (activityEventPacket.getTimestamp() - prevActivityEventPacket.getTimestamp() < EFFECTIVE_ACTIVITY_INTERVAL_TIME) {
            return null
        }

        val lastActivitySwitchActivity = prevActivityEventPacket.getAppSwitchActivity()
        val lastActivityActivity = lastActivitySwitchActivity.getActivity()
        val packageName = lastActivityActivity.getPkg()
        val activityName = lastActivityActivity.getActivity()
        val timestamp = prevActivityEventPacket.getTimestamp()

        // The membership test uses only the activity name. The package name is used afterwards, in
        // generateServiceByActivityName, to look up the service ids.
        if (this.relatedActivitySet.contains(activityName)) {
            return this.generateServiceByActivityName(packageName, activityName, timestamp)
        } else {
            return null
        }
    }

    /**
     * 根据页面映射事件生成服务标签
     *
     * @param activityMappingEventPacket 页面映射事件
     * @return 服务标签向量
     */
    private fun generateServiceByActivityMappingEvent(activityMappingEventPacket: EventPacket): VectorWrapper<Serializable>? {
        val activityMapping = activityMappingEventPacket.getActivityMapping()
        if (activityMapping == null) {
            return null
        }

        // "payByScan"：扫码支付
        // "payByCode"：付款码支付
        val paymentType = activityMapping.getEventType()
        // Only these two event types reach the payment lookup. Any other mapping event returns
        // null before the log and before the resource query.
        if (paymentType == "payByScan" || paymentType == "payByCode") {
            // ok
        } else {
            return null
        }

        val timestamp = activityMappingEventPacket.getTimestamp()
        val paymentPkg = activityMapping.getPkgName()

        if (OplusLog.isLogOn()) {
            OplusLog.d(TAG, "generateServiceByActivityMappingEvent: paymentPkg = $paymentPkg, paymentType = $paymentType")
        }

        // This uses the same resolver as generateServiceByPaymentEvent, so a mapping event and a
        // payment event with equal type and package produce the same service id.
        val serviceId = IntentResourceHelper.getPaymentServiceId(paymentType, paymentPkg)
        if (serviceId != null) {
            val serviceVector = SparseVector<Serializable>()
            serviceVector.setValue(serviceId, 1.0)
            return VectorWrapper<Serializable>(timestamp, serviceVector)
        } else {
            return null
        }
    }

    /**
     * 根据页面名称生成服务标签
     *
     * @param packageName 包名
     * @param activityName 页面名称
     * @param timestamp 事件时间
     * @return 服务标签向量
     */
    private fun generateServiceByActivityName(
        packageName: String,
        activityName: String,
        timestamp: Long
    ): VectorWrapper<Serializable>? {
        if (OplusLog.isLogOn()) {
            OplusLog.d(TAG, "generateServiceByActivityName: related activityName = $packageName/$activityName")
        }
        // Every id returned becomes its own key, so one activity can produce a multi-label vector.
        // An empty result yields null instead of an empty vector.
        val serviceIdSet = IntentResourceHelper.getServiceIdsForActivity(packageName, activityName)
        if (!serviceIdSet.isEmpty()) {
            val serviceVector = SparseVector<Serializable>()
            for (serviceId in serviceIdSet) {
                serviceVector.setValue(serviceId, 1.0)
            }
            return VectorWrapper<Serializable>(timestamp, serviceVector)
        } else {
            return null
        }
    }

    /**
     * Unlike the app and activity handlers, this keeps no history: the dwell time comes from the
     * packet's own enter and exit times.
     */
    private fun generateServiceByMiniProgram(miniProgramEvent: EventPacket): VectorWrapper<Serializable>? {
        val miniProgram = miniProgramEvent.getMiniProgram()
        if (miniProgram == null) {
            return null
        }
        val enterTimestamp = miniProgram.getEnterTime()
        val exitTimestamp = miniProgram.getExitTime()
        // For example, enter 1000 and exit 3500 give 2500, which is below 3000, so the result is
        // null. Exit 4500 gives 3500, so the mini program is labelled.
        if (exitTimestamp - enterTimestamp < EFFECTIVE_MINI_PROGRAM_INTERVAL_TIME) {
            return null
        }

        val miniProgramName = miniProgram.getMiniProgramName()
        if (this.relatedMiniProgramSet.contains(miniProgramName)) {
            val serviceIdSet = IntentResourceHelper.getServiceIdsForMiniProgram(miniProgramName)
            if (!serviceIdSet.isEmpty()) {
                val serviceVector = SparseVector<Serializable>()
                for (serviceId in serviceIdSet) {
                    serviceVector.setValue(serviceId, 1.0)
                }
                // The vector is stamped with the enter time, not the packet timestamp, which
                // places the label at the start of the visit.
                return VectorWrapper<Serializable>(enterTimestamp, serviceVector)
            } else {
                return null
            }
        } else {
            return null
        }
    }

    /**
     * 根据NFC刷卡事件，生成对应服务标签
     *
     * @param nfcCardEvent 刷卡事件
     * @return 服务标签向量
     */
    private fun generateServiceByNfcCardEvent(nfcCardEvent: EventPacket): VectorWrapper<Serializable>? {
        val nfcCardProto = nfcCardEvent.getNfcCardProto()
        if (nfcCardProto == null) {
            return null
        }
        val timestamp = nfcCardEvent.getTimestamp()
        val cardType = nfcCardProto.getCardType()
        val cardAid = nfcCardProto.getCardAid()

        if (OplusLog.isLogOn()) {
            OplusLog.d(TAG, "generateServiceByNfcCardEvent: cardType = $cardType, cardAid = $cardAid")
        }

        // No mapping table is consulted: every NFC event produces a label built from its card type
        // and AID. For example, cardType 2 and cardAid "A0" give "nfc_2_A0".
        val serviceId = "nfc_" + cardType + "_" + cardAid
        val serviceVector = SparseVector<Serializable>()
        serviceVector.setValue(serviceId, 1.0)

        // The id is remembered so that onStore can persist it and a later labels read can report
        // it as a known label.
        this.extraLabels.add(serviceId)

        return VectorWrapper<Serializable>(timestamp, serviceVector)
    }

    /**
     * 根据包名生成服务标签
     *
     * @param packageName 包名
     * @param timestamp 事件时间
     * @return 服务标签向量
     */
    private fun generateServiceByPackageName(packageName: String, timestamp: Long): VectorWrapper<Serializable>? {
        if (OplusLog.isLogOn()) {
            OplusLog.d(TAG, "generateServiceByPackageName: related pkg = $packageName")
        }
        // The ids are copied into an ArraySet, so duplicates returned by the helper collapse into
        // a single vector key.
        val serviceIdSet = ArraySet<String>()
        IntentResourceHelper.getServiceIdsForPackage(packageName)
            .takeIf { !it.isEmpty() }
            ?.let { serviceIdSet.addAll(it) }
        if (!serviceIdSet.isEmpty()) {
            val serviceVector = SparseVector<Serializable>()
            for (serviceId in serviceIdSet) {
                serviceVector.setValue(serviceId, 1.0)
            }
            return VectorWrapper<Serializable>(timestamp, serviceVector)
        } else {
            return null
        }
    }

    /**
     * 根据支付事件生成服务标签
     *
     * @param paymentEvent 支付事件
     * @return 服务标签向量
     */
    private fun generateServiceByPaymentEvent(paymentEvent: EventPacket): VectorWrapper<Serializable>? {
        // There is no type filter here, unlike generateServiceByActivityMappingEvent. Whatever
        // payment type the event carries is passed to the resolver, and a null id means no label.
        val paymentEventPb = paymentEvent.getPaymentEvent()
        if (paymentEventPb == null) {
            return null
        }

        val timestamp = paymentEvent.getTimestamp()

        val paymentType = paymentEventPb.getPaymentType()
        val paymentPkg = paymentEventPb.getPkgName()

        if (OplusLog.isLogOn()) {
            OplusLog.d(TAG, "generateServiceByPaymentEvent: paymentPkg = $paymentPkg, paymentType = $paymentType")
        }

        val serviceId = IntentResourceHelper.getPaymentServiceId(paymentType, paymentPkg)
        if (serviceId != null) {
            val serviceVector = SparseVector<Serializable>()
            serviceVector.setValue(serviceId, 1.0)
            return VectorWrapper<Serializable>(timestamp, serviceVector)
        } else {
            return null
        }
    }

    /**
     * 根据无处不在服务卡片事件生成服务标签
     *
     * @param lastUserCardEventPacket 无处不在服务卡片事件
     * @return 服务标签向量
     */
    private fun generateServiceByUserCard(lastUserCardEventPacket: EventPacket): VectorWrapper<Serializable>? {
        val userCard = lastUserCardEventPacket.getUserCardInfo()
        if (userCard == null) {
            return null
        }

        val timestamp = lastUserCardEventPacket.getTimestamp()

        // Unlike the app and activity handlers, this labels the current card, and the stored
        // packet only serves to suppress bursts.
        val prevUserCardEventPacket = this.lastUserCardEventPacket

        // 与上一个卡片事件间隔过短时忽略
        if (prevUserCardEventPacket != null &&
            timestamp - prevUserCardEventPacket.getTimestamp() <= EFFECTIVE_USER_CARD_INTERVAL_TIME
        ) {
            if (OplusLog.isDebugging()) {
                OplusLog.w(TAG, "generateServiceByUserCard: invalid user card event = $lastUserCardEventPacket")
            }
            return null
        }

        // Only cards with event code 1 are considered. Any other code returns null and leaves the
        // stored packet unchanged.
        if (userCard.getEventCode() == 1) {
            val serviceCardId = userCard.getServiceId().toString()
            // For example, service id 12 and policy name "p" give "12_p". The bare id is tried
            // first, in both the membership test and the resource lookup, and the policy-suffixed
            // form is the fallback.
            val serviceCardIdWithPolicy = serviceCardId + "_" + userCard.getPolicyName()
            // 判断serviceCardId是否在服务表中
            if ((this.relatedUbiquitousServiceSet.contains(serviceCardId)
                || this.relatedUbiquitousServiceSet.contains(serviceCardIdWithPolicy))
            ) {
                if (OplusLog.isLogOn()) {
                    OplusLog.d(TAG, "generateServiceByUserCard: related ubiquitous service id = $serviceCardId")
                }
                var serviceId = IntentResourceHelper.getUbiquitousServiceResource(serviceCardId)
                if (serviceId == null) {
                    serviceId = IntentResourceHelper.getUbiquitousServiceResource(
                        serviceCardIdWithPolicy
                    )
                }
                if (serviceId != null) {
                    val serviceVector = SparseVector<Serializable>()
                    serviceVector.setValue(serviceId, 1.0)
                    return VectorWrapper<Serializable>(timestamp, serviceVector)
                }
            }

            // Reached only for event code 1 when no vector was returned. Later cards are throttled
            // against this packet.
            this.lastUserCardEventPacket = lastUserCardEventPacket
        }
        return null
    }

    /**
     * 获取记录额外生成的标签文件
     */
    private fun getExtraLabelRecordFile(): File? {
        // Returns null when no Context is held. The file it names sits in the intent_decision
        // folder under the app files dir, which saveExtraLabels creates.
        val ctx: Context = ContextHolder.getInstance().getContext() ?: return null
        val path = ctx.getFilesDir().getPath() + File.separator + "intent_decision"
        return File(path, EXTRA_LABEL_RECORD_FILENAME)
    }

    /**
     * 获取桌面的应用列表
     */
    private fun getLauncherApp(): List<String> {
        val ctx = ContextHolder.getInstance().getContext()
        if (ctx == null) {
            return emptyList()
        }
        // Returns an empty list rather than null both without a Context and when the cache is
        // empty, so callers can test membership directly.
        val launcherPkgNames = PackageUtils.getLauncherAppsByCache(ctx)
        if (launcherPkgNames.isEmpty()) {
            return emptyList()
        }
        OplusLog.i(TAG, "getLauncherApp: launcher app size = " + launcherPkgNames.size)
        return launcherPkgNames
    }

    private fun readExtraLabels(): Set<String>? {
        val recordFile = getExtraLabelRecordFile()
        if (recordFile == null) {
            return null
        }
        // A missing file is the normal state until saveExtraLabels has written labels once, so it
        // is logged at info level and reported as null.
        if (!recordFile.exists()) {
            OplusLog.i(TAG, "readExtraLabels: extra label record file not found")
            return null
        }
        // The file holds the whole HashSet written by saveExtraLabels, so it is read back in one
        // call.
        val labels = deserialize(recordFile) as HashSet<String>?
        OplusLog.i(TAG, "readExtraLabels: labels = $labels")
        return labels
    }

    override fun onStore() {
        // Persisting extra labels is the only work done on store. The event history and
        // availablePackageSet stay in memory only.
        saveExtraLabels()
    }

    override fun instantiate(value: Serializable) {
        // The value must be a LabelConfig, or the cast throws. Both lists are added to the
        // existing sets, so repeated calls add entries and never remove them.
        val config = value as LabelConfig
        val labelEventList = config.labelEvents
        if (labelEventList != null) {
            OplusLog.d(TAG, "label event list: $labelEventList")
            // The config names event types, which are converted to the instance numbers that
            // generate compares against.
            this.labelEvents.addAll(eventNamesToCodes(labelEventList))
        }

        val labelIdList = config.blackLabelIds
        if (labelIdList != null) {
            if (OplusLog.isDebugging()) {
                OplusLog.printD(TAG, "black label ids: $labelIdList")
            }
            this.blackLabelIds.addAll(labelIdList)
        }
    }

    private fun saveExtraLabels() {
        val ctx: Context = ContextHolder.getInstance().getContext() ?: return

        val path = ctx.getFilesDir().getPath() + File.separator + "intent_decision"
        val parentDir = File(path)
        // mkdir creates a single level, which works because getFilesDir already exists. If the
        // folder cannot be created, nothing is written.
        if (!parentDir.exists() &&
            !parentDir.mkdir()
        ) {
            // 创建 intent_decision 目录失败
            return
        }

        OplusLog.i(TAG, "saveExtraLabels: labels = $extraLabels")
        // With no new NFC ids in memory, the file is left as it is.
        if (this.extraLabels.isEmpty()) {
            return
        }

        val recordFile = getExtraLabelRecordFile()
        if (recordFile == null) {
            return
        }
        // Ids already in the file are merged into memory before writing, so rewriting the file
        // keeps labels from earlier runs. The in-memory set keeps those merged ids afterwards.
        readExtraLabels()?.let { this.extraLabels.addAll(it) }
        val result = serialize(extraLabels, recordFile)
        OplusLog.i(TAG, "saveExtraLabels: labels = $extraLabels, result = $result")
    }

    /**
     * Builds the label set on every read. It also fills availablePackageSet as a side effect,
     * which is what makes unmapped launcher apps reachable in generateServiceByApp.
     */
    override val labels: Set<Serializable> get() {
        val launcherPkgNameList: List<String> = this.getLauncherApp()

        // 已安装的应用名称
        val installedPkgNames: MutableSet<Serializable> = ArraySet<Serializable>()
        val serviceToIntentMap = intentResourceManager.getServiceToIntentMap()
        val serviceMap = intentResourceManager.getServiceMap()
        val installedPackages: MutableSet<String?> = ArraySet<String?>()
        // A service key is kept if its package is on the launcher, if it names a non-empty mini
        // program, or if it has no package name at all. The last case includes keys missing from
        // serviceMap, because a null service gives a null packageName.
        for ((key, _) in serviceToIntentMap) {
            val service = serviceMap.get(key)
            val packageName = service?.packageName
            val miniProgramName = service?.miniProgramName
            if (packageName != null) {
                if (launcherPkgNameList.contains(packageName)) {
                    // 保留已安装的应用
                    installedPkgNames.add(key)
                    installedPackages.add(packageName)
                } else {
                    // 保留小程序
                    if (miniProgramName != null && miniProgramName.isNotEmpty()) {
                        installedPkgNames.add(key)
                    } else {
                        OplusLog.i(TAG, "getLabels: not install pkg = $packageName")
                    }
                }
            } else {
                // 未关联包名的服务
                installedPkgNames.add(key)
            }
        }
        // Launcher packages that are in the mapping table are also reported under their bare
        // package names, unless blackLabelIds lists them.
        val retainMaps: Set<String> =
            launcherPkgNameList.intersect(this.relatedPackageSet)
        OplusLog.i(TAG, "getLabels: retainedPackage size = " + retainMaps.size)
        for (pkg in retainMaps) {
            if (this.blackLabelIds.contains(pkg)) {
                OplusLog.i(TAG, "getLabels: black label for $pkg")
            } else {
                OplusLog.i(TAG, "getLabels: available package = $pkg")
                this.availablePackageSet.add(pkg)
                installedPkgNames.add(pkg)
            }
        }

        // 从记录文件读取额外生成的标签
        val extraLabels = readExtraLabels()
        if (extraLabels != null) {
            OplusLog.i(TAG, "getLabels: extra labels = " + extraLabels)
            installedPkgNames.addAll(extraLabels)
        }
        return installedPkgNames
    }

    companion object {
        private const val TAG = "ServiceLabelGenerator"

        // App切换的有效时间间隔
        private const val EFFECTIVE_APP_INTERVAL_TIME = 5000L

        // 页面切换的有效时间间隔
        private const val EFFECTIVE_ACTIVITY_INTERVAL_TIME = 3000L

        // 无处不在卡片的有效时间间隔
        private const val EFFECTIVE_USER_CARD_INTERVAL_TIME = 3000L

        // 小程序的有效时间间隔
        private const val EFFECTIVE_MINI_PROGRAM_INTERVAL_TIME = 3000L

        // 记录额外生成的标签的文件
        private const val EXTRA_LABEL_RECORD_FILENAME = "extra_service_label.record"
    }
}
