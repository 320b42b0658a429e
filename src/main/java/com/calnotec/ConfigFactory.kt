package com.calnotec

object ConfigFactory : () -> AuthRequestApi {

    /**
     * Returns a new AuthRequestApi on every call; nothing is cached.
     */
    override fun invoke(): AuthRequestApi {
        return AuthRequestApi();
    }
}
