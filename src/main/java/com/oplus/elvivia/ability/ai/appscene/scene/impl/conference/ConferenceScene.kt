/*
 * Tracks, per app uid, whether a conference is running, and turns that into scene enter, exit and
 * state-change notifications for the host. EventActivator gathers raw system signals and passes
 * them to ConferenceEventHandler through EventContract. Each handler posts its work to
 * sceneManager.eventHandler, where that uid's entry in sceneStates is created, updated or removed.
 * Each UidSceneState is given uidStateHandler, whose callbacks post the change notifications. They
 * enter the scene when it is inactive and exit it once no tracked uid reports isInScene.
 */
package com.oplus.elvivia.ability.ai.appscene.scene.impl.conference

import app.state.AppConfig2
import app.state.SceneHost
import com.google.gson.Gson
import com.oplus.elvivia.internal.api.app.ProcessManager
import com.oplus.elvivia.internal.api.utils.OplusLog
import scene.SceneEvent
import app.scene2.SceneBase

/**
 * define the conference scene.
 */
class ConferenceScene(sceneManager: SceneHost) : SceneBase(ID, sceneManager) {

    /**
     * Handed to each UidSceneState as its listener, and also called directly when a uid's
     * precondition is withdrawn.
     */
    private val uidStateHandler = UidStateHandler(sceneManager, this)
    private val eventHandler = ConferenceEventHandler(sceneManager, this)
    private val eventActivator = EventActivator(sceneManager.context, eventHandler)
    /**
     * Keyed by uid. An entry exists from the first activating precondition until a deactivating
     * one removes it, and it is changed only inside tasks posted to sceneManager.eventHandler.
     */
    private val sceneStates =
        mutableMapOf<Int, UidSceneState>()

    /**
     * Runs after the property initializers above, so eventActivator already exists when start()
     * registers observers; placed before them, it would reach an uninitialized field.
     */
    init {
        startEventActivator()
    }

    class UidStateHandler(
        private val sceneManager: SceneHost,
        private val scene: ConferenceScene
    ) : UidStateListener {

        /**
         * Enters the scene first if it is inactive, so the change is reported while the scene is
         * active. The extra JSON carries the uid's enabled flag as text: a uid activated from a
         * configured page gives {"triggerFromPage":"true"}, one activated by a package event gives
         * "false", and a uid without an entry gives "null".
         */
        private fun handleUidActive(scene: ConferenceScene, uid: Int, pid: Int) {
            val packageName = ProcessManager.getInstance(scene.context)
                .getPkgByUid(uid)
            val sceneState = scene.sceneStates[uid]

            val extraBundle = mapOf<String, String>(TRIGGER_FROM_PAGE to sceneState?.enabled.toString())
            val extraString = Gson().toJson(extraBundle)
            val bundle = SceneBase.buildBundle(1, null, 0, extraString)
            if (!scene.isActive) {
                scene.enterScene(null)
            }
            scene.notifyStateChange(pid, uid, packageName, bundle)
        }

        /**
         * Reports the uid as leaving, then exits only if the scene is active and no remaining
         * entry has isInScene set. When reached from handlePrecondition, the entry was removed
         * before this task ran, so the leaving uid is not counted.
         */
        private fun handleUidInactive(scene: ConferenceScene, uid: Int, pid: Int) {
            scene.notifyStateChange(
                pid, uid, ProcessManager.getInstance(scene.context)
                .getPkgByUid(uid), SceneBase.buildBundle(2, null, 1, null))
            val subState = scene.sceneStates
                .filter { it.value.isInScene }
            if (subState.isEmpty() && scene.isActive) {
                scene.exitScene(null)
            }
        }

        override fun onUidActive(pid: Int, uid: Int) {
            sceneManager.eventHandler.post {
                handleUidActive(scene, uid, pid)
            }
        }

        override fun onUidInactive(pid: Int, uid: Int) {
            sceneManager.eventHandler.post {
                handleUidInactive(scene, uid, pid)
            }
        }
    }

    /**
     * Takes EventContract calls on whatever thread delivers them, logs them, and posts the
     * matching handler to sceneManager.eventHandler.
     */
    class ConferenceEventHandler(private val sceneManager: SceneHost,
        private val scene: ConferenceScene
    ) :
        EventContract {

        /**
         * Activating creates the entry once, then overwrites enabled with needDelay on each call,
         * so a later package-driven activation (false) would replace a page-driven one (true).
         * Deactivating removes the entry and reports the uid inactive only if an entry existed, so
         * a repeated deactivation does nothing.
         */
        private fun handlePrecondition(
            activate: Boolean,
            scene: ConferenceScene,
            uid: Int,
            needDelay: Boolean
        ) {
            if (activate) {
                if (scene.sceneStates[uid] == null) {
                    scene.sceneStates[uid] = UidSceneState(uid, scene.uidStateHandler)
                }
                scene.sceneStates[uid]?.enabled = needDelay
            } else {
                val removeRes = scene.sceneStates.remove(uid)
                if (removeRes != null) {
                    scene.uidStateHandler.onUidInactive(removeRes.sceneId, uid)
                }
            }
        }

        /**
         * This and the three forwarders below drop events for uids without an entry, so signals
         * that arrive before activation are ignored rather than buffered.
         */
        private fun handleForegroundService(scene: ConferenceScene, uid: Int, pid: Int, state: Int) {
            scene.sceneStates[uid]?.onForegroundServiceChanged(pid, uid, state)
        }

        private fun handleCallChannel(
            scene: ConferenceScene,
            uid: Int,
            pid: Int,
            start: Boolean
        ) {
            scene.sceneStates[uid]?.onCallChannelChanged(pid, uid, start)
        }

        private fun handleRecordState(
            scene: ConferenceScene,
            uid: Int,
            pid: Int,
            start: Boolean
        ) {
            scene.sceneStates[uid]?.onAudioRecordState(pid, uid, start)
        }

        private fun handlePlayState(
            scene: ConferenceScene,
            uid: Int,
            pid: Int,
            start: Boolean
        ) {
            scene.sceneStates[uid]?.onAudioPlayState(pid, uid, start)
        }

        override fun onPreconditionChanged(uid: Int, activate: Boolean, needDelay: Boolean) {
            OplusLog.d(TAG, "preconditionChanged $uid $activate")
            sceneManager.eventHandler.post {
                handlePrecondition(activate, scene, uid, needDelay)
            }
        }

        override fun onForegroundServiceChanged(pid: Int, uid: Int, state: Int) {
            OplusLog.d(TAG, "onForegroundServiceStateChanged $pid $uid $state fg_state" +
                "Machines" +
                "uid is ${scene.sceneStates[uid]}")
            sceneManager.eventHandler.post {
                handleForegroundService(scene, uid, pid, state)
            }
        }

        override fun onCallChannelChanged(pid: Int, uid: Int, start: Boolean) {
            OplusLog.d(
                TAG,
                "audioCallChannelStateChanged $pid $uid $start voip_state" +
                    "Machines" +
                    "uid is ${scene.sceneStates[uid]}"
            )
            sceneManager.eventHandler.post {
                handleCallChannel(scene, uid, pid, start)
            }
        }

        override fun onAudioRecordState(pid: Int, uid: Int, start: Boolean) {
            OplusLog.d(TAG, "audioRecordStateChanged $pid $uid $start")
            sceneManager.eventHandler.post {
                handleRecordState(scene, uid, pid, start)
            }
        }

        override fun onAudioPlayState(pid: Int, uid: Int, start: Boolean) {
            OplusLog.d(TAG, "audioPlayStateChanged $pid $uid $start")
            sceneManager.eventHandler.post {
                handlePlayState(scene, uid, pid, start)
            }
        }
    }

    /**
     * Receives the events that drive the conference scene.
     */
    interface EventContract {
        /**
         * Event: audio recording state changed.
         */
        fun onAudioRecordState(pid: Int, uid: Int, start: Boolean)

        /**
         * Event: audio playing state changed.
         */
        fun onAudioPlayState(pid: Int, uid: Int, start: Boolean)

        /**
         * Event: precondition changed.
         */
        fun onPreconditionChanged(uid: Int, activate: Boolean, @Suppress("UNUSED_PARAMETER") needDelay: Boolean) {
            // no-op by default
        }

        /**
         * Event: foreground-service state changed.
         */
        fun onForegroundServiceChanged(pid: Int, uid: Int, state: Int)

        /**
         * Event: call-channel state changed.
         */
        fun onCallChannelChanged(pid: Int, uid: Int, start: Boolean)
    }

    /**
     * Notified when a uid enters or leaves the conference state.
     */
    interface UidStateListener {
        fun onUidActive(pid: Int, uid: Int)

        fun onUidInactive(pid: Int, uid: Int)
    }

    /**
     * A null config leaves the uid groups unchanged.
     */
    override fun loadAppTypes(appTypeManager: AppConfig2?) {
        appTypeManager?.let {
            eventActivator.updateUidGroups(it)
        }
    }

    override fun getSceneName(): String {
        return "ConferenceScene"
    }

    /**
     * Null events are ignored; the activator acts only on the ids from getEventIds.
     */
    override fun onEvent(event: SceneEvent?) {
        event?.let {
            eventActivator.handleEvent(event)
        }
    }

    override fun getEventIds(): Set<Int> {
        return eventActivator.getEventIds()
    }

    fun startEventActivator() {
        eventActivator.start()
    }

    companion object {
        private const val ID = 222
        private const val TAG = "ConferenceScene"
        /**
         * Key of the single entry in the extra JSON built by handleUidActive.
         */
        private const val TRIGGER_FROM_PAGE = "triggerFromPage"
    }
}
