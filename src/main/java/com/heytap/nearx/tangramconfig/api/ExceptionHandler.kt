/*
 * Accepts a message with the throwable of an unexpected exception.
 */
package com.heytap.nearx.tangramconfig.api

interface ExceptionHandler {

    fun onUnexpectedException(msg: String, ex: Throwable)
}
