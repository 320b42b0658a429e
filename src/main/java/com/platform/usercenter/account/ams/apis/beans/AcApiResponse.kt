/*
 * Generic API result holding a code, an optional message and an optional payload.
 */
package com.platform.usercenter.account.ams.apis.beans

import androidx.annotation.Keep

import com.platform.usercenter.account.ams.ipc.ResponseEnum
import com.platform.usercenter.common.util.AcJsonUtils

@Keep
data class AcApiResponse<T>(
    val code: Int,
    val msg: String? = null,
    val data: T? = null,
){
    /**
     * Success means only that the code equals ResponseEnum.SUCCESS.code.
     */
    fun isSuccess(): Boolean {
        return code == ResponseEnum.SUCCESS.code
    }

    /**
     * Renders the response as JSON through AcJsonUtils.
     */
    override fun toString(): String {
        return AcJsonUtils.toJson(this)
    }
}
