/*
 * Keeps one AuthChecker per UID, which is replaced whenever a new auth string arrives for that
 * UID, and answers permission queries against it. A UID with no entry is always denied.
 */
package com.oplus.deepthinker.platform.server

import java.util.concurrent.ConcurrentHashMap
import com.oplus.elvivia.platform.server.AuthChecker
import com.oplus.elvivia.platform.server.AuthCallback

/**
 * Singleton authorization manager that receives auth updates via [AuthCallback]
 * and caches permissions per calling UID.
 */
class OpenAuthManager private constructor() : AuthCallback {
    private val authMap = ConcurrentHashMap<Int, AuthChecker>()

    /**
     * An empty apiCodes set passes for any UID that has an entry, since containsAll of nothing is
     * true.
     */
    override fun onAuthResult(uid: Int, apiCodes: Set<Int>): Boolean {
        if (authMap.containsKey(uid)) {
            val authChecker = authMap[uid]
            if (authChecker!!.checkAuth(apiCodes)) {
                return true
            }
        }
        return false
    }

    override fun onMessage(uid: Int, authResult: String) {
        authMap[uid] = AuthorizedApiSet(authResult)
    }

    companion object {
        val instance: OpenAuthManager by lazy { OpenAuthManager() }
    }
}
