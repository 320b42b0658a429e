/*
 * Stand-in for the NearX track SDK's JSON helper: parses a server answer.
 */
package com.oplus.nearx.track.internal.common

import org.json.JSONObject

object CommonJsonHelper {
    fun parse(json: String): JSONObject = JSONObject(json)
}
