package com.oplus.deepthinker.platform.server

import com.oplus.elvivia.platform.server.AuthResultParser
import com.oplus.elvivia.platform.server.AuthChecker
/**
 * Checks authorization using a pre-parsed set of authorized API codes.
 *
 * @param authResult Raw authorization result string
 */
class AuthorizedApiSet(authResult: String) : AuthChecker {
    /**
     * Parsed once when the object is built, so later checks never re-read the raw string.
     */
    private val authorizedCodes: Set<Int> = AuthResultParser.parseAuthResult(authResult)

    /**
     * An empty apiCodes set passes for any stored result, because containsAll of nothing is true.
     */
    override fun checkAuth(apiCodes: Set<Int>): Boolean = authorizedCodes.containsAll(apiCodes)
}
