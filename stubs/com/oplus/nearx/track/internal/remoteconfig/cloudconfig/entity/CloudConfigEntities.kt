/*
 * Stand-in for the NearX track SDK's cloud config rows and their cloud-config services: the app
 * config (product "compass_<appId>"), its flexible part, event rules, event blacklist and the
 * global config (product "50351"). Row fields are the JSON keys the config server sends.
 */
package com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity

import androidx.annotation.Keep
import com.heytap.nearx.tangramconfig.observable.Observable

@Keep
data class AppConfigEntity(
    var uploadIntervalCount: Int = 100,
    var uploadIntervalTime: Long = 60_000L,
    var hashTimeFrom: Long = 0L,
    var hashTimeUntil: Long = 3_600_000L,
    var hashUploadIntervalCount: Int = 100,
    var balanceSwitch: Boolean = false,
    var balanceHeadSwitch: Long = 0L,
    var balanceIntervalTime: Long = 3_600_000L,
    var balanceFlushIntervalTime: Long = 3_600_000L,
    var enableFlush: Boolean = true,
    var disableNetConnectedFlush: Boolean = false,
    var enableHLog: Boolean = false
)

@Keep
data class AppConfigFlexibleEntity(
    var enableUploadTrack: Boolean = true
)

/** The queue of an event: upload type, data type and network type ([EventNetType] value). */
@Keep
data class EventRuleEntity(
    var eventType: String = "",
    var eventId: String = "",
    var uploadType: Int = 0,
    var dataType: Int = 1,
    var netType: Int = 0,
    var bitMapConfig: Long = 0L
)

@Keep
data class EventBlackEntity(
    var eventType: String = "",
    var eventId: String = "",
    var blackKey: String = "",
    var operationBlackList: String? = null
)

/** One key/value of the SDK's global config (e.g. bizBackupDomain, techBackupDomain). */
@Keep
data class GlobalConfigEntity(
    var key: String = "",
    var value: String = ""
)

interface IAppConfigService {
    val data: Observable<AppConfigEntity>?
}

interface IAppConfigFlexibleService {
    val data: Observable<AppConfigFlexibleEntity>?
}

interface IEventRuleService {
    val data: Observable<List<EventRuleEntity>>?
}

interface IEventBlackEntityService {
    val data: Observable<List<EventBlackEntity>>?
}

interface IGlobalConfigService {
    val data: Observable<List<GlobalConfigEntity>>?
}
