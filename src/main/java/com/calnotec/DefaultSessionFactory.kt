/*
 * Factory function that returns a new AccountSession on every invocation.
 */
package com.calnotec

object DefaultSessionFactory: () -> AccountSession {
    override fun invoke(): AccountSession {
        return AccountSession()
    }
}
