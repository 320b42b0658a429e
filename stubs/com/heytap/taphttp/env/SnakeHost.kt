/*
 * Stand-in for the HeyTap network SDK's host environment names.
 */
package com.heytap.taphttp.env

object SnakeHost {
    const val HOST_RLS = "release"
}
