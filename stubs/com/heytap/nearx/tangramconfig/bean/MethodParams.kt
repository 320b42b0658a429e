/*
 * Stand-in for the cloud-config SDK's parsed service method: what value type the Observable a
 * service method returns carries, and how config rows become that value.
 */
package com.heytap.nearx.tangramconfig.bean

import com.google.gson.Gson
import com.google.gson.JsonArray
import java.io.File
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class MethodParams(val method: Method) {

    /** The type inside Observable<...>. */
    val valueType: Type = (method.genericReturnType as? ParameterizedType)?.actualTypeArguments?.get(0) ?: Any::class.java

    private val listItemType: Type? = (valueType as? ParameterizedType)
        ?.takeIf { List::class.java.isAssignableFrom(it.rawType as Class<*>) }
        ?.actualTypeArguments?.get(0)

    /** The values one stored config gives: one list, one value per row, or the config file. */
    fun convert(entity: CoreEntity): List<Any?> {
        val file = entity.file
        if (file != null) {
            return listOf(if (valueType == String::class.java) file.readText() else file)
        }
        val rows = entity.rows ?: JsonArray()
        if (listItemType != null) {
            return listOf(rows.map { GSON.fromJson<Any>(it, listItemType) })
        }
        if (valueType == File::class.java) {
            return emptyList()
        }
        return rows.map { GSON.fromJson<Any>(it, valueType) }
    }

    companion object {
        private val GSON = Gson()
    }
}
