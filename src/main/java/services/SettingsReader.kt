package services

/** System settings that the labels read (font scale, simple mode). */
interface SettingsReader {
    fun getFloat(name: String): Float?
    fun getInt(name: String): Int?
}
