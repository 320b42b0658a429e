/*
 * Builds a file name from a base name and the current time in the device zone, to the second. Two
 * calls within the same second give the same name.
 */
package com.oplus.elvivia.internal.api.utils

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

object FileUtils {
    @JvmStatic
    fun generateFileNameWithTimestamp(baseName: String, extension: String): String {
        val currentTimeStamp = System.currentTimeMillis()
        val result = DateTimeFormatter.ofPattern("yyyyMMdd_HHmmss")
            .withLocale(Locale.getDefault())
            .withZone(ZoneId.systemDefault())
            .format(Instant.ofEpochMilli(currentTimeStamp))

        // The extension is appended as given, so it must include its own dot.
        return "$baseName" + "_" + result + extension
    }
}
