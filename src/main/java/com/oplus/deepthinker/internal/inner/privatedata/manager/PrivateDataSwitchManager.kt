/*
 * Mirrors one boolean kept in shared preferences and pushes it to SwitchListeners whenever a
 * content observer reports a change on one fixed provider URI. The first getInstance call builds
 * the single instance, which registers that observer and creates the SwitchStatusUploadScheduler,
 * then arms its alarm. On a matching change the value is re-read from preferences, every listener
 * is called while the set's lock is held, and only a true value is also passed to the persona
 * engine helper.
 */
package com.oplus.deepthinker.internal.inner.privatedata.manager

import android.content.Context
import android.net.Uri

import com.oplus.elvivia.internal.api.observers.ContentObserverAdapter
import com.oplus.elvivia.internal.api.observers.IContentObserver
import com.oplus.elvivia.internal.api.observers.ObserverManager
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.SharedPrefManager
import com.oplus.elvivia.internal.inner.utils.PersonaAIEngineHelper

class PrivateDataSwitchManager private constructor(
    internal val context: Context
)  {

    /**
     * onChange compares the incoming URI for exact equality with this one, so notifications for
     * any other URI are ignored.
     */
    private val switchUri = Uri.parse("content://com.oplus.elvivia.provider.feature/privateData/additional_function_control_research")

    /**
     * A HashSet, so adding the same listener twice keeps one entry and the second add returns
     * false; every access locks on the set itself.
     */
    private val listeners = HashSet<SwitchListener>()
    private val prefManager = SharedPrefManager(context)
    private val observer: IContentObserver = object  : ContentObserverAdapter() {
        override fun onChange(selfChange: Boolean, uri: Uri) {
            OplusLog.d(TAG, "uri: $uri")
            if (switchUri == uri) {
                // The new value is read from preferences rather than from the notification, under
                // the same key as the URI's last path segment.
                val isEnable = prefManager.readBoolean("additional_function_control_research")
                OplusLog.printI(TAG, "onChange: switch=$isEnable")
                synchronized(listeners) {
                    // Callbacks run while the lock is held, so an add or remove from another
                    // thread waits until every listener has been called.
                    listeners.forEach { listener -> listener.onChange(isEnable)}
                }

                // 打开开关后，先开启人格推理引擎
                if (isEnable) {
                    // Only enabling reaches the engine helper; a change to false is seen by
                    // listeners alone.
                    PersonaAIEngineHelper.getInstance().notifySwitchOpen(context)
                }
            }
        }
    }

    init {
        ObserverManager.getInstance().registerObserver(context, observer, switchUri, false)

        // The scheduler calls readSwitchStatus and addSwitchListener from its constructor, which
        // works only because prefManager and listeners are declared above this init block.
        SwitchStatusUploadScheduler(this).scheduleUploadAlarm()
    }

    // 查询动态开关状态
    fun readSwitchStatus(): Boolean {
        val internalSwitch = prefManager.readBoolean("additional_function_control_research")
        OplusLog.i(TAG, "privateDataSwitch: $internalSwitch")
        return internalSwitch
    }

    // 添加监听
    fun addSwitchListener(listener: SwitchListener) : Boolean {
        synchronized(listeners) {
            return listeners.add(listener)
        }
    }

    // 移除监听
    fun removeSwitchListener(listener : SwitchListener) : Boolean {
        synchronized(listeners) {
            return listeners.remove(listener)
        }
    }

    companion object {

        private const val TAG = "PrivateDataSwitchManager"

        // 单例对象
        @Volatile
        private var instance: PrivateDataSwitchManager? = null

        /**
         * Double-checked locking on the volatile field; only the context from the first call is
         * kept, and later contexts are ignored.
         */
        fun getInstance(context: Context) =
            instance ?: synchronized(this) {
                instance ?: PrivateDataSwitchManager(context).also { instance = it }
            }
    }
}
