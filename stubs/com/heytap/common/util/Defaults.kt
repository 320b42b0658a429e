/*
 * Stand-in for com.heytap.common.util.default, the HeyTap common SDK's null default for numbers.
 */
package com.heytap.common.util

fun Int?.default(): Int = this ?: 0

