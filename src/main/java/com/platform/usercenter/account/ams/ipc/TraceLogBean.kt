/*
 * Plain data holder carrying a single level string, kept by Keep annotation.
 */
package com.platform.usercenter.account.ams.ipc

import androidx.annotation.Keep

@Keep
data class TraceLogBean(
    val level: String,
)
