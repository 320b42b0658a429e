/*
 * Decides from a set of integer codes whether a check passes, returning a Boolean.
 */
package com.oplus.elvivia.platform.server

interface AuthChecker {
    fun checkAuth(codeSet: Set<Int>): Boolean
}
