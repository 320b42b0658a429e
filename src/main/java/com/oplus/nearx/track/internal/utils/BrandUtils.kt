/*
 * Turns the device's brand identity into one integer code. The Build brand and a sub-brand system
 * property are read once, when the object is first initialized. Each is compared
 * case-insensitively with values from BrandConstants, and the first check that matches picks the
 * code, which stays cached for the rest of the process.
 */
package com.oplus.nearx.track.internal.utils

import android.os.Build
import android.text.TextUtils
import com.oplus.nearx.track.internal.common.BrandConstants
import com.oplus.nearx.track.internal.common.content.TrackContext

object BrandUtils {
    private val brand: String = Build.BRAND
    private val subBrand: String =  SystemPropertyUtil.getProperty("ro.product.brand.sub", "")
    /**
     * The checks run in this order, so a device that matches both the sub-brand and the main brand
     * gets 2, not 1. The value is worked out on the first getBrandType call and is never computed
     * again.
     */
    private val brandTypeValue: Int by lazy {
        when {
            isSubBrandMatched() -> 2
            isBrandOneplus() -> 3
            isBrandMatched() -> 1
            else -> -1
        }
    }

    private fun isBrandMatched(): Boolean {
        return !TextUtils.isEmpty(brand) && brand.equals(BrandConstants.getMainBrand(), ignoreCase = true)
    }

    private fun isBrandOneplus(): Boolean {
        if (brand.isNotEmpty() && brand.equals(BrandConstants.getOneplusBrand(), ignoreCase = true)) {
            return true
        }
        // Fall back to the system feature flag when the brand string does not match
        runCatching {
            // TrackContext must hold a context by the first getBrandType call. Any exception here
            // is logged and gives false, so the check moves on to isBrandMatched.
            return TrackContext.getContext().packageManager.hasSystemFeature(BrandConstants.getOneplusFeature())
        }.onFailure {
            getLogger().debug(
                    "BrandUtils",
                    "isBrandOneplus error = [${getStackTraceString(it)}]"
            )
        }
        return false
    }

    private fun isSubBrandMatched(): Boolean {
        // This matches when either the sub-brand property or the Build brand equals the sub-brand
        // name. Because && binds tighter than ||, each side is its own empty check paired with its
        // comparison.
        return !TextUtils.isEmpty(subBrand) && subBrand.equals(BrandConstants.getSubBrandName(), ignoreCase = true)
                || !TextUtils.isEmpty(brand) && brand.equals(BrandConstants.getSubBrandName(), ignoreCase = true)
    }

    fun getBrandType(): Int {
        return brandTypeValue
    }
}
