/*
 * Stand-in for the NearX track SDK's device ids from the OEM id service.
 */
package com.oplus.nearx.track

data class StdIdInfo(val duid: String?, val ouid: String?)
