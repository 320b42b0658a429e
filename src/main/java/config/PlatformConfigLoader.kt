package config

import android.content.Context
import app.log.ProfileMode

/**
 * Loads the platform configuration of the user-profile part: applies the enabled profile mode,
 * which sets up the services of ServiceRegistry for the given context.
 */
class PlatformConfigLoader {
    fun load(context: Context) {
        ProfileMode.applyMode(1, context)
    }
}
