package services

/** Key-value store of the user-profile module. */
interface ConfigReader {
    fun getBoolean(key: String, defaultValue: Boolean): Boolean
    fun getInt(key: String, defaultValue: Int): Int
    fun getLong(key: String, defaultValue: Long): Long
    fun putInt(key: String, value: Int)
    fun putLong(key: String, value: Long)
    fun commit()
}
