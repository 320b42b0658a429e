package com.oplus.deepthinker.atom.dispatcher

import android.content.Context
import android.os.Bundle
import com.oplus.deepthinker.internal.api.ipc.CallbackManager
import com.oplus.deepthinker.internal.api.ipc.IApiInterface.Companion.callOnEvent
import com.oplus.deepthinker.internal.api.ipc.IApiInterface.Companion.getCallbackTagByPid
import com.oplus.deepthinker.internal.api.ipc.IApiInterface.Companion.getEventType
import com.oplus.deepthinker.internal.api.ipc.IApiInterface.Companion.putApiCode
import com.oplus.elvivia.internal.api.observers.ObserverManager
import com.oplus.elvivia.internal.api.oplus.OnAppSwitchObserverAdapter
import com.oplus.elvivia.internal.api.oplus.OplusAppInfo
import com.oplus.elvivia.internal.api.utils.OplusLog

/**
 * Passes app and activity switches to the callers that registered for them through AtomFeature:
 * the app-switch observer is registered while at least one caller is registered.
 */
class AppSwitchDispatcher(private val context: Context) {

    private val callers = LinkedHashMap<String, Int>()

    private val observer = object : OnAppSwitchObserverAdapter() {
        override fun onAppEnter(oplusAppInfo: OplusAppInfo?) = dispatch(EVENT_APP_ENTER, oplusAppInfo)
        override fun onAppExit(oplusAppInfo: OplusAppInfo?) = dispatch(EVENT_APP_EXIT, oplusAppInfo)
        override fun onActivityEnter(oplusAppInfo: OplusAppInfo?) = dispatch(EVENT_ACTIVITY_ENTER, oplusAppInfo)
        override fun onActivityExit(oplusAppInfo: OplusAppInfo?) = dispatch(EVENT_ACTIVITY_EXIT, oplusAppInfo)
    }

    /**
     * Registers the caller's callback (function 101); false without a callback tag.
     */
    @Synchronized
    fun registerCallback(bundle: Bundle): Boolean {
        val tag = bundle.getCallbackTagByPid() ?: return false
        val eventType = bundle.getEventType()
        CallbackManager.delegateCallback(eventType, tag, bundle)
        if (callers.isEmpty()) {
            ObserverManager.getInstance().registerAppSwitchObserver(context, observer)
        }
        callers[tag] = eventType
        OplusLog.i(TAG, "registerCallback $tag $eventType")
        return true
    }

    /**
     * Unregisters the caller's callback (function 102); false when it was not registered.
     */
    @Synchronized
    fun unregisterCallback(bundle: Bundle): Boolean {
        val tag = bundle.getCallbackTagByPid() ?: return false
        val eventType = callers.remove(tag) ?: return false
        CallbackManager.undelegateCallback(eventType, tag)
        if (callers.isEmpty()) {
            ObserverManager.getInstance().unregisterAppSwitchObserver(context, observer)
        }
        OplusLog.i(TAG, "unregisterCallback $tag $eventType")
        return true
    }

    @Synchronized
    fun destroy() {
        callers.forEach { (tag, eventType) -> CallbackManager.undelegateCallback(eventType, tag) }
        if (callers.isNotEmpty()) {
            ObserverManager.getInstance().unregisterAppSwitchObserver(context, observer)
        }
        callers.clear()
    }

    fun trimMemory(level: Int) {
        OplusLog.d(TAG, "trimMemory $level, callers ${callers.size}")
    }

    private fun dispatch(event: Int, info: OplusAppInfo?) {
        val name = info?.targetName?.takeIf { it.isNotBlank() } ?: return
        val targets = synchronized(this) { callers.keys.toList() }
        targets.forEach { tag ->
            val result = Bundle().putApiCode(API_CODE).callOnEvent()
            result.putInt(KEY_SWITCH_EVENT, event)
            result.putString(KEY_TARGET_NAME, name)
            result.putString(KEY_PACKAGE, info.intent?.component?.packageName ?: info.resumingPackageName ?: name)
            CallbackManager.onDispatchResult(context, tag, result)
        }
    }

    companion object {
        private const val TAG = "AppSwitchDispatcher"
        private const val API_CODE = 3
        const val EVENT_APP_ENTER = 1
        const val EVENT_APP_EXIT = 2
        const val EVENT_ACTIVITY_ENTER = 3
        const val EVENT_ACTIVITY_EXIT = 4
        const val KEY_SWITCH_EVENT = "switch_event"
        const val KEY_TARGET_NAME = "target_name"
        const val KEY_PACKAGE = "package_name"
    }
}
