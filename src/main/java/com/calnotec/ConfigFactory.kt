package com.calnotec

object ConfigFactory : () -> AuthRequestApi {

    /**
     * Returns the AuthRequestApi object, the same one on every call.
     */
    override fun invoke(): AuthRequestApi {
        return AuthRequestApi;
    }
}
