/*
 * Content provider that mirrors one on/off UI setting into five stored feature flags and answers
 * queries for them. onCreate does no setup on tablets when isExpVersion holds or the OS is below
 * the OS_16_0 level. Otherwise it runs init at once if setup is finished, or waits on a setup
 * observer that copies the setting to the experience-plan key and then runs init. init registers
 * observers on the UI setting and on a global boot-wizard setting, then syncs; the boot-wizard
 * observer writes its value into the UI setting. Queries on /privateData/<name> read the stored
 * flags, and call is handed to an ability provider.
 */
package com.oplus.elvivia.platform.server.feature

import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import app.elvivia.feature.ElviViaAbilityProvider
import com.oplus.elvivia.internal.api.PlatformUtils
import com.oplus.elvivia.internal.api.observers.ContentObserverAdapter
import com.oplus.elvivia.internal.api.observers.ObserverManager
import com.oplus.deepthinker.internal.api.oplus.OSUtils
import com.oplus.elvivia.internal.api.oplus.ReflectUtils
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.SharedPrefManager
import com.oplus.elvivia.internal.api.utils.SystemUtils
import settings.SettingsAccessor

/**
 * 提供通用能力调用。
 * 用于响应UI_SETTING和UI_BOOT事件。
 * 请尽量不要在这里添加详细的能力和数据，能力和数据请按需放到对应的ContentProvider中。
 */
class CommonAbilityProvider : ContentProvider() {

    /**
     * Preference keys that updateFeatures keeps in step with the UI setting; queryFeature's when
     * branch lists the same five names, so a name added here also needs a branch there to be
     * queryable.
     */
    private val featureNames = listOf(
        "additional_function_control_evil_app",
        "additional_function_control_research",
        "additional_function_control_data_engine",
        "additional_function_control_residence",
        "additional_function_control_leave_home"
    )

    /**
     * Lazy so the context is read on first use rather than at construction, when a ContentProvider
     * has no context yet; the !! throws if it is used while context is null.
     */
    private val sharedPrefManager by lazy {
        SharedPrefManager(context!!)
    }

    /**
     * Both device facts are read at construction, before onCreate runs.
     */
    private val isTabletDevices: Boolean = PlatformUtils.isTabletDevice()

    private val oplusVersionCode: Int = OSUtils.getVersionCode()

    private val isExpVersion: Boolean by lazy {
        PlatformUtils.isExpVersion(context!!)
    }

    override fun onCreate(): Boolean {
        OplusLog.printI(
            TAG, "onCreate. isTabletDevice $isTabletDevices, oplusVersionCode $oplusVersionCode"
        )
        // On these tablets it returns without observers or a sync, so the stored flags keep their
        // last values and queries still answer from them. isExpVersion is not evaluated on
        // non-tablets because && short-circuits.
        if (isTabletDevices && (isExpVersion || oplusVersionCode < ReflectUtils.getOsdkVersion("OS_16_0"))) {
            return true
        }
        // If setup is not finished, init waits until SetupWizardObserver sees completion; with a
        // null context nothing is registered.
        context?.let {
            if (SystemUtils.isSetupWizardFinish(it)) {
                init()
            } else {
                ObserverManager.getInstance().registerObserver(
                    it, SetupWizardObserver(), SystemUtils.getSettingsSetupCompleteUri(), false
                )
            }
        }
        return true
    }

    /**
     * Both registrations share one try: if the UI setting registration throws, the boot-wizard
     * observer is not registered either, yet syncUiStatus still runs afterwards.
     */
    private fun init() {
        OplusLog.printI(TAG, "init")
        context?.let {
            try {
                ObserverManager.getInstance().registerObserver(
                    it, UiSettingObserver(), SettingsAccessor.SettingsCompat.getUriFor(
                        "key_com_oplus_elvivia"
                    ), false
                )
                OplusLog.printI(TAG, "register UI_SETTING end")
                ObserverManager.getInstance().registerObserver(
                    it,
                    BootWizardObserver(),
                    Settings.Global.getUriFor("boot_wizard_elvivia"),
                    false
                )
                OplusLog.printI(TAG, "register UI_BOOT end")
            } catch (e: Exception) {
                OplusLog.printI(TAG, "init Exception : $e")
            }
        }
        // Initial sync so the stored flags match the current setting without waiting for a change
        // event.
        syncUiStatus()
        OplusLog.printI(TAG, "init end")
    }

    /**
     * Only the URI path is used; projection, selection and sort order are ignored, and a
     * non-privateData URI gets null.
     */
    override fun query(
        uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return if (isPrivateDataUri(uri)) {
            queryFeature(uri)
        } else {
            OplusLog.d(TAG, "query fail and uri is $uri")
            null
        }
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    /**
     * Stores nothing; the given URI is returned unchanged.
     */
    override fun insert(uri: Uri, contentValue: ContentValues?): Uri {
        return uri
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return -1
    }

    override fun update(
        uri: Uri, contentValue: ContentValues?, selection: String?, selectionArgs: Array<out String>?
    ): Int {
        return 0
    }

    /**
     * encodedPath "/privateData/x" splits to ["", "privateData", "x"], size 3, so it matches;
     * "/privateData" gives size 2 and is rejected.
     */
    private fun isPrivateDataUri(uri: Uri): Boolean {
        val uriPath = uri.encodedPath
        val uriPaths = uriPath?.split("/")
        return uriPaths != null && uriPaths.size > 2 && "privateData" == uriPaths[1]
    }

    /**
     * Returns a one-row cursor of feature name and stored Boolean, false if never written. Unknown
     * names, or a trailing-slash URI whose third segment is empty, give null.
     */
    private fun queryFeature(uri: Uri): Cursor? {
        val uriPath = uri.path
        val uriPaths = uriPath?.split("/")
        if (uriPaths == null || uriPaths.size < 3) {
            return null
        }

        val featureName = uriPaths[2]
        // The five names updateFeatures writes are answered.
        when (featureName) {
            "additional_function_control_evil_app",
            "additional_function_control_leave_home",
            "additional_function_control_data_engine",
            "additional_function_control_residence",
            "additional_function_control_research" -> {
                val matrixCursor = MatrixCursor(arrayOf("feature", "state"))
                matrixCursor.addRow(arrayOf(featureName, sharedPrefManager.readBoolean(featureName, false)))
                return matrixCursor
            }

            else -> {
                OplusLog.d(TAG, "query: error feature name is $featureName")
                return null
            }
        }
    }

    /**
     * Writes and commits a flag only when it differs from the stored value (default false), then
     * notifies that flag's privateData/<name> URI on this provider so its observers can re-query.
     */
    private fun updateFeatures(isEnabled: Boolean) {
        featureNames.forEach { name ->
            val oldUiStatus = sharedPrefManager.readBoolean(name, false)
            // Example: enabling with a stored false writes true and notifies; enabling again finds
            // true and only logs.
            if (oldUiStatus == isEnabled) {
                OplusLog.d(TAG, "update [$name, $oldUiStatus] fail")
            } else {
                sharedPrefManager.writePref(name, isEnabled)
                sharedPrefManager.commit()
                OplusLog.printI(TAG, "update [$name, $isEnabled]")
                val uri = Uri.parse(
                    StringBuilder().append("content://")
                        .append("com.oplus.elvivia.provider.feature").append("/").append("privateData").append("/")
                        .append(name).toString()
                )
                context?.contentResolver?.notifyChange(uri, null)
            }
        }
        OplusLog.printI(TAG, "updateFeatureByUi end")
    }

    /*
     * 复用人群洞察的开关
     */
    private fun syncExperiencePlan() {
        // Copies the UI setting's raw value, including -1 when it is unset, into the
        // user-experience-plan key.
        val uiStatus = SettingsAccessor.SettingsCompat.getInt(
            context?.contentResolver, "key_com_oplus_elvivia", -1
        )
        SettingsAccessor.SettingsCompat.putInt(
            context?.contentResolver,
            "key_com_oplus_elvivia_user_experience_plan",
            uiStatus
        )
    }

    private fun syncUiStatus() {
        // Synchronized on the provider so the read, compare and write steps started from init and
        // from observer callbacks do not interleave.
        synchronized(this) {
            try {
                val uiStatus = SettingsAccessor.SettingsCompat.getInt(
                    context?.contentResolver, "key_com_oplus_elvivia", -1
                )
                // Only exactly 1 enables; 0, the -1 default for an unset key, or any other number
                // disables all five flags.
                val isEnabled = 1 == uiStatus
                OplusLog.printI(TAG, "updateUiStatus, state is $uiStatus")
                updateFeatures(isEnabled)
            } catch (e: Exception) {
                OplusLog.printI(TAG, "updateUiStatus Exception : $e")
            }

        }
    }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        // Runs the privacy-access call first; returns null when there is no context or when that
        // call's result is null, otherwise passes the arguments unchanged to the ability provider.
        context?.let { PlatformUtils.ensurePrivacyAccess(it) } ?: return null
        return ElviViaAbilityProvider.getInstance(context).call(method, arg, extras)
    }

    /**
     * Re-syncs the five flags whenever the UI setting changes.
     */
    internal inner class UiSettingObserver : ContentObserverAdapter() {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            super.onChange(selfChange, uri)
            syncUiStatus()
        }
    }

    /**
     * Copies the global boot-wizard value (0 if unset) into the key UiSettingObserver is
     * registered on; exceptions are logged and swallowed.
     */
    internal inner class BootWizardObserver : ContentObserverAdapter() {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            super.onChange(selfChange, uri)
            try {
                val uiStatus =
                    Settings.Global.getInt(context?.contentResolver, "boot_wizard_elvivia", 0)
                OplusLog.d(TAG, "settings onchange, state is $uiStatus")
                SettingsAccessor.SettingsCompat.putInt(
                    context?.contentResolver,
                    "key_com_oplus_elvivia",
                    uiStatus
                )
            } catch (e: Exception) {
                OplusLog.printI(TAG, "SettingObserverBefore#onChange Exception : $e")
            }
        }
    }

    /**
     * 监听开机向导完成事件
     */
    private inner class SetupWizardObserver : ContentObserverAdapter() {
        /**
         * Rechecks completion on each change; while setup is unfinished nothing happens, and
         * whenever a change finds it finished, syncExperiencePlan runs and then init.
         */
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            context?.let {
                val flag = SystemUtils.isSetupWizardFinish(it)
                OplusLog.printI(TAG, "setupWizardFinishObserver result is $flag")
                if (flag) {
                    // 将人群洞察的值复制到用户体验计划对应的key下
                    syncExperiencePlan()
                    init()
                }
            }
        }
    }

    companion object {
        private const val TAG = "CommonAbilityProvider"
    }
}
