/*
 * Keeps one shared activity-mapping config per process and reloads it when a config update
 * arrives. The constructor reads the newest stored config, or a default-constructed one if none is
 * stored, and then registers an update listener with CommonRusRegistry. The listener reacts only
 * to a config-update success broadcast whose list names ROM_NAME. It then hands a
 * ConfigUpdateRunnable to the multi-thread worker, which calls loadConfig again and replaces
 * config. Callers reach the instance only through getOrCreate or getInstance.
 */
package app.activitymapping

import android.content.Context
import android.content.Intent
import com.oplus.elvivia.atom.rusconfig.ActivityMappingRusConfig
import com.oplus.elvivia.internal.api.rus.CommonRusRegistry
import com.oplus.elvivia.internal.api.rus.OnRusUpdateListener
import com.oplus.elvivia.internal.api.rus.RusUtils
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.work.ExecutorsHelper
import com.oplus.elvivia.internal.api.work.NamedRunnable

class ActivityMappingRusUtils private constructor(private val context: Context) {
    /**
     * The listener captures this instance, so any update it accepts reloads this singleton's
     * config.
     */
    private val rusUpdateListener: OnRusUpdateListener
    /**
     * This is null only until loadConfig runs in init, and a reload may replace it from a worker
     * thread.
     */
    var config: ActivityMappingRusConfig? = null
        private set

    init {
        // Loading before registering means config is already set before any update broadcast can
        // reach handleRomUpdate.
        loadConfig()
        rusUpdateListener = OnRusUpdateListener { context, intent ->
            handleRomUpdate(this@ActivityMappingRusUtils, context, intent)
        }
        registerListener()
    }

    private fun loadConfig() {
        val newestConfig = RusUtils.getNewestConfig(context, ROM_NAME, ActivityMappingRusConfig::class.java)
        config = newestConfig ?: ActivityMappingRusConfig()
        OplusLog.d(TAG, "initialize: activityMappingRusConfig: $config")
    }

    private fun registerListener() {
        CommonRusRegistry.getInstance(context).registerRusListener(rusUpdateListener)
    }

    /**
     * Moves the reload off the listener callback and onto the worker executor.
     */
    private class ConfigUpdateRunnable(private val mutils: ActivityMappingRusUtils) :
        NamedRunnable("ActivityMappingRusUtilsRusOnUpdate") {
        override fun execute() {
            OplusLog.d(TAG, "onUpdate: observeChange - onUpdate : run update.")
            mutils.loadConfig()
        }
    }

    companion object {
        private const val TAG = "ActivityMappingRusUtils"
        private const val ROM_NAME = "sys_elvivia_activitymapping_config"

        @Volatile
        private var INSTANCE: ActivityMappingRusUtils? = null

        /**
         * This is double-checked locking on the volatile INSTANCE. The context is used only by the
         * call that creates the instance; contexts passed on later calls are ignored.
         */
        fun getOrCreate(context: Context): ActivityMappingRusUtils? {
            if (INSTANCE == null) {
                synchronized(ActivityMappingRusUtils::class) {
                    if (INSTANCE == null) {
                        INSTANCE = ActivityMappingRusUtils(context)
                    }
                }
            }
            return INSTANCE
        }

        fun getInstance(context: Context): ActivityMappingRusUtils? {
            return getOrCreate(context)
        }

        /**
         * A null intent, another action, a missing list or a list without ROM_NAME is ignored. For
         * example, a list holding only another config's name schedules nothing.
         */
        private fun handleRomUpdate(activityMappingRusUtils: ActivityMappingRusUtils, context: Context?, intent: Intent?) {
            if (intent == null) {
                return
            }
            if ("oplus.intent.action.ROM_UPDATE_CONFIG_SUCCESS" != intent.action) {
                return
            }
            val configList = intent.getStringArrayListExtra("ROM_UPDATE_CONFIG_LIST")
            if (configList != null && configList.contains(ROM_NAME)) {
                ExecutorsHelper.getInstance().multiThreadWorker.execute(ConfigUpdateRunnable(activityMappingRusUtils))
            }
        }
    }
}
