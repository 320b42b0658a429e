/*
 * Logger that discards every message. Each level method ignores its arguments and returns enabled,
 * which starts false and is never reassigned, so every call yields false. The private constructor
 * makes instance the only object.
 */
package com.oplus.nearx.track.internal.utils

class NoOpLogger private constructor() : LogPrinter {

    private var enabled: Boolean = false

    override fun verbose(tag: String, format: String, error: Throwable?, vararg obj: Any?): Boolean {
        return enabled
    }

    override fun debug(tag: String, format: String, error: Throwable?, vararg obj: Any?): Boolean {
        return enabled
    }

    override fun info(tag: String, format: String, error: Throwable?, vararg obj: Any?): Boolean {
        return enabled
    }

    override fun warn(tag: String, format: String, error: Throwable?, vararg obj: Any?): Boolean {
        return enabled
    }

    override fun error(tag: String, format: String, error: Throwable?, vararg obj: Any?): Boolean {
        return enabled
    }

    companion object {

        /**
         * 获取单例
         * Return the singleton instance.
         */
        val instance = NoOpLogger()
    }
}
