/*
 * Holds one mapping entry's settings: a collect flag, ids mapped to lists of string paths, and a
 * payment time interval defaulting to 120000.
 */
package com.oplus.elvivia.atom.rusconfig

import androidx.annotation.Keep

@Keep
data class ActivityMappingItem(
    var shouldCollect: Boolean,
    var activityPath: Map<String, List<List<String>>> = mapOf(),
    var maxPaymentTimeInterval: Long = DEFAULT_MIN_PAYMENT_TIME_INTERVAL
) {
    companion object {
        private const val DEFAULT_MIN_PAYMENT_TIME_INTERVAL = 120000L
    }
    override fun toString(): String {
        StringBuilder().run {
            activityPath.forEach { (id, paths) ->
                this.append("$id:\n")
                paths.forEach {
                    this.append("${it}\n")
                }
            }
            // Inside run, this is the StringBuilder, so for {"a": [["x","y"]]} it embeds "a:\n[x,
            // y]\n" rather than the item itself.
            return "ActivityMappingItem(shouldCollect=$shouldCollect, " +
                    "\nactivityPath=$this" +
                    ", \nmaxPaymentTimeInterval=$maxPaymentTimeInterval)"
        }
    }
}
