/*
 * Builds a scrollable privacy policy screen from string resources and turns some phrases into
 * links that open other screens, export the page or show a statement. onCreate sets up the toolbar
 * and window insets, then initPrivacyPolicyList fills a COUIPrivacyPolicyView with a header and
 * sections whose entries come from the build*Text helpers. Those helpers return LinkText values
 * whose click handlers call the open* and export methods, some of which send package-scoped
 * intents and log any launch failure. The export link walks the view tree to collect every
 * TextView's text, saves it to Downloads, and reports the result through showSnackBar. mContext is
 * assigned in onCreate and must be set before any helper runs.
 */
package com.oplus.elvivia.internal.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

import app.ui.activity.BaseActivity
import app.ui.activity.WindowInsetsHelper
import app.ui.activity.WindowStyler
import text.LinkText
import text.LinkTextFactory
import app.logout.LogoutServiceHelper
import app.resources2.IdRes
import app.resources2.LayoutRes
import app.resources2.StringIds

import com.garberex.appcompat.privacypolicy.COUIPrivacyPolicyView
import com.garberex.appcompat.privacypolicy.addSectionText
import com.garberex.appcompat.privacypolicy.addSectionTitle
import com.garberex.appcompat.privacypolicy.addSection
import com.garberex.appcompat.privacypolicy.addHeader
import com.garberex.appcompat.snackbar.COUISnackBar
import com.garberex.appcompat.toolbar.COUIToolbar
import com.oplus.elvivia.internal.api.utils.FileUtils
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.SystemUtils
import com.oplus.elvivia.internal.inner.utils.ExportFileHelper
import com.oplus.elvivia.internal.inner.utils.getString2
import com.oplus.elvivia.internal.inner.utils.adaptPadding

import java.io.IOException

class PrivacyPolicyCouiActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any other use, and because it is lateinit, reading it earlier
     * throws UninitializedPropertyAccessException. Every string lookup and launch in this class
     * goes through it.
     */
    internal lateinit var mContext: Context
    /**
     * Keeps the most recently created bar so the next showSnackBar call can act on it before a new
     * one replaces it. It stays null until a snack bar is first shown after setup has finished.
     */
    private var snackBar: COUISnackBar? = null
    /**
     * Evaluated once, on first read, through Kotlin's lazy delegate, which synchronizes by
     * default; later reads reuse the same value.
     */
    internal val brand: String by lazy { BrandNameProvider() }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be inflated before any findViewById below, otherwise those lookups find
        // nothing and the non-null declarations fail.
        setContentView(LayoutRes.activityPrivacyPolicy)
        // Set here, before the padding code and initPrivacyPolicyList, because both read it.
        mContext = this
        setSupportActionBar(findViewById<COUIToolbar>(IdRes.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val scrollView: ScrollView = findViewById(IdRes.scrollView)
        val coordinatorLayout: View? =
            findViewById<CoordinatorLayout>(IdRes.coordinatorLayout)
        // Only the top padding changes: it becomes the status bar height read from resources,
        // while left, right and bottom keep their current values, so the content starts below the
        // status bar.
        coordinatorLayout?.apply {
            setPadding(
                paddingLeft,
                WindowInsetsHelper.getStatusBarHeightFromResources(mContext),
                paddingRight,
                paddingBottom
            )
            this.adaptPadding()
        }
        // The listener gets the scroll view and this activity, and the view tree calls it before
        // drawing.
        val preDrawListener =
            ScrollPaddingPreDrawListener(scrollView, this)
        scrollView.viewTreeObserver.addOnPreDrawListener(preDrawListener)
        // Nested scrolling is turned on through the ViewCompat helper, which also handles API
        // levels where the View method is missing.
        ViewCompat.setNestedScrollingEnabled(scrollView, true)

        // Content is built after the layout and padding are in place, and hideNavigationBar runs
        // last with a status bar view made by createStatusBarView.
        initPrivacyPolicyList()
        WindowStyler.hideNavigationBar(
            mContext,
            window,
            createStatusBarView()
        )
    }

    override fun getStatusBarMode(): Int = 2

    /**
     * Sends an implicit intent limited by setPackage, so only a matching activity in that package
     * can receive it. If startActivity throws, for example when no activity matches, runCatching
     * keeps the screen alive and only logs the full stack trace, so the user gets no message.
     */
    private fun openThirdPartyInfo(view: View) {
        val intent =
            Intent().apply {
                setPackage("com.oplus.elvivia")
                action = "oplus.intent.action.elvivia.THIRD_PARTY_INFORMATION_ACTIVITY"
            }
        runCatching { startActivity(intent) }.onFailure {
            OplusLog.e(
                "PrivacyPolicyCouiActivity",
                "start third party info failed: ${it.stackTraceToString()}"
            )
        }
    }

    /**
     * Linked as the snack bar action after a successful export, so the user can open the folder
     * that holds the saved file.
     */
    private fun openExportDirectory(view: View) {
        ExportFileHelper.openDownloadsFolder(mContext)
    }

    /**
     * Reached from the agreement links built by buildAgreementLink.
     */
    private fun openAgreementPage(view: View) {
        LogoutServiceHelper.showAccountLogoutStatement(mContext)
    }

    /**
     * Uses the same launch pattern as openThirdPartyInfo, with its own action and log text.
     */
    private fun openCollectedInfoActivity(view: View) {
        val intent =
            Intent().apply {
                setPackage("com.oplus.elvivia")
                action = "oplus.intent.action.elvivia.PERSONAL_INFORMATION_COLLECTED_ACTIVITY"
            }
        runCatching { startActivity(intent) }.onFailure {
            OplusLog.e(
                "PrivacyPolicyCouiActivity",
                "start collect user info failed: ${it.stackTraceToString()}"
            )
        }
    }

    /**
     * Reached from the export link built in buildPerceptionText. textView is the linked text and
     * later serves as the snack bar anchor.
     */
    private fun exportPageText(textView: TextView, view: View) {
        val pageText = getPageText()
        writeToExternalStorage(textView, pageText)
    }

    /**
     * Uses the same launch pattern as openThirdPartyInfo, and a failure is logged under the intent
     * perception message.
     */
    private fun openIntentPerception(view: View) {
        val intent =
            Intent().apply {
                setPackage("com.oplus.elvivia")
                action = "oplus.intent.action.elvivia.THIRD_PARTY_INFORMATION_ACTIVITY"
            }
        runCatching { startActivity(intent) }.onFailure {
            OplusLog.e(
                "PrivacyPolicyCouiActivity",
                "start intent perception failed: ${it.stackTraceToString()}"
            )
        }
    }

    // Before setup wizard completion only a toast is shown; afterwards a snack bar with an action.
    private fun showSnackBar(
        view: View,
        message: String,
        actionLabel: String,
        listener: View.OnClickListener
    ) {
        // A Toast has no action, so in this branch actionLabel and listener are ignored.
        if (!SystemUtils.isSetupWizardFinish(mContext)) {
            Toast.makeText(mContext, message, Toast.LENGTH_LONG).show()
        } else {
            // The previously stored bar, if any, is handled before the field is overwritten. On
            // the first call the safe call skips it.
            snackBar?.j()
            snackBar =
                COUISnackBar.w(view, message, 2000).apply {
                    y(actionLabel, listener)
                    z()
                }
        }
    }

    /**
     * Walks the tree depth first in child order, appending each TextView's text followed by a
     * newline. Example: a group holding TextViews "A" and "B" and a nested group with "C" yields
     * "A\nB\nC\n". Views that are neither TextView nor ViewGroup add nothing, and so does an empty
     * group.
     */
    private fun appendTextRecursively(view: View, builder: StringBuilder) {
        if (view is TextView) {
            builder.append(view.text).append("\n")
        }
        if (view is ViewGroup) {
            val childCount = view.childCount
            for (i in 0 until childCount) {
                val child = view.getChildAt(i)
                appendTextRecursively(child, builder)
            }
        }
    }

    /**
     * Collects text from the whole policy view, so the result follows the order in which
     * initPrivacyPolicyList added the sections, for whatever views exist in the tree at export
     * time.
     */
    private fun getPageText(): String {
        val builder = StringBuilder()
        val root: COUIPrivacyPolicyView = findViewById(IdRes.privacyPolicyView)
        appendTextRecursively(root, builder)
        return builder.toString()
    }

    /**
     * A null text writes nothing and shows nothing. On success the file name is the policy title
     * plus a timestamp and ".txt", and the snack bar action opens the downloads folder. An
     * IOException is only logged, so the user sees no message, and other exceptions are not caught
     * here.
     */
    private fun writeToExternalStorage(textView: TextView, pageText: String?) {
        if (pageText == null) return
        try {
            val title = getString2(StringIds.privacyPolicyTitle, mContext)
            val fileName = FileUtils.generateFileNameWithTimestamp(title, ".txt")
            ExportFileHelper.saveToDownloads(mContext, fileName, pageText)
            val message = getString2(StringIds.exportSavedMessage, mContext)
            val actionLabel = getString2(StringIds.exportOpenAction, mContext)
            showSnackBar(textView, message, actionLabel, View.OnClickListener { view -> openExportDirectory(view) })
        } catch (e: IOException) {
            OplusLog.e("PrivacyPolicyCouiActivity", "writeToExtStorage Exception:${e.message}")
        }
    }

    // Reads the enhancement service path string from the Settings app's resources.
    @SuppressLint("DiscouragedApi")
    private fun getEnhancementServicePath(context: Context): String? {
        // Stays null if the Settings package cannot be found, which makes the method return null.
        var settingsContext: Context? = null
        try {
            settingsContext = context.createPackageContext("com.android.settings", 2)
        } catch (e: PackageManager.NameNotFoundException) {
            OplusLog.e(
                "PrivacyPolicyCouiActivity",
                "getSettingsEnhancementServiceArray: error=$e"
            )
        }
        if (settingsContext == null) return null
        OplusLog.i("PrivacyPolicyCouiActivity", "settingsContext is not null")
        val resources = settingsContext.resources
        // getIdentifier returns 0 when no string of that name exists in the Settings package, and
        // the check below turns that into a null result.
        val termsId = resources.getIdentifier("enhancement_service_full_path", "string", "com.android.settings")
        OplusLog.i("PrivacyPolicyCouiActivity", "id = $termsId")
        if (termsId == 0) return null
        return resources.getString(termsId)
    }

    /**
     * Each lambda receives a TextView as this and returns the text for it. The order of the
     * addHeader and addSection calls is the order in which the page shows the content and the
     * export later reads it.
     */
    private fun initPrivacyPolicyList() {
        val policyList: COUIPrivacyPolicyView = findViewById(IdRes.privacyPolicyView)
        policyList.addHeader {
            getString2(StringIds.privacyPolicyTitle, mContext)
        }
        policyList.addSection {
            // The agreement link text is built again for the section that starts at 252, so each
            // place gets its own LinkText bound to its own TextView.
            addSectionText { buildAgreementLink(this) }
            addSectionText { buildPerceptionText(this) }
            addSectionText { buildThirdPartyLinkText(this) }
        }
        policyList.addSection {
            addSectionTitle { buildCollectedInfoText(this) }
            addSectionText { getString2(StringIds.policySection3Text1, mContext) }
            addSectionText { getString2(StringIds.policySection3Text2, mContext) }
            addSectionText { getString2(StringIds.policySection3Text3, mContext) }
            addSectionText { getString2(StringIds.policySection3Text4, mContext) }
        }
        policyList.addSection {
            addSectionTitle { buildCollectInfoLinkText(this) }
            addSectionText { getString2(StringIds.policySection4Text1, mContext) }
            addSectionText { getString2(StringIds.policySection4Text2, mContext) }
            addSectionText { getString2(StringIds.policySection4Text3, mContext) }
            addSectionText { getString2(StringIds.policySection4Text4, mContext) }
            addSectionText { getString2(StringIds.policySection4Text5, mContext) }
            addSectionText { getString2(StringIds.policySection4Text6, mContext) }
        }
        policyList.addSection {
            addSectionTitle { getString2(StringIds.policySection5Title, mContext) }
            addSectionText { getString2(StringIds.policySection5Text, mContext) }
        }
        policyList.addSection {
            addSectionTitle { getString2(StringIds.policySection6Title1, mContext) }
            addSectionTitle { getString2(StringIds.policySection6Title2, mContext) }
            addSectionText { getString2(StringIds.policySection6Text, mContext) }
        }
        policyList.addSection {
            addSectionTitle { getString2(StringIds.policySection7Title, mContext) }
            addSectionText { getString2(StringIds.policySection7Text, mContext) }
        }
        policyList.addSection {
            addSectionTitle { buildAgreementLink(this) }
            addSectionText { getString2(StringIds.policySection8Text, mContext) }
        }
        policyList.addSection {
            addSectionTitle { getString2(StringIds.policySection9Title, mContext) }
            addSectionText { getString2(StringIds.policySection9Text, mContext) }
        }
        policyList.addSection {
            addSectionTitle { getString2(StringIds.policySection10Title, mContext) }
            addSectionText { getString2(StringIds.policySection10Text, mContext) }
        }
        policyList.addSection {
            addSectionTitle { getString2(StringIds.policySection11Title, mContext) }
            addSectionText { getString2(StringIds.policySection11Text, mContext) }
        }
        policyList.addSection {
            addSectionTitle { getString2(StringIds.policySection12Title, mContext) }
            addSectionText { getString2(StringIds.policySection12Text, mContext) }
        }
        policyList.addSection {
            addSectionText { getString2(StringIds.policySection13Text1, mContext) }
            addSectionText { getString2(StringIds.policySection13Text2, mContext) }
            addSectionText { getString2(StringIds.policySection13Text3, mContext) }
            addSectionText { getString2(StringIds.policySection13Text4, mContext) }
            addSectionText { getString2(StringIds.policySection13Text5, mContext) }
            addSectionText { getString2(StringIds.policySection13Text6, mContext) }
            addSectionText { getString2(StringIds.policySection13Text7, mContext) }
            addSectionText { getString2(StringIds.policySection13Text8, mContext) }
            addSectionText { getString2(StringIds.policySection13Text9, mContext) }
            addSectionText { getString2(StringIds.policySection13Text10, mContext) }
            addSectionText { getString2(StringIds.policySection13Text11, mContext) }
            addSectionText { getString2(StringIds.policySection13Text12, mContext) }
            addSectionText { getString2(StringIds.policySection13Text13, mContext) }
            addSectionText { getString2(StringIds.policySection13Text14, mContext) }
        }
        policyList.addSection {
            addSectionTitle { getString2(StringIds.policySection14Title, mContext) }
            addSectionText { getString2(StringIds.policySection14Text, mContext) }
        }
        policyList.addSection {
            addSectionTitle { getString2(StringIds.policySection15Title1, mContext) }
            addSectionTitle { getString2(StringIds.policySection15Title2, mContext) }
            addSectionText { getString2(StringIds.policySection15Text, mContext) }
        }
        policyList.addSection {
            addSectionTitle { getString2(StringIds.policySection16Title, mContext) }
            addSectionText { getString2(StringIds.policySection16Text1, mContext) }
            addSectionText { getString2(StringIds.policySection16Text2, mContext) }
            addSectionText { getString2(StringIds.policySection16Text3, mContext) }
        }
        policyList.addSection {
            addSectionTitle { getString2(StringIds.policySection17Title1, mContext) }
            addSectionText { getString2(StringIds.policySection17Text1, mContext) }
            addSectionTitle { getString2(StringIds.policySection17Title2, mContext) }
            // Looked up once for this section and captured by the five entries that format it into
            // their strings. A null result from getEnhancementServicePath is passed on unchanged
            // as the format argument.
            val dynamicPath = getEnhancementServicePath(mContext)
            OplusLog.i("PrivacyPolicyCouiActivity", "dynamicPath $dynamicPath")
            addSectionText { mContext.getString(StringIds.policySection17Text2, dynamicPath) }
            addSectionText { mContext.getString(StringIds.policySection17Text3, dynamicPath) }
            addSectionText { getString2(StringIds.policySection17Text4, mContext) }
            addSectionText { getString2(StringIds.policySection17Text5, mContext) }
            addSectionText { mContext.getString(StringIds.policySection17Text6, dynamicPath) }
            addSectionTitle { getString2(StringIds.policySection17Title3, mContext) }
            addSectionText { mContext.getString(StringIds.policySection17Text7, dynamicPath) }
            addSectionText { getString2(StringIds.policySection17Text8, mContext) }
            addSectionText { mContext.getString(StringIds.policySection17Text9, dynamicPath) }
            addSectionText { getString2(StringIds.policySection17Text10, mContext) }
            addSectionText { getString2(StringIds.policySection17Text11, mContext) }
            addSectionText { getString2(StringIds.policySection17Text12, mContext) }
            addSectionText { getString2(StringIds.policySection17Text13, mContext) }
        }
        policyList.addSection {
            addSectionTitle { getString2(StringIds.policySection18Title, mContext) }
            addSectionText { getString2(StringIds.policySection18Text1, mContext) }
            addSectionText { getString2(StringIds.policySection18Text2, mContext) }
            addSectionText { getString2(StringIds.policySection18Text3, mContext) }
        }
        policyList.addSection {
            addSectionTitle { getString2(StringIds.policySection19Title, mContext) }
            addSectionText { getString2(StringIds.policySection19Text1, mContext) }
            addSectionText { getString2(StringIds.policySection19Text2, mContext) }
            addSectionText { getString2(StringIds.policySection19Text3, mContext) }
            addSectionText { getString2(StringIds.policySection19Text4, mContext) }
        }
        policyList.addSection {
            addSectionText { context.getString(StringIds.policySection20Text) }
        }
    }

    /**
     * The statement string is formatted with the link label, and that same label is then made
     * clickable so that it opens the account logout statement through LogoutServiceHelper.
     */
    private fun buildAgreementLink(textView: TextView): LinkText {
        val label = getString2(StringIds.agreementLink, mContext)
        return LinkTextFactory.create(
            mContext.getString(StringIds.agreementStatement, mContext.getString(StringIds.agreementLink)),
            textView
        ).addLink(
            label = label,
            onClick = { view -> openAgreementPage(view) }
        )
    }

    /**
     * The text is the formatted statement followed directly by the collected information note. The
     * note is part of the text that highlight then marks, and the label links to
     * openCollectedInfoActivity.
     */
    internal fun buildCollectedInfoText(textView: TextView): CharSequence {
        val label = getString2(StringIds.collectedInfoLink, mContext)
        return LinkTextFactory.create(
            mContext.getString(StringIds.collectedInfoStatement, mContext.getString(StringIds.collectedInfoLink)) +
                getString2(StringIds.collectedInfoNote, mContext),
            textView
        ).highlight(getString2(StringIds.collectedInfoNote, mContext)).addLink(
            label = label,
            onClick = { view -> openCollectedInfoActivity(view) }
        )
    }

    /**
     * The statement and the note are joined by a newline, and the label inside the statement opens
     * openThirdPartyInfo.
     */
    private fun buildCollectInfoLinkText(textView: TextView): LinkText {
        val label = getString2(StringIds.thirdPartyLink, mContext)
        return LinkTextFactory.create(
            "${mContext.getString(StringIds.thirdPartyStatement, mContext.getString(StringIds.thirdPartyLink))}\n${getString2(StringIds.thirdPartyNote, mContext)}",
            textView
        ).addLink(
            label = label,
            onClick = { view -> openThirdPartyInfo(view) }
        )
    }

    // Builds one permission table entry; text keys are looked up by name from the permission id.
    internal fun buildPermissionText(textView: TextView, permissionId: String): LinkText {
        // Keys are built from the id. For "access_wifi" the type key is
        // "elvivia_privacy_policy_table_permission_type_access_wifi".
        val permission = "elvivia_privacy_policy_table_permission_type_$permissionId"
        // The names differ from the keys: purpose holds the business key and scope holds the
        // purpose key, and each is shown after the matching business or purpose label below.
        val purpose = "elvivia_privacy_policy_table_permission_business_$permissionId"
        val scope = "elvivia_privacy_policy_table_permission_purpose_$permissionId"
        // Only access_wifi and notification_usage have their own path key. Any other id, for
        // example "camera", uses the default key.
        val permissionPath = if (permissionId != "access_wifi" && permissionId != "notification_usage") {
            "elvivia_privacy_policy_permission_whether_close_and_permission_path_default"
        } else {
            "elvivia_privacy_policy_permission_whether_close_and_permission_path_$permissionId"
        }
        val impact = "elvivia_privacy_policy_permission_impact_$permissionId"
        // The closing text is the default for every id except notification_usage, which has its
        // own string. Unlike the other fields, it is not looked up by name.
        var permissionClose = getString2(StringIds.permissionCloseDefault, mContext)
        if (permissionId == "notification_usage") {
            permissionClose = getString2(StringIds.permissionCloseNotification, mContext)
        }
        // Produces six lines, each a label followed by its value, separated by newlines with no
        // newline at the end, and each label is then highlighted. The built names are resolved
        // with getIdentifier in the com.oplus.elvivia package, which returns 0 for a name that
        // does not exist. This entry has no link.
        return LinkTextFactory.create(
            getString2(StringIds.permissionTypeLabel, mContext) +
                getString2(resources.getIdentifier(permission, "string", "com.oplus.elvivia"), mContext) +
                "\n" +
                getString2(StringIds.permissionBusinessLabel, mContext) +
                getString2(resources.getIdentifier(purpose, "string", "com.oplus.elvivia"), mContext) +
                "\n" +
                getString2(StringIds.permissionPurposeLabel, mContext) +
                getString2(resources.getIdentifier(scope, "string", "com.oplus.elvivia"), mContext) +
                "\n" +
                getString2(StringIds.permissionCloseLabel, mContext) +
                permissionClose +
                "\n" +
                getString2(StringIds.permissionPathLabel, mContext) +
                getString2(resources.getIdentifier(permissionPath, "string", "com.oplus.elvivia"), mContext) +
                "\n" +
                getString2(StringIds.permissionImpactLabel, mContext) +
                getString2(resources.getIdentifier(impact, "string", "com.oplus.elvivia"), mContext),
            textView
        )
            .highlight(getString2(StringIds.permissionTypeLabel, mContext))
            .highlight(getString2(StringIds.permissionBusinessLabel, mContext))
            .highlight(getString2(StringIds.permissionPurposeLabel, mContext))
            .highlight(getString2(StringIds.permissionCloseLabel, mContext))
            .highlight(getString2(StringIds.permissionPathLabel, mContext))
            .highlight(getString2(StringIds.permissionImpactLabel, mContext))
    }

    /**
     * The statement and the link label are concatenated, and clicking the label exports the page
     * through exportPageText, with textView as the snack bar anchor.
     */
    internal fun buildPerceptionText(textView: TextView): CharSequence {
        val label = getString2(StringIds.exportLink, mContext)
        return LinkTextFactory.create(
            getString2(StringIds.exportStatement, mContext) + getString2(StringIds.exportLink, mContext),
            textView
        ).addLink(
            label = label,
            onClick = { view -> exportPageText(textView, view) }
        )
    }

    /**
     * The statement is formatted with the intent perception label, and clicking that label calls
     * openIntentPerception.
     */
    internal fun buildThirdPartyLinkText(textView: TextView): LinkText {
        val label = getString2(StringIds.intentPerceptionLink, mContext)
        return LinkTextFactory.create(
            mContext.getString(StringIds.intentPerceptionStatement, mContext.getString(StringIds.intentPerceptionLink)),
            textView
        ).addLink(
            label = label,
            onClick = { view -> openIntentPerception(view) }
        )
    }

    companion object {
    }
}
