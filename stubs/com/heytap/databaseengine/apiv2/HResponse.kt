/*
 * Stand-in for the HeyTap Health SDK's answer callback.
 */
package com.heytap.databaseengine.apiv2

interface HResponse<T> {
    fun onSuccess(result: T?)
    fun onFailure(errorCode: Int)
}
