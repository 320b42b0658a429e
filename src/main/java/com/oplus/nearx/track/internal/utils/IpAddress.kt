/*
 * Validates and parses IPv4 text. The two checks match against patterns from IpPatterns. ipToBytes
 * hand-parses dotted decimal into four bytes and accepts shortened forms in which the last number
 * fills the remaining bytes. It returns null on any malformed input.
 */
package com.oplus.nearx.track.internal.utils

fun isValidIp(ip: String?): Boolean {
    return ip?.replace("\\s".toRegex(), "")?.let { cleanIP ->
        IpPatterns.getIpPattern().matcher(cleanIP).matches()
    } ?: false
}

fun isValidIpAddr(ipAddr: String?): Boolean {
    return ipAddr?.let { IpPatterns.getIpAddressPattern().matcher(it).matches() } ?: false
}

fun ipToBytes(src: String): ByteArray? {
    var currentByte = 0
    val octets = ByteArray(4)

    val srcLength = src.length
    // 15 is the length of the longest four-part form, 255.255.255.255. It also caps the digits so
    // that result stays far below Long overflow.
    if (srcLength == 0 || srcLength > 15) {
        return null
    }

    var result = 0L
    var dotCount = 0

    for (ch in src) {
        if (ch == '.') {
            // A dot closes a part only if the value fits in a byte and fewer than three dots were
            // seen, so a fourth dot or 256. fails.
            if (result in 0..255 && dotCount != 4 - 1) {
                octets[dotCount++] = (result and 0xffL).toByte()
                result = 0L
            } else {
                return null
            }
        } else {
            val digit = Character.digit(ch, 10)
            if (digit < 0) {
                return null
            } else {
                result *= 10
                result += digit.toLong()
            }
        }
    }
    val lhs = result >= 0
    // The last number must fit in the bytes not yet filled. For example, "1.65536" has one dot,
    // and 65536 < 2^24, so it is accepted.
    val rhs = result < (1L shl ((4 - dotCount) * 8))
    if (!(lhs && rhs)) {
        return null
    }
    currentByte = dotCount
    // Each branch spreads result big-endian over the bytes after the dotted parts. With no dot,
    // 16909060 becomes 1,2,3,4, and "1.65536" becomes 1,1,0,0.
    when (currentByte) {
        0 -> {
            octets[0] = ((result shr (3 * 8)) and 255L).toByte()
            octets[1] = ((result shr (2 * 8)) and 255L).toByte()
            octets[2] = ((result shr 8) and 255L).toByte()
            octets[3] = ((result shr 0) and 255L).toByte()
            return octets
        }
        1 -> {
            octets[1] = ((result shr (2 * 8)) and 255L).toByte()
            octets[2] = ((result shr 8) and 255L).toByte()
            octets[3] = ((result shr 0) and 255L).toByte()
            return octets
        }
        2 -> {
            octets[2] = ((result shr 8) and 255L).toByte()
            octets[3] = ((result shr 0) and 255L).toByte()
            return octets
        }
        3 -> {
            octets[3] = ((result shr 0) and 255L).toByte()
            return octets
        }
    }
    return octets
}
