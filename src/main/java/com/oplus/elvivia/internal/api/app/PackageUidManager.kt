/*
 * Caches package-to-uid lookups per user, plus the reverse uid-to-packages mapping. getUidByPkg
 * serves from the per-user cache and, on a miss, asks the PackageManager for that user; a positive
 * result is written back through update, which fills both maps. Each map is guarded by its own
 * lock, and no method holds both at once.
 */
package com.oplus.elvivia.internal.api.app

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.UserHandle
import android.util.ArrayMap
import android.text.TextUtils
import com.oplus.elvivia.internal.api.utils.OplusLog

object PackageUidManager {
    private const val TAG = "PackageUidManager"
    private val userUidCache: MutableMap<Int, MutableMap<String, Int>> = ArrayMap()
    private val uidPackages: MutableMap<Int, MutableSet<String>> = ArrayMap()
    private val EMPTY_PACKAGES = arrayOf("")

    @JvmStatic
    fun getPkgByUid(uid: Int): Array<String> {
        synchronized(uidPackages) {
            val packageSet = uidPackages.get(uid)
            // Unknown uids yield the shared EMPTY_PACKAGES array instead of null, so callers
            // always get at least one element.
            if (packageSet == null || packageSet.isEmpty()) {
                return EMPTY_PACKAGES
            }
            // Copies the set, so the returned array is unaffected by later update calls.
            return packageSet.toTypedArray()
        }
    }

    @JvmStatic
    fun getUidByPkg(context: Context, pkg: String, userId: Int): Int {
        synchronized(userUidCache) {
            val pkgCache = userUidCache.computeIfAbsent(userId) { ArrayMap() }
            val cachedUid = pkgCache.get(pkg)
            // A stored 0 counts as a miss; update never stores one, since it requires uid > 0.
            if (cachedUid != null && cachedUid != 0) {
                OplusLog.d(TAG, "getUidByPkg: userId = " + userId + ", pkg = " + pkg + ", uid = " + cachedUid)
                return cachedUid
            }
        }
        // The lookup runs outside the lock so a slow PackageManager call does not block other
        // callers. userId picks both the user the lookup runs as and which cache gets the result.
        val manager = if (userId == UserHandle.myUserId()) {
            context.packageManager
        } else {
            context.createContextAsUser(UserHandle.of(userId), 0).packageManager
        }
        val uid = fetchUid(manager, pkg, userId)
        OplusLog.i(TAG, "getUidByPkg: pkg = " + pkg + ", uid = " + uid)
        return uid
    }

    @JvmStatic
    fun update(pkg: String?, uid: Int, userId: Int) {
        // Null or empty names and non-positive uids are dropped, so failed lookups are never
        // cached and are retried on the next call.
        if (!pkg.isNullOrEmpty() && uid > 0) {
            synchronized(userUidCache) {
                val pkgCache = userUidCache.computeIfAbsent(userId) { ArrayMap() }
                pkgCache.put(pkg, uid)
            }
            synchronized(uidPackages) {
                var packageSet = uidPackages.get(uid)
                if (packageSet == null) {
                    // Insertion order is kept, so getPkgByUid lists packages in the order they
                    // were first recorded; repeats are ignored by the set.
                    packageSet = linkedSetOf()
                    uidPackages.put(uid, packageSet)
                }

                packageSet.add(pkg)
            }
        }
    }

    private fun fetchUid(manager: PackageManager, pkg: String, userId: Int): Int {
        if (TextUtils.isEmpty(pkg)) {
            return 0
        } else {
            var packageInfo: PackageInfo? = null

            try {
                packageInfo = manager.getPackageInfo(pkg, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                return 0
            }

            // A missing package or applicationInfo falls back to 0, the same result as a name that
            // is not found.
            val uid = packageInfo?.applicationInfo?.uid ?: 0
            if (uid > 0) {
                update(pkg, uid, userId)
            }
            return uid
        }
    }
}
