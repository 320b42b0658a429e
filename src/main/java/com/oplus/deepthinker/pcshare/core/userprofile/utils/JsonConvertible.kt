package com.oplus.deepthinker.pcshare.core.userprofile.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * A label result that is stored and sent as JSON.
 */
interface JsonConvertible {

    fun toJsonString(): String = JsonConvertibleHelper.toJson(this)

    fun toJson(): String = JsonConvertibleHelper.toJson(this)

    fun toJson3(obj: Any?): String = JsonConvertibleHelper.toJson3(obj)

    companion object JsonConvertibleHelper {
        private val gson: Gson = GsonBuilder().serializeSpecialFloatingPointValues().create()

        fun toJson(obj: Any?): String = gson.toJson(obj)

        fun toJson3(obj: Any?): String = gson.toJson(obj)
    }
}
