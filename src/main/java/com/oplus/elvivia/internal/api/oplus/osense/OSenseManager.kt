/*
 * Bridges OSense resource events to in-app subscribers. A version-gated singleton registers one
 * shared OsenseEventCallback with the OSense client and keeps a map from each ProxyEvent to its
 * subscriber callbacks. Registration adds callbacks to that map and calls the client only when
 * some requested event has no entry yet. Each incoming OSense result moves to a worker thread and
 * becomes a ProxyEvent plus a boolean status: scene enter or exit, or a CPU level change measured
 * against the last level seen. That status goes to every callback listed for the event. The map is
 * guarded by synchronizing on itself, and the shared callback is unregistered only once the map is
 * empty.
 */
package com.oplus.elvivia.internal.api.oplus.osense

import android.os.RemoteException
import com.oplus.deepthinker.internal.api.oplus.OSUtils
import com.oplus.elvivia.internal.api.oplus.ReflectUtils
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.work.ExecutorsHelper
import com.oplus.elvivia.internal.api.work.TaskRunnable
import com.oplus.osense.OsenseResEventClient
import com.oplus.osense.eventinfo.EventConfig
import com.oplus.osense.eventinfo.OsenseEventCallback
import com.oplus.osense.eventinfo.OsenseEventResult
import kotlin.LazyThreadSafetyMode

/**
 * Private constructor: instances come only from getInstance, which yields null on OS versions
 * below the required one.
 */
class OSenseManager private constructor() {
    /**
     * The client is resolved on the first register or unregister call, so obtaining the manager
     * alone does not touch OSense.
     */
    private val oSenseClient: OsenseResEventClient by lazy {
        OsenseResEventClient.getInstance()
    }
    /**
     * Last CPU level seen by onEventSceneChangedInner. It starts at level 1, so a first report of
     * level 2 or 3 counts as a rise and notifies true.
     */
    private var localLastCpuLevel: Int =
        CPU_LEVEL_L1_0_80
    /**
     * Subscribers per event. Entries are created only with a callback in them and are removed once
     * unregisterOSenseCallback empties them. Whether a key is present decides whether
     * registerOSenseCallback skips calling OSense. Guarded by synchronized(event2CallbackMap).
     */
    private val event2CallbackMap: MutableMap<ProxyEvent, MutableSet<IOSenseEventCallback>> =
        mutableMapOf()

    companion object {
        private const val TAG = "OSenseManager"
        // Only this client return value counts as success in registerOSenseCallback.
        private const val REGISTER_SUCCESS = 1
        private const val REGISTER_FAILED = 102
        private const val INVALID_PARAMETER = 101

        private const val KEY_SCENE = "scene"
        private const val SCENE_CAMERA = "Camera"
        private const val SCENE_GAME = "Game"

        private const val KEY_LAST_CPU_LEVEL = "lastCpuLoadLevel"
        private const val KEY_CPU_LEVEL = "level"
        private const val KEY_CPU_LOAD = "cpuLoad"

        private const val CPU_LEVEL_DEFAULT = 0
        private const val CPU_LEVEL_L1_0_80 = 1
        private const val CPU_LEVEL_L2_80_95 = 2
        private const val CPU_LEVEL_L3_95_100 = 3

        // 单例模式
        @JvmStatic
        fun getInstance(): OSenseManager? = instanceHolder

        // Built once under a lock. When the version check fails, the cached value stays null, so
        // every getInstance call returns null and callers must handle that.
        private val instanceHolder: OSenseManager? by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            if (isVersionAllowed()) {
                OplusLog.i(TAG, "getInstance: supported version")
                OSenseManager()
            } else {
                OplusLog.i(TAG, "getInstance: not supported version")
                null
            }
        }

        // Gives the OSense event type put into EventConfig. Camera and game share 101 and are told
        // apart later by the scene string in the bundle. For example, {CAMERA_EVENT, GAME_EVENT}
        // yields the single type set {101}.
        private fun convertProxyEvent2OSenseType(proxyEvent: ProxyEvent): Int {
            // 103: CPU负载事件, 101: 场景状态事件
            return when (proxyEvent) {
                ProxyEvent.CPU_EVENT -> 103
                ProxyEvent.CAMERA_EVENT -> 101
                ProxyEvent.GAME_EVENT -> 101
            }
        }

        // True when the device version code is at least the value ReflectUtils reports for
        // OS_14_0.
        private fun isVersionAllowed(): Boolean {
            val version: Int = OSUtils.getVersionCode()
            val requirement: Int = ReflectUtils.getOsdkVersion("OS_14_0")
            return version >= requirement
        }
    }

    init {
        OplusLog.i(TAG, "OSenseManager init")
    }

    /**
     * Invokes each subscriber of the event while holding the map lock, so callbacks run serialized
     * with register and unregister. An event with no entry notifies nobody.
     */
    private fun notifyEventChange(proxyEvent: ProxyEvent, newStatus: Boolean) {
        OplusLog.i(
            TAG,
            "notifyEventChange: proxyEvent=$proxyEvent newStatus=$newStatus event2CallbackMap=$event2CallbackMap"
        )
        synchronized(event2CallbackMap) {
            event2CallbackMap[proxyEvent]?.forEach {
                it.onChange(proxyEvent, newStatus)
            }
        }
    }


    /**
     * The single callback object given to OSense for all event types. The same instance is used
     * both to register and to unregister.
     */
    private val oSenseEventCallback = object : OsenseEventCallback() {
        override fun onEventSceneChanged(eventResult: OsenseEventResult?) {
            OplusLog.i(TAG, "onEventSceneChanged: $eventResult")
            // Processing moves to a worker thread so the OSense callback returns at once.
            // Successive results may therefore be handled on different workers.
            ExecutorsHelper.getInstance().executeOnMultiWorker(TaskRunnable(TAG) {
                onEventSceneChangedInner(eventResult)
            })
        }
    }

    /**
     * Turns one OSense result into at most one notifyEventChange call; a null result is only
     * logged.
     */
    private fun onEventSceneChangedInner(eventResult: OsenseEventResult?) {
        eventResult?.let {
            val eventType: Int = it.eventType
            val eventStateType: Int = it.eventStateType
            val bundle = it.extraData
            when (eventType) {
                // 场景状态事件
                101 -> {
                    val scene = bundle.getString(KEY_SCENE)
                    OplusLog.i(TAG, "on EVENT_SCENE_STATE: scene=$scene")
                    // Scenes other than Camera and Game give null and are ignored.
                    val proxyEvent =
                        if (scene == SCENE_CAMERA) ProxyEvent.CAMERA_EVENT else if (scene == SCENE_GAME) ProxyEvent.GAME_EVENT else null
                    if (proxyEvent != null) {
                        when (eventStateType) {
                            // 进入场景
                            0 -> {
                                notifyEventChange(proxyEvent, true)
                            }
                            // 退出场景
                            1 -> {
                                notifyEventChange(proxyEvent, false)
                            }
                            // 其他状态，暂时不关注
                        }
                    }
                }

                // CPU负载事件
                103 -> {
                    // Only state type 2 is handled; other CPU states leave localLastCpuLevel
                    // unchanged.
                    if (eventStateType == 2) {
                        // This value is only logged; the comparisons below use localLastCpuLevel
                        // instead.
                        val lastCpuLoadLevel = bundle.getInt(KEY_LAST_CPU_LEVEL)
                        val level = bundle.getInt(KEY_CPU_LEVEL)
                        val cpuLoad = bundle.getInt(KEY_CPU_LOAD)
                        OplusLog.i(
                            TAG,
                            "eventType=$eventType: lastCpuLevel=$lastCpuLoadLevel localLastCpuLevel=$localLastCpuLevel curCpuLevel=$level cpuLoad=$cpuLoad"
                        )
                        // Rising: moving up from level 1 or 2 notifies true. For example, local 1
                        // and level 3 gives true, and local then becomes 3.
                        if (localLastCpuLevel < level) {
                            when (localLastCpuLevel) {
                                CPU_LEVEL_L1_0_80 -> {
                                    notifyEventChange(ProxyEvent.CPU_EVENT, true)
                                }

                                CPU_LEVEL_L2_80_95 -> {
                                    notifyEventChange(ProxyEvent.CPU_EVENT, true)
                                }

                                else -> {
                                    OplusLog.i(TAG, "abnormal situation, ignore.")
                                }
                            }
                        } else if (localLastCpuLevel > level) {
                            // Falling: the new level decides the status. For example, going from
                            // local 3 to level 2 still notifies true, and a later drop to level 1
                            // notifies false.
                            when (level) {
                                CPU_LEVEL_L1_0_80 -> {
                                    notifyEventChange(ProxyEvent.CPU_EVENT, false)
                                }
                                CPU_LEVEL_L2_80_95 -> {
                                    notifyEventChange(ProxyEvent.CPU_EVENT, true)
                                }
                                else -> {
                                    OplusLog.i(TAG, "abnormal situation, ignore.")
                                }
                            }
                        } else {
                            OplusLog.i(TAG, "same level, ignore.")
                        }
                        // Stored for every state-2 event, including same-level and abnormal ones,
                        // so the next comparison starts from this level.
                        localLastCpuLevel = level
                    }
                }

                else -> {
                    OplusLog.i(TAG, "eventType=$eventType: Other types of registered events can be added here.")
                }
            }
            return@let
        } ?: let {
            OplusLog.i(TAG, "eventResult is null.")
            return@let
        }
    }

    /**
     * Returns the client's code, or -1 when a RemoteException is thrown before the call returns.
     * The caller treats anything other than REGISTER_SUCCESS as failure.
     */
    private fun registerEventCallback(
        callback: OsenseEventCallback,
        eventConfig: EventConfig
    ): Int {
        var registerResult = -1
        return try {
            registerResult = oSenseClient.registerEventCallback(callback, eventConfig)
            OplusLog.i(
                TAG,
                "registerEventCallback: registerResult=$registerResult  eventConfig=$eventConfig mEventSet=${eventConfig.eventSet}"
            )
            registerResult
        } catch (e: RemoteException) {
            OplusLog.e(TAG, "registerEventCallback: exception=$e")
            registerResult
        }
    }

    /**
     * Removes the shared callback from OSense; a RemoteException is logged and swallowed.
     */
    private fun unregisterEventCallback(callback: OsenseEventCallback) {
        try {
            val unregisterRes = oSenseClient.unregisterEventCallback(callback)
            OplusLog.i(TAG, "unregisterEventCallback: unregisterRes=$unregisterRes")
        } catch (e: RemoteException) {
            OplusLog.e(TAG, "unregisterEventCallback: exception=$e")
        }
    }

    /**
     * Same as unregisterEventCallback but passes an EventConfig to the client, with errors logged
     * the same way.
     */
    private fun unregisterEventCallbackWithConfig(
        callback: OsenseEventCallback,
        config: EventConfig
    ) {
        try {
            val unregisterRes = oSenseClient.unregisterEventCallbackWithConfig(callback, config)
            OplusLog.i(
                TAG,
                "unregisterEventCallbackWithConfig: unregisterRes=$unregisterRes"
            )
        } catch (e: RemoteException) {
            OplusLog.e(TAG, "unregisterEventCallback: exception=$e")
        }
    }

    /**
     * Returns true when the callback is now listed under every requested event. Returns false when
     * OSense registration fails, leaving the map untouched.
     */
    fun registerOSenseCallback(
        callback: IOSenseEventCallback,
        events: Set<ProxyEvent>
    ): Boolean {
        synchronized(event2CallbackMap) {
            //当前订阅的事件是否已经订阅过
            if (event2CallbackMap.keys.containsAll(events)) {
                events.forEach {
                    event2CallbackMap[it]?.add(callback)
                }
                OplusLog.i(
                    TAG,
                    "registerOSenseCallback: events=$events event2CallbackMap=$event2CallbackMap"
                )
                return true
            } else {
                //合并订阅事件
                val eventTypeSet = HashSet<Int>()
                events.forEach {
                    val eventType = convertProxyEvent2OSenseType(it)
                    eventTypeSet.add(eventType);
                }
                val oSenseRegisterRes: Int =
                    registerEventCallback(oSenseEventCallback, EventConfig(eventTypeSet))
                OplusLog.i(
                    TAG,
                    "registerOSenseCallback: oSenseRegisterRes=$oSenseRegisterRes eventTypeSet=$eventTypeSet"
                )
                // The map is updated only after success, so a failed registration adds nothing.
                if (oSenseRegisterRes == REGISTER_SUCCESS) {
                    events.forEach { proxyEvent ->
                        if (event2CallbackMap.containsKey(proxyEvent)) {
                            event2CallbackMap[proxyEvent]?.add(callback)
                        } else {
                            event2CallbackMap[proxyEvent] = mutableSetOf(callback)
                        }
                    }
                    OplusLog.i(
                        TAG,
                        "registerOSenseCallback:REGISTER_SUCCESS event2CallbackMap=$event2CallbackMap"
                    )
                    return true
                } else {
                    return false
                }
            }
        }
    }

    /**
     * Drops the callback from every event, then removes events left with no subscribers. OSense is
     * unregistered only when no event remains, so other subscribers keep receiving.
     */
    fun unregisterOSenseCallback(callback: IOSenseEventCallback) {
        synchronized(event2CallbackMap) {
            event2CallbackMap.values.forEach { callbackSet ->
                callbackSet.remove(callback)
            }
            // Without this, emptied events would still count as subscribed in the fast path of
            // registerOSenseCallback.
            event2CallbackMap.entries.removeIf { it.value.isEmpty() }
            if (event2CallbackMap.isEmpty()) {
                unregisterEventCallback(oSenseEventCallback)
            }
            OplusLog.i(
                TAG,
                "unregisterOSenseCallback: event2CallbackMap=$event2CallbackMap"
            )
        }
    }

}
