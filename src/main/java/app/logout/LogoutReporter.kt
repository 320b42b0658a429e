package app.logout

import android.content.Context
import com.oplus.elvivia.internal.api.data.quality.QualityReporter
import com.oplus.elvivia.internal.api.utils.OplusLog
import common.ThrowableFormatter

/**
 * Logout event reporter.
 * Reports logout events to quality monitoring via QualityReporter.
 */
object LogoutReporter {

    /**
     * Report a logout service event to the quality monitoring system.
     *
     * @param context Application context
     * @param tag The event tag
     * @param indexData Event data
     */
    @JvmStatic
    fun report(context: Context, tag: String, indexData: Map<String, String>) {
        // Any failure from QualityReporter is caught and logged here, so reporting never throws
        // into the caller.
        runCatching {
            QualityReporter.onCommonNow(
                context,
                tag,
                indexData
            )
        }.onFailure { t ->
            OplusLog.e("LogoutReporter", "reportLogoutService failed: ${ThrowableFormatter.format(t)}")
        }
    }
}
