package app.dao

import contract.Analytics
import json.JsonUtil2

/**
 *  功能：从 JSON 配置文件读取配置对象
 */
class JsonConfigLoader : Analytics {

    override fun <T> readJsonConfig(configFileName: String, jsonClass: Class<T>): T? {
        // A null result is passed straight through to the caller.
        return JsonUtil2.fromJsonFile(configFileName, jsonClass)
    }
}
