/*
 * Provides a settings screen for erasing the app's data and, when the PersonaAI engine is
 * supported, for opening the account logout confirmation. Tapping the app-data entry shows a
 * confirm dialog with a privacy-policy link. Confirming checks DMP support and the network, then
 * asks for the device credential if a secure lock is set, then starts the logout. The logout steps
 * run as messages on a private HandlerThread and each counts down a shared two-count latch. A
 * coroutine on the IO scope waits on that latch and posts the completed, failed or timeout
 * message, and onDestroyView tears this shared state down.
 */
package com.oplus.elvivia.internal.ui

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference

import com.garberex.appcompat.preference.COUIJumpPreference
import com.garberex.appcompat.preference.j_2
import com.oplus.deepthinker.internal.api.eventbus.EventManager
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.StaticHandler
import com.oplus.elvivia.internal.api.utils.SystemUtils
import com.oplus.elvivia.internal.api.work.getIOCoroutineScope
import com.oplus.elvivia.internal.inner.utils.getString2
import com.platform.usercenter.account.ams.AcAccountManager
import com.platform.usercenter.common.constants.AccountLoginStatus
import com.platform.usercenter.tools.thread.BackgroundExecutor

import app.logout.LogoutReporter
import app.logout.LogoutServiceHelper
import app.logout2.LogoutServiceEvent
import app.resources2.StringIds
import res.XmlIds
import dialog.AlertDialogBuilder
import dialog.LoadingDialogBuilder
import theme.DialogStyles
import text.link.HighlightLinkSpan
import text.link.LinkTouchMovement

import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 注销服务设置页面
 */
class LogoutServiceFragment : j_2() {

    // ==================== 私有字段 ====================

    private var logoutJob: Job? = null
    /**
     * Runs the logout steps on handlerThread's looper; it is null before onCreatePreferences and
     * after onDestroyView, so every use goes through a ?. call.
     */
    private var handler: Handler? = null
    private var handlerThread: HandlerThread? = null
    /**
     * Volatile because the handler thread writes it and the IO coroutine reads it after the latch
     * wait; each run sets it to true, and only a failing step clears it.
     */
    @Volatile
    private var logoutSucceeded = false
    /**
     * Holds two counts, one for the DMP notify step and one for the DT logout step; a DMP failure
     * counts down both, so the waiter wakes without the DT step.
     */
    private var latch: CountDownLatch? = null
    /**
     * Read once in onCreatePreferences; it hides the account entry and gates that entry's exposure
     * counter.
     */
    private var supportsPersonaAi = false
    /**
     * Set in onAttach; every method that reads it needs the fragment to be attached first.
     */
    private lateinit var mContext: Context
    private var appDataPreference: COUIJumpPreference? = null
    private var accountPreference: COUIJumpPreference? = null
    private var loadingDialog: AlertDialog? = null
    private var loadingDialogBuilder: LoadingDialogBuilder? = null
    /**
     * Stays LOGOUT until onResume refreshes it; buildLogoutMessage chooses the login or logout
     * text from it.
     */
    private var loginStatus: AccountLoginStatus? = AccountLoginStatus.LOGOUT
    /**
     * Collects counters from LogoutServiceHelper.incrementCounter across resumes and clicks, and
     * is reported once in onDestroyView.
     */
    private var reportParams: MutableMap<String, String> = LinkedHashMap()

    // ==================== Fragment生命周期 ====================

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    /**
     * Resolves StringIds.logoutServiceTitle through getString2 with the attached context.
     */
    override fun n2(): String {
        return getString2(StringIds.logoutServiceTitle, mContext)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)

        OplusLog.i(TAG, "--- onCreatePreferences ---")

        // The preferences must be inflated here before onViewCreated can find them with
        // findPreference.
        setPreferencesFromResource(XmlIds.logoutServicePreferences, rootKey)

        // 初始化HandlerThread
        handlerThread = HandlerThread(TAG).also {
            // start() must come before it.looper, because the looper exists only once the thread
            // is running.
            it.start()
            handler = LogoutMessageHandler(this, it.looper)
        }

        // 检查是否支持PersonaAI引擎
        supportsPersonaAi = SystemUtils.isSupportPersonaAiEngine(mContext)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        OplusLog.i(TAG, "--- onViewCreated ---")

        // App数据偏好设置
        appDataPreference = findPreference<COUIJumpPreference>("logout_app_data")
        // The listener returns true, which marks the click as handled.
        appDataPreference?.setOnPreferenceClickListener { onAppDataPreferenceClick(it) }

        // 账户偏好设置
        accountPreference = findPreference<COUIJumpPreference>("logout_account")
        accountPreference?.setOnPreferenceClickListener { onAccountPreferenceClick(it) }

        OplusLog.printI(TAG, "isSupportPersonaAiEngine $supportsPersonaAi")

        // 不支持PersonaAI引擎时处理账户注销选项
        if (!supportsPersonaAi) {
            // The entry is hidden, not removed, so accountPreference stays non-null and onResume
            // still sets its enabled state.
            accountPreference?.isVisible = false
        }
    }

    override fun onResume() {
        super.onResume()

        // 检查登录状态
        loginStatus = AcAccountManager.getAccountLoginStatus()
        OplusLog.printI(TAG, "account login status: $loginStatus")

        // Enabled only for LOGIN; any other status, null included, disables the entry.
        accountPreference?.setEnabled(loginStatus == AccountLoginStatus.LOGIN)

        val helper = LogoutServiceHelper
        // Counted on every resume, so returning from the credential screen also adds to the
        // exposure count.
        helper.incrementCounter("key_logout_app_data_show", reportParams)
        if (supportsPersonaAi) {
            helper.incrementCounter("key_logout_account_data_show", reportParams)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        OplusLog.i(TAG, "--- onDestroyView ---")

        // Sends all counters gathered during this view's life in one report.
        LogoutReporter.report(mContext, "logout_data", reportParams)

        // 清理资源
        appDataPreference = null
        accountPreference = null
        // Dismissed before the reference is cleared so the dialog does not outlive the view.
        loadingDialog?.dismiss()
        loadingDialog = null
        loadingDialogBuilder = null

        // Cancelling the waiter and nulling handler and latch turns the coroutine's later
        // handler?. and latch?. calls into no-ops.
        logoutJob?.cancel()
        // Drops every pending step before quitSafely stops the looper.
        handler?.removeCallbacksAndMessages(null)
        handler = null
        handlerThread?.quitSafely()
        latch = null
        logoutJob = null
    }

    // ==================== Activity结果处理 ====================

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK for the credential request starts the logout; a cancelled check leaves
        // the screen unchanged.
        if (requestCode == REQUEST_CODE_CONFIRM_DEVICE_CREDENTIAL && resultCode == Activity.RESULT_OK) {
            // 凭证确认成功，开始注销
            startLogoutAppData()
        }
    }

    // ==================== 私有方法 ====================

    /**
     * App数据偏好点击处理
     */
    private fun onAppDataPreferenceClick(preference: Preference): Boolean {
        LogoutServiceHelper.incrementCounter(
            "key_logout_app_data_click",
            reportParams
        )
        // App data uses the local dialog flow, while the account entry hands off to
        // LogoutServiceHelper.
        showLogoutConfirmDialog()
        return true
    }

    /**
     * 账户偏好点击处理
     */
    private fun onAccountPreferenceClick(preference: Preference): Boolean {
        LogoutServiceHelper.incrementCounter(
            "key_logout_account_data_click",
            reportParams
        )
        LogoutServiceHelper.showLogoutConfirmDialog(mContext)
        return true
    }

    /**
     * 显示注销确认对话框
     */
    private fun showLogoutConfirmDialog() {
        val dialogBuilder = AlertDialogBuilder(mContext)
        dialogBuilder.setTitle(StringIds.logoutAppDataTitle)

        // The "_app_data" suffix selects the app-data message resources.
        val message = buildLogoutMessage(mContext, "_app_data")
        dialogBuilder.setMessage(message)

        dialogBuilder.setCancelButton(StringIds.logoutCancel, null, true)
        dialogBuilder.setConfirmButton(StringIds.logoutConfirm) { dialog, _ ->
            onLogoutConfirm(dialog)
        }

        // show() may return null, and the link movement and button colour are applied only when it
        // returns a dialog.
        val alertDialog = dialogBuilder.show()

        // 设置链接点击
        alertDialog?.let { dialog ->
            val messageView = dialog.findViewById<TextView>(android.R.id.message)
            // Spans in the message do not respond to clicks unless the TextView has this movement
            // method.
            messageView?.movementMethod = LinkTouchMovement

            val positiveButton = dialog.findViewById<Button>(android.R.id.button1)
            // with(SystemUtils) brings the setAlertTextColorByMode extension into scope for the
            // button.
            positiveButton?.let { with(SystemUtils) { it.setAlertTextColorByMode() } }
        }

        // Called after show because it works on the dialog that is already displayed.
        dialogBuilder.updateAfterShow(true)
    }

    /**
     * 构建注销消息
     */
    private fun buildLogoutMessage(context: Context, suffix: String): CharSequence {
        // With suffix "_app_data" this gives "elvivia_logout_app_data_info_logout", or
        // "elvivia_logout_app_data_info_login" when logged in.
        var key = "elvivia_logout" + suffix + "_info_logout"
        // For example, LOGIN gives "elvivia_logout_app_data_info_login", and any other status,
        // null included, keeps key.
        val adapterString = if (loginStatus == AccountLoginStatus.LOGIN) {
            "elvivia_logout" + suffix + "_info_login"
        } else {
            key
        }

        // Index i here pairs with actions[i]; LogoutLinkSpan uses that index to pick its listener.
        val params = ArrayList<String>().apply {
            add(getString2(StringIds.privacyPolicy, mContext))
        }

        // Looked up by name at runtime in the com.oplus.elvivia package; getIdentifier returns 0
        // when no such string exists.
        val identifier = resources.getIdentifier(adapterString, "string", "com.oplus.elvivia")
        // Adds a second line that embeds the privacy-policy text, so applyLinkSpans can find it
        // inside the message.
        val combined = getString2(identifier, mContext) + "\n" +
            mContext.getString(StringIds.privacyPolicyStatement, mContext.getString(StringIds.privacyPolicy))

        val actions = ArrayList<HomeFragment.LinkClickListener>().apply {
            add(object : HomeFragment.LinkClickListener {
                override fun onLinkClick() {
                    // Any failure from startActivity is logged instead of being thrown out of the
                    // click.
                    runCatching {
                        val intent = Intent().apply {
                            setPackage("com.oplus.elvivia")
                            action = "oplus.intent.action.elvivia.PRIVACY_POLICY_ACTIVITY"
                        }
                        // The qualified this is needed here because plain this would refer to the
                        // anonymous listener.
                        this@LogoutServiceFragment.startActivity(intent)
                    }.onFailure {
                        OplusLog.e(TAG, "start privacy policy exception " + it.stackTraceToString())
                    }
                }
            })
        }

        return applyLinkSpans(context, combined, params, actions)
    }

    /**
     * 应用链接Span
     */
    private fun applyLinkSpans(
        context: Context,
        text: String,
        params: List<String>?,
        actions: List<HomeFragment.LinkClickListener>?
    ): SpannableStringBuilder {
        val spannableString = SpannableStringBuilder(text)

        params?.forEachIndexed { index, param ->
            val startIndex = text.indexOf(param)
            val endIndex = startIndex + param.length

            // With EXCLUSIVE_EXCLUSIVE, text inserted at either edge does not join the link.
            spannableString.setSpan(
                LogoutLinkSpan(context, actions, index),
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return spannableString
    }

    /**
     * 确认注销
     */
    private fun onLogoutConfirm(dialog: DialogInterface) {
        // Closed first, so the follow-up dialog or credential screen replaces it.
        dialog.dismiss()

        // 检查DMP服务
        if (LogoutServiceHelper.isDmpLogoutProviderSupported(mContext)) {
            val networkAvailable = LogoutServiceHelper.isNetworkValidated(mContext)
            if (!networkAvailable) {
                showPermissionDeniedDialog()
                return
            }
        }

        // On a secure device the logout resumes in onActivityResult; otherwise it starts right
        // away.
        if (isDeviceSecure()) {
            startDeviceCredentialConfirm()
        } else {
            startLogoutAppData()
        }
    }

    /**
     * 判断设备是否安全
     */
    private fun isDeviceSecure(): Boolean {
        val keyguardManager = mContext.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // True when the device has a secure lock set.
        return keyguardManager.isDeviceSecure
    }

    /**
     * 显示权限拒绝对话框
     */
    private fun showPermissionDeniedDialog() {
        val dialogBuilder = AlertDialogBuilder(mContext, DialogStyles.alertDialog)
        dialogBuilder.setTitle(StringIds.permissionDeniedTitle)
        dialogBuilder.setMessageRes(StringIds.permissionDeniedMessage)
        dialogBuilder.setButton(StringIds.permissionDeniedButton, null)
        dialogBuilder.show()
    }

    /**
     * 启动设备凭证确认
     */
    private fun startDeviceCredentialConfirm() {
        val keyguardManager = mContext.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // Returns null when the keyguard is not secure; putExtra is then skipped, and any failure
        // in startActivityForResult is caught below.
        val intent = keyguardManager.createConfirmDeviceCredentialIntent(null, null)
        intent?.putExtra("confirm_only_password", true)

        runCatching {
            startActivityForResult(intent, REQUEST_CODE_CONFIRM_DEVICE_CREDENTIAL)
        }.onFailure {
            OplusLog.e(TAG, "startConfirmPassword exception " + it.stackTraceToString())
        }
    }

    /**
     * 启动App数据注销
     */
    private fun startLogoutAppData() {
        // A loading dialog that is still showing means a run is already in progress, so a second
        // tap does nothing.
        if (!showLoadingDialog()) {
            return
        }

        // Reset for each run; only a failing step clears it.
        logoutSucceeded = true
        // A fresh latch for each run, one count per step.
        latch = CountDownLatch(2)
        // The first step runs on the handler thread, and the DT step is chained from there.
        handler?.sendEmptyMessage(MSG_TRIGGER_DMP_APP_DATA_LOGOUT)

        // await blocks, so the waiter runs on the IO scope instead of the UI thread.
        logoutJob = getIOCoroutineScope(TAG).launch {
            try {
                // If onDestroyView has already cleared the latch, the coroutine ends without
                // posting a result.
                val success = latch?.await(LATCH_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS) ?: return@launch
                // Both steps succeed within 4000 ms: completion is posted after 500 ms. DMP fails:
                // both counts drop, the flag is false, and the failed branch runs. No result in
                // time: the timeout branch runs.
                when {
                    !success -> {
                        OplusLog.w(TAG, "startLogoutAppData: latch timeout!!!")
                        // The timeout message removes a DT step that has not run yet.
                        handler?.sendEmptyMessage(MSG_APP_DATA_LOGOUT_TIMEOUT)
                        // Timeout shows the failure UI directly, while the failed branch reaches
                        // the same method through the handler.
                        runLogoutFailureOnUiThread()
                    }
                    logoutSucceeded -> {
                        handler?.sendEmptyMessageDelayed(MSG_APP_DATA_LOGOUT_COMPLETED, RESULT_DELAY_MILLIS)
                    }
                    else -> {
                        OplusLog.w(TAG, "startLogoutAppData: logout app data failed.")
                        handler?.sendEmptyMessage(MSG_APP_DATA_LOGOUT_FAILED)
                    }
                }
            } catch (e: InterruptedException) {
                OplusLog.e(TAG, "startLogoutAppData: interrupted exception: " + e.stackTraceToString())
                // Restores the interrupt flag that await cleared when it threw.
                Thread.currentThread().interrupt()
            } catch (e: CancellationException) {
                OplusLog.e(TAG, "startLogoutAppData: cancelled exception: " + e.stackTraceToString())
                // Rethrown so that coroutine cancellation keeps propagating.
                throw e
            }
        }
    }

    /**
     * 显示加载对话框
     */
    private fun showLoadingDialog(): Boolean {
        // Returns false only when an existing dialog is showing; a null or dismissed dialog lets a
        // new one be built.
        if (loadingDialog?.isShowing == true) {
            OplusLog.w(TAG, "logout app data loading dialog is showing, skip.")
            return false
        }

        val message = mContext.getString(StringIds.logoutLoading)
        loadingDialogBuilder = LoadingDialogBuilder(mContext, message)
        loadingDialog = loadingDialogBuilder?.show()
        // Not cancellable, so it stays up until the activity finishes or the failure path
        // dismisses it.
        loadingDialog?.setCanceledOnTouchOutside(false)
        loadingDialog?.setCancelable(false)

        OplusLog.i(TAG, "create and show loading dialog.")
        return true
    }

    /**
     * 在UI线程运行注销失败处理
     */
    private fun runLogoutFailureOnUiThread() {
        // Called from the coroutine and from the handler thread, so the dialog and Toast work is
        // moved to the UI thread.
        BackgroundExecutor.runOnUiThread {
            loadingDialog?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
            }
            Toast.makeText(mContext, StringIds.logoutFailed, Toast.LENGTH_LONG).show()
        }
    }

    // ==================== 消息处理Handler ====================

    /**
     * 注销消息Handler
     */
    private class LogoutMessageHandler(
        logoutServiceFragment: LogoutServiceFragment,
        looper: Looper
    ) : StaticHandler<LogoutServiceFragment>(logoutServiceFragment, looper) {

        /**
         * Steps 1 and 2 run in order on the handler thread, and each counts down the latch exactly
         * once on success.
         */
        override fun processMessage(msg: Message, ins: LogoutServiceFragment) {
            when (msg.what) {
                MSG_TRIGGER_DMP_APP_DATA_LOGOUT -> {
                    OplusLog.printI(TAG, "handleMessage MSG_TRIGGER_DMP_APP_DATA_LOGOUT")
                    // On DMP success it counts down once and queues the DT step; on failure it
                    // counts down twice, so the waiter wakes without the DT step.
                    if (LogoutServiceHelper.notifyDmpLogout(ins.mContext)) {
                        ins.latch?.countDown()
                        ins.handler?.sendEmptyMessage(MSG_TRIGGER_DT_APP_DATA_LOGOUT)
                    } else {
                        ins.logoutSucceeded = false
                        ins.latch?.countDown()
                        ins.latch?.countDown()
                    }
                }
                MSG_TRIGGER_DT_APP_DATA_LOGOUT -> {
                    OplusLog.printI(TAG, "handleMessage MSG_TRIGGER_DT_APP_DATA_LOGOUT")
                    // Failure only clears the flag; the countdown still happens so the waiter is
                    // not held until the timeout.
                    if (!LogoutServiceHelper.logoutAppData(ins.mContext)) {
                        ins.logoutSucceeded = false
                    }
                    ins.latch?.countDown()
                }
                MSG_APP_DATA_LOGOUT_COMPLETED -> {
                    OplusLog.printI(TAG, "handleMessage MSG_APP_DATA_LOGOUT_COMPLETED")
                    // Posts the event and finishes the host only when the context is an Activity.
                    BackgroundExecutor.runOnUiThread(Runnable {
                        EventManager.postEvent(LogoutServiceEvent(2))
                        (ins.mContext as? Activity)?.finish()
                    })
                }
                MSG_APP_DATA_LOGOUT_FAILED -> {
                    OplusLog.printI(TAG, "handleMessage MSG_APP_DATA_LOGOUT_FAILED")
                    ins.runLogoutFailureOnUiThread()
                }
                MSG_APP_DATA_LOGOUT_TIMEOUT -> {
                    OplusLog.printI(TAG, "handleMessage MSG_APP_DATA_LOGOUT_TIMEOUT")
                    // Stops a queued DT step from running after the waiter has already reported a
                    // timeout.
                    ins.handler?.let {
                        if (it.hasMessages(MSG_TRIGGER_DT_APP_DATA_LOGOUT)) {
                            it.removeMessages(MSG_TRIGGER_DT_APP_DATA_LOGOUT)
                        }
                    }
                }
            }
        }
    }

    /**
     * 链接点击Span
     */
    private class LogoutLinkSpan(
        context: Context,
        private val links: List<HomeFragment.LinkClickListener>?,
        private val index: Int
    ) : HighlightLinkSpan(context) {

        /**
         * Runs the listener at this span's index, matching the order of params in
         * buildLogoutMessage.
         */
        override fun onClick(widget: View) {
            super.onClick(widget)
            links?.get(index)?.onLinkClick()
        }
    }

    // ==================== 伴生对象 ====================

    companion object {
        /**
         * Also names the HandlerThread and the IO coroutine scope.
         */
        private const val TAG = "LogoutServiceFragment"

        // 消息类型常量
        private const val MSG_TRIGGER_DMP_APP_DATA_LOGOUT = 1
        /**
         * These message codes are handled only by LogoutMessageHandler.
         */
        private const val MSG_TRIGGER_DT_APP_DATA_LOGOUT = 2
        private const val MSG_APP_DATA_LOGOUT_COMPLETED = 3
        private const val MSG_APP_DATA_LOGOUT_FAILED = 4
        private const val MSG_APP_DATA_LOGOUT_TIMEOUT = 5

        /**
         * Matched in onActivityResult to recognise the credential confirmation result.
         */
        private const val REQUEST_CODE_CONFIRM_DEVICE_CREDENTIAL = 1000
        /**
         * The longest time the waiter gives both steps before reporting a timeout.
         */
        private const val LATCH_TIMEOUT_MILLIS = 4000L
        /**
         * The delay before the completed message posts the event and finishes the activity.
         */
        private const val RESULT_DELAY_MILLIS = 500L
    }
}
