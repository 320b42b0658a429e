package com.calnotec

import kotlin.jvm.functions.Function0

/**
 * Supplies the RefreshTokenApi object, the same one on every invoke.
 */
object AccountClientFactory: Function0<RefreshTokenApi> {
    override fun invoke(): RefreshTokenApi {
        return RefreshTokenApi
    }
}
