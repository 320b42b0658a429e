/*
 * Finds the installed account-center package, caches its name, reads that package's version code
 * and checks the device brand. getAccountPackageName tries the BinderProvider package first, then
 * whichever app resolves the open content-provider authority, then a fixed priority list of known
 * package names. getAccountVersionCode builds on that lookup. isOpDevice compares an MD5 digest of
 * the upper-cased brand against a fixed digest.
 */
package com.calnotec

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import com.platform.usercenter.common.constants.AcConstants
import com.platform.usercenter.common.util.AcLogUtil
import com.platform.usercenter.common.util.AcMD5Util
import com.platform.usercenter.tools.ApkInfoHelper
import java.util.Locale
import kotlin.jvm.JvmStatic

internal object ApkUtils {
    /**
     * Set by the first getAccountPackageName call and never cleared here, so later installs or
     * uninstalls go unseen until the process restarts.
     */
    private var cachedPackageName: String? = null

    @JvmStatic
    fun getAccountPackageName(context: Context): String {
        if (cachedPackageName != null) {
            return cachedPackageName!!
        }
        val appContext = context.applicationContext
        // The BinderProvider package wins when its provider exists; otherwise the lookup falls
        // through to PackageManager resolution.
        var cursor: String? = if (BinderProvider.isProviderExist(appContext)) {
            BinderProvider.providerPackage
        } else {
            null
        }
        if (cursor != null) {
            cachedPackageName = cursor
            return cursor
        }
        val packageManager = appContext.packageManager
        // Android 13 and above use the ComponentInfoFlags overload; older releases use the
        // int-flags form.
        val provider = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packageManager.resolveContentProvider(
                "com.usercenter.authorities.provider.open",
                PackageManager.ComponentInfoFlags.of(0L)
            )
        } else {
            packageManager.resolveContentProvider("com.usercenter.authorities.provider.open", 0)
        }
        cursor = provider?.packageName
        if (cursor != null) {
            cachedPackageName = cursor
            return cursor
        }
        // Last resort: probe the packages in this order and keep the first one installed. If none
        // is installed, an empty name is cached, so later calls return it without probing again.
        cachedPackageName =
            if (ApkInfoHelper.hasAPK(appContext, AcConstants.getPackageNameNewUserCenterXor8())) {
                AcConstants.getPackageNameNewUserCenterXor8()
            } else if (ApkInfoHelper.hasAPK(appContext, AcConstants.getHTPackageName())) {
                AcConstants.getHTPackageName()
            } else if (ApkInfoHelper.hasAPK(appContext, AcConstants.getGreenPackageName())) {
                AcConstants.getGreenPackageName()
            } else if (ApkInfoHelper.hasAPK(appContext, AcConstants.PACKAGE_NAME_OPUSERCENTER)) {
                AcConstants.PACKAGE_NAME_OPUSERCENTER
            } else if (ApkInfoHelper.hasAPK(appContext, AcConstants.PACKAGE_NAME_OPS_ACCOUNT)) {
                AcConstants.PACKAGE_NAME_OPS_ACCOUNT
            } else if (ApkInfoHelper.hasAPK(appContext, AcConstants.getPackageNameNewAccountUserCenterXor8())) {
                AcConstants.getPackageNameNewAccountUserCenterXor8()
            } else {
                ""
            }
        return cachedPackageName!!
    }

    /**
     * 获取账号中心包版本号
     */
    @JvmStatic
    fun getAccountVersionCode(context: Context): Int {
        val packageName = getAccountPackageName(context)
        val packageManager = context.packageManager
        // Stays 0 when getPackageInfo throws, such as for a name that is not installed, so callers
        // get 0 instead of an exception.
        var pkgVerson = 0
        try {
            val packageVersion = packageManager
                .getPackageInfo(packageName, 0).versionCode
            pkgVerson = packageVersion
        } catch (e: Exception) {
            AcLogUtil.e(TAG, "getAccountPkgVersion failed! exception: $e")
        }
        return pkgVerson
    }

    private const val TAG: String = "AcApkUtils"

    /**
     * 判断是否是OP系列的设备
     * @return true表示是
     */
    @JvmStatic
    val isOpDevice: Boolean
        get() {
            val brand = Build.BRAND
            try {
                // The brand is upper-cased before hashing, so mixed-case input gives the same
                // digest as upper case; any hashing failure is logged and treated as false.
                val md5 = AcMD5Util.md5Hex(brand.uppercase(Locale.getDefault()))
                if (TextUtils.equals("5836b6c1f251363d1ebc8e1c2e1fb9b9", md5)) {
                    return true
                }
            } catch (throwable: Throwable) {
                AcLogUtil.e(TAG, "isOpDevice failed $throwable")
            }
            return false
        }
}
