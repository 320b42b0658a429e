/*
 * Turns system signals into EventContract calls for the conference scene. start() loads the page
 * config, keeping the higher-versioned of the content-provider copy and the feature-reader copy,
 * then registers the update receiver and the process-state observer. A successful load also
 * registers the app-switch observer. Entering a configured page activates the app's uid with
 * needDelay true and adds it to pageUids. SCENE_EVENT_PACKAGE_ACTIVE activates grouped uids with
 * needDelay false unless they are page uids. Call, record and voice-call playback events are
 * mapped from pid to uid and forwarded, and a silent uid is deactivated.
 */
package com.oplus.elvivia.ability.ai.appscene.scene.impl.conference

import android.content.Context
import android.media.AudioManager
import android.util.SparseArray
import androidx.annotation.Keep
import androidx.core.util.contains
import app.state.AppConfig2
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.oplus.elvivia.internal.api.app.IProcessStateAdapter
import com.oplus.elvivia.internal.api.app.ProcessManager
import com.oplus.elvivia.internal.api.app.UidGroup
import com.oplus.elvivia.internal.api.observers.IBroadcastReceiver
import com.oplus.elvivia.internal.api.observers.ObserverManager
import com.oplus.elvivia.internal.api.oplus.OnAppSwitchObserverAdapter
import com.oplus.elvivia.internal.api.oplus.OplusAppInfo
import com.oplus.elvivia.internal.api.rus.RusConstants
import com.oplus.elvivia.internal.api.utils.OplusLog
import scene.SceneEvent
import app.feature.SysAppFeatureReader

/**
 * this class is used to handle event activate.
 */
class EventActivator(private val context: Context, private val eventContract: ConferenceScene.EventContract) {

    private val processManager = ProcessManager.getInstance(context)

    /**
     * Acts only on an update broadcast whose list names this config. It drops the app-switch
     * observer first because loadPageConfig registers it again.
     */
    private val broadcastReceiver = IBroadcastReceiver { ctx, receivedIntent ->
        if (ROM_UPDATE_CONFIG_SUCCESS == receivedIntent.action) {
            val extras = receivedIntent.extras ?: return@IBroadcastReceiver
            val list = extras.getStringArray(RUS_UPDATE_CONFIG_LIST)

            if (list != null && list.contains(RUS_CONFIG_NAME)) {
                unregisterAppObserver()
                loadPageConfig()
            }
        }
    }
    /**
     * Assigned only in loadPageConfig, just before the app-switch observer is registered, so
     * onActivityEnter never reads it uninitialized. If a reload finds no content, the observer
     * stays unregistered.
     */
    private lateinit var pageSet: Set<String>

    private val appSwitchObserver = object : OnAppSwitchObserverAdapter() {
        // Returns when the intent has no component package or the entered activity is not a
        // configured page. Otherwise, a package resolving to uid 10123 joins pageUids and is
        // activated with needDelay true.
        override fun onActivityEnter(appEnterInfoInner: OplusAppInfo) {
            val appName: String? = appEnterInfoInner.intent?.component?.packageName ?: return

            if (!pageSet.contains(appEnterInfoInner.targetName)) {
                return
            }
            val uid = processManager.getUidByPkg(appName)
            OplusLog.d(TAG, "appEnterInfoInner_uid : $uid")

            if (uid > 0) {
                // Same lock that loadPageConfig takes when adding to pageUids.
                synchronized(EventActivator::class.java) {
                    if (!pageUids.contains(uid)) {
                        pageUids.add(uid)
                    }
                }
                eventContract.onPreconditionChanged(uid, true, true)
            } else {
                OplusLog.e(TAG, "get uid failed")
            }
        }
    }

    private val processStateObserver = object : IProcessStateAdapter() {
        override fun onForegroundServicesChanged(pid: Int, uid: Int, state: Int) {
            eventContract.onForegroundServiceChanged(pid, uid, state)
        }

        // A silent uid is reported as a withdrawn precondition, which removes its conference
        // state.
        override fun onUidSilent(uid: Int) {
            eventContract.onPreconditionChanged(uid, false, false)
        }
    }

    /**
     * Keyed by uid; packages that resolve to the same uid share one group, so two packages both
     * mapping to 10123 give one group listing both.
     */
    private val uidGroups = SparseArray<UidGroup>()

    /**
     * Uids of apps with configured pages. Entries are added on config load and on page entry, and
     * are never removed, so a reload keeps uids from earlier configs.
     */
    private val pageUids = mutableSetOf<Int>()

    @Keep
    private class PackagePageInfo {
        var packageName: String? = null
        var pageName: List<String>? = null
    }

    @Keep
    private class PageConfigJson {
        var version: Int? = null
        var content: List<PackagePageInfo>? = null
    }

    /**
     * Reads the "xml" column of the first matching provider row as JSON, then reads the
     * feature-reader copy. The feature copy wins only when its version is strictly greater, with a
     * missing version counting as 0: file 3 against provider 2 picks the file, while 2 against 2
     * keeps the provider. A copy that fails to parse stays null.
     */
    private fun queryPageConfig(context: Context): PageConfigJson? {
        var rusConfig: PageConfigJson? = null
        val contentResolver = context.contentResolver

        val cursor = contentResolver.query(
            RusConstants.RUS_CONTENT_URI, arrayOf("version", "xml"),
            RusConstants.assembleSelectString(RUS_CONFIG_NAME), null, null)
        if (cursor != null) {
            cursor.use {
                if (it.moveToFirst()) {
                    it.getString(1)?.apply {
                        try {
                            rusConfig = Gson().fromJson(this, PageConfigJson::class.java)
                        } catch (e: JsonSyntaxException) {
                            OplusLog.e(TAG, "parse rus json content failed. $e")
                        }
                    }
                }
            }
        }
        var fileConfig: PageConfigJson? = null
        val featureConfigContent = SysAppFeatureReader.readStringList(context)
        if (featureConfigContent != null) {
            try {
                fileConfig = Gson().fromJson(featureConfigContent, PageConfigJson::class.java)
            } catch (e: JsonSyntaxException) {
                OplusLog.e(TAG, "parse feature config json content failed. $e")
            }

            if (fileConfig?.version ?: 0 > rusConfig?.version ?: 0) {
                rusConfig = fileConfig
            }
        }
        return rusConfig
    }

    /**
     * A missing content list returns before pageSet or the observer are touched. Otherwise each
     * package whose uid is 10000 or more joins pageUids, and all page names are collected.
     */
    private fun loadPageConfig() {
        val pageConfigJson = queryPageConfig(context)
        val contentList = pageConfigJson?.content
        if (contentList == null) {
            OplusLog.w(TAG, "page config is null")
            return
        }
        val pageNames = mutableListOf<String>()
        for (parsedJsonContent in contentList) {
            val pkg = parsedJsonContent.packageName
            if (pkg != null) {
                val uid = processManager.getUidByPkg(pkg)
                if (uid >= 1_0000) {
                    synchronized(EventActivator::class.java) {
                        pageUids.add(uid)
                    }
                }
            }
            pageNames.addAll(parsedJsonContent.pageName ?: listOf<String>())
        }
        pageSet = pageNames.toSet()
        ObserverManager.getInstance().registerAppSwitchObserver(context, appSwitchObserver)
    }

    private fun unregisterAppObserver() {
        ObserverManager.getInstance().unregisterAppSwitchObserver(context, appSwitchObserver)
    }

    fun start() {
        loadPageConfig()
        ObserverManager.getInstance().registerReceiver(context, broadcastReceiver)
        processManager.registerProcessStateObserver(processStateObserver)
    }

    /**
     * Packages whose uid is below 10000 are skipped.
     */
    fun updateUidGroups(appTypeManager: AppConfig2) {
        appTypeManager.type45Apps?.forEach {
            val uid = processManager.getUidByPkg(it)
            if (uid < 1_0000) {
                return@forEach
            }
            if (!uidGroups.contains(uid)) {
                uidGroups.put(uid, UidGroup(uid, mutableListOf(it)))
            } else {
                uidGroups.get(uid).packages.add(it)
            }
        }
    }

    fun handleEvent(event: SceneEvent) {
        OplusLog.d(TAG, "event.eventId: ${event.eventId}")
        when (event.eventId) {

            // Page uids are left to the app-switch path, so their enabled flag is not reset to
            // false here.
            SCENE_EVENT_PACKAGE_ACTIVE -> {
                val uid = processManager.getUidByPkg(event.packageName)
                OplusLog.d(TAG, "uidGroups_contains_uid : ${uidGroups.contains(uid)}")
                if (uidGroups.contains(uid)) {
                    if (pageUids.contains(uid)) {
                        OplusLog.i(TAG, "filter app event by pages.")
                    } else {
                        OplusLog.i(TAG, "normal app precondition $uid in $uidGroups")
                        eventContract.onPreconditionChanged(uid, true, false)
                    }
                }
            }
            // A missing pid extra becomes -1. In this case and those below, an event whose pid
            // does not map to a uid above 0 is dropped.
            SCENE_EVENT_CALL_STATE -> {
                val callState = event.intent.getBooleanExtra(VOICE_CALL_STATE, false)
                val callPid = event.intent.getIntExtra(VOICE_CALL_PID, -1)
                val uid = processManager.getUidByPid(callPid)
                if (uid > 0) {
                    eventContract.onCallChannelChanged(callPid, uid, callState)
                }
            }
            SCENE_EVENT_AUDIO_RECORD_START -> {
                val pid =
                    event.intent.getIntExtra(EXTRA_RECORD_ACTION_PID, 0)
                val uid = processManager.getUidByPid(pid)
                if (uid > 0) {
                    eventContract.onAudioRecordState(pid, uid, true)
                }
            }
            SCENE_EVENT_AUDIO_RECORD_FINSIH -> {
                val pid =
                    event.intent.getIntExtra(EXTRA_RECORD_ACTION_PID, 0)
                val uid = processManager.getUidByPid(pid)
                if (uid > 0) {
                    eventContract.onAudioRecordState(pid, uid, false)
                }
            }
            // Only voice-call stream playback is forwarded. start is true just when the state
            // equals PLAYBACK_STATE_STARTED, so a missing state extra, read as 0, gives false.
            SCENE_EVENT_AUDIO_PLAY -> {
                val playbackPid =
                    event.intent.getIntExtra(EXTRA_PLAYBACK_PID, 0)
                val playbackState =
                    event.intent.getIntExtra(EXTRA_PLAYBACK_STATE, 0)
                val streamType =
                    event.intent.getIntExtra(EXTRA_PLAYBACK_STREAM_TYPE, 0)
                val uid = processManager.getUidByPid(playbackPid)
                if (uid > 0 && streamType == AudioManager.STREAM_VOICE_CALL) {
                    eventContract.onAudioPlayState(
                        playbackPid,
                        uid,
                        playbackState == PLAYBACK_STATE_STARTED
                    )
                }
            }
        }
    }

    /**
     * ConferenceScene reports this fixed set as its event ids, so they match the cases handleEvent
     * switches on.
     */
    fun getEventIds(): Set<Int> {
        return EVENT_IDS
    }

    companion object {
        private const val TAG = "ConferenceScene"
        private const val ROM_UPDATE_CONFIG_SUCCESS = "oplus.intent.action.ROM_UPDATE_CONFIG_SUCCESS"
        private const val RUS_UPDATE_CONFIG_LIST = "ROM_UPDATE_CONFIG_LIST"
        private const val RUS_CONFIG_NAME = "sys_elvivia_config_conference"

        private const val SCENE_EVENT_PACKAGE_ACTIVE = 21
        private const val SCENE_EVENT_CALL_STATE = 1010007
        private const val SCENE_EVENT_AUDIO_RECORD_START = 1010001
        private const val SCENE_EVENT_AUDIO_RECORD_FINSIH = 1010002
        private const val SCENE_EVENT_AUDIO_PLAY = 1010003

        private const val VOICE_CALL_STATE = "VoiceCallState"
        private const val VOICE_CALL_PID = "VoiceCallPid"
        private const val EXTRA_RECORD_ACTION_PID = "android.media.EXTRA_RECORD_ACTION_PID"
        private const val EXTRA_PLAYBACK_PID = "android.media.EXTRA_PLAYBACK_PID"
        private const val EXTRA_PLAYBACK_STATE = "android.media.EXTRA_PLAYBACK_STATE"
        private const val EXTRA_PLAYBACK_STREAM_TYPE = "android.media.EXTRA_PLAYBACK_STREAM_TYPE"

        // playback state value reported together with the playback event
        private const val PLAYBACK_STATE_STARTED = 1

        private val EVENT_IDS = setOf(
            SCENE_EVENT_PACKAGE_ACTIVE,
            SCENE_EVENT_CALL_STATE,
            SCENE_EVENT_AUDIO_RECORD_START,
            SCENE_EVENT_AUDIO_RECORD_FINSIH,
            SCENE_EVENT_AUDIO_PLAY
        )
    }
}
