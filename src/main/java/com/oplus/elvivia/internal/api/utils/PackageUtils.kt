/*
 * Answers package questions through the PackageManager and a system service, and keeps in-memory
 * caches of the answers. Per-package app types are stored in AppInfo entries of a concurrent map,
 * which isGame fills lazily. Launcher packages are found by reflectively querying MAIN/LAUNCHER
 * activities for the device user. That result seeds a shared list guarded by its own lock, and
 * LauncherAppsCache keeps a package-to-boolean map on top of it. Both launcher caches change per
 * package only through LauncherAppsCache's add and remove handlers.
 */
package com.oplus.elvivia.internal.api.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.text.TextUtils
import android.util.ArrayMap
import com.oplus.elvivia.internal.api.app.ProcessManager
import com.oplus.deepthinker.internal.api.oplus.IOplusElviViaManager
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.ConcurrentHashMap

object PackageUtils {
    private const val TAG = "PackageUtils"

    /**
     * Holds one AppInfo per package name. getOrPut returns the stored entry, so a type written by
     * isGame is seen by later calls. Entries are never removed.
     */
    private val packageInfoCache: MutableMap<String, AppInfo> = ConcurrentHashMap()
    /**
     * Launcher package names, read and written only while synchronized on this list.
     * getLauncherAppsByCache fills it in bulk when empty, and LauncherAppsCache adjusts it per
     * package.
     */
    private val launcherAppCache: MutableList<String> = mutableListOf()

    /**
     * Equality and hash use only pkg, so the mutable type never affects map lookups.
     */
    class AppInfo(private val pkg: String) {
        var type: Int? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AppInfo) return false

            if (pkg != other.pkg) return false

            return true
        }

        override fun hashCode(): Int {
            return pkg.hashCode()
        }

        override fun toString(): String {
            return "AppInfo(pkg=$pkg)"
        }
    }

    @JvmStatic
    private fun getAppInfo(pkg: String): AppInfo {
        return packageInfoCache.getOrPut(pkg) { AppInfo(pkg) }
    }

    /**
     * Label of the installed app, or the package name when it is not installed.
     */
    @JvmStatic
    fun getAppName(context: Context, pkg: String): String {
        return try {
            val pm = context.packageManager
            pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0)).toString()
        } catch (e: PackageManager.NameNotFoundException) {
            pkg
        }
    }

    /**
     * Null or empty names return false without a lookup. A package the PackageManager does not
     * know is logged and reported as absent.
     */
    @JvmStatic
    fun checkApkExist(context: Context, pkg: String?): Boolean {
        if (TextUtils.isEmpty(pkg)) return false

        try {
            return context.packageManager.getPackageInfo(pkg.orEmpty(), 0) != null
        } catch (e: PackageManager.NameNotFoundException) {
            OplusLog.w(TAG, "isPidPackageMatch", e)
            return false
        }
    }

    /**
     * Uses double-checked caching: the unlocked read serves cache hits, and the second read under
     * the lock keeps two threads from both calling the service. A type of 0 is not stored, so such
     * packages are queried again on every call. Returns true only when the type equals 4.
     */
    @JvmStatic
    fun isGame(context: Context, pkg: String): Boolean {
        var type = getAppInfo(pkg).type
        if (type == null) {
            synchronized(this) {
                type = getAppInfo(pkg).type
                if (type == null) {
                    val elviViaManager = IOplusElviViaManager.getInstance(context)
                    type = elviViaManager.getAppType(pkg)
                    if (type != 0) {
                        getAppInfo(pkg).type = type
                    }
                }
            }
        }

        return type == 4
    }

    @JvmStatic
    private fun addLauncherApp(packageName: String) {
        synchronized(launcherAppCache) {
            launcherAppCache.add(packageName)
        }
    }

    @JvmStatic
    private fun removeLauncherApp(packageName: String) {
        synchronized(launcherAppCache) {
            launcherAppCache.remove(packageName)
        }
    }

    object LauncherAppsCache {
        private val launcherStateCache: MutableMap<String, Boolean> = ArrayMap()

        /**
         * Queries launcher activities restricted to this one package, so the result is true only
         * if the package itself has a MAIN/LAUNCHER activity. A null context or a null list gives
         * false.
         */
        private fun isLauncherApp(context: Context?, app: String?): Boolean {
            if (context == null) {
                return false
            }

            val launchers = getLauncherApp(context, pkg = app)
            return launchers?.contains(app) ?: return false
        }

        /**
         * Computes the launcher state before taking the lock, so the package query runs unlocked.
         * getOrPut keeps any state already recorded for the package. Only launcher packages are
         * appended to the shared list.
         */
        internal fun onPackageAdded(context: Context, pkg: String) {
            if (TextUtils.isEmpty(pkg)) {
                return
            }

            val isLauncher = isLauncherApp(context, pkg)
            synchronized(launcherStateCache) {
                launcherStateCache.getOrPut(pkg) { isLauncher }
            }

            if (isLauncher) {
                addLauncherApp(pkg)
            }
        }

        /**
         * Drops the package from both the state map and the shared list. Null or empty names are
         * ignored.
         */
        internal fun onPackageRemoved(pkg: String?) {
            if (TextUtils.isEmpty(pkg)) {
                return
            }

            synchronized(launcherStateCache) {
                pkg?.let { launcherStateCache.remove(it) }
            }

            pkg?.let { removeLauncherApp(it) }
        }

        /**
         * When the state map is empty, it is first seeded with true for every cached launcher
         * package. When it already has entries, an unknown package is recorded as false without a
         * query. Example: with an empty map and launchers [a, b], asking for c leaves {a=true,
         * b=true} and returns false without recording c.
         */
        @JvmStatic
        fun isLauncherAppViaLocalCache(context: Context, pkg: String?): Boolean {
            if (pkg.isNullOrBlank()) {
                return false
            }

            ProcessManager.getInstance(context)

            var appCache: Boolean?
            synchronized(launcherStateCache) {
                appCache = launcherStateCache[pkg]
                if (appCache == null) {
                    if (launcherStateCache.isNotEmpty()) {
                        launcherStateCache[pkg.intern()] = false
                        return false
                    }

                    val launcherApps = getLauncherAppsByCache(context)
                    launcherApps.forEach { app ->
                        if (!TextUtils.isEmpty(app)) {
                            launcherStateCache[app.intern()] = true
                        }
                    }

                    appCache = launcherStateCache[pkg]
                }
            }

            return appCache ?: false
        }
    }

    @JvmStatic
    fun getLauncherApp(context: Context): List<String>? {
        return getLauncherApp(context, null)
    }

    /**
     * Fills the shared list only while it is empty, so an empty query result is retried on the
     * next call. Returns a copy taken under the lock, so callers can iterate without holding it.
     */
    @JvmStatic
    fun getLauncherAppsByCache(context: Context): List<String> {
        val appsSnapshot = mutableListOf<String>()
        synchronized(launcherAppCache) {
            if (launcherAppCache.isEmpty()) {
                getLauncherApp(context)?.let { launcherAppCache.addAll(it) }
            }
            appsSnapshot.addAll(launcherAppCache)
        }

        return appsSnapshot
    }

    /**
     * Returns each resolved activity's package once, in first-seen order. Returns null only when
     * the context has no PackageManager; a failed query yields an empty list.
     */
    @JvmStatic
    fun getLauncherApp(context: Context, pkg: String?): List<String>? {
        val intent = Intent()
        intent.addCategory("android.intent.category.LAUNCHER")
        intent.setAction("android.intent.action.MAIN")
        if (pkg != null) {
            intent.setPackage(pkg)
        }
        if (context.packageManager == null) {
            return null
        }

        val resolveList = queryLauncherActivities(context, intent)
        val packages: MutableList<String> = ArrayList()
        if (resolveList != null) {
            for (info in resolveList) {
                if (info.activityInfo != null && !packages.contains(info.activityInfo.packageName)) {
                    packages.add(info.activityInfo.packageName)
                }
            }
        }

        OplusLog.d(TAG, "all packages, number ${packages.size}, $packages")
        return packages
    }

    @JvmStatic
    private fun queryLauncherActivities(context: Context, intent: Intent): List<ResolveInfo>? {
        var list: List<ResolveInfo>? = null
        try {
            val aClass = Class.forName("android.content.pm.PackageManager")
            val method = aClass.getMethod("queryIntentActivitiesAsUser", Intent::class.java, Int::class.java, Int::class.java)
            list = method.invoke(context.packageManager, intent, 917504, MultiUserUtils.getDeviceUserId()) as List<ResolveInfo>
            if (OplusLog.isDebugging()) {
                OplusLog.printD(TAG, "getResolveInfoList: $list")
            }
        } catch (e: ClassNotFoundException) {
            OplusLog.e(TAG, "getResolveInfoList", e)
        } catch (e: NoSuchMethodException) {
            OplusLog.e(TAG, "getResolveInfoList", e)
        } catch (e: IllegalAccessException) {
            OplusLog.e(TAG, "getResolveInfoList", e)
        } catch (e: InvocationTargetException) {
            OplusLog.e(TAG, "getResolveInfoList", e)
        }

        return list
    }

    @JvmStatic
    fun getVersionCodeAndVersionName(context: Context): Pair<Long, String?> {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            Pair(packageInfo.longVersionCode, packageInfo.versionName)
        } catch (e: PackageManager.NameNotFoundException) {
            OplusLog.w(TAG, "getVersionCodeAndVersionName error:$e")
            Pair(0L, null)
        }
    }

    @JvmStatic
    fun isDTTestDemoExist(context: Context): Boolean {
        return checkApkExist(context, "com.oplus.deepthinkertest")
    }
}
