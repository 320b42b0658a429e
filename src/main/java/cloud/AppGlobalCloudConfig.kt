/*
 * Keeps the latest remote tracking configuration in memory. It holds an app config forced into
 * fixed ranges, a flexible config, event rules and an event blacklist keyed by event type and id,
 * and the business and technical hosts taken from a list of area hosts. Setters and update methods
 * replace a whole value or a whole map by reassigning the field and never edit the current map, so
 * a map returned earlier by a getter does not change after an update. Getters return the current
 * object as is.
 */
package cloud

import com.heytap.nearx.tangramconfig.AreaHostEntity
import com.oplus.nearx.track.internal.common.CloudConfigLimits
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.AppConfigEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.AppConfigFlexibleEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventBlackEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventRuleEntity
import com.oplus.nearx.track.internal.utils.LogHelper
import java.util.concurrent.ConcurrentHashMap

class AppGlobalCloudConfig {
    /**
     * 应用配置
     */
    private var appConfig: AppConfigEntity = AppConfigEntity()

    /**
     * 灵活配置
     */
    private var appConfigFlexible: AppConfigFlexibleEntity = AppConfigFlexibleEntity()

    /**
     * 事件限制规则
     * key值：eventType + "_" + eventId
     */
    private var eventRules: Map<String, EventRuleEntity> = mapOf()

    /**
     * 事件黑名单
     * key值：eventType + "_" + eventId
     */
    private var eventBlacklist: Map<String, EventBlackEntity> = mapOf()

    /**
     * 业务域名
     */
    private var bizHost: String = ""

    /**
     * 技术域名
     */
    private var techHost: String = ""

    /**
     * 全球域名
     */
    private var areaHosts: List<AreaHostEntity> = emptyList()


    /**
     * 纠正配置信息，限制参数范围
     * @param appConfig
     */
    private fun clampAppConfig(appConfig: AppConfigEntity): AppConfigEntity {
        // Each setting is checked against its maximum first and then against its minimum, and the
        // passed entity is changed in place. If a maximum were below its minimum, the minimum
        // would win. A count above the upper limit becomes exactly that limit.
        if (appConfig.uploadIntervalCount > CloudConfigLimits.maxUploadIntervalCount()) {
            appConfig.uploadIntervalCount = CloudConfigLimits.maxUploadIntervalCount()
        }
        if (appConfig.uploadIntervalCount < CloudConfigLimits.minUploadIntervalCount()) {
            appConfig.uploadIntervalCount = CloudConfigLimits.minUploadIntervalCount()
        }
        if (appConfig.uploadIntervalTime > CloudConfigLimits.maxUploadIntervalTime()) {
            appConfig.uploadIntervalTime = CloudConfigLimits.maxUploadIntervalTime()
        }
        if (appConfig.uploadIntervalTime < CloudConfigLimits.minUploadIntervalTime()) {
            appConfig.uploadIntervalTime = CloudConfigLimits.minUploadIntervalTime()
        }
        // hashTimeFrom and hashTimeUntil are each clamped to the same hash-time range on their
        // own, and nothing here orders one before the other.
        if (appConfig.hashTimeFrom > CloudConfigLimits.maxHashTime()) {
            appConfig.hashTimeFrom = CloudConfigLimits.maxHashTime()
        }
        if (appConfig.hashTimeFrom < CloudConfigLimits.minHashTime()) {
            appConfig.hashTimeFrom = CloudConfigLimits.minHashTime()
        }
        if (appConfig.hashTimeUntil > CloudConfigLimits.maxHashTime()) {
            appConfig.hashTimeUntil = CloudConfigLimits.maxHashTime()
        }
        if (appConfig.hashTimeUntil < CloudConfigLimits.minHashTime()) {
            appConfig.hashTimeUntil = CloudConfigLimits.minHashTime()
        }
        if (appConfig.hashUploadIntervalCount > CloudConfigLimits.maxHashUploadIntervalCount()) {
            appConfig.hashUploadIntervalCount = CloudConfigLimits.maxHashUploadIntervalCount()
        }
        if (appConfig.hashUploadIntervalCount < CloudConfigLimits.minHashUploadIntervalCount()) {
            appConfig.hashUploadIntervalCount = CloudConfigLimits.minHashUploadIntervalCount()
        }
        if (appConfig.balanceIntervalTime > CloudConfigLimits.maxBalanceIntervalTime()) {
            appConfig.balanceIntervalTime = CloudConfigLimits.maxBalanceIntervalTime()
        }
        if (appConfig.balanceIntervalTime < CloudConfigLimits.minBalanceIntervalTime()) {
            appConfig.balanceIntervalTime = CloudConfigLimits.minBalanceIntervalTime()
        }
        if (appConfig.balanceFlushIntervalTime > CloudConfigLimits.maxBalanceFlushIntervalTime()) {
            appConfig.balanceFlushIntervalTime = CloudConfigLimits.maxBalanceFlushIntervalTime()
        }
        if (appConfig.balanceFlushIntervalTime < CloudConfigLimits.minBalanceFlushIntervalTime()) {
            appConfig.balanceFlushIntervalTime = CloudConfigLimits.minBalanceFlushIntervalTime()
        }
        return appConfig
    }

    /**
     * 更新事件黑名单
     *
     * @param blackEventList 事件黑名单列表。
     */
    fun updateEventBlacklist(blackEventList: List<EventBlackEntity>) {
        // An empty list keeps the previous blacklist instead of clearing it.
        if (blackEventList.isEmpty()) return
        // 先不做增量更新，直接把原来的删了，更新新的
        val newEventBlacklist = ConcurrentHashMap<String, EventBlackEntity>()
        blackEventList.forEach {
            // The key is eventType, an underscore, then eventId. A later entry with the same type
            // and id overwrites an earlier one.
            val key = "${it.eventType}" + "_" + "${it.eventId}"
            newEventBlacklist[key] = it
        }
        // The map is filled completely before it is assigned, and it replaces the old blacklist as
        // a whole.
        this.eventBlacklist = newEventBlacklist
    }

    /**
     * 更新事件限制规则
     *
     * @param eventRuleList 事件限制规则列表。
     */
    fun updateEventRules(eventRuleList: List<EventRuleEntity>) {
        // Follows the same rule as the blacklist: empty input keeps the old rules, and otherwise
        // all old rules are dropped and the last duplicate wins.
        if (eventRuleList.isEmpty()) return
        // 先不做增量更新，直接把原来的删了，更新新的
        val newEventRules = ConcurrentHashMap<String, EventRuleEntity>()
        eventRuleList.forEach {
            val key = "${it.eventType}" + "_" + "${it.eventId}"
            newEventRules[key] = it
        }
        this.eventRules = newEventRules
    }

    /**
     * 更新全球域名
     */
    fun updateAreaHosts(origin: List<AreaHostEntity>) {
        // Tags BIZ and TECH set the matching host, and a later entry with the same tag wins. Other
        // tags are only logged. A host whose tag is missing from the list keeps its previous
        // value.
        origin.forEach {
            when (it.tag) {
                "BIZ" -> {
                    bizHost = it.host
                }
                "TECH" -> {
                    techHost = it.host
                }
                else -> {
                    LogHelper.getLogger().error(TAG, "globalDomain tag not in [BIZ,TECH]")
                }
            }
        }
        // The full list is stored whatever its tags, so an empty list clears areaHosts but leaves
        // both hosts unchanged.
        areaHosts = origin
    }

    fun setAppConfig(appConfig: AppConfigEntity) {
        // The returned value is not needed because clampAppConfig changes and returns the same
        // object, so the stored config is already within limits.
        clampAppConfig(appConfig)
        this.appConfig = appConfig
    }

    fun getAppConfig() = appConfig

    fun setAppConfigFlexible(appConfigFlexible: AppConfigFlexibleEntity) {
        // The flexible config is stored as given, with no range checks.
        this.appConfigFlexible = appConfigFlexible
    }

    fun getAppConfigFlexible() = appConfigFlexible

    fun getEventRules(): Map<String, EventRuleEntity> {
        return eventRules
    }

    fun getEventBlacklist(): Map<String, EventBlackEntity> {
        return eventBlacklist
    }

    fun getTechHost() = techHost

    fun getBizHost() = bizHost

    companion object {
        private const val TAG = "AppGlobalCloudConfig"
    }
}
