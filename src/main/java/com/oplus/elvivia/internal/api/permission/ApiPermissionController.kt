/*
 * Decides whether a calling UID may use a numbered API, comparing UIDs by their getShortUid value.
 * The app's own UID always passes, and MockController strict mode denies every other caller.
 * Otherwise the system UID passes, and any other UID must belong to one of the packages granted
 * for that API. Those packages' UIDs are looked up through PackageManager and cached per API.
 */
package com.oplus.elvivia.internal.api.permission

import android.content.Context
import android.content.pm.PackageManager
import android.os.Process
import com.oplus.elvivia.internal.api.MockController
import com.oplus.elvivia.internal.api.utils.MultiUserUtils
import com.oplus.elvivia.internal.api.utils.OplusLog

object ApiPermissionController {

    private const val TAG = "ApiPermissionController"
    private val ownShortUid = MultiUserUtils.getShortUid(Process.myUid())
    private val trustedUids = setOf(Process.SYSTEM_UID, ownShortUid)

    private val trustedPackages = setOf(
        "com.oplus.uiengine",
        "com.heytap.colorfulengine",
        "com.heytap.themestore",
        "com.oplus.secondaryhome",
        "com.android.systemui",
    )
    /**
     * APIs 600, 601, 602 and 604 share the same package set. The keys are the API numbers passed
     * to checkUidApiPermission.
     */
    private val apiGrantPackages: Map<Int, Set<String>> = mapOf(
        600 to trustedPackages,
        601 to trustedPackages,
        604 to trustedPackages,
        602 to trustedPackages,
    )

    /**
     * Filled lazily per API on its first check. An API whose lookup yields null is not stored, so
     * it is looked up again on each call.
     */
    private val apiGrantedUidCache = mutableMapOf<Int, Set<Int>>()

    fun checkUidApiPermission(context: Context, api: Int, uid: Int): Boolean {
        val shortUid = MultiUserUtils.getShortUid(uid)
        val allowed: Boolean = when {
            // Placed before the strict-mode test so the app's own calls are never refused.
            shortUid == ownShortUid -> true
            MockController.isStrictMode() -> false

            trustedUids.contains(shortUid) -> true
            else -> {
                // 更新可信 UID 列表
                val grantedUids = apiGrantedUidCache[api] ?: run {
                    val grantSet = apiGrantPackages[api]
                    if (grantSet == null) {
                        null
                    } else if (grantSet.isEmpty()) {
                        OplusLog.w(TAG, "grantSet of $api is empty, PLS check!")
                        null
                    } else {
                        // Packages that are not installed are logged and left out, so the set
                        // holds only UIDs that resolved.
                        grantSet.mapNotNullTo(mutableSetOf<Int>()) { pkg ->
                            try {
                                MultiUserUtils.getShortUid(context.packageManager.getPackageUid(pkg, 0))
                            } catch (e: PackageManager.NameNotFoundException) {
                                OplusLog.e(
                                    TAG,
                                    "error when get uid of $pkg",
                                    e
                                )
                                null
                            }
                        }
                    }
                }?.also { apiGrantedUidCache[api] = it }

                if (grantedUids == null) {
                    true
                } else {
                    grantedUids.contains(shortUid)
                }
            }
        }
        if (!allowed) {
            OplusLog.i(TAG, "UID $uid access for API $api denied!")
        }
        return allowed
    }
}
