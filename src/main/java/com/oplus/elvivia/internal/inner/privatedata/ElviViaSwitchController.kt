/*
 * Backs the same feature switch for the strengthen_service category. isChecked treats a setting of
 * 1 as on, and treats a missing setting as the cue to read the app-preference boolean.
 * onCheckedChanged stores 1 or 0, and when the switch is turned off it also sets the user
 * experience plan setting to 0.
 */
package com.oplus.elvivia.internal.inner.privatedata

import android.content.ContentResolver
import android.content.Context
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.SharedPrefManager
import settings.SettingsAccessor
import switches.SwitchController

/**
 * Shares the settings key with ElviViaExportSwitchController but is listed under
 * strengthen_service with key deep_thinker_key.
 */
class ElviViaSwitchController(context: Context?) : SwitchController() {

    /**
     * Null when the controller was built without a context, in which case the fallback read yields
     * false.
     */
    private val sharedPrefManager by lazy {
        context?.let { SharedPrefManager(it) }
    }

    private val contentResolver: ContentResolver? = context?.contentResolver
    override fun getErrorMessage(input: Boolean): String? {
        OplusLog.d(TAG, "getErrorMessage input $input")
        return null
    }

    override fun getSettingsCategory(): SwitchController.Category {
        return SwitchController.Category("com.oplus.settings.category.ia.strengthen_service")
    }

    override fun getKey(): String {
        return KEY
    }

    override fun isChecked(): Boolean {
        // Matches the getInt default, so getting -1 back means the key is unset.
        val INVALID_VALUE = -1
        val settingStatus = SettingsAccessor.SettingsCompat.getInt(contentResolver, CHECK_STATUS_KEY, INVALID_VALUE)
        var isChecked = false
        if (CHECKED_VALUE == settingStatus) {
            isChecked = true
        }
        // For example, an unset setting with a saved true gives checked, while a stored 0 stays
        // unchecked.
        if (INVALID_VALUE == settingStatus) {
            OplusLog.d(TAG, "read checked data from sp")
            isChecked = sharedPrefManager?.readBoolean(ADDITIONAL_BTN_CHECK_STATUS) ?: false
        }
        OplusLog.d(TAG, "checked is $isChecked")
        return isChecked
    }

    override fun onCheckedChanged(enable: Boolean): Boolean {
        OplusLog.d(TAG, "onCheckedChanged, enable is $enable")
        SettingsAccessor.SettingsCompat.putInt(contentResolver, CHECK_STATUS_KEY, if (enable) 1 else 0)
        // Turning the switch off forces the experience-plan setting to 0, and turning it on leaves
        // that setting alone. Unlike the export controller, no user-click flag is recorded here.
        if (!enable) {
            SettingsAccessor.SettingsCompat.putInt(contentResolver, EXPERIENCE_KEY, CHECKED_VALUE_FALSE)
        }
        return true
    }

    companion object {
        private const val TAG = "ElviViaSwitchController"
        private const val CHECK_STATUS_KEY = "key_com_oplus_elvivia"
        private const val CHECKED_VALUE = 1
        private const val CHECKED_VALUE_FALSE = 0
        private const val KEY = "deep_thinker_key"
        private const val ADDITIONAL_BTN_CHECK_STATUS = "addition_function_ui_setting"
        private const val EXPERIENCE_KEY = "key_com_oplus_elvivia_user_experience_plan"
    }
}
