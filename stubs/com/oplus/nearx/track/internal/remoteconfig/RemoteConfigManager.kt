/*
 * Stand-in for the NearX track SDK's per-app remote config interface (implemented by
 * RemoteAppConfigManager).
 */
package com.oplus.nearx.track.internal.remoteconfig

import com.oplus.nearx.track.internal.common.TrackEnv
import com.oplus.nearx.track.internal.common.content.TrackContext
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventBlackEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventRuleEntity
import model.EventBitMapConfig

interface RemoteConfigManager {
    fun initAppConfig(isTestDevice: Boolean)
    fun getBizUploadHost(): String
    fun getTechUploadHost(): String
    fun getEventRules(): Map<String, EventRuleEntity>
    fun getProductVersions(): List<Pair<String, Int>>
    fun getAppConfigVersionPair(): Pair<String, Int>?
    fun isDisableNetConnectedFlush(): Boolean
    fun isEnableHLog(): Boolean
    fun isEnableFlush(): Boolean
    fun isEnableUploadTrack(): Boolean
    fun getTimingUploadCount(): Int
    fun getTimingUploadInterval(): Long
    fun getHashUploadInterval(): Long
    fun getHashUploadCount(): Int
    fun getUploadInterval(): Long
    fun isBalanceEnabled(): Boolean
    fun getBalanceHeaderSwitch(): Long
    fun isEventRuleReady(): Boolean
    fun notifyUpdate(productId: String, version: Int)
    fun getEventBlackRules(): Map<String, EventBlackEntity>
    fun setCallback(callback: RemoteConfigCallback)
    fun getEventBitMapConfig(eventGroup: String, eventId: String): EventBitMapConfig
    fun getSpEventBitMapConfig(eventGroup: String, eventId: String): EventBitMapConfig

    /** Test mode: the SDK runs against the test environment. */
    fun isTestMode(): Boolean = TrackContext.getEnv() == TrackEnv.TEST

    /** In test mode the bitmap stored with the last event rules is used. */
    fun getTestEventBitMap(eventGroup: String, eventId: String): EventBitMapConfig = getSpEventBitMapConfig(eventGroup, eventId)
}

/** Told whether the event rules arrived. */
interface RemoteConfigCallback {
    fun onSuccess(appId: Long)
    fun onFailure(appId: Long)
}
