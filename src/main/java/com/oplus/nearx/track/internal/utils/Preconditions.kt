/*
 * Checks an argument without throwing: a false condition only logs an IllegalArgumentException
 * built from errorMessage, and execution continues.
 */
package com.oplus.nearx.track.internal.utils

object Preconditions {

    fun checkArgument(condition: Boolean, errorMessage: Any) {
        if (!condition) {
            val e = IllegalArgumentException(errorMessage.toString())
            LogHelper.getLogger().error("Preconditions", e.localizedMessage, e)
        }
    }
}
