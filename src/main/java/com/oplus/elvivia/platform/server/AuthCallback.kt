/*
 * Receives coded messages and sets of result codes; the result callback returns a Boolean.
 */
package com.oplus.elvivia.platform.server

interface AuthCallback {
    fun onMessage(code: Int, message: String)

    fun onAuthResult(code: Int, result: Set<Int>): Boolean
}
