/*
 * Drives a preference screen whose switch and entries follow two integer settings,
 * key_com_oplus_elvivia and key_com_oplus_elvivia_user_experience_plan, which it reads and writes
 * through SettingsAccessor.SettingsCompat. onViewCreated reads the main setting into elviviaState.
 * When that value is 0, it locks the switch off and prepares the consent dialog builder, and
 * onResume then shows the dialog. Confirming consent writes 1 to both settings. Withdrawal,
 * reached from the withdraw entry when the state is 1 or from a LogoutServiceEvent delivered
 * through EventManager, writes 0 to both settings and finishes the hosting Activity. Counters
 * gathered in analyticsParams are reported and cleared in onDestroyView.
 */
package com.oplus.elvivia.internal.ui

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.widget.TextView
import androidx.annotation.Keep
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import app.logout.LogoutReporter
import app.logout.LogoutServiceHelper
import app.logout2.LogoutServiceEvent
import app.resources2.StringIds
import app.resources2.XmlRes
import com.garberex.appcompat.preference.COUIJumpPreference
import com.garberex.appcompat.preference.COUIPreference
import com.garberex.appcompat.preference.COUISwitchPreference
import com.garberex.appcompat.preference.j_2
import com.oplus.deepthinker.internal.api.eventbus.EventManager
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.internal.inner.privatedata.manager.UserExperiencePlanSwitchManager
import com.oplus.elvivia.internal.inner.utils.PersonaAIEngineHelper
import com.oplus.elvivia.internal.inner.utils.getString2
import dialog.AlertDialogBuilder
import org.greenrobot.eventbus.Subscribe
import settings.SettingsAccessor
import text.link.HighlightLinkSpan
import text.link.LinkTouchMovement

/**
 * Home preference screen with the user experience plan switch, the privacy entries and the withdrawal.
 */
class HomeFragment : j_2() {

    private var userExperiencePlanSwitch: COUISwitchPreference? = null
    /**
     * Dialog references stay null until shown. onResume uses userExperienceDialog == null to show
     * the consent prompt only once per view, and onDestroyView resets all five references.
     */
    private var userExperienceDialog: AlertDialog? = null
    private var withdrawDialog: AlertDialog? = null
    /**
     * Builders are prepared ahead of time and turned into dialogs only by the show methods.
     */
    private var userExperienceDialogBuilder: AlertDialogBuilder? = null
    private var withdrawDialogBuilder: AlertDialogBuilder? = null

    private lateinit var mContext: Context
    /**
     * The value -1 means not yet read. onViewCreated and the withdraw click refresh it from
     * key_com_oplus_elvivia, whose values 0 and 1 select the consent flow and the withdraw flow.
     */
    private var elviviaState = -1
    /**
     * Passed to LogoutServiceHelper.incrementCounter on each resume and each logout click, then
     * handed to LogoutReporter.report and cleared in onDestroyView.
     */
    private val analyticsParams: MutableMap<String, String> = LinkedHashMap()

    /**
     * Callback run when a link span in a dialog message is clicked.
     */
    interface LinkClickListener {
        fun onLinkClick()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stored for the settings, dialog and string calls made later; it must be set before
        // onViewCreated reads it, because the property is lateinit.
        mContext = context
    }

    override fun onCreatePreferences(bundle: Bundle?, rootKey: String?) {
        super.onCreatePreferences(bundle, rootKey)
        OplusLog.i(TAG, "--- onCreatePreferences ---")
        setPreferencesFromResource(XmlRes.homePreferences, rootKey)
        // Routes posted LogoutServiceEvent objects to doWithdraw. It is paired with
        // unregisterSubscriber in onDestroyView.
        EventManager.registerSubscriber(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs after onViewCreated has set elviviaState and the builder, so state 0 with no dialog
        // yet shows the consent prompt.
        if (userExperienceDialog == null && elviviaState == 0) {
            showUserExperienceDialog()
        }
        LogoutServiceHelper.incrementCounter("key_logout_service_show", analyticsParams)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        OplusLog.i(TAG, "--- onViewCreated ---")
        userExperiencePlanSwitch = findPreference<COUISwitchPreference>("user_experience_plan_switch")
        val switchManager = UserExperiencePlanSwitchManager.getInstance(mContext)
        // A null manager counts as switched off.
        val isSwitchOn = switchManager?.isSwitchOn == true
        OplusLog.i(TAG, "userExperiencePlanSwitch : $isSwitchOn")
        userExperiencePlanSwitch?.setChecked(isSwitchOn)
        userExperiencePlanSwitch?.setOnPreferenceChangeListener(UserExperienceSwitchListener())

        val privacyPref = findPreference<COUIJumpPreference>("privacy_policy")
        privacyPref?.setOnPreferenceClickListener { onPrivacyPolicyClick(it) }

        val openSourcePref = findPreference<COUIJumpPreference>("open_source_statement")
        openSourcePref?.setOnPreferenceClickListener { onOpenSourceClick(it) }

        val personalInfoPref = findPreference<COUIJumpPreference>("personal_information_collected")
        personalInfoPref?.setOnPreferenceClickListener { onPersonalInfoClick(it) }

        val thirdPref = findPreference<COUIJumpPreference>("third_party_information_sharing")
        thirdPref?.setOnPreferenceClickListener { onThirdPartyClick(it) }

        // A missing setting defaults to -1, which matches neither the consent flow nor the
        // withdraw flow.
        elviviaState = SettingsAccessor.SettingsCompat.getInt(mContext.contentResolver, "key_com_oplus_elvivia", -1)

        val logoutPref = findPreference<COUIJumpPreference>("logout_service")
        logoutPref?.setOnPreferenceClickListener { onLogoutServiceClick(it) }

        val withdrawPref = findPreference<COUIPreference>("withdraw_privacy_policy")
        withdrawPref?.setOnPreferenceClickListener { onWithdrawPrivacyClick(it) }

        // State 0 means no consent yet, so the switch is locked off and the plan setting is zeroed
        // until the dialog is confirmed.
        if (elviviaState == 0) {
            buildUserExperienceDialog(mContext)
            userExperiencePlanSwitch?.setChecked(false)
            userExperiencePlanSwitch?.setEnabled(false)
            SettingsAccessor.SettingsCompat.putInt(mContext.contentResolver, "key_com_oplus_elvivia_user_experience_plan", 0)
        }
    }

    override fun n2(): String {
        return getString2(StringIds.homeTitle, mContext)
    }

    private fun onPrivacyPolicyClick(preference: Preference): Boolean {
        val intent = Intent()
        intent.setPackage("com.oplus.elvivia")
        intent.setAction("oplus.intent.action.elvivia.PRIVACY_POLICY_ACTIVITY")
        startActivity(intent)
        return true
    }

    private fun onOpenSourceClick(preference: Preference): Boolean {
        val intent = Intent()
        intent.setPackage("com.oplus.elvivia")
        intent.setAction("oplus.intent.action.elvivia.OPEN_SOURCE_STATEMENT_ACTIVITY")
        startActivity(intent)
        return true
    }

    private fun onPersonalInfoClick(preference: Preference): Boolean {
        val intent = Intent()
        intent.setPackage("com.oplus.elvivia")
        intent.setAction("oplus.intent.action.elvivia.PERSONAL_INFORMATION_COLLECTED_ACTIVITY")
        startActivity(intent)
        return true
    }

    private fun onThirdPartyClick(preference: Preference): Boolean {
        val intent = Intent()
        intent.setPackage("com.oplus.elvivia")
        intent.setAction("oplus.intent.action.elvivia.THIRD_PARTY_INFORMATION_ACTIVITY")
        startActivity(intent)
        return true
    }

    private fun onLogoutServiceClick(preference: Preference): Boolean {
        // The click is counted before the activity is launched.
        LogoutServiceHelper.incrementCounter("key_logout_service_click", analyticsParams)
        val intent = Intent()
        intent.setPackage("com.oplus.elvivia")
        intent.setAction("oplus.intent.action.elvivia.LOGOUT_SERVICE_ACTIVITY")
        startActivity(intent)
        return true
    }

    private fun onWithdrawPrivacyClick(preference: Preference): Boolean {
        // Re-reads the setting so that a change made since onViewCreated is seen. Only state 1
        // offers withdrawal; any other value does nothing but still reports the click as handled.
        elviviaState = SettingsAccessor.SettingsCompat.getInt(mContext.contentResolver, "key_com_oplus_elvivia", -1)
        if (elviviaState == 1) {
            buildWithdrawDialog(mContext)
            showWithdrawDialog()
        }
        return true
    }

    /**
     * The parameter shadows the field: the title uses the field, while the message and the confirm
     * callback use the parameter.
     */
    private fun buildUserExperienceDialog(mContext: Context) {
        val builder = AlertDialogBuilder(mContext)
        builder.setTitle(getString2(StringIds.userExperienceDialogTitle, this.mContext))
        // An empty suffix looks up the string named "elvivia_home_alert_dialog_info".
        builder.setMessage(buildDialogMessage(mContext, ""))
        builder.setPositiveButton(StringIds.userExperienceDialogConfirm) { dialog, which ->
            onUserExperienceConfirm(mContext, dialog, which)
        }
        builder.setNegativeButton(StringIds.userExperienceDialogCancel) { dialog, which ->
            onDismissClick(dialog, which)
        }
        builder.setCancelable(true)
        userExperienceDialogBuilder = builder
    }

    /**
     * Unlocks and checks the switch and writes 1 to both settings, so the next onViewCreated skips
     * the consent flow.
     */
    private fun onUserExperienceConfirm(mContext: Context, dialog: DialogInterface, which: Int) {
        userExperiencePlanSwitch?.setEnabled(true)
        userExperiencePlanSwitch?.setChecked(true)
        SettingsAccessor.SettingsCompat.putInt(this.mContext.contentResolver, "key_com_oplus_elvivia_user_experience_plan", 1)
        SettingsAccessor.SettingsCompat.putInt(mContext.contentResolver, "key_com_oplus_elvivia", 1)
        dialog.dismiss()
    }

    private fun onDismissClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun buildWithdrawDialog(mContext: Context) {
        val builder = AlertDialogBuilder(mContext)
        builder.setTitle(getString2(StringIds.withdrawDialogTitle, this.mContext))
        // The suffix "_withdraw" looks up "elvivia_home_alert_dialog_withdraw_info".
        builder.setMessage(buildDialogMessage(mContext, "_withdraw"))
        builder.setPositiveButton(StringIds.withdrawDialogConfirm) { dialog, which ->
            onWithdrawConfirm(dialog, which)
        }
        builder.setNegativeButton(StringIds.withdrawDialogCancel) { dialog, which ->
            onWithdrawCancel(dialog, which)
        }
        builder.setCancelable(true)
        withdrawDialogBuilder = builder
    }

    private fun onWithdrawCancel(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * Called by EventManager for posted events and called directly by onWithdrawConfirm. Type 1
     * also notifies the engine before disabling, type 2 only disables, and any other type is
     * logged and ignored.
     */
    @Subscribe
    @Keep
    fun doWithdraw(logoutServiceEvent: LogoutServiceEvent) {
        val logoutType = logoutServiceEvent.logoutType
        OplusLog.printI(TAG, "doWithdraw logoutType:$logoutType")
        when (logoutType) {
            // raised by the withdraw dialog
            1 -> {
                val lazyInstance = PersonaAIEngineHelper.lazyInstance
                lazyInstance.notifyWithdraw(mContext)
                disableElvivia()
            }
            2 -> disableElvivia()
            else -> OplusLog.w(
                TAG, "doWithdraw logoutType : $logoutType," +
                        " no need handled."
            )
        }
    }

    private fun onWithdrawConfirm(dialog: DialogInterface, which: Int) {
        // Handles a type 1 event synchronously instead of posting it, then dismisses the dialog
        // after disableElvivia has run.
        val event = LogoutServiceEvent(1)
        doWithdraw(event)
        dialog.dismiss()
    }

    /**
     * Unchecks the switch and writes 0 to both settings, so the next onViewCreated reads state 0
     * and enters the consent flow. The elviviaState field itself is left unchanged here.
     */
    private fun disableElvivia() {
        userExperiencePlanSwitch?.setChecked(false)
        SettingsAccessor.SettingsCompat.putInt(mContext.contentResolver, "key_com_oplus_elvivia_user_experience_plan", 0)
        SettingsAccessor.SettingsCompat.putInt(mContext.contentResolver, "key_com_oplus_elvivia", 0)

        // close the hosting screen
        val context = mContext
        // Only an Activity context is finished; any other context leaves the screen open.
        if (context is Activity) {
            context.finish()
        }
    }

    private fun showUserExperienceDialog() {
        // Dismisses a still-visible earlier dialog before the reference is replaced, so at most
        // one consent dialog is on screen.
        if (userExperienceDialog != null && userExperienceDialog!!.isShowing) {
            userExperienceDialog?.dismiss()
        }
        // show() builds and displays the dialog in one call. A null builder leaves the field null,
        // and the remaining lines then do nothing.
        userExperienceDialog = userExperienceDialogBuilder?.show()
        // let the links in the message react to clicks
        val messageView = userExperienceDialog?.findViewById<TextView>(android.R.id.message)
        messageView?.movementMethod = LinkTouchMovement
    }

    private fun showWithdrawDialog() {
        if (withdrawDialog != null && withdrawDialog!!.isShowing) {
            withdrawDialog?.dismiss()
        }
        // As with the consent dialog, a null builder leaves withdrawDialog null and skips the link
        // setup.
        withdrawDialog = withdrawDialogBuilder?.show()
        // let the links in the message react to clicks
        val messageView = withdrawDialog?.findViewById<TextView>(android.R.id.message)
        messageView?.movementMethod = LinkTouchMovement
    }

    /**
     * Marks the first occurrence of each linkIds string with a ClickableLinkSpan that holds its
     * list index; null linkIds returns the plain text. Example: for content "Info\nSee Privacy
     * Policy" and the link "Privacy Policy", indexOf gives 9, and the span covers 9 to 23.
     */
    private fun buildLinkedText(context: Context, content: String, linkIds: List<String>?, linkListeners: List<LinkClickListener?>?): SpannableStringBuilder {
        val spannableStringBuilder = SpannableStringBuilder(content)
        if (linkIds == null) {
            return spannableStringBuilder
        }
        // each link text gets a span that calls the listener with the same index
        for ((index, linkId) in linkIds.withIndex()) {
            val start = content.indexOf(linkId)
            val end = start + linkId.length
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
            spannableStringBuilder.setSpan(ClickableLinkSpan(context, linkListeners, index), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannableStringBuilder
    }

    /**
     * Writes the new checked state as 1 or 0 to the plan setting only, leaving
     * key_com_oplus_elvivia untouched, and returns true so the preference keeps the change.
     */
    inner class UserExperienceSwitchListener : Preference.OnPreferenceChangeListener {
        override fun onPreferenceChange(preference: Preference?, newValue: Any?): Boolean {
            val status = if (newValue as Boolean) 1 else 0
            OplusLog.i(TAG, "UserExperiencePlanSwitchChange status : $status")
            val mContext: Context? = context
            SettingsAccessor.SettingsCompat.putInt(mContext?.contentResolver, "key_com_oplus_elvivia_user_experience_plan", status)
            return true
        }
    }

    /**
     * Looks up its listener by the index given at construction, so linkListeners must line up with
     * the linkIds that placed the span. A null list or null entry makes a click do nothing beyond
     * the base span.
     */
    class ClickableLinkSpan(context: Context, private val linkListeners: List<LinkClickListener?>?, private val linkIndex: Int) : HighlightLinkSpan(context) {
        override fun onClick(widget: View) {
            super.onClick(widget)
            val cb = linkListeners?.get(linkIndex)
            cb?.onLinkClick()
        }
    }

    /**
     * Joins the looked-up body, a newline, and a hint formatted with the privacy policy link text,
     * then makes that link text open the privacy policy activity. linkScheme and callbackList are
     * parallel lists: entry 0 of each belongs together.
     */
    private fun buildDialogMessage(context: Context, suffix: String): CharSequence {
        // the message body is looked up by its resource name
        val rid = "elvivia_home_alert_dialog" + suffix + "_info"
        val linkScheme = ArrayList<String>()
        linkScheme.add(getString2(StringIds.privacyPolicyLinkText, mContext))

        // getIdentifier resolves the name at runtime in the com.oplus.elvivia package and returns
        // 0 when no such string exists.
        val identifier = resources.getIdentifier(rid, "string", "com.oplus.elvivia")
        val content = StringBuilder()
            .append(getString2(identifier, mContext))
            .append('\n')
            .append(mContext.getString(StringIds.privacyPolicyLinkHint, mContext.getString(StringIds.privacyPolicyLinkText)))
            .toString()

        val callbackList = ArrayList<LinkClickListener?>()
        callbackList.add(object : LinkClickListener {
            override fun onLinkClick() {
                val intent = Intent()
                intent.setPackage("com.oplus.elvivia")
                intent.setAction("oplus.intent.action.elvivia.PRIVACY_POLICY_ACTIVITY")
                startActivity(intent)
            }
        })
        return buildLinkedText(context, content, linkScheme, callbackList)
    }

    /**
     * Reports and clears this view's counters, stops event delivery, and drops the preference and
     * dialog references. A recreated view therefore starts fresh, and onResume can show the
     * consent dialog again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        OplusLog.i(TAG, "--- onDestroyView ---")
        LogoutReporter.report(mContext, "logout_service", analyticsParams)
        analyticsParams.clear()
        EventManager.unregisterSubscriber(this)
        userExperiencePlanSwitch = null
        userExperienceDialog = null
        withdrawDialog = null
        userExperienceDialogBuilder = null
        withdrawDialogBuilder = null
    }

    companion object {
        private const val TAG = "HomeFragment"
    }
}
