/*
 * Describes where one tagged configuration's text lives. getConfigContent resolves that text
 * according to type, and it checks isEmpty first as a guard.
 */
package com.oplus.elvivia.internal.api.pacer

import android.content.Context
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.readTextAndClose
import java.io.File

data class PacerDescriptor(
    /**
     * 标记这个配置的字符串
     */
    @SerializedName("tag")
    val tag: String = "",

    /**
     * 当前配置的版本号
     */
    @SerializedName("version")
    val version: Int = 0,

    /**
     * 当前配置的类型
     */
    @SerializedName("type")
    val type: Int = 0,

    /**
     * 当前配置的内容
     */
    @SerializedName("content")
    val content: String? = null,

    /**
     * 当前的配置内容
     */
    @SerializedName("jsonContent")
    val jsonContent: JsonObject? = null
){
    /**
     * 从这个类型中提取出完整的配置文本内容
     */
    fun getConfigContent(context: Context): String? {
        // Any exception while reading, such as a missing file or asset, is logged and turned into
        // null.
        return runCatching {
            // type picks the source: 1 is inline text, 2 a file path, 3 an asset name, and 4 the
            // JSON object serialized back to text. Any other type gives null.
            when {
                isEmpty() -> null
                type == 1 -> content
                type == 2 -> content?.let { File(it).readText() }
                type == 3 -> content?.let { context.assets.open(it).readTextAndClose(Charsets.UTF_8) }
                type == 4 -> jsonContent?.toString()
                else -> null
            }
        }.onFailure {
            OplusLog.e("PacerManager", "getConfigContent failure = $it")
        }.getOrNull()
    }

    fun isEmpty(): Boolean {
        // Example: type 4 with content set but jsonContent null counts as non-empty, yet
        // getConfigContent then returns null.
        return type == 0 || (content.isNullOrEmpty() && (jsonContent == null || jsonContent.isEmpty))
    }
}
