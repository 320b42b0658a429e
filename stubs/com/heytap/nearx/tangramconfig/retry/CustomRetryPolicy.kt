/*
 * Stand-in for the cloud-config SDK's retry policy: how many times a failed update check is sent
 * again, and how many seconds apart.
 */
package com.heytap.nearx.tangramconfig.retry

interface IRetryPolicy {
    fun retryTimes(): Int
    fun retryIntervalSeconds(): Long
}

class CustomRetryPolicy(private val times: Int, private val intervalSeconds: Long) : IRetryPolicy {
    override fun retryTimes(): Int = times
    override fun retryIntervalSeconds(): Long = intervalSeconds
}
