/*
 * Stand-in for the NearX track SDK's bounds on the cloud app config (counts and milliseconds).
 */
package com.oplus.nearx.track.internal.common

object CloudConfigLimits {
    fun minUploadIntervalCount(): Int = 1
    fun maxUploadIntervalCount(): Int = 100
    fun minUploadIntervalTime(): Long = 10_000L
    fun maxUploadIntervalTime(): Long = 3_600_000L
    fun minHashTime(): Long = 0L
    fun maxHashTime(): Long = 86_400_000L
    fun minHashUploadIntervalCount(): Int = 1
    fun maxHashUploadIntervalCount(): Int = 100
    fun minBalanceIntervalTime(): Long = 60_000L
    fun maxBalanceIntervalTime(): Long = 86_400_000L
    fun minBalanceFlushIntervalTime(): Long = 60_000L
    fun maxBalanceFlushIntervalTime(): Long = 86_400_000L
}
