/*
 * Reads and writes integer states keyed by code in the api_state path under ExpositorConstants.URI
 * through the content resolver. updateApiState reads the current value with getState and inserts
 * only when it differs.
 */
package com.oplus.elvivia.internal.api.datalink

import android.content.ContentValues
import android.content.Context
import android.net.Uri

import com.oplus.elvivia.internal.api.data.expositor.ExpositorConstants

object ApiStateUtils {
    private val apiStateRootUri: Uri get() = ExpositorConstants.URI.buildUpon().appendEncodedPath("api_state").build()

    @JvmStatic
    fun getApiStateUri(code: Int): Uri {
        return ExpositorConstants.URI.buildUpon().appendEncodedPath("api_state/${code}").build()
    }

    @JvmStatic
    fun getState(context: Context, code: Int): Int {
        // The state stays 0 when the query returns null or no row, so a code with no row reads as
        // 0.
        var state = 0
        context.contentResolver.query(
            apiStateRootUri, arrayOf("state"), "code = $code", null, null)?.use {
            if (it.moveToFirst()) state = it.getInt(0)
        }
        return state
    }

    @JvmStatic
    fun updateApiState(context: Context, code: Int, tag: String, state: Int) {
        // Because a missing row reads as 0, a request to set state 0 for a code with no row
        // inserts nothing.
        if (getState(context, code) != state) {
            context.contentResolver.insert(
                apiStateRootUri, ContentValues().apply {
                    put("code", code)
                    put("tag", tag)
                    put("state", state)
                }
            )
        }
    }
}
