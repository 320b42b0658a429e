/*
 * Reads the system property "ro.oplus.image.system_ext.brand" afresh on every call, without
 * caching.
 */
package com.oplus.elvivia.internal.ui

import com.oplus.wrapper.os.SystemProperties

internal object BrandNameProvider : () -> String {
    override fun invoke(): String = SystemProperties.get("ro.oplus.image.system_ext.brand")
}
