/*
 * Tracks four flags per scene id for one uid (call channel, foreground service, audio record,
 * audio play) and folds them into a state machine that tells the listener when the uid enters or
 * leaves a conference scene. Each event callback stamps one slot in statusMap, then runs
 * checkEnter or checkExit. Both checks first merge the slots of every scene id with
 * buildStatusMatrix, so a flag set under any scene id counts.
 */
package com.oplus.elvivia.ability.ai.appscene.scene.impl.conference

import android.util.SparseArray
import androidx.core.util.keyIterator
import com.oplus.elvivia.ability.ai.appscene.scene.impl.conference.ConferenceScene.EventContract
import com.oplus.elvivia.ability.ai.appscene.scene.impl.conference.ConferenceScene.UidStateListener
import com.oplus.elvivia.internal.api.utils.OplusLog

class UidSceneState(private val uid: Int, private val callback: UidStateListener) :
    EventContract {
    var enabled = false
    /**
     * Set only when onUidActive fires, and reused unchanged for the matching onUidInactive.
     */
    var sceneId = 0
        private set
    /**
     * Keyed by scene id; each array holds KEY_COUNT slots indexed 0 call channel, 1 foreground
     * service, 2 audio record, 3 audio play.
     */
    private val statusMap: SparseArray<Array<KeyStatus>> = SparseArray(1)
    private var sceneState = 0
    override fun onCallChannelChanged(sceneId: Int, uid: Int, state: Boolean) {
        updateStatus(0, sceneId, state)
    }

    /**
     * A positive state marks entered; a non-positive state on a slot with neither flag marks
     * exited and still tries entry; any other non-positive state clears both flags and tries exit,
     * so two zero states in a row on a fresh slot give exited, then cleared.
     */
    override fun onForegroundServiceChanged(sceneId: Int, uid: Int, state: Int) {
        val slot = getStatusSlot(sceneId, 1).apply { timestamp = System.currentTimeMillis() }
        if (state > 0) {
            slot.entered = true
            checkEnter()
        } else if (!slot.entered && !slot.exited) {
            slot.exited = true
            checkEnter()
        } else {
            slot.entered = false
            slot.exited = false
            checkExit()
        }
    }

    override fun onAudioRecordState(sceneId: Int, uid: Int, state: Boolean) {
        updateStatus(2, sceneId, state)
    }

    override fun onAudioPlayState(sceneId: Int, uid: Int, state: Boolean) {
        updateStatus(3, sceneId, state)
    }

    /**
     * 进入判断：通话通道优先；否则依据前台服务、录音和播放状态推进场景状态，仅在首次进入时通知回调
     */
    private fun checkEnter() {
        OplusLog.d(TAG, "checkEnter inSceneState: $sceneState")
        // Once in CALL, further entry checks are skipped until checkExit sees the call flag
        // cleared.
        if (sceneState == SCENE_STATE_CALL) {
            return
        }
        val (sceneId, matrix) = buildStatusMatrix(true)

        var canEnter = false
        val callStatus = matrix[0]
        if (callStatus.entered) {
            // From PUSH, PULL or ACTIVE the state still becomes CALL, but no second onUidActive is
            // sent.
            canEnter = !isInScene
            sceneState = SCENE_STATE_CALL
        } else when (sceneState) {
            // Example: foreground entered, record on, play off gives sv true, pv false, so
            // canEnter is true and the state is PULL.
            SCENE_STATE_IDLE -> {
                if (matrix[1].entered) {
                    val sv = matrix[2].entered
                    val pv = matrix[3].entered
                    canEnter = sv or pv
                    if (canEnter) {
                        sceneState =
                            if (sv && pv) SCENE_STATE_ACTIVE else if (sv) SCENE_STATE_PULL else SCENE_STATE_PUSH
                    }
                } else if (matrix[1].exited) {
                    // With the foreground service only marked exited, entry needs both record and
                    // play.
                    if (matrix[2].entered && matrix[3].entered) {
                        sceneState = SCENE_STATE_ACTIVE
                        canEnter = true
                    }
                }
            }
            // Upgrades from PUSH or PULL to ACTIVE leave canEnter false, so the listener hears
            // nothing.
            SCENE_STATE_PUSH -> {
                if (matrix[2].entered) {
                    sceneState = SCENE_STATE_ACTIVE
                }
            }
            SCENE_STATE_PULL -> {
                if (matrix[3].entered) {
                    sceneState = SCENE_STATE_ACTIVE
                }
            }
        }
        OplusLog.i(TAG, "enter $canEnter ${this.sceneId} $uid $sceneState")
        if (canEnter) {
            this.sceneId = sceneId
            callback.onUidActive(this.sceneId, uid)
        }
    }

    private fun checkExit() {
        OplusLog.d(TAG, "checkExit inSceneState: $sceneState")
        if (sceneState == SCENE_STATE_IDLE) {
            return
        }
        val matrix = buildStatusMatrix(false).second
        var canExit = true
        when (sceneState) {
            // Any foreground, record or play flag left under any scene id blocks exit; the call
            // flag is not checked here.
            SCENE_STATE_ACTIVE, SCENE_STATE_PUSH, SCENE_STATE_PULL -> {
                // 已进入，判断前缀状态
                if (matrix[1].entered || matrix[1].exited || matrix[2].entered || matrix[3].entered) {
                    canExit = false // 不可退出
                }
            }
            SCENE_STATE_CALL -> {
                // 判断CALL状态
                if (matrix[0].entered) {
                    canExit = false
                }
            }
        }
        OplusLog.i(TAG, "exit $canExit $sceneId $uid $sceneState")
        if (canExit) {
            sceneState = SCENE_STATE_IDLE
            callback.onUidInactive(sceneId, uid)
        }
    }

    /**
     * ORs each slot index across all scene ids into a fresh matrix; with trySceneId it also
     * returns the key with the most set flags, keeping the earlier key on ties since the
     * comparison is strict, so key 5 with 2 flags and key 7 with 3 returns 7.
     */
    private fun buildStatusMatrix(trySceneId: Boolean): Pair<Int, Array<KeyStatus>> {
        val matrix = Array(KEY_COUNT) { KeyStatus() }
        var maxCount = 0
        var maxKey = 0

        // A lone key is preselected so it is returned even with no flags set; with several keys
        // and no flags, 0 is returned.
        if (trySceneId && statusMap.size() == 1) maxKey = statusMap.keyIterator().nextInt()

        val size = statusMap.size()
        for (i in 0 until size) {
            val k = statusMap.keyAt(i)
            val slots = statusMap.valueAt(i)
            var sum = 0
            for (p in slots.withIndex()) {
                if (p.value.entered) {
                    sum++
                    matrix[p.index].entered = true
                }
                if (p.value.exited) {
                    sum++
                    matrix[p.index].exited = true
                }
            }
            if (trySceneId && sum > maxCount) {
                maxCount = sum
                maxKey = k
            }
        }
        OplusLog.i(TAG, "uid $uid status matrix: ${matrix.contentToString()}")
        return Pair(maxKey, matrix)
    }

    /**
     * Callers pass a scene id as uid; a missing key gets a fresh all-false array before lookup.
     */
    private fun getStatusSlot(uid: Int, index: Int): KeyStatus {
        if (!statusMap.contains(uid)) {
            statusMap.append(uid, Array(KEY_COUNT) { KeyStatus() })
        }
        return statusMap[uid][index]
    }

    /**
     * Only entered is written, so exited on these boolean slots keeps its value.
     */
    private fun updateStatus(index: Int, key: Int, state: Boolean) {
        val slot = getStatusSlot(key, index).apply { timestamp = System.currentTimeMillis() }

        slot.entered = state
        if (state) {
            checkEnter()
        } else {
            checkExit()
        }
    }

    val isInScene: Boolean
        get() = sceneState != SCENE_STATE_IDLE

    private class KeyStatus {
        var entered: Boolean = false
        var exited: Boolean = false
        var timestamp: Long = 0

        override fun toString(): String {
            return "$entered:$exited"
        }
    }

    companion object {
        private const val TAG = "ConferenceScene"
        private const val SCENE_STATE_IDLE = 0
        private const val SCENE_STATE_CALL = 1
        private const val SCENE_STATE_PUSH = 2
        private const val SCENE_STATE_PULL = 3
        private const val SCENE_STATE_ACTIVE = 4
        /**
         * Must match the four slot indices 0 to 3 used by the event callbacks.
         */
        private const val KEY_COUNT = 4
    }
}
