package com.oplus.deepthinker.internal.api.algorithm.clustering

import app.log.Log2
import app.log.ProfileMode

/**
 * Run environment of the clustering code: 1 while the profile mode is on (the device), else 0;
 * print writes to the log.
 */
object Env {
    val environment: Int
        get() = if (ProfileMode.isEnabled()) 1 else 0

    fun print(tag: String, msg: String) {
        Log2.info(tag, msg)
    }
}
