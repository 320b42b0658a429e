/*
 * Holds process-wide test switches in mutable fields and applies test commands that arrive as a
 * method name plus a Bundle. onTestAction dispatches on the method string and either updates those
 * fields or forwards the request to logging, shared preferences, job scheduling or the event bus.
 * It returns a reply Bundle for a few commands and null otherwise. The getters expose the fields
 * within this process, and the two provider reads let other processes obtain the main process's
 * values through a content provider call. All fields live only in memory, so they return to their
 * defaults whenever the process restarts.
 */
package com.oplus.elvivia.internal.api

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.os.PersistableBundle
import app.sdkcheck.SdkTestReporter
import com.oplus.elvivia.internal.api.encryption.EncryptManager
import com.oplus.deepthinker.internal.api.eventbus.EventManager
import com.oplus.elvivia.internal.api.mdp.MdpManager
import com.oplus.elvivia.internal.api.proton.learn.event.JobFinishedEvent
import com.oplus.elvivia.internal.api.subprocess.MultiProcessManager
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.SharedPrefManager
import com.oplus.elvivia.internal.api.work.ExecutorsHelper
import com.oplus.elvivia.internal.api.work.TaskRunnable
import com.oplus.elvivia.internal.inner.pacer.PacerManager
import com.oplus.elvivia.internal.inner.proton.schedule.TrainManagerImpl
import com.oplus.elvivia.internal.inner.utils.getAuid

object MockController {
    private const val TAG = "MockController"
    private const val METHOD_DEBUG_ENABLE = "enable_test_mode"
    private const val TEST_SWITCH_ODIN_URL = "switch_odin_url"
    private const val TEST_ENABLE_STRICT_MODE = "enable_strict_mode"
    private const val TEST_ADDON_TEST = "addon_test"
    private const val TEST_EXTRA_TEST_PERIOD = "extra_test_period"
    private const val TEST_TRIGGER_JOB = "trigger_job_once"
    private const val TEST_CHANGE_MDP_UPDATE_PERIOD = "change_mdp_update_period"
    private const val TEST_MOCK_EXPOSITOR_DATA = "mock_expositor_data"
    private const val TEST_GEEK_MOCK_EVENT = "near_field_mock_event"
    private const val TEST_GEEK_SDK_EVENT = "near_field_sdk_event"
    private const val TEST_PACER_ENABLE_DEBUG_MODE = "enable_pacer_debug_mode"
    private const val TEST_POST_EVENT = "action_post_event"
    private const val METHOD_LOCATION_POI_DELAY_SET_EVENT = "location_poi_delay_set_event"
    private const val METHOD_GET_AUID = "get_auid"
    private const val METHOD_ENCRYPT_CODE = "encrypt_code"
    private const val METHOD_SP_CLEAR = "sp_clear"
    private const val METHOD_SEND_FAKE_JOB_FINISH_EVENT =
        "send_fake_job_finish_event"
    private const val KEY_IS_TEST_ODIN = "is_test_odin"
    private const val KEY_EXTRA_TEST_PERIOD = "extra_test_period"
    private const val KEY_EXTRA_JOB_CONFIG = "extra_job_config"
    /**
     * Only sIsEnableTestMode gates another value (the train period); each of the other flags is
     * returned as it is by its getter.
     */
    private var sIsEnableTestMode = false
    private var sTestPeriod = 0L
    private var sDebugProto = false
    private var sDebugDetailProto = false
    private var sDebugProtoCountInterval = 240000L
    /**
     * -1 means no step is set; TEST_MOCK_EXPOSITOR_DATA only ever stores -1 or a non-negative
     * value here.
     */
    private var sTestExpositorStep = -1
    private var sIsEnableStrictMode = false

    private val mAlgorithmProviderUri: Uri = Uri.parse(
        "content://com.oplus.proton.algorithm"
    )

    fun isEnable() = sIsEnableTestMode

    /**
     * A stored period counts only while test mode is on: with sTestPeriod = 60000 and test mode
     * off, this returns 0.
     */
    fun getMockTrainPeriod() = if (sIsEnableTestMode) sTestPeriod else 0L

    fun isStrictMode() = sIsEnableStrictMode

    fun isProtoDebug() = sDebugProto

    fun isProtoDebugDetail() = sDebugDetailProto

    fun getProtoDebugCountInterval() = sDebugProtoCountInterval

    fun getExpositorStep() = sTestExpositorStep

    fun getTrainKeyFromProvider(context: Context): Boolean {
        // The main process answers from its own field; any other process asks the provider, and a
        // null reply Bundle yields false.
        return if (MultiProcessManager.getInstance().isMainProcess) {
            sIsEnableTestMode
        } else {
            context.contentResolver.call(
                /* uri = */ mAlgorithmProviderUri,
                /* method = */ "mock_train_period",
                /* arg = */ null,
                /* extras = */ null,
            )?.getBoolean(
                "mock_train_bundle_key"
            ) ?: false
        }
    }

    fun getTrainPeriodFromProvider(context: Context): Long {
        // This uses the same provider method as getTrainKeyFromProvider and differs only in the
        // result key; a null reply yields 0.
        return if (MultiProcessManager.getInstance().isMainProcess) {
            getMockTrainPeriod()
        } else {
            context.contentResolver.call(
                /* uri = */ mAlgorithmProviderUri,
                /* method = */ "mock_train_period",
                /* arg = */ null,
                /* extras = */ null,
            )?.getLong(
                "mock_train_bundle_period"
            ) ?: 0L
        }
    }

    internal fun onTestAction(context: Context?, method: String?, extras: Bundle): Bundle? {
        // A null method throws IllegalArgumentException before any dispatch, while an unknown
        // method only logs and returns null.
        require(method != null) { "Inner test action is null" }
        when (method) {
            METHOD_DEBUG_ENABLE -> {
                // A missing key turns test mode on; the log settings are only changed when it is
                // on, and turning it off leaves them as they are.
                sIsEnableTestMode = extras.getBoolean(METHOD_DEBUG_ENABLE, true)
                if (sIsEnableTestMode) {
                    OplusLog.d(TAG, "mock isenable:$sIsEnableTestMode")
                    OplusLog.startDebugMode()
                    OplusLog.refreshAllLogSwitch()
                    OplusLog.openSaveLogToFile()
                }
            }

            TEST_CHANGE_MDP_UPDATE_PERIOD -> {
                OplusLog.d(TAG, "METHOD_CHANGE_MDP_UPDATE_PERIOD")
                val period = extras.getLong("mdp_period", 0)
                MdpManager.getInstance(context).mockChangeUpdatePeriod(period)
            }

            TEST_GEEK_MOCK_EVENT -> {
                OplusLog.printI(TAG, "call METHOD_GEEK_MOCK_EVENT.")
                // Invalid mock data yields null, so no event is posted, yet the reply still
                // reports support.
                parseMockData(extras)?.let {
                    EventManager.postEvent(GeekMockEvent(it))
                }
                return Bundle().apply { putBoolean("isSupportGeekMock", true) }
            }

            TEST_GEEK_SDK_EVENT -> {
                val type = extras.getInt("event_type")
                OplusLog.printI(TAG, "near_field_sdk_event, type = $type")
                EventManager.postEvent(GeekSDKEvent(type))
            }

            METHOD_ENCRYPT_CODE ->
                OplusLog.d(TAG, "encrypt code:${EncryptManager.getInstance().code}")

            // A missing key turns strict mode off.
            TEST_ENABLE_STRICT_MODE -> sIsEnableStrictMode =
                extras.getBoolean(TEST_ENABLE_STRICT_MODE, false)

            // With a null context the let block is skipped and the branch falls through to the
            // final null return; commit persists the flag before replying.
            TEST_SWITCH_ODIN_URL -> context?.let {
                val isTest = extras.getBoolean(KEY_IS_TEST_ODIN, false)
                SharedPrefManager(it).apply {
                    writePref(KEY_IS_TEST_ODIN, isTest)
                    commit()
                }
                OplusLog.i(TAG, "onTestAction: isTestOdin:$isTest")
                return Bundle()
            }

            TEST_ADDON_TEST -> {
                OplusLog.d(TAG, "METHOD_ADDON_TEST")
                context?.let {
                    SdkTestReporter(it).runInBackground()
                }
            }

            TEST_EXTRA_TEST_PERIOD -> {
                val period = extras.getLong(KEY_EXTRA_TEST_PERIOD, 0)
                // With period 0 and test mode off, getMockTrainPeriod is 0, so nothing changes and
                // no job is re-ensured; a 0 sent while a mock period is active clears it.
                if (period == 0L && getMockTrainPeriod() == 0L) {
                    return null
                }
                // The value is stored before the task is queued, so it is already in place when
                // the single worker runs ensurePeriodicJob.
                sTestPeriod = period
                OplusLog.d(TAG, "mock period:${getMockTrainPeriod()}")

                ExecutorsHelper.getInstance().executeOnSingleWorker(
                    TaskRunnable(
                        "MockController",
                        {
                            TrainManagerImpl.getInstance(context!!)
                                .ensurePeriodicJob(null, true)
                        },
                    )
                )
            }

            TEST_TRIGGER_JOB -> {
                OplusLog.d(TAG, "METHOD_TRIGGER_JOB")
                val config = extras.getParcelable<PersistableBundle>(KEY_EXTRA_JOB_CONFIG)

                config?.let {
                    // The flag is added to the caller's config before that same bundle is handed
                    // to scheduleTrain.
                    it.putBoolean("exempt_customize", true)

                    TrainManagerImpl.getInstance(context!!).scheduleTrain(it)
                }
            }

            TEST_MOCK_EXPOSITOR_DATA -> {
                if (extras.getString(
                        "expositor_data_key"
                    ) == "step"
                ) {
                    val step = extras.getInt("expositor_data_val", -1)
                    // A missing value (default -1) or any negative value collapses to -1, for
                    // example -5 becomes -1, while 3 stays 3.
                    sTestExpositorStep = if (step < 0) {
                        -1
                    } else {
                        step
                    }
                }
            }

            TEST_POST_EVENT -> {
                OplusLog.printI(TAG, "action_post_event")
                // The class loader is set before reading, so parcelable event classes of this app
                // can be unmarshalled from the extras.
                extras.apply { classLoader = MockController::class.java.classLoader }
                val event = extras.getParcelable<Parcelable>("event")
                EventManager.postEvent(event)
            }

            TEST_PACER_ENABLE_DEBUG_MODE -> {
                OplusLog.d(TAG, "METHOD_TEST_PACER_DEBUG_MODE")
                val scenes = extras.getStringArrayList("pacer_config")
                PacerManager.updateDebugDescriptors(context, scenes)
            }

            METHOD_LOCATION_POI_DELAY_SET_EVENT -> {
                val requestDelayTime = extras.getLong("delay_request_time")
                OplusLog.d(TAG, "set location poi request delay time = $requestDelayTime")
                EventManager.postEvent(LocationPoiEvent(requestDelayTime))
            }

            // A null context gives a null reply; otherwise the auid is returned under "result".
            METHOD_GET_AUID -> context?.let {
                OplusLog.printI(TAG, "get auid...")
                val auid = getAuid(it)
                OplusLog.printI(TAG, "auid: $auid")
                return Bundle().apply { putString("result", auid) }
            }

            METHOD_SP_CLEAR -> {
                OplusLog.d(TAG, "METHOD_SP_CLEAR")
                // The extras hold a PersistableBundle under "extra_pref_name", and that bundle's
                // own "extra_pref_name" string names the preference file to clear.
                val config = extras.getParcelable<PersistableBundle>("extra_pref_name")
                config?.let {
                    val key = it.getString("extra_pref_name")
                    val sharedPref =
                        SharedPrefManager(context!!, key, Context.MODE_MULTI_PROCESS)
                    // The entries are counted before clearAll, so the reply can report how many
                    // were deleted.
                    val prefSize = sharedPref.all.size
                    sharedPref.clearAll()
                    return Bundle().apply {
                        putString("result", "sp clear success, delete $prefSize items")
                    }
                }
            }

            METHOD_SEND_FAKE_JOB_FINISH_EVENT -> {
                val result = extras.getString("send_fake_job_finish_event")
                // Without a model name, no event is posted.
                if (result != null) {
                    val extra = PersistableBundle()
                    extra.putString("model_name", result)
                    EventManager.postEvent(JobFinishedEvent(extra))
                }
            }

            else -> OplusLog.d(TAG, "not match any method!")
        }
        // Every command that does not return earlier, including the logging-only ones, replies
        // with null.
        return null
    }

    private fun parseMockData(bundle: Bundle): Triple<Int, Int, String>? {
        val type = bundle.getInt("type", -1)
        val state = bundle.getInt("state", -1)
        val mockSceneData = bundle.getString("mockSceneData", "")
        OplusLog.printI(
            TAG,
            "generateMockData type=$type, state=$state, mockSceneData=$mockSceneData",
        )

        // -1 and empty string are the "absent" markers: type=2, state=-1 returns null.
        if (type == -1 || state == -1 || mockSceneData.isNullOrEmpty()) {
            OplusLog.printW(
                TAG,
                "generateMockData parameter invalid, return null."
            )
            return null
        }
        return Triple(type, state, mockSceneData)
    }

    /**
     * The triple holds type, state and mockSceneData, in that order, as built by parseMockData.
     */
    data class GeekMockEvent(val mockData: Triple<Int, Int, String>)

    data class LocationPoiEvent(val requestDelayTime: Long)

    data class GeekSDKEvent(val type: Int)
}
