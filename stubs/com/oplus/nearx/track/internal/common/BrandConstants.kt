/*
 * Stand-in for the NearX track SDK's brand names and region property keys (the SDK hides them;
 * these are neutral Android values).
 */
package com.oplus.nearx.track.internal.common

object BrandConstants {
    fun getMainBrand(): String = "OPLUS"
    fun getOneplusBrand(): String = "OnePlus"
    fun getOneplusFeature(): String = "com.oplus.feature.brand"
    fun getSubBrandName(): String = ""
    fun getPrimaryRegionKey(): String = "persist.sys.region"
    fun getFallbackRegionKey(): String = "ro.product.locale.region"
    fun getPrimaryRegionCodeKey(): String = "persist.sys.region.code"
    fun getSecondaryRegionCodeKey(): String = "ro.product.region.code"
    fun getTertiaryRegionCodeKey(): String = "ro.vendor.region.code"
    fun getFallbackRegionCodeKey(): String = "ro.product.locale.region"
}
