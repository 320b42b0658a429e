/*
 * Reports one outcome; because Out is contravariant, a supertype callback accepts narrower
 * results.
 */
package com.heytap.nearx.tangramconfig.api

interface Callback<in Out> {


    fun onResult(result: Out)
    fun onFailure(throwable: Throwable)
}
