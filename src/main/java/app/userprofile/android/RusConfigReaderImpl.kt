package app.userprofile.android

import android.content.Context
import com.oplus.elvivia.internal.api.rus.RusUtils
import services.Analytics

/**
 * Configuration by name: the newer of the bundled asset and the remote (RUS) config.
 */
class RusConfigReaderImpl(private val context: Context) : Analytics {
    override fun <T> getConfig(configName: String, jsonClass: Class<T>): T? =
        RusUtils.getNewestConfig(context, configName, jsonClass)
}
