package wellanix

import com.oplus.nearx.track.CapabilityRegistry
import com.oplus.nearx.track.CrashCallback
import com.oplus.nearx.track.CrashFilter
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.content.TrackContext
import com.oplus.nearx.track.internal.utils.LogHelper
import com.oplus.nearx.track.internal.utils.PhoneMsgUtil
import com.oplus.nearx.track.internal.utils.TrackParseUtil
import id.CrashEntity
import kv.KvProperties
import org.json.JSONObject

object WellaNixRegistrar {

    class CrashRecordCallback : CrashCallback() {
        override fun record(entity: CrashEntity): Boolean {
            // Each crash is tracked under its own module id, with the entity's annotated fields as
            // event properties.
            TrackApi.getApi(entity.moduleId).track(
                "\$preset_event",
                "\$app_crash", JSONObject().also { TrackParseUtil.putAnnotatedFields(entity, it) })
            LogHelper.getTag().log("TrackCrash", "recordException----->" + entity.exception)
            // Always reports the crash as recorded.
            return true
        }
    }

    // Matches only crashes whose stack trace passes through the tracking SDK itself.
    class ExcludeSdkCrashFilter : CrashFilter {

        override fun filter(thread: Thread, throwable: Throwable): Boolean = LogHelper.stackTraceOf(throwable).contains("com.oplus.nearx.track")

        override fun getKvProperties(): KvProperties? = null

        override fun getModuleVersion(): String = "3.4.30.0"
    }

    class DefaultCrashFilter : CrashFilter {
        override fun getModuleVersion(): String = PhoneMsgUtil.getVersionCode().toString()

        /**
         * Accepts every crash from any thread, including null arguments.
         */
        override fun filter(thread: Thread?, throwable: Throwable?): Boolean {
            return true
        }

        override fun getKvProperties(): KvProperties? = null
    }

    fun register() {
        CrashCallback.setCallback(CrashRecordCallback())

        // The default filter is added only when a default API exists and has no config.
        TrackApi.getDefault()?.run {
            if (this.getConfig() == null) {
                registerFilter(DefaultCrashFilter())
            }
        }

        // This filter is added whether or not a default API exists.
        CapabilityRegistry.of(TrackContext.getContext(), 30388L)
            .addFilter(ExcludeSdkCrashFilter())
    }

}
