/*
 * Shows a preference screen with one switch whose state is kept in an integer system setting, with
 * a boolean in app preferences used only when that setting was never written. onCreatePreferences
 * inflates the screen, picks the summary source by whether the build is the export version, and
 * then loads the switch state through updateSwitchChecked. A tap on the switch writes 1 or 0 back
 * to the setting in onPreferenceTreeClick. Both switch controllers read and write the same setting
 * key, so all three places show one shared state.
 */
package com.oplus.elvivia.internal.inner.privatedata

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.preference.Preference
import app.resources2.ArrayIds
import app.resources2.StringIds
import app.ui.activity.BasePreferenceFragment
import ui2.ExpSummaryProvider
import ui2.SummaryProvider
import com.garberex.appcompat.theme.a_2
import com.oplus.elvivia.internal.api.PlatformUtils
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.SharedPrefManager
import com.oplus.elvivia.internal.inner.privatedata.ui.PrivateDataSwitchPreference
import settings.SettingsAccessor

/**
 * 增强服务主界面
 *
 */
class AdditionalFunctionFragment : BasePreferenceFragment() {
    private var switchPreference: PrivateDataSwitchPreference? = null
    private var summaryProvider: SummaryProvider? = null
    private var expSummaryProvider: ExpSummaryProvider? = null
    
    /**
     * Evaluated once, on first use; context!! throws if the fragment is detached at that moment.
     */
    private val expVersion: Boolean by lazy {
        PlatformUtils.isExpVersion(context!!)
    }
    /**
     * A new SharedPrefManager is built on every access, and the value is null when the fragment
     * has no context.
     */
    private val sharedPrefManager: SharedPrefManager?
        get() = context?.let { SharedPrefManager(it) }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(ArrayIds.additionalFunctionPreferences, rootKey)
        switchPreference = findPreference(getString(StringIds.additionalFunctionSwitchKey))
        // Export builds take the summary from ExpSummaryProvider, other builds from
        // SummaryProvider.
        if (expVersion) {
            expSummaryProvider = ExpSummaryProvider(context)
            switchPreference?.summary = expSummaryProvider?.summary
        } else {
            summaryProvider = SummaryProvider(context)
            switchPreference?.summary = summaryProvider?.summary
        }
        updateSwitchChecked(context)
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        if (preference == switchPreference) {
            // A missing preference is treated as unchecked.
            val checked = switchPreference?.isChecked ?: false
            OplusLog.d(TAG, "onPreferenceTreeClick: checked = $checked")
            val checkedToInt = if (checked) CHECKED_VALUE else UNCHECKED_VALUE
            // Only the system setting is written, for example checked true stores 1; the
            // app-preference fallback is left untouched.
            SettingsAccessor.SettingsCompat.putInt(context?.contentResolver, CHECK_STATUS_KEY, checkedToInt)
        } else {
            OplusLog.d(TAG, "onPreferenceTreeClick: preference is $preference")
        }
        return super.onPreferenceTreeClick(preference)
    }

    override fun getPageTitle(): String {
        return requireActivity().title.toString()
    }

    /**
     * 设置add开关的状态
     */
    fun updateSwitchChecked(context: Context?) {
        // getInt returns -1 when the key is absent, which triggers the fallback below. Any value
        // other than 1 reads as unchecked: 1 gives checked, 0 or 2 give unchecked, and a missing
        // setting uses the saved boolean, or false when there is no context.
        val settingStatus = SettingsAccessor.SettingsCompat.getInt(context?.contentResolver, CHECK_STATUS_KEY, INVALID_VALUE)
        OplusLog.d(TAG, "setSwitchChecked: status is $settingStatus")
        var isChecked: Boolean = CHECKED_VALUE == settingStatus
        if (INVALID_VALUE == settingStatus) {
            isChecked = sharedPrefManager?.readBoolean(ADDITIONAL_BTN_CHECK_STATUS) ?: false
        }
        switchPreference?.isChecked = isChecked
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val theme = a_2.h()
        theme.a(requireActivity())
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    companion object {
        private const val TAG = "AdditionalFunctionFragment"
        /**
         * The same key is used by both switch controllers.
         */
        private const val CHECK_STATUS_KEY = "key_com_oplus_elvivia"
        private const val INVALID_VALUE = -1
        private const val CHECKED_VALUE = 1
        private const val UNCHECKED_VALUE = 0
        /**
         * This fallback key is only read here and never written.
         */
        private const val ADDITIONAL_BTN_CHECK_STATUS = "addition_function_ui_setting"
    }
}
