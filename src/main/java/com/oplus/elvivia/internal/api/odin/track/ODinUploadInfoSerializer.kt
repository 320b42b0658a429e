/*
 * Serializes ODinUploadInfo into one flat JSON object. dS holds the switch state as a string, and
 * each business type key holds its BusinessInfo encoded as a JSON string instead of a nested
 * object.
 */
package com.oplus.elvivia.internal.api.odin.track

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

/**
 * 用于将混合类型的对象：调用ToString()的基本类型和其它会调用toJson()的类型，一起序列化
 */
internal class ODinUploadInfoSerializer : JsonSerializer<ODinUploadInfo> {
    override fun serialize(
        src: ODinUploadInfo?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        val infoJson = JsonObject()
        // 在Map中键值对类型设置为Object时，Gson无法处理不相同类型的对象
        // 这里借助Gson的[addProperty]实现Map序列化。属性支持基本类型和String，下面对象都是调用ToString()来实现序列化
        val gson = Gson()
        infoJson.addProperty("dS", src?.dataSwitch?.toString())
        // For example, odin_poi maps to a string such as {"days":1.5,"s":1,"fC":0}, using
        // BusinessInfo's SerializedName keys.
        src?.uploadInfo?.forEach {
            // 属性的值通过toJson转成String的方式
            infoJson.addProperty(it.key, gson.toJson(it.value))
        }
        return infoJson
    }
}
