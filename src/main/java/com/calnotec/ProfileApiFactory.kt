/*
 * Returns a new ProfileApi instance each time it is invoked.
 */
package com.calnotec

object ProfileApiFactory : () -> ProfileApi {

    override fun invoke(): ProfileApi {
        return ProfileApi()
    }
}
