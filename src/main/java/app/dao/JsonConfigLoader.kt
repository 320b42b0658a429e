package app.dao

import services.Analytics
import json.JsonUtil

/**
 *  功能：从 JSON 配置文件读取配置对象
 */
class JsonConfigLoader : Analytics {

    override fun <T> getConfig(configFileName: String, jsonClass: Class<T>): T? {
        // A null result is passed straight through to the caller.
        return JsonUtil.fromJsonFile(configFileName, jsonClass)
    }
}
