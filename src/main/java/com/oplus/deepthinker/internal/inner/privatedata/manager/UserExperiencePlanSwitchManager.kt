/*
 * Mirrors an integer system setting as a boolean that is true only when the value is 1, and
 * notifies StatusListeners when it changes. The constructor reads the current value and registers
 * a content observer for the setting's URI. On a matching change the observer re-reads the
 * setting, updates the cached flag and calls each listener while holding the set's lock.
 * isSwitchOn returns the cached flag without querying the setting again.
 */
package com.oplus.deepthinker.internal.inner.privatedata.manager

import android.content.Context
import android.net.Uri

import com.oplus.elvivia.internal.api.observers.ContentObserverAdapter
import com.oplus.elvivia.internal.api.observers.IContentObserver
import com.oplus.elvivia.internal.api.observers.ObserverManager
import com.oplus.elvivia.internal.api.utils.OplusLog

import settings.SettingsAccessor

class UserExperiencePlanSwitchManager private constructor(context: Context) {

    private val switchUri = SettingsAccessor.SettingsCompat.getUriFor("key_com_oplus_elvivia_user_experience_plan")
    /**
     * The observer reads mSwitchStatus and listeners, which are declared below it, but is only
     * registered in init after all property initializers have run.
     */
    private val observer: IContentObserver = object : ContentObserverAdapter() {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            super.onChange(selfChange, uri)
            if (uri == switchUri) {
                // A missing setting yields the default -1, so it maps to false just like 0; only 1
                // gives true.
                val switchStatus = SettingsAccessor.SettingsCompat.getInt(context.contentResolver, "key_com_oplus_elvivia_user_experience_plan", -1)
                mSwitchStatus = switchStatus == 1
                OplusLog.printI(TAG, "ContentObserver#onChanged mSwitchStatus : $mSwitchStatus")
                synchronized(listeners) {
                    for (listener in listeners) {
                        listener.onChange(mSwitchStatus)
                    }
                }
            }
        }
    }
    private var mSwitchStatus = false
    private val listeners = HashSet<StatusListener>()

    init {
        val switchStatus = SettingsAccessor.SettingsCompat.getInt(context.getContentResolver(), "key_com_oplus_elvivia_user_experience_plan", -1)
        mSwitchStatus = switchStatus == 1
        OplusLog.printI(TAG, "init mSwitchStatus : $mSwitchStatus, AppSettingStatus : $switchStatus")
        // Registered after the initial read, so the cached flag holds a value before any callback
        // can arrive.
        ObserverManager.getInstance().registerObserver(context, observer, switchUri, false)
    }

    val isSwitchOn: Boolean
        get() = mSwitchStatus

    companion object {
        private var instance: UserExperiencePlanSwitchManager? = null
        private const val TAG = "UserExperiencePlanSwitchManager"

        /**
         * 获取管理器单例（双重检查锁）
         * @param context 上下文（建议传入 ApplicationContext，避免内存泄漏）
         * @return UserExperiencePlanSwitchManager 单例实例
         */
        @JvmStatic
        fun getInstance(context: Context): UserExperiencePlanSwitchManager? {
            if (instance == null) {
                synchronized(UserExperiencePlanSwitchManager::class) {
                    if (instance == null) {
                        // The observer captures the context from this first call and uses it for
                        // every later read of the setting.
                        instance = UserExperiencePlanSwitchManager(context)
                    }
                }
            }
            return instance
        }
    }
}
