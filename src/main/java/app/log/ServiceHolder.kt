package app.log

import android.annotation.SuppressLint
import app.userprofile.android.SettingsReaderImpl
import services.SettingsReader

/**
 * Singleton holder for SettingsReader.
 * Creates SettingsReaderImpl on first access in enabled mode; null otherwise.
 */
@SuppressLint("StaticFieldLeak")
object ServiceHolder {

    private var _instance: SettingsReader? = null
    private val lock = Any()

    /**
     * Get the global SettingsReader instance.
     * Thread-safe, lazy-initialized.
     */
    fun getSettingsReader(): SettingsReader? {
        if (_instance == null) {
            synchronized(lock) {
                if (_instance == null) {
                    // A null result is not cached, so a call made while disabled is retried later.
                    // Once created, the instance is kept even after switching to disabled.
                    _instance = if (ProfileMode.isEnabled()) {
                        // Needs ServiceRegistry.initialize to have run first, otherwise mContext
                        // throws.
                        SettingsReaderImpl(ServiceRegistry.mContext)
                    } else null
                }
            }
        }
        return _instance
    }

}
