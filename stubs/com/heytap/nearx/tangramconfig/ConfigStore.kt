/*
 * Part of the stand-in for the cloud-config SDK: keeps each config the server sent under the app's
 * files dir (data configs as JSON rows, file configs as files) with its version.
 */
package com.heytap.nearx.tangramconfig

import android.content.Context
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.heytap.nearx.tangramconfig.bean.CoreEntity
import java.io.File

internal class ConfigStore(context: Context, productId: String, env: Env) {

    private val name = if (env == Env.TEST) "${productId}_test" else productId

    private val prefs = context.getSharedPreferences("tangram_config_$name", Context.MODE_PRIVATE)

    private val dataDir = File(context.filesDir, "tangram/$name/data")

    private val fileDir = File(context.filesDir, "tangram/$name/files")

    var productVersion: Int
        get() = prefs.getInt(KEY_PRODUCT_VERSION, 0)
        set(value) = prefs.edit().putInt(KEY_PRODUCT_VERSION, value).apply()

    fun version(configCode: String): Int = prefs.getInt("version_$configCode", 0)

    fun load(configCode: String): CoreEntity? {
        val version = version(configCode)
        if (version <= 0) return null
        val type = prefs.getInt("type_$configCode", 1)
        return if (type == TYPE_FILE) {
            val file = prefs.getString("file_$configCode", null)?.let { File(it) }
            if (file == null || !file.isFile) null else CoreEntity(configCode, type, version, file = file)
        } else {
            val file = File(dataDir, "$configCode.json")
            if (!file.isFile) null else CoreEntity(configCode, type, version, rows = JsonParser.parseString(file.readText()).asJsonArray)
        }
    }

    fun saveRows(configCode: String, version: Int, rows: JsonArray): CoreEntity {
        dataDir.mkdirs()
        File(dataDir, "$configCode.json").writeText(rows.toString())
        prefs.edit().putInt("version_$configCode", version).putInt("type_$configCode", 1).apply()
        return CoreEntity(configCode, 1, version, rows = rows)
    }

    fun saveFile(configCode: String, version: Int, fileName: String?, content: String): CoreEntity {
        fileDir.mkdirs()
        val ext = fileName?.substringAfterLast('.', "")?.let { if (it.isEmpty()) "" else ".$it" } ?: ""
        val file = File(fileDir, "${configCode}_v$version$ext")
        file.writeText(content)
        prefs.getString("file_$configCode", null)?.let { old -> if (old != file.path) File(old).delete() }
        prefs.edit().putInt("version_$configCode", version).putInt("type_$configCode", TYPE_FILE)
            .putString("file_$configCode", file.path).apply()
        return CoreEntity(configCode, TYPE_FILE, version, file = file)
    }

    companion object {
        const val TYPE_FILE = 2
        private const val KEY_PRODUCT_VERSION = "product_version"
    }
}
