/*
 * Reads the device's country and area codes from system properties whose keys come from
 * BrandConstants. Keys are tried in a fixed order, and the first non-empty value wins.
 */
package com.oplus.nearx.track.internal.utils

import com.oplus.nearx.track.internal.common.BrandConstants

object RegionUtil {
    private var TAG = "Track.RegionUtil"

    /**
     * 国家码
     */
    fun getRegion(): String {

        // If both the primary and fallback keys give nothing, the empty result is returned
        // unchanged.
        var region = SystemPropertyUtil.getProperty(BrandConstants.getPrimaryRegionKey(), "")

        if (region.isEmpty()) {
            region = SystemPropertyUtil.getProperty(BrandConstants.getFallbackRegionKey(), "")
        }
        return region
    }

    /**
     * 区域码
     */
    fun getRegionCode(): String {
        var regionCode = SystemPropertyUtil.getProperty(BrandConstants.getPrimaryRegionCodeKey(), "")

        if (regionCode.isNotEmpty()) {
            return regionCode
        }

        regionCode = SystemPropertyUtil.getProperty(BrandConstants.getSecondaryRegionCodeKey(), "")
        if (regionCode.isNotEmpty()) {
            return regionCode
        }

        regionCode = SystemPropertyUtil.getProperty(BrandConstants.getTertiaryRegionCodeKey(), "")
        if (regionCode.isNotEmpty()) {
            return regionCode
        }
        // The last key's value is returned even when empty, so callers must handle an empty area
        // code.
        regionCode = SystemPropertyUtil.getProperty(BrandConstants.getFallbackRegionCodeKey(), "")
        return regionCode
    }
}
