/*
 * Keeps an in-memory copy of a private data switch, filled once by init and then kept current by a
 * registered listener. It also reads two flash-memory system settings on demand. Until init runs,
 * both isDtSettingsOpen and isFlashMemoryOpen return false.
 */
package com.oplus.elvivia.ability.notificationlistener.utils

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.internal.inner.privatedata.manager.PrivateDataSwitchManager
import com.oplus.deepthinker.internal.inner.privatedata.manager.SwitchListener

object NottifiListenerSettingUtils {
    const val TAG = "SettingUtils"

    const val SETTING_OPEN = 1
    const val MEMORY_FLASH = "flash_memory_switch_enable"
    const val MEMORY_FLASH_BILLS = "auto_flash_memory_bills_switch_enable"

    @SuppressLint("StaticFieldLeak")
    private var applicationContext: Context? = null

    // 内存缓存DeepThinker设置状态
    @Volatile
    private var cachedDtSettingsOpen: Boolean = false

    @Volatile
    private var isCacheInitialized: Boolean = false

    /**
     * The switch manager calls this on each change; it only overwrites the volatile cache field.
     */
    val switchListener = object : SwitchListener {
        override fun onChange(switchStatus: Boolean) {
            OplusLog.i(TAG, "switchListener, cached value=$switchStatus")
            cachedDtSettingsOpen = switchStatus
        }
    }

    @JvmStatic
    fun init(context: Context) {
        // The flag is set only after reading and registering both succeed, so a failed init can be
        // retried while a successful one is never repeated.
        if (isCacheInitialized) {
            OplusLog.w(TAG, "init: already initialized")
            return
        }

        // Storing the application context rather than the caller's context keeps this singleton
        // from holding an Activity.
        applicationContext = context.applicationContext
        val contextSafe = applicationContext ?: return
        try {
            cachedDtSettingsOpen = PrivateDataSwitchManager.getInstance(contextSafe).readSwitchStatus()
            PrivateDataSwitchManager.getInstance(contextSafe).addSwitchListener(switchListener)
            isCacheInitialized = true
            OplusLog.i(TAG, "init: cache initialized, cached value=$cachedDtSettingsOpen")
        } catch (e: Exception) {
            OplusLog.e(TAG, "init: failed to register ContentObserver, error=${e.message}", e)
        }
    }

    val isDtSettingsOpen: Boolean
        @JvmStatic
        get() = cachedDtSettingsOpen

    @JvmStatic
    fun isFlashMemoryOpen(): Boolean {
        val contextSafe = applicationContext ?: return false
        try {
            // Both settings must equal 1. A missing setting reads as 0, so if either one is absent
            // or off the method returns false.
            if (Settings.System.getInt(contextSafe.contentResolver, MEMORY_FLASH, 0) == SETTING_OPEN &&
                Settings.System.getInt(contextSafe.contentResolver, MEMORY_FLASH_BILLS, 0) == SETTING_OPEN
            ) {
                return true
            }
        } catch (ex: NullPointerException) {
            OplusLog.e(TAG, "isFlashMemoryOpen error NullPointerException")
            return false
        } catch (ex: SecurityException) {
            OplusLog.e(TAG, "isFlashMemoryOpen error SecurityException")
            return false
        }
        return false
    }
}
