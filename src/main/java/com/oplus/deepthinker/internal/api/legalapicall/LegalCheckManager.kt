package com.oplus.deepthinker.internal.api.legalapicall

import com.oplus.elvivia.internal.api.legalapicall.LegalConfigManager
import android.content.Context
import android.content.pm.PackageManager
import com.oplus.elvivia.internal.api.legalapicall.base.LegalApiCall
import com.oplus.elvivia.internal.api.track.ApiTrackingManager
import com.oplus.elvivia.internal.api.utils.OplusLog

/**
 * Legal API call detect manager.
 */
object LegalCheckManager {
    private const val TAG = "LegalCheckManager"

    /**
     * Allows the request when the permission map is empty or the id map is unavailable. Rejects an
     * empty calling package. Every required permission must be granted, and the first one that is
     * denied rejects the request.
     */
    private fun checkPermission2(
        callingPkg: String?,
        eventIds: Set<Int>,
        permissionMap: Map<Int, List<Int>>,
        context: Context
    ): Boolean {
        if (permissionMap.isEmpty()) {
            OplusLog.i(TAG, "checkPermission: permissionMap is empty, ignore")
            return true
        }
        if (callingPkg.isNullOrEmpty()) {
            OplusLog.w(TAG, "checkPermission: callingPkg is null, reject")
            return false
        }
        // Get the mapping between permission id and permission name
        val permissionIdMap = LegalConfigManager.getPermissionIdMap(context)
        if (permissionIdMap.isNullOrEmpty()) {
            OplusLog.i(TAG, "checkPermission: permissionIdMap is null or empty, ignore")
            return true
        }
        // Get the set of all permissions to be applied
        val needPermissions = getPermissions(eventIds, permissionIdMap, permissionMap)

        // no permissions needed, go
        if (needPermissions.isEmpty()) {
            OplusLog.i(TAG, "checkPermission: need no permission, go")
            return true
        }
        // have permissions needed, check permission, if all ok, go
        needPermissions.forEach {
            if (context.packageManager.checkPermission(it, callingPkg) != PackageManager.PERMISSION_GRANTED) {
                OplusLog.i(TAG, "$it is not granted, reject")
                return false
            }
        }
        OplusLog.i(TAG, "checkPermission: needPermissions=$needPermissions, all permission granted, go")
        return true
    }

    /**
     * Rejects on an empty whitelist, a missing package or an unlisted package. Every requested
     * event must appear in the package's list. For example, a list of [1, 2] with a request of {1,
     * 3} rejects with illegalEvents {3}.
     */
    private fun checkWhiteList(
        callingPkg: String?,
        eventIds: Set<Int>,
        whitelistMap: Map<String, List<Int>>,
    ): Boolean {
        // Empty whitelist, reject the request
        if (whitelistMap.isEmpty()) {
            OplusLog.w(TAG, "checkWhiteList: whitelistMap is empty, reject")
            return false
        }

        // client's caller pkg is null, reject
        if (callingPkg.isNullOrEmpty()) {
            OplusLog.w(TAG, "checkWhiteList: callingPkg is null, reject")
            return false
        }
        // The pkg is not in the whitelist, reject
        val validEventIds = whitelistMap[callingPkg]
        if (validEventIds == null) {
            OplusLog.i(TAG, "checkWhiteList: the pkg has not been configured , reject")
            return false
        }

        // white list check ok, go
        if (validEventIds.containsAll(eventIds)) {
            OplusLog.i(TAG, "checkWhiteList: check whitelist legal, go")
            return true
        }
        // 请求的事件不在客户端白名单中，拒绝请求
        val illegalEvents = eventIds - validEventIds
        OplusLog.i(TAG, "checkWhiteList: illegalEvents=$illegalEvents, reject")
        return false
    }

    /**
     * Collects the permission names required by the given event ids.
     */
    private fun getPermissions( eventIds: Set<Int>,
        permissionIdMap: Map<Int, String>?,
        permissionMap: Map<Int, List<Int>>
    ): Set<String> {
        val permissions = mutableSetOf<String>()
        eventIds.forEach {
            // Get the permission id list for the specified event id
            val permissionIds = permissionMap[it]
            if (permissionIds == null) {
                OplusLog.d(TAG, "getPermissions: $it need no permission")
                return@forEach
            }

            // Get the permission list from the event id of input after
            if (permissionIdMap != null) {
                permissionIds.forEach {
                    val permission = permissionIdMap[it]
                    if (permission == null) {
                        OplusLog.w(TAG, "getPermissions: permissionId=$it has not been locally configured")
                    }
                    if (permission != null) {
                        permissions += permission
                    }
                }
            }
        }
        return permissions
    }

    /**
     * Returns 1 to allow, 512 for a whitelist rejection and 1024 for a permission rejection. Inner
     * or system calls, a disabled switch, an unloaded config and an empty event set all allow
     * before any list is consulted.
     */
    fun checkIfLegal(apiCall: LegalApiCall): Int {
        // isInnerCall check
        if (apiCall.isInnerCall()) {
            OplusLog.i(TAG, "checkIfLegal$apiCall: isInnerCall, ignore")
            return 1
        }
        // isSystemCall check
        if (apiCall.isSystemCall()) {
            OplusLog.i(TAG, "checkIfLegal$apiCall: isSystemCall, ignore")
            return 1
        }

        // configSwitch check
        if (!LegalConfigManager.getConfigSwitch(apiCall.context)) {
            OplusLog.w(TAG, "checkIfLegal$apiCall: configSwitch=false, ignore")
            return 1
        }

        // legalApiCallConfig null check
        val legalApiCallConfig = apiCall.getLegalApiCallConfig()
        if (legalApiCallConfig == null) {
            // If the config data is not loaded, no exception throws to avoid crash.
            OplusLog.w(TAG, "checkIfLegal$apiCall: legalApiCallConfig=null, load error, ignore")
            return 1
        }

        // An empty event set is allowed before the whitelist, so even an empty whitelist does not
        // reject it.
        val eventIds = apiCall.getValidCallingEventSet()
        val callingPkg = apiCall.getCallingPkg()
        // empty eventIds input, ignore, go.
        if (eventIds.isEmpty()) {
            OplusLog.i(TAG, "checkIfLegal$apiCall: validEventSet isEmpty, ignore")
            return 1
        }

        legalApiCallConfig.coverEventList
        val whitelistMap = legalApiCallConfig.whitelistMap
        val permissionMap = legalApiCallConfig.permissionMap

        // Whitelist check
        if (!checkWhiteList(callingPkg, eventIds, whitelistMap)) {
            OplusLog.w(TAG, "checkIfLegal$apiCall: CLIENT ILLEGAL API CALL, reject")
            ApiTrackingManager.getInstance(apiCall.context)
                .recordRejectEvents(callingPkg, eventIds, 1)
            return 512
        }

        // Permission check
        if (!checkPermission2(callingPkg, eventIds, permissionMap, apiCall.context)) {
            OplusLog.w(TAG, "checkIfLegal$apiCall: CLIENT INSUFFICIENT PERMISSIONS, reject")
            ApiTrackingManager.getInstance(apiCall.context)
                .recordRejectEvents(callingPkg, eventIds, 2)
            return 1024
        }
        OplusLog.i(TAG, "checkIfLegal$apiCall: LEGAL API CALL, go")
        return 1
    }
}
