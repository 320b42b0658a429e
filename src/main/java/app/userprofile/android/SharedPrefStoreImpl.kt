package app.userprofile.android

import android.content.Context
import android.content.SharedPreferences
import services.ConfigReader

/**
 * Key-value store over SharedPreferences; a null name uses the module's default file.
 */
class SharedPrefStoreImpl(context: Context, name: String?) : ConfigReader {
    private val prefs: SharedPreferences =
        context.getSharedPreferences(name ?: DEFAULT_NAME, Context.MODE_PRIVATE)
    private val editor: SharedPreferences.Editor = prefs.edit()

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean = prefs.getBoolean(key, defaultValue)

    override fun getInt(key: String, defaultValue: Int): Int = prefs.getInt(key, defaultValue)

    override fun getLong(key: String, defaultValue: Long): Long = prefs.getLong(key, defaultValue)

    override fun putInt(key: String, value: Int) {
        editor.putInt(key, value)
    }

    override fun putLong(key: String, value: Long) {
        editor.putLong(key, value)
    }

    override fun commit() {
        editor.commit()
    }

    companion object {
        private const val DEFAULT_NAME = "user_profile_sp"
    }
}
