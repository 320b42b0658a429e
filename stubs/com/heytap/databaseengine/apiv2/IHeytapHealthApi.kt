/*
 * Stand-in for the HeyTap Health SDK's API: sportHealthApi().query() asks the health app for the
 * rows of a data type in a time range.
 */
package com.heytap.databaseengine.apiv2

import com.heytap.databaseengine.apiv2.health.HeytapHealthParams

interface IHeytapHealthApi {

    fun sportHealthApi(): ISportHealthApi

    interface ISportHealthApi {
        fun <T> query(params: HeytapHealthParams, response: HResponse<T>)
    }
}
