/*
 * Exposes the feature switch as a SwitchController in the system_more_service category under the
 * key deep_thinker_key_export. isChecked reads the shared integer setting and uses the
 * app-preference boolean only when that setting is missing. onCheckedChanged writes 1 or 0 back
 * and records, once, that the user has changed the switch.
 */
package com.oplus.elvivia.internal.inner.privatedata

import android.content.ContentResolver
import android.content.Context
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.SharedPrefManager
import settings.SettingsAccessor
import switches.SwitchController

class ElviViaExportSwitchController(context: Context?) : SwitchController() {
    private val contentResolver: ContentResolver? = context?.contentResolver
    /**
     * Created on first use. With a null context it stays null, so preference reads give false and
     * writes are skipped.
     */
    private val sharedPrefManager by lazy {
        context?.let { SharedPrefManager(it) }
    }

    override fun getErrorMessage(input: Boolean): String? {
        OplusLog.printI(TAG, "getErrorMessage input $input")
        return null
    }

    override fun getSettingsCategory(): SwitchController.Category {
        return SwitchController.Category("com.oplus.settings.category.ia.system_more_service")
    }

    override fun getKey(): String {
        return KEY
    }

    override fun isChecked(): Boolean {
        // Passed as the getInt default, so a result of -1 means the key is unset or literally
        // holds -1.
        val elviViaExportSwitchStatus = INVALID_VALUE
        val settingStatus = SettingsAccessor.SettingsCompat.getInt(contentResolver, CHECK_STATUS_KEY, elviViaExportSwitchStatus)
        var isChecked = false
        if (CHECKED_VALUE == settingStatus) {
            isChecked = true
        }
        // This overrides the earlier result: a missing setting with the saved pref true gives
        // true, while a setting of 0 keeps false.
        if (elviViaExportSwitchStatus == settingStatus) {
            OplusLog.printI(TAG, "read checked data from sp")
            isChecked = sharedPrefManager?.readBoolean(ADDITIONAL_BTN_CHECK_STATUS) ?: false
        }
        OplusLog.printI(TAG, "checked is $isChecked")
        return isChecked
    }

    override fun onCheckedChanged(enable: Boolean): Boolean {
        OplusLog.printI(TAG, "onCheckedChanged, enable: $enable")
        SettingsAccessor.SettingsCompat.putInt(contentResolver, CHECK_STATUS_KEY, if (enable) CHECKED_VALUE else UNCHECKED_VALUE)
        // The user-clicked flag is written and committed only on the first change; later calls
        // read true and skip both steps.
        val isUserClick = sharedPrefManager?.readBoolean(ADDITIONAL_BTN_USER_CLICK) ?: false
        OplusLog.i(TAG, "onCheckedChanged, enable: $enable, uc: $isUserClick")
        if (!isUserClick) {
            sharedPrefManager?.writePref(ADDITIONAL_BTN_USER_CLICK, true)
            sharedPrefManager?.commit()
        }
        return true
    }

    companion object {
        private const val TAG = "ElviViaSwitchController"
        private const val INVALID_VALUE = -1

        private const val CHECK_STATUS_KEY = "key_com_oplus_elvivia"
        private const val CHECKED_VALUE = 1
        private const val UNCHECKED_VALUE = 0
        private const val KEY = "deep_thinker_key_export"

        private const val ADDITIONAL_BTN_CHECK_STATUS = "addition_function_ui_setting"
        private const val ADDITIONAL_BTN_USER_CLICK = "additional_btn_user_clicked"
    }
}
