/*
 * Shows one policy page inside a RecyclerView whose only item is a WebView. onCreateViewHolder
 * inflates the item and keeps its view as the snack bar anchor. onBindViewHolder stores the
 * WebView for clearWebView and picks one of three HTML assets by viewContent. It loads the asset
 * through HtmlTextLoader, may swap in the Settings enhancement path through substituteDynamicPath,
 * and installs a WebViewClient that turns certain links into activity launches or a text export.
 * The export saves a file and reports it through showSnackBar, and clearWebView releases the
 * WebView stored by the last bind.
 */
package com.oplus.elvivia.internal.inner.privatedata

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.resources2.IdRes
import app.resources2.LayoutRes
import app.resources2.StringIds
import com.garberex.appcompat.snackbar.COUISnackBar
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.SystemUtils
import com.oplus.elvivia.internal.inner.utils.ExportFileHelper
import com.oplus.wrapper.os.SystemProperties
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.Base64

/**
 * Adapter showing a single WebView with a policy or permission statement page,
 * chosen by the viewContent file name.
 */
internal class PolicyPageAdapter(
    val context: Context,
    private var viewContent: String
) : RecyclerView.Adapter<PolicyViewHolder>() {

    /**
     * Holds the last bar shown, so the next showSnackBar call can pass it through j() before
     * showing another.
     */
    private var snackBar: COUISnackBar? = null
    /**
     * Holds the WebView from the most recent bind. It is null before any bind and after
     * clearWebView.
     */
    private var webView: WebView? = null
    /**
     * Set by onCreateViewHolder, and each new item overwrites it. showSnackBar anchors the bar on
     * it, so using it before any item is created throws UninitializedPropertyAccessException.
     */
    private lateinit var view: View

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PolicyViewHolder {
        view = LayoutInflater.from(parent.context).inflate(LayoutRes.webViewItem, parent, false)
        return PolicyViewHolder(view)
    }

    override fun onBindViewHolder(holder: PolicyViewHolder, position: Int) {
        // getItemCount is 1, so position 0 is the only one bound. A viewContent that matches none
        // of the three names leaves the WebView empty, though it is still stored.
        if (position == 0) {
            val webView = holder.itemView.findViewById<WebView>(
                IdRes.webView
            )
            setWebView(webView)
            when (viewContent) {
                "personal_information_protection_policy.html" -> {
                    // The brand comes from a system property. Any value other than the three names
                    // in loadBrandPolicy gives an empty page.
                    val brand = SystemProperties.get("ro.oplus.image.system_ext.brand")
                    OplusLog.i(TAG, "brand : $brand")
                    webView.setBackgroundColor(0)
                    // This raw html, taken before path substitution, is what the download link
                    // exports.
                    val html = loadBrandPolicy(context, brand)

                    // Returning true keeps the WebView from loading the URL. Only a URL that
                    // matches none of the branches returns false and loads normally.
                    webView.webViewClient = object : WebViewClient() {
                        override fun shouldOverrideUrlLoading(
                            view: WebView?,
                            request: WebResourceRequest?
                        ): Boolean {
                            val scheme = request?.getUrl()?.getScheme()
                            val id = request?.getUrl()?.getQueryParameter("id")
                            // For example, a link with the query "?id=122" opens the statement
                            // page; if no activity handles it, the failure is only logged.
                            if (TextUtils.equals("122", id)) {
                                val webIntent = Intent().apply {
                                    action = "com.oplus.bootreg.activity.statementpage"
                                }
                                try {
                                    context.startActivity(webIntent)
                                } catch (e: ActivityNotFoundException) {
                                    OplusLog.e(TAG, "onClick: ActivityNotFoundException")
                                }
                            } else if (TextUtils.equals("download", scheme)) {
                                // The download link's own label is removed from the markup before
                                // it becomes plain text, so the exported text does not contain it.
                                val downloadLabel = context.getString(StringIds.downloadLinkText)
                                val spanned = Html.fromHtml(
                                    html.replace(downloadLabel, ""),
                                    Html.FROM_HTML_MODE_COMPACT
                                )
                                // Keep only the text after the last style block
                                val text = spanned?.subSequence(spanned.indexOf("}") + 1, spanned.length)
                                    ?.toString()
                                // text keeps what follows the first "}" found by indexOf. With no
                                // "}", the start is -1 + 1 = 0 and the whole text is exported.
                                exportTextToStorage(text)
                            } else if (TextUtils.equals("PersonalInformationCollectedActivity", id)) {
                                val infoIntent = Intent().apply {
                                    setPackage("com.oplus.elvivia")
                                    setAction("oplus.intent.action.elvivia.PERSONAL_INFORMATION_COLLECTED_ACTIVITY")
                                }
                                context.startActivity(infoIntent)
                            } else if (TextUtils.equals("ThirdPartyInformationActivity", id)) {
                                val thirdIntent = Intent().apply {
                                    setPackage("com.oplus.elvivia")
                                    setAction("oplus.intent.action.elvivia.THIRD_PARTY_INFORMATION_ACTIVITY")
                                }
                                context.startActivity(thirdIntent)
                            } else {
                                OplusLog.d(TAG, "request is ${request.toString()}")
                                return false
                            }
                            return true
                        }
                    }

                    val settings = webView.getSettings()
                    settings.defaultTextEncodingName = "UTF-8"
                    settings.setAllowFileAccess(false)
                    settings.setAllowContentAccess(false)

                    val map = mapOf(
                        StringIds.policyPathSection1 to StringIds.policyPathSection1WithPath,
                        StringIds.policyPathSection2 to StringIds.policyPathSection2WithPath,
                        StringIds.policyPathSection3 to StringIds.policyPathSection3WithPath
                    )
                    // Each key string's text in the page is replaced by its WithPath variant,
                    // formatted with the Settings path. With no path, the html loads as it is.
                    val replaced = substituteDynamicPath(html, map)
                    // The markup is Base64-encoded so that characters such as '#' and '%' are not
                    // read as URL syntax by loadData.
                    webView.loadData(
                        Base64.getEncoder().encodeToString(replaced.toByteArray(StandardCharsets.UTF_8)),
                        "text/html;charset=utf-8",
                        "base64"
                    )
                }
                "permission_statement.html" -> {
                    // This page and the export page read fixed assets of the com.oplus.elvivia
                    // package rather than a brand-specific file.
                    val html = HtmlTextLoader.loadPolicyHtml(context, "com.oplus.elvivia", "permission_statement.html")

                    webView.setBackgroundColor(0)
                    webView.webViewClient = object : WebViewClient() {
                        override fun shouldOverrideUrlLoading(
                            view: WebView?,
                            request: WebResourceRequest?
                        ): Boolean {
                            val scheme = request?.getUrl()?.getScheme()
                            // Every URL returns true here, so the WebView never navigates away.
                            // Only the "myapp" scheme does anything: it opens the privacy policy
                            // activity.
                            return if (TextUtils.equals("myapp", scheme)) {
                                val intent = Intent().apply {
                                    setPackage("com.oplus.elvivia")
                                    setAction("oplus.intent.action.elvivia.PRIVACY_POLICY_ACTIVITY")
                                }
                                try {
                                    context.startActivity(intent)
                                } catch (e: ActivityNotFoundException) {
                                    OplusLog.e(TAG, "onClick: ActivityNotFoundException")
                                }
                                true
                            } else {
                                OplusLog.d(TAG, "request is ${request.toString()}")
                                true
                            }
                        }
                    }

                    val settings = webView.getSettings()
                    settings.defaultTextEncodingName = "UTF-8"
                    settings.setAllowFileAccess(false)
                    settings.setAllowContentAccess(false)

                    val map = mapOf(
                        StringIds.permissionPathSection to StringIds.permissionPathSectionWithPath
                    )
                    // Only the single permission section is substituted here, using the same
                    // Settings path lookup as the policy page.
                    val replaced = substituteDynamicPath(html.toString(), map)
                    webView.loadData(
                        Base64.getEncoder().encodeToString(replaced.toByteArray(StandardCharsets.UTF_8)),
                        "text/html;charset=utf-8",
                        "base64"
                    )
                }
                "permission_statement_export.html" -> {
                    val html = HtmlTextLoader.loadPolicyHtml(context, "com.oplus.elvivia", "permission_statement_export.html")

                    webView.setBackgroundColor(0)
                    webView.webViewClient = object : WebViewClient() {
                        override fun shouldOverrideUrlLoading(
                            view: WebView?,
                            request: WebResourceRequest?
                        ): Boolean {
                            val scheme = request?.getUrl()?.getScheme()
                            // Unlike the permission page, URLs without the "myapp" scheme return
                            // false and the WebView loads them. This page also gets no path
                            // substitution.
                            return if (TextUtils.equals("myapp", scheme)) {
                                val statIntent = Intent().apply {
                                    action = "com.oplus.bootreg.activity.statementpage"
                                }
                                try {
                                    context.startActivity(statIntent)
                                } catch (e: ActivityNotFoundException) {
                                    OplusLog.e(TAG, "onClick: ActivityNotFoundException")
                                }
                                true
                            } else {
                                OplusLog.d(TAG, "request is ${request.toString()}")
                                false
                            }
                        }
                    }

                    val settings = webView.getSettings()
                    settings.defaultTextEncodingName = "UTF-8"
                    settings.setAllowFileAccess(false)
                    settings.setAllowContentAccess(false)

                    webView.loadData(
                        Base64.getEncoder().encodeToString(html.toString().toByteArray(StandardCharsets.UTF_8)),
                        "text/html;charset=utf-8",
                        "base64"
                    )
                }
            }
        }
    }

    /**
     * The adapter always shows exactly one item, the WebView page.
     */
    override fun getItemCount(): Int = 1

    /**
     * Loads the brand-specific protection policy HTML; unknown brands get an empty page.
     */
    private fun loadBrandPolicy(context: Context, brand: String): String {
        // The else branch returns straight away and skips loading. For example, a brand of "" or
        // "xyz" gives an empty page.
        val fileName = when (brand) {
            "oppo" -> "personal_information_protection_policy_oppo.html"
            "oneplus" -> "personal_information_protection_policy_oneplus.html"
            "realme" -> "personal_information_protection_policy_realme.html"
            else -> return ""
        }
        val policyHtml = HtmlTextLoader.loadPolicyHtml(
            context, "com.oplus.elvivia", fileName
        )
        return policyHtml.toString()
    }

    /**
     * Replaces each static section (key) with its variant (value) formatted
     * with the settings path, if that path is available.
     */
    @SuppressLint("StringFormatInvalid")
    private fun substituteDynamicPath(inputText: String, mapping: Map<Int, Int>): String {
        var result = inputText
        val dynamicPath: String? = getSettingsEnhancementPath(context)
        OplusLog.i(TAG, "dynamicPath = $dynamicPath")
        // If there is no path, because the Settings package or its string is missing, the input is
        // returned untouched.
        if (dynamicPath.isNullOrEmpty()) return inputText
        // Each key is the resource id of the text to find, and each value is the id of a string
        // formatted with the path as its argument. Every occurrence of the found text is replaced,
        // in the map's iteration order.
        for ((staticResId, dynamicResId) in mapping) {
            val replacement: String = context.getString(dynamicResId, dynamicPath)
            val original: String = context.getString(staticResId)
            OplusLog.i(TAG, "newSectionWithPath $replacement")
            result = result.replace(original, replacement)
        }
        return result
    }

    /**
     * Reads the enhancement service path string from the Settings app resources.
     */
    @SuppressLint("DiscouragedApi")
    private fun getSettingsEnhancementPath(context: Context): String? {
        var settingsContext: Context? = null
        try {
            settingsContext = context.createPackageContext(
                "com.android.settings",
                Context.CONTEXT_IGNORE_SECURITY
            )
        } catch (e: PackageManager.NameNotFoundException) {
            // A missing Settings package is logged here and leads to a null result below.
            OplusLog.e(TAG, "getSettingsEnhancementServiceArray: error=$e")
        }
        if (settingsContext == null) return null
        OplusLog.i(TAG, "settingsContext is not null")
        val resources = settingsContext.resources
        val resId = resources.getIdentifier(
            "enhancement_service_full_path",
            "string",
            "com.android.settings"
        )
        OplusLog.i(TAG, "id = $resId")
        // getIdentifier returns 0 when the name is not found, and that case also yields null.
        return if (resId != 0) resources.getString(resId) else null
    }

    private fun getLocalizedString(resId: Int): String {
        return context.getString(resId)
    }

    private fun setWebView(webView: WebView?) {
        this.webView = webView
    }

    /**
     * Shows a Toast while the setup wizard is not finished,
     * otherwise a COUISnackBar with an action.
     */
    private fun showSnackBar(message: String, actionText: String, onClick: View.OnClickListener) {
        // Until the setup wizard has finished, a Toast is shown instead of the snack bar. In that
        // case the action text and click handler are not offered.
        if (!SystemUtils.isSetupWizardFinish(context)) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
            return
        }
        // The previous bar is passed through j() before a new one is made, and the new one then
        // replaces it in the field.
        snackBar?.j()
        val snackBar = COUISnackBar.w(view, message, 2000)
        snackBar.y(actionText, onClick)
        snackBar.z()
        this.snackBar = snackBar
    }

    /**
     * Saves text as a file and shows a snack bar whose action opens the export folder.
     */
    private fun exportTextToStorage(text: String?) {
        // Null text saves nothing and shows no message.
        if (text == null) return
        try {
            val fileName = getLocalizedString(StringIds.exportFileName)
            // The file is named from the localized exportFileName string plus ".txt". An
            // IOException skips the message and is only logged.
            ExportFileHelper.saveToDownloads(
                context,
                "$fileName.txt",
                text
            )
            val message = getLocalizedString(StringIds.exportSavedMessage)
            val actionText = getLocalizedString(StringIds.exportOpenAction)
            // The snack bar's action opens the folder the file was saved to.
            showSnackBar(message, actionText) { ExportFileHelper.openDownloadsFolder(context) }
        } catch (e: IOException) {
            OplusLog.e(TAG, "writeToExtStorage Exception:${e.message}")
        }
    }

    companion object {
        private const val TAG = "RecyclerViewWebAdapter"
    }

    /**
     * Cleans up the WebView: clears history, cache, removes from parent, destroys.
     */
    fun clearWebView() {
        // A local copy lets the field be cleared after teardown. A second call finds null and does
        // nothing.
        val webView = this.webView
        if (webView != null) {
            webView.clearHistory()
            webView.clearCache(true)
            webView.removeAllViews()
            val parent = webView.parent
            // The WebView is detached from its parent before destroy, which WebView requires. The
            // cast assumes the parent is a ViewGroup.
            if (parent != null) {
                (parent as ViewGroup).removeView(webView)
            }
            webView.destroy()
        }
        this.webView = null
    }
}
