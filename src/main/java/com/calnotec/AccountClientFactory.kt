package com.calnotec

import kotlin.jvm.functions.Function0

/**
 * Supplies a new RefreshTokenApi on every invoke; nothing is cached or shared.
 */
object AccountClientFactory: Function0<RefreshTokenApi> {
    override fun invoke(): RefreshTokenApi {
        return RefreshTokenApi()
    }
}
