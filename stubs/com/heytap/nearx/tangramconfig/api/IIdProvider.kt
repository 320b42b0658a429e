/*
 * Stand-in for the cloud-config SDK's id provider: the device ids sent with each update check.
 */
package com.heytap.nearx.tangramconfig.api

interface IIdProvider {
    fun getImei(): String?
    fun getOuid(): String?
    fun getDuid(): String?
    fun getGuid(): String?
}
