/*
 * Answers questions about device state: whether initial setup has finished and which settings uri
 * tracks it, whether a content provider or a package metadata flag exists, and which alert color a
 * TextView takes in night mode. The setup checks use the secure user-setup key when
 * OSUtils.getVersionCode reaches the OS_15_0 code from ReflectUtils, and the global provisioned
 * key below it. Lookup failures are logged and answered as false.
 */
package com.oplus.elvivia.internal.api.utils

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.TextView
import com.oplus.deepthinker.internal.api.oplus.OSUtils
import com.oplus.elvivia.internal.api.oplus.ReflectUtils
import com.oplus.wrapper.provider.Settings
import nightmode.NightModeUtil
import app.resources2.DimenIds

object SystemUtils {
    /**
     * Settings getUriFor(String) never returns null, so the uri is asserted non-null.
     */
    @JvmStatic
    fun getSettingsSetupCompleteUri(): Uri {
        // This uses the same version gate as isSetupWizardFinish, so on each OS version this uri
        // names the setting that method reads.
        if (OSUtils.getVersionCode() >= ReflectUtils.getOsdkVersion("OS_15_0")) {
            return android.provider.Settings.Secure.getUriFor(Settings.Secure.USER_SETUP_COMPLETE)!!
        } else {
            return android.provider.Settings.Global.getUriFor(android.provider.Settings.Global.DEVICE_PROVISIONED)!!
        }
    }

    /**
     * 检查ContentProvider是否存在
     *
     * @param context   上下文
     * @param authority ContentProvider的authority
     * @return true-存在，false-不存在
     */
    @JvmStatic
    fun isProviderExists(context: Context, authority: String): Boolean {
        // Only an empty authority is rejected here; a blank one still goes to the package manager.
        if (authority.length == 0) {
            OplusLog.w("SystemUtils", "isProviderExists: context or authority is null/empty, return false.")
            return false
        }

        return runCatching {
            // A null resolution means no provider is registered under this authority.
            val exists = context.packageManager.resolveContentProvider(authority, PackageManager.MATCH_DEFAULT_ONLY) != null
            OplusLog.i("SystemUtils", "isProviderExists: authority=$authority, exists=$exists")
            exists
        }.onFailure {
            OplusLog.e("SystemUtils", "isProviderExists exception: ${it.stackTraceToString()}")
        }.getOrDefault(false)
    }

    @JvmStatic
    fun isSetupWizardFinish(context: Context): Boolean {
        return runCatching {
            // A missing setting reads as 0, so setup counts as finished only when the value is
            // exactly 1.
            if (OSUtils.getVersionCode() >= ReflectUtils.getOsdkVersion("OS_15_0")) {
                android.provider.Settings.Secure.getInt(
                    context.contentResolver,
                    Settings.Secure.USER_SETUP_COMPLETE, 0
                ) == 1
            } else {
                android.provider.Settings.Global.getInt(
                    context.contentResolver,
                    android.provider.Settings.Global.DEVICE_PROVISIONED, 0
                ) == 1
            }
        }.onFailure {
            OplusLog.e("SystemUtils", "isSetupWizardFinish", it)
        }.getOrDefault(false)
    }

    @JvmStatic
    fun isSupportPersonaAiEngine(context: Context): Boolean {
        try {
            // Missing metadata or a missing key gives false; an uninstalled package throws
            // NameNotFoundException, which is logged before false is returned.
            return context.packageManager.getApplicationInfo(
                "com.oplus.dmp",
                PackageManager.GET_META_DATA
            ).metaData?.getBoolean(
                "support_persona_ai_engine",
                false
            )
                ?: false
        } catch (e: PackageManager.NameNotFoundException) {
            OplusLog.e(
                "SystemUtils",
                "isSupportPersonaAiEngine exception: ${e.stackTraceToString()}"
            )
        }
        return false
    }

    /**
     * 设置TextView的textColor
     */
    @JvmStatic
    fun TextView.setAlertTextColorByMode() {
        // Night mode takes the firstDimenId color and otherwise the secondDimenId color, both
        // resolved from the view's own context resources.
        val isNightMode = NightModeUtil.isNightMode(context)
        OplusLog.i("SystemUtils", "isNightMode = $isNightMode")
        val light = context.resources.getColor(DimenIds.secondDimenId)
        setTextColor(if (isNightMode) context.resources.getColor(DimenIds.firstDimenId) else light)
    }
}
