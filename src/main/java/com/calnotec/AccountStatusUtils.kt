/*
 * Reads account state that an account provider app publishes in system settings, and falls back to
 * 0 or false when the provider is absent, its metadata rules the feature out, or the read fails.
 * getTokenHash and getLoginStatus each resolve the provider package through BinderProvider, check
 * its metadata, then read an integer from Settings.System. isAccountChanged compares that live
 * hash with a cached AcTokenHash.
 */
package com.calnotec

import android.content.Context
import android.provider.Settings
import android.text.TextUtils
import com.platform.usercenter.common.constants.AcConstants
import com.platform.usercenter.common.data.AcTokenHash
import com.platform.usercenter.common.util.AcAppHelper
import com.platform.usercenter.common.util.AcLogUtil
import com.platform.usercenter.common.util.AcRequestHelper

object AccountStatusUtils {

    @JvmStatic
    fun getTokenHash(ctx: Context): Int {
        var pkgName: String? = null
        if (BinderProvider.isProviderExist(ctx)) {
            pkgName = BinderProvider.providerPackage
        }
        if (TextUtils.isEmpty(pkgName)) {
            AcLogUtil.e("AcAccountUtils", "isAccountChange ac pkg is old version, not support")
            return 0
        }
        val metaData = AcAppHelper.getMetaInfo(ctx, pkgName)
        if (metaData == null) {
            AcLogUtil.e("AcAccountUtils", "isAccountChange ac metadata is null")
            return 0
        }
        // A provider whose metadata has no login/register scene id is treated as not publishing
        // the token hash.
        val sceneId = metaData.getString(AcConstants.METADATA_LOGIN_REGISTER_SCENEID)
        if (TextUtils.isEmpty(sceneId)) {
            AcLogUtil.e("AcAccountUtils", "isAccountChange uc version not support")
            return 0
        }
        try {
            return Settings.System.getInt(ctx.contentResolver, "USERCENTER_ACCOUNT_TOKEN_HASH")
        } catch (e: Exception) {
            AcLogUtil.e("AcAccountUtils", "getAccountIdTokenHash e: ${e.message}")
            return 0
        }
    }

    @JvmStatic
    fun getLoginStatus(ctx: Context): Int {
        try {
            var pkgName: String? = null
            if (BinderProvider.isProviderExist(ctx)) {
                pkgName = BinderProvider.providerPackage
            }
            if (TextUtils.isEmpty(pkgName)) {
                AcLogUtil.e("AcAccountUtils", "ac pkg is old version, not support")
                return 0
            }
            val metaData = AcAppHelper.getMetaInfo(ctx, pkgName)
            //判断是否UC版本不支持，默认是支持, 不处理
            if (metaData != null && !AcConstants.METADATA_SUPPORT_SETTINGS_LOGIN.equals(
                            metaData.getString(AcConstants.METADATA_SETTINGS_LOGIN_STATUS)
                    )
            ) {
                AcLogUtil.e("AcAccountUtils", "isAccountLogin uc version not support")
                return 0
            }
            return Settings.System.getInt(ctx.contentResolver, "USERCENTER_ACCOUNT_LOGIN")
        } catch (t: Throwable) {
            AcLogUtil.e("AcAccountUtils", "get login status error: $t")
            return 0
        }
    }

    @JvmStatic
    fun isAccountChanged(ctx: Context): Boolean {
        try {
            val hashCodeNew = getTokenHash(ctx)
            if (hashCodeNew == 0) {
                AcLogUtil.i("AcAccountUtils", "isAccountChange ac version is not support")
                return false
            }
            val acAccountHash = AcRequestHelper.loadCache(ctx, "settings_token_hash_file",
                    "settings_token_hash_value", AcTokenHash::class.java, false)
            // True only when a cached hash exists and differs from the live one. With no cache
            // entry it reports no change, and the cache is only read here, never written.
            return acAccountHash != null && acAccountHash.hash != hashCodeNew
        } catch (e: Exception) {
            AcLogUtil.e("AcAccountUtils", "isAccountChange e:${e.message}")
            return false
        }
    }
}
