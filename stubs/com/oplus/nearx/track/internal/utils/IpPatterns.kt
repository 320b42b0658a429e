/*
 * Stand-in for the NearX track SDK's address patterns: a dotted IPv4 address, and an IPv4 or IPv6
 * address.
 */
package com.oplus.nearx.track.internal.utils

import java.util.regex.Pattern

object IpPatterns {
    private val IP = Pattern.compile("^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$")
    private val IP_ADDRESS = Pattern.compile("^(((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)|[0-9a-fA-F:]+:[0-9a-fA-F:.]*)$")

    fun getIpPattern(): Pattern = IP

    fun getIpAddressPattern(): Pattern = IP_ADDRESS
}
