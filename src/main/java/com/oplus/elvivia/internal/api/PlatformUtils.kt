/*
 * Static helpers for caller permission checks, caller identity and device or region traits.
 * Permission helpers test or enforce against the Binder caller's pid and uid. The region and
 * tablet answers are computed on first use and cached in nullable fields, with the tablet check
 * read through reflection on a platform feature manager.
 */
package com.oplus.elvivia.internal.api

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Binder
import android.os.Process
import com.oplus.coreapp.appfeature.AppFeatureUtils
import com.oplus.elvivia.internal.api.utils.OplusLog
import java.lang.reflect.InvocationTargetException
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

object PlatformUtils {
    @JvmField
    val IS_DEBUG_BUILD = false

    @JvmStatic
    val IS_TRIAL_BUILD = false

    @JvmStatic
    fun checkPermission(context: Context?, permission: String): Boolean {
        // A null context makes the safe call yield null, which never equals PERMISSION_GRANTED, so
        // the result is false.
        return context?.checkPermission(
            /* permission = */ permission,
            /* pid = */ Binder.getCallingPid(),
            /* uid = */ Binder.getCallingUid(),
        ) == PackageManager.PERMISSION_GRANTED
    }

    @JvmStatic
    fun ensurePrivacyAccess(context: Context) {
        // Since IS_DEBUG_BUILD is false, enforcePermission always runs and throws
        // SecurityException when the caller lacks the permission.
        if (!IS_DEBUG_BUILD) {
            context.enforcePermission(
                /* permission =*/ "com.oplus.permission.safe.AI_APP",
                /* pid =*/ Binder.getCallingPid(),
                /* uid =*/ Binder.getCallingUid(),
                /* message =*/ "IllegalAccess to priv information. AI Permission is required.",
            )
        }
    }

    @Suppress("JavaReflectionMemberAccess")
    private var sIsTabletDevice: Boolean? = null

    private var sExpVersion: Boolean? = null

    private val selfUid: Int by lazy { Process.myUid() }

    @JvmStatic
    fun isExpVersion(context: Context): Boolean {
        if (sExpVersion == null) {
            // The result is true when the cn_version feature is absent; it is computed once and
            // reused afterwards.
            sExpVersion = !AppFeatureUtils.isFeatureSupported(
                context.contentResolver, "com.android.settings.cn_version"
            )
        }
        return sExpVersion!!
    }

    @JvmStatic
    fun isSelf(): Boolean {
        // Outside an incoming Binder call, getCallingUid returns this process's uid, so the result
        // is then true.
        return selfUid == Binder.getCallingUid()
    }

    @JvmStatic
    fun isTabletDevice(): Boolean {
        // If reflection fails, the field stays null, so the lookup is retried on the next call and
        // false is returned meanwhile.
        if (sIsTabletDevice == null) {
            try {
                @SuppressLint("PrivateApi", "SoonBlockedPrivateApi")
                val configManagerClass =
                    Class.forName("com.oplus.content.OplusFeatureConfigManager")
                @SuppressLint("DiscouragedPrivateApi")
                val getInstanceMethod = configManagerClass.getMethod("getInstance")
                val configManagerInstance = getInstanceMethod.invoke(configManagerClass)
                @SuppressLint("DiscouragedPrivateApi")
                val hasFeatureMethod =
                    configManagerClass.getMethod("hasFeature", String::class.java)
                sIsTabletDevice = hasFeatureMethod.invoke(
                    configManagerInstance, "oplus.hardware.type.tablet") as Boolean
                OplusLog.i("PlatformUtils", "sIsTabletDevice : $sIsTabletDevice")
            } catch (e: ClassNotFoundException) {
                OplusLog.e("PlatformUtils", "sIsTabletDevice", e)
            } catch (e: NoSuchMethodException) {
                OplusLog.e("PlatformUtils", "sIsTabletDevice", e)
            } catch (e: IllegalAccessException) {
                OplusLog.e("PlatformUtils", "sIsTabletDevice", e)
            } catch (e: InvocationTargetException) {
                OplusLog.e("PlatformUtils", "sIsTabletDevice", e)
            }
        }
        return sIsTabletDevice ?: false
    }

    /**
     * 不支持操作
     *
     * @throws Exception 不支持操作
     */
    @JvmStatic
    fun notSupportedOperation() {
        // This always throws, so callers never return normally from it.
        throw IllegalAccessException("Not supported operation!")
    }
}
