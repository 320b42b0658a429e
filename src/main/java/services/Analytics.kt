package services

/** Remote (RUS) configuration, read as JSON into a class. */
interface Analytics {
    fun <T> getConfig(configName: String, jsonClass: Class<T>): T?
}
