/*
 * Inline helper that runs a block only when TrackContext debug logging or the test environment is
 * enabled.
 */
package com.oplus.nearx.track.internal.common.content

/**
 * 当任一条件开关开启时执行代码块
 */
inline fun runIfEnabled(block: () -> Unit) {
    val ctx = TrackContext
    if (ctx.isDebugLogEnabled() || ctx.isTestEnvEnabled()) {
        block()
    }
}
