/*
 * Routes a test action, named by the "action" string in a Bundle, to a private handler that
 * returns a Bundle whose "result" string reports the outcome. Training runs on a new thread.
 * Clearing labels deletes "user_profile.db" and then schedules the process kill 1000 ms later. The
 * upload and config handlers build a fresh LabelManager by reflection for each call, log any
 * throwable and still answer "success". The object holds no state between calls. Its handlers
 * share only the "labelSP" preferences and the profile database.
 */
package app.mock

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.PersistableBundle
import android.os.Process
import app.log.ServiceRegistry
import com.oplus.elvivia.ability.ai.userprofile.trainimpl.UserLabelGeneratorManager
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.work.ExecutorsHelper
import com.oplus.elvivia.pcshare.core.businesslabel.LabelManager
import com.oplus.deepthinker.pcshare.core.userprofile.label.generator.BaseLabelGenerator
import app.label2.LongTermLabel
import services.LabelRepository
import userprofile.UserProfileLabelGeneratorProvider
import java.lang.reflect.Method
import java.util.concurrent.TimeUnit

/**
 * Mock/test action handler for user profile feature.
 */
object UserProfileMockController {

    private const val TAG = "UserProfileTagPrefix_MockController_USER_PROFILE"

    /**
     * Handle mock/test actions.
     *
     * | Action                         | Description                                        |
     * |--------------------------------|----------------------------------------------------|
     * | trigger_train_user_profile     | Trigger user profile training for given label ids  |
     * | get_label_result               | Query a label result                               |
     * | clear_exist_profile_labels     | Delete the profile database, then kill the process |
     * | clean_general_config_sp        | Reset general config times in SharedPreferences    |
     * | upload_newest_label_data       | Upload label data with the current time            |
     * | upload_fake_label_data         | Upload label data with a fixed old time            |
     * | get_general_config             | Pull general config                                |
     *
     * @param context Application context
     * @param bundle Bundle containing "action" string and optional parameters
     * @return Result bundle, or null if action is unknown
     */
    fun handleAction(context: Context, bundle: Bundle?): Bundle? {
        // A null bundle, a missing "action" and an unknown action all return null, so a caller
        // cannot tell these cases apart.
        val action: String = bundle?.getString("action") ?: return null
        return when (action) {
            "trigger_train_user_profile" -> handleTriggerTrain(context, bundle)
            "get_label_result" -> handleGetLabelResult(context, bundle)
            "clear_exist_profile_labels" -> handleClearExistLabels(context)
            "clean_general_config_sp" -> handleCleanGeneralConfigSp(context)
            "upload_newest_label_data" -> handleUploadNewestLabelData(context)
            "upload_fake_label_data" -> handleUploadFakeLabelData(context)
            "get_general_config" -> handleGetGeneralConfig(context)
            else -> null
        }
    }

    private fun handleTriggerTrain(context: Context, bundle: Bundle?): Bundle {
        // Label ids that match no generator are dropped silently. For example, [1, 99] with
        // generators for ids 1 and 2 trains only label 1. An empty array still starts a thread
        // with an empty enabled list.
        val labelIds: IntArray? = bundle?.getIntArray("enable_label_id")
        if (labelIds == null) {
            return Bundle().apply { putString("result", "given no label, don't train!") }
        }
        val enableLabelList: MutableList<BaseLabelGenerator> = ArrayList()
        val generatorList: Iterable<BaseLabelGenerator> = UserProfileLabelGeneratorProvider.getLabelGenerators()
        for (generator: BaseLabelGenerator in generatorList) {
            if (labelIds.contains(generator.labelId)) {
                enableLabelList.add(generator)
            }
        }
        val pb: PersistableBundle = PersistableBundle()
        pb.putIntArray(
            "enabled_label",
            enableLabelList.map { it.labelId }.toIntArray()
        )
        // Training runs on an untracked raw thread, so this call returns at once. The response
        // lists the labels handed to training, not whether training succeeded. Nothing here
        // catches exceptions thrown on that thread.
        Thread {
            trainUserProfile(context, pb)
        }.start()
        val response: Bundle = Bundle()
        response.putString(
            "result",
            "training labels:" + enableLabelList.map { it.labelName } + ", waiting 2min!"
        )
        return response
    }

    private fun handleGetLabelResult(context: Context, bundle: Bundle?): Bundle {
        // A label_id of -1, also used when the key is absent, skips the query entirely. data_cycle
        // falls back to 30 when not supplied.
        val labelId: Int = bundle?.getInt("label_id", -1) ?: -1
        val dataCycle: Int = bundle?.getInt("data_cycle", 30) ?: 30
        if (labelId != -1) {
            // A null registry source or a null query result both fall through to the "no result"
            // response.
            val remoteSource: LabelRepository? = ServiceRegistry.getRemoteSource()
            val label: LongTermLabel? = remoteSource?.queryLatestLabel(labelId, dataCycle)
            if (label != null) {
                val response: Bundle = Bundle()
                response.putString("result", label.keyId)
                response.putLong("generate_date", label.mGenerateDate)
                return response
            }
        }
        val response: Bundle = Bundle()
        response.putString("result", "no result")
        return response
    }

    private fun handleClearExistLabels(context: Context): Bundle {
        // deleteDatabase returns false when nothing was deleted, for instance when the file does
        // not exist. The kill below is scheduled whatever this returns.
        val success: Boolean = context.deleteDatabase("user_profile.db")
        // The 1000 ms delay gives this response time to return to the caller before the process is
        // killed.
        ExecutorsHelper.getInstance().schedule({
            killElviVia()
        }, 1000, TimeUnit.MILLISECONDS)
        val response: Bundle = Bundle()
        response.putString("result", "clear exist labels success?$success")
        return response
    }

    private fun handleCleanGeneralConfigSp(context: Context): Bundle {
        OplusLog.i(TAG, "start ACTION_CLEAN_GENERAL_CONFIG_SP")
        val sharedPreferences: SharedPreferences = context.getSharedPreferences(
            "labelSP", Context.MODE_PRIVATE
        )
        // Each time is set to -1 in its own edit, and each apply() writes asynchronously.
        sharedPreferences.edit().putLong("lastDownloadTime", -1L).apply()
        sharedPreferences.edit().putLong("generalUpdateTime", -1L).apply()
        val response: Bundle = Bundle()
        response.putString("result", "success")
        return response
    }

    private fun handleUploadNewestLabelData(context: Context): Bundle {
        OplusLog.i(TAG, "start ACTION_UPLOAD_NEWEST_LABEL_DATA")
        try {
            // LabelManager is created through its no-arg constructor on every call. In the method
            // lookup, Long::class.java is the primitive long and MutableList is java.util.List, so
            // the parameter types must match the declared signature exactly.
            val labelManager: Class<LabelManager> = LabelManager::class.java
            val instance: LabelManager = labelManager.getDeclaredConstructor().newInstance()
            val uploadMethod: Method = labelManager.getDeclaredMethod(
                "upload", Context::class.java, Long::class.java, MutableList::class.java
            )
            uploadMethod.invoke(instance, context, System.currentTimeMillis(), listOf(1))
        } catch (err: Throwable) {
            // Any failure is only logged, so the response below still reports "success". This
            // covers a missing constructor or method, and an exception thrown inside upload, which
            // arrives wrapped in InvocationTargetException.
            OplusLog.w(TAG, "ACTION_UPLOAD_NEWEST_LABEL_DATA err ", err)
        }
        val response: Bundle = Bundle()
        response.putString("result", "success")
        return response
    }

    private fun handleUploadFakeLabelData(context: Context): Bundle {
        OplusLog.i(TAG, "start ACTION_UPLOAD_FAKE_LABEL_DATA")
        try {
            // Resets "lastUploadTime" to -1 before uploading, and apply() writes it
            // asynchronously.
            context.getSharedPreferences("labelSP", Context.MODE_PRIVATE).edit()
                .putLong("lastUploadTime", -1L).apply()
            val labelManager: Class<LabelManager> = LabelManager::class.java
            val instance: LabelManager = labelManager.getDeclaredConstructor().newInstance()
            val uploadMethod: Method = labelManager.getDeclaredMethod(
                "upload", Context::class.java, Long::class.java, MutableList::class.java
            )
            // Passes a fixed timestamp instead of the current time, with the same single-element
            // list as the newest-data upload.
            uploadMethod.invoke(instance, context, 1692201600003L, listOf(1))
        } catch (err: Throwable) {
            OplusLog.w(TAG, "ACTION_UPLOAD_FAKE_LABEL_DATA err ", err)
        }
        val response: Bundle = Bundle()
        response.putString("result", "success")
        return response
    }

    private fun handleGetGeneralConfig(context: Context): Bundle {
        OplusLog.i(TAG, "start ACTION_GET_CONFIG")
        try {
            val labelManager: Class<LabelManager> = LabelManager::class.java
            val instance: LabelManager = labelManager.getDeclaredConstructor().newInstance()
            val configMethod: Method = labelManager.getDeclaredMethod(
                "getTotalGeneralConfig", Context::class.java
            )
            // The value returned by getTotalGeneralConfig is discarded. The caller only sees
            // "success", or nothing beyond a log line on error.
            configMethod.invoke(instance, context)
        } catch (err: Throwable) {
            OplusLog.w(TAG, "ACTION_GET_CONFIG err ", err)
        }
        val response: Bundle = Bundle()
        response.putString("result", "success")
        return response
    }

    /**
     * Train user profile labels with a new [UserLabelGeneratorManager].
     *
     * @param context Application context
     * @param pb PersistableBundle with enabled label IDs
     */
    private fun trainUserProfile(context: Context, pb: PersistableBundle) {
        // A new manager is built for each training request. train runs synchronously on the
        // caller's thread, which here is the worker thread started in handleTriggerTrain.
        UserLabelGeneratorManager(context).train(pb)
    }

    private fun killElviVia() {
        OplusLog.w(TAG, "onTestAction: kill elviVia")
        // Kills this app's own process, ending every thread and any pending scheduled work within
        // it.
        Process.killProcess(Process.myPid())
    }
}
