/*
 * Formats a Float or Double with a chosen number of decimals in the English locale; any other type
 * gives null.
 */
package com.oplus.elvivia.internal.api.utils

import java.util.Locale

object StringUtils {

    @JvmStatic
    fun <T> convertFloatToString(number: T, afterCommaNum: Int): String? {
        var text: String? = null
        // For example, 2 turns the template into "%.2f".
        val floatFormat = "%.%df".replace("%d", afterCommaNum.toString())

        when (number) {
            is Float, is Double -> {
                text = java.lang.String.format(Locale.ENGLISH, floatFormat, number)
            }
        }

        return text
    }
}
