package app.userprofile.android

import android.content.Context
import android.provider.Settings
import services.SettingsReader

/**
 * System settings read from Settings.System; null when the setting is not set.
 */
class SettingsReaderImpl(private val context: Context) : SettingsReader {
    override fun getFloat(name: String): Float? = try {
        Settings.System.getFloat(context.contentResolver, name)
    } catch (e: Settings.SettingNotFoundException) {
        null
    }

    override fun getInt(name: String): Int? = try {
        Settings.System.getInt(context.contentResolver, name)
    } catch (e: Settings.SettingNotFoundException) {
        null
    }
}
