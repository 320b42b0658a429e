/*
 * Decides for each event whether a remote blacklist rule drops it or only strips listed keys from
 * its event_info JSON. filterEvent fetches the app's rule map and passes it to filterByRules,
 * which looks up the rule for the event's group and id and calls isBlocked. isBlocked either
 * returns true, so the event is discarded, or calls removeBlackListedKeys, which rewrites the bean
 * in place and lets it through.
 */
package com.oplus.nearx.track.internal.record

import android.text.TextUtils
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventBlackEntity
import com.oplus.nearx.track.internal.utils.LogHelper
import com.oplus.nearx.track.internal.utils.PhoneMsgUtil
import org.json.JSONException
import org.json.JSONObject

object EventBlackFilter {

    /**
     * Returns true only when the rule applies and names no keys to strip. If the operation list is
     * non-empty, the current operation must appear in it, tested as a plain substring of the raw
     * string, or the event passes; if there is no operation list, the rule applies to every
     * operation. E.g. list "[op1]", operation "op1" and blackKey "[]" give true.
     */
    private fun isBlocked(appId: Long, entity: EventBlackEntity, operation: String, trackBean: TrackBean): Boolean {
        var isBlocked = false
        try {
            val blackKey = entity.blackKey.trim()
            val isKeyBlackConfigured = blackKey.isNotEmpty() && !TextUtils.equals(blackKey, "[]")
            val operationBlackList = entity.operationBlackList
            if (!operationBlackList.isNullOrEmpty() && !TextUtils.equals(operationBlackList.trim(), "[]")) {
                LogHelper.getLogger().info(
                        "DataFilterBlackList", "appId=[$appId] EventFilter: is contains operation = [${operationBlackList.contains(operation)}]"
                )
                if (operation.isEmpty() || !operationBlackList.contains(operation)) {
                    return false
                }
                if (isKeyBlackConfigured) {
                    removeBlackListedKeys(blackKey, trackBean)
                    return false
                }
            } else if (isKeyBlackConfigured) {
                removeBlackListedKeys(blackKey, trackBean)
                return false
            }
            isBlocked = true
        } catch (e: JSONException) {
            LogHelper.getLogger().debug(
                    "DataFilterBlackList", "appId=[$appId] EventFilter: generate cacheEventRuleMap error=[${LogHelper.getStackTraceString(e)}]"
            )
        }
        return isBlocked
    }

    /**
     * Strips one pair of outer brackets, splits on commas without trimming, and removes each key
     * that is present: "[a,b]" removes "a" and "b", but "[a, b]" looks for " b". The JSON is
     * parsed again for each key, so each removal sees the previous rewrite, and a key whose parse
     * fails is skipped silently.
     */
    private fun removeBlackListedKeys(blackKey: String, trackBean: TrackBean) {
        var keyStr = blackKey
        if (TextUtils.equals("[", blackKey[0].toString()) && TextUtils.equals("]", blackKey[blackKey.length - 1].toString())) {
            //去除[和]
            keyStr = blackKey.trim().substring(1, blackKey.length - 1)
        }
        if (keyStr.isEmpty()) return
        val keys = keyStr.split(",")
        keys.forEach {
            try {
                val infoObj = JSONObject(trackBean.event_info)
                if (infoObj.has(it)) {
                    infoObj.remove(it)
                    trackBean.event_info = infoObj.toString()
                }
            } catch (e: Exception) {
            }
        }
    }

    fun filterEvent(trackBean: TrackBean, appId: Long): TrackBean? {
        val map = TrackApi.getInstance(appId).getRemoteConfigManager().getEventBlackRules()
        return filterByRules(appId, trackBean, map)
    }

    /**
     * Events with no rule for "group_id" pass through unchanged; e.g. group "app" and id "open"
     * look up "app_open". A blocked event yields null, otherwise the same bean comes back,
     * possibly with keys stripped.
     */
    fun filterByRules(appId: Long, trackBean: TrackBean, filterMap: Map<String, EventBlackEntity>): TrackBean? {
        val eventBlackEntity = filterMap["${trackBean.event_group}_${trackBean.event_id}"]
                ?: return trackBean

        if (isBlocked(appId, eventBlackEntity, PhoneMsgUtil.getOperation(), trackBean)) {
            LogHelper.getLogger().info(
                    "DataFilterBlackList",
                    "appId=[$appId] EventFilter: blackList is open , [" +
                            "eventType=${trackBean.event_group}]_[eventId=${trackBean.event_id}] is in the whiteList range,can't upload"
            )
            return null
        }
        return trackBean
    }
}
