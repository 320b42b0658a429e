package json

import com.google.gson.Gson
import env.FileUtil
import java.io.File

/**
 * Reads the JSON config files of the off-device (PC) mode from the config directory.
 */
object JsonUtil {
    private val gson = Gson()

    @JvmStatic
    fun <T> fromJsonFile(configFileName: String, jsonClass: Class<T>): T? {
        val file = File(FileUtil.baseDir() + FileUtil.separator() + "config" + FileUtil.separator() + configFileName)
        if (!file.isFile) {
            return null
        }
        return try {
            gson.fromJson(file.readText(), jsonClass)
        } catch (e: Exception) {
            null
        }
    }
}
