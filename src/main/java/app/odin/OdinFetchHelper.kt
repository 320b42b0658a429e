/*
 * Schedules a one-time first fetch of user-label data for each business type, once device setup
 * has finished. initOdinFetchSchedule either schedules at once or registers the caller's observer
 * on the setup-complete settings URI. scheduleFirstFetch collects the types whose "<type>_fetched"
 * flag in the Odin_fetch preferences is not true. After a delay on the main handler it hands them
 * to TrainManager in a PersistableBundle. markOdinFetched sets that flag, which keeps the type out
 * of later schedules.
 */
package app.odin

import android.content.Context
import android.os.PersistableBundle
import com.oplus.elvivia.ability.ai.userprofile.trainimpl.UserLabelTrainManager
import com.oplus.elvivia.internal.api.observers.ObserverManager
import com.oplus.elvivia.internal.api.proton.learn.schedule.TrainManager
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.SharedPrefManager
import com.oplus.elvivia.internal.api.utils.SystemUtils
import com.oplus.elvivia.internal.api.work.ExecutorsHelper
import com.oplus.elvivia.internal.api.work.NamedRunnable

internal object OdinFetchHelper {

    /**
     * Each type listed here gets its own "<type>_fetched" flag.
     */
    private fun getBusinessTypes(): MutableList<String> {
        return mutableListOf("odin_poi")
    }

    @JvmStatic
    fun initOdinFetchSchedule(
        context: Context,
        setupWizardObserver: UserLabelTrainManager.SetupWizardObserver
    ) {
        OplusLog.printI("OdinFetchHelper", "initOdinFetchSchedule.")
        if (SystemUtils.isSetupWizardFinish(context)) {
            scheduleFirstFetch(context)
        } else {
            // Nothing is scheduled in this branch; the passed observer is registered for changes
            // to the setup-complete setting.
            val uri = SystemUtils.getSettingsSetupCompleteUri()
            ObserverManager.getInstance()
                .registerObserver(context, setupWizardObserver, uri, false)
        }
    }

    @JvmStatic
    fun isOdinFirstFetched(context: Context, bsType: String): Boolean {
        val fetchedFlag = "${bsType}_fetched"
        var result = false
        // A missing value prints as "null", which toBoolean reads as false, so an unknown type
        // counts as not fetched; a read error also leaves false.
        runCatching {
            result = SharedPrefManager(context, "Odin_fetch")
                .readSafety(fetchedFlag, "Boolean").toString().toBoolean()
        }.onFailure {
            OplusLog.e("OdinFetchHelper", "isOdinFirstFetched error ${it.stackTraceToString()}")
        }
        OplusLog.printI("OdinFetchHelper", "isOdinFirstFetched[$fetchedFlag] is $result.")
        return result
    }

    @JvmStatic
    fun scheduleFirstFetch(context: Context) {
        val specifiedBusinessTypeList = mutableListOf<String>()
        for (item in getBusinessTypes()) {
            if (!isOdinFirstFetched(context, item)) {
                specifiedBusinessTypeList.add(item)
            }
        }
        if (specifiedBusinessTypeList.isEmpty()) {
            OplusLog.printI("OdinFetchHelper", "all odin data is completed first fetch, return.")
            return
        }
        val bundle = PersistableBundle()
        bundle.putString("model_name", "UserLabel")
        bundle.putString("request_function_name", "first_fetch_ODin_profile")
        bundle.putStringArray(
            "Odin_specify_business_type_list",
            specifiedBusinessTypeList.toTypedArray()
        )
        // 1200000 ms is 20 minutes; the bundle is built now, so the type list reflects the flags
        // at scheduling time, not when the task runs.
        ExecutorsHelper.getInstance().mainHandler
            .postDelayed(object : NamedRunnable("odin_first_fetch_task") {
                override fun execute() {
                    OplusLog.printI("OdinFetchHelper", "execute odin_first_fetch_task")
                    TrainManager.scheduleTrain(context, bundle)
                }
            }, 1200000L)
    }

    @JvmStatic
    fun markOdinFetched(context: Context, bsType: String) {
        val fetchedFlag = "${bsType}_fetched"
        // Written as the Boolean type that isOdinFirstFetched reads back.
        SharedPrefManager(context, "Odin_fetch").writeSafety(fetchedFlag, true, "Boolean")
    }
}
