/*
 * Connects crash reporting to the tracking SDK. register sets a reporter callback that sends each
 * handled crash event as a "$app_crash" preset event through the tracking instance for that
 * event's module. It adds an always-matching filter to the default tracking instance only when
 * that instance has no config. It then starts the crash report builder with a filter that matches
 * only traces mentioning the SDK package.
 */
package wellanix

import crash.report.CrashCallback
import crash.report.CrashReportBuilder
import crash.report.CrashReporter
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.content.TrackContext
import com.oplus.nearx.track.internal.utils.LogHelper
import com.oplus.nearx.track.internal.utils.PhoneMsgUtil
import com.oplus.nearx.track.internal.utils.TrackParseUtil
import crashlog.CrashEvent
import kv.KvProperties
import org.json.JSONObject

object WellaNixRegistrar {

    class CrashRecordCallback : CrashReporter() {
        override fun handle(entity: CrashEvent): Boolean {
            // Event properties are filled from the crash entity's annotated fields, and the crash
            // is logged before handle returns true.
            TrackApi.getInstance(entity.moduleId).track(
                "\$preset_event",
                "\$app_crash", JSONObject().also { TrackParseUtil.putAnnotatedFields(entity, it) })
            LogHelper.getLogger().log("TrackCrash", "recordException----->" + entity.exception)
            return true
        }
    }

    // Matches only crashes whose stack trace passes through the tracking SDK itself.
    class ExcludeSdkCrashFilter : CrashCallback {

        override fun filter(thread: Thread, throwable: Throwable): Boolean = LogHelper.getStackTraceString(throwable).contains("com.oplus.nearx.track")

        override fun getKvProperties(): KvProperties? = null

        /**
         * This filter reports a fixed version string, while DefaultCrashFilter reports the app's
         * version code.
         */
        override fun getModuleVersion(): String = "3.4.30.0"
    }

    class DefaultCrashFilter : CrashCallback {
        override fun getModuleVersion(): String = PhoneMsgUtil.getVersionCode().toString()

        override fun filter(thread: Thread?, throwable: Throwable?): Boolean {
            return true
        }

        override fun getKvProperties(): KvProperties? = null
    }

    fun register() {
        CrashReporter.setCallback(CrashRecordCallback())

        TrackApi.getDefaultInstance()?.run {
            // Skipped entirely when no default instance exists, since the safe call yields null.
            if (this.getConfig() == null) {
                registerFilter(DefaultCrashFilter())
            }
        }

        CrashReportBuilder.create(TrackContext.getContext(), 30388L)
            .start(ExcludeSdkCrashFilter())
    }

}
