package com.oplus.elvivia.internal.ui

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.widget.ScrollView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import base.BaseActivity
import com.garberex.appcompat.privacypolicy.COUIPrivacyPolicyView
import com.garberex.appcompat.privacypolicy.body
import com.garberex.appcompat.privacypolicy.section
import com.garberex.appcompat.privacypolicy.sectionTitle
import com.garberex.appcompat.privacypolicy.title
import com.garberex.appcompat.toolbar.COUIToolbar
import com.oplus.elvivia.internal.inner.utils.ResourceStringHelper
import com.oplus.elvivia.internal.inner.utils.TabletPaddingAdapter
import linktext.LinkText
import linktext.LinkTextFactory
import app.resources2.IdRes
import app.resources2.LayoutRes
import app.resources2.StringIds
import app.ui.activity.WindowInsetsHelper
import app.ui.activity.WindowStyler

/**
 * Shows the third-party information list: fixed text sections, plus one generated section per SDK
 * prefix and per cooperation prefix.
 */
class ThirdPartyInformationActivity : BaseActivity() {

    companion object

    /**
     * Set in onCreate before initThirdPartyInformationList. Both section builders read it, and
     * reading a lateinit property before it is set throws.
     */
    private lateinit var mContext: Context

    /**
     * Builds one "label + value" line per field for a single SDK. Lines are joined by '\n', with
     * no newline after the last one. Values are found by resource name, so a new prefix needs all
     * ten strings defined with that suffix.
     */
    private fun buildSdkSectionText(span: TextView, prefix: String): LinkText {
        // For prefix "baidu" this becomes "elvivia_privacy_policy_tripartite_sdk_baidu".
        val tripartiteSdk = "elvivia_privacy_policy_tripartite_sdk_$prefix"
        val tripartiteCoop = "elvivia_privacy_policy_tripartite_cooperation_$prefix"
        val forTripartiteCoopCollect = "elvivia_privacy_policy_for_tripartite_cooperation_collect_info_$prefix"
        val fromTripartiteCoopCollect = "elvivia_privacy_policy_from_tripartite_cooperation_collect_info_$prefix"
        val tripartiteCoopPermission = "elvivia_privacy_policy_tripartite_cooperation_permission_$prefix"
        val tripartiteCoopFunction = "elvivia_privacy_policy_tripartite_cooperation_function_$prefix"
        val tripartiteCoopPurpose = "elvivia_privacy_policy_tripartite_cooperation_purpose_$prefix"
        val tripartiteCoopProcessMethod = "elvivia_privacy_policy_tripartite_cooperation_process_method_$prefix"
        val tripartiteCoopOfficialUrl = "elvivia_privacy_policy_tripartite_cooperation_official_url_$prefix"
        val tripartiteCoopPrivacyPolicyUrl = "elvivia_privacy_policy_tripartite_cooperation_privacy_policy_url_$prefix"

        val sb = StringBuilder()
        // Nothing is inserted between a label and its value, so any separator has to be part of
        // the label string.
        sb.append(ResourceStringHelper.getString(StringIds.sdkNameLabel, mContext))
        // The lookup uses the fixed package name, not the running package name. A name with no
        // matching resource yields id 0.
        val nameId = resources.getIdentifier(tripartiteSdk, "string", "com.oplus.elvivia")
        sb.append(ResourceStringHelper.getString(nameId, mContext)).append('\n')
        sb.append(ResourceStringHelper.getString(StringIds.cooperationNameLabel, mContext))
        val coopId = resources.getIdentifier(tripartiteCoop, "string", "com.oplus.elvivia")
        sb.append(ResourceStringHelper.getString(coopId, mContext)).append('\n')
        sb.append(ResourceStringHelper.getString(StringIds.collectInfoForCooperationLabel, mContext))
        val collectId = resources.getIdentifier(forTripartiteCoopCollect, "string", "com.oplus.elvivia")
        sb.append(ResourceStringHelper.getString(collectId, mContext)).append('\n')
        sb.append(ResourceStringHelper.getString(StringIds.collectInfoFromCooperationLabel, mContext))
        val fromCollectId = resources.getIdentifier(fromTripartiteCoopCollect, "string", "com.oplus.elvivia")
        sb.append(ResourceStringHelper.getString(fromCollectId, mContext)).append('\n')
        sb.append(ResourceStringHelper.getString(StringIds.permissionLabel, mContext))
        val permissionId = resources.getIdentifier(tripartiteCoopPermission, "string", "com.oplus.elvivia")
        sb.append(ResourceStringHelper.getString(permissionId, mContext)).append('\n')
        sb.append(ResourceStringHelper.getString(StringIds.functionLabel, mContext))
        val functionId = resources.getIdentifier(tripartiteCoopFunction, "string", "com.oplus.elvivia")
        sb.append(ResourceStringHelper.getString(functionId, mContext)).append('\n')
        sb.append(ResourceStringHelper.getString(StringIds.purposeLabel, mContext))
        val purposeId = resources.getIdentifier(tripartiteCoopPurpose, "string", "com.oplus.elvivia")
        sb.append(ResourceStringHelper.getString(purposeId, mContext)).append('\n')
        sb.append(ResourceStringHelper.getString(StringIds.processMethodLabel, mContext))
        val processMethodId = resources.getIdentifier(tripartiteCoopProcessMethod, "string", "com.oplus.elvivia")
        sb.append(ResourceStringHelper.getString(processMethodId, mContext)).append('\n')
        sb.append(ResourceStringHelper.getString(StringIds.officialUrlLabel, mContext))
        val officialUrlId = resources.getIdentifier(tripartiteCoopOfficialUrl, "string", "com.oplus.elvivia")
        sb.append(ResourceStringHelper.getString(officialUrlId, mContext)).append('\n')
        sb.append(ResourceStringHelper.getString(StringIds.privacyPolicyUrlLabel, mContext))
        val privacyUrlId = resources.getIdentifier(tripartiteCoopPrivacyPolicyUrl, "string", "com.oplus.elvivia")
        sb.append(ResourceStringHelper.getString(privacyUrlId, mContext))

        // Highlighting matches label text, so each label is fetched again here. The set of labels
        // must match the ones appended above.
        val linkText = LinkTextFactory.create(sb.toString(), span)
        return linkText
            .highlight(ResourceStringHelper.getString(StringIds.sdkNameLabel, mContext))
            .highlight(ResourceStringHelper.getString(StringIds.cooperationNameLabel, mContext))
            .highlight(ResourceStringHelper.getString(StringIds.collectInfoForCooperationLabel, mContext))
            .highlight(ResourceStringHelper.getString(StringIds.collectInfoFromCooperationLabel, mContext))
            .highlight(ResourceStringHelper.getString(StringIds.permissionLabel, mContext))
            .highlight(ResourceStringHelper.getString(StringIds.functionLabel, mContext))
            .highlight(ResourceStringHelper.getString(StringIds.purposeLabel, mContext))
            .highlight(ResourceStringHelper.getString(StringIds.processMethodLabel, mContext))
            .highlight(ResourceStringHelper.getString(StringIds.officialUrlLabel, mContext))
            .highlight(ResourceStringHelper.getString(StringIds.privacyPolicyUrlLabel, mContext))
    }

    /**
     * Same layout as the SDK section, but with a different set of fields. Only "breeno_memory" and
     * "mini_game" get a final privacy policy URL line.
     */
    private fun buildCooperationSectionText(span: TextView, prefix: String): LinkText {
        val tripartiteProduct = "elvivia_privacy_policy_tripartite_product_$prefix"
        val tripartiteBelongSystem = "elvivia_privacy_policy_tripartite_belong_system_$prefix"
        val tripartiteCoopName = "elvivia_privacy_policy_tripartite_cooperation_name_$prefix"
        val forTripartiteCoopCollect = "elvivia_privacy_policy_for_tripartite_cooperation_collect_info_$prefix"
        val mayBeUsedPermission = "elvivia_privacy_policy_tripartite_cooperation_may_be_used_permission_$prefix"
        val tripartiteCoopFunction = "elvivia_privacy_policy_tripartite_cooperation_function_$prefix"
        val tripartiteCoopProcessMethod = "elvivia_privacy_policy_tripartite_cooperation_process_method_$prefix"
        val tripartiteCoopProcessPurpose = "elvivia_privacy_policy_tripartite_cooperation_process_purpose_$prefix"
        val tripartiteCoopPrivacyPolicyUrl = "elvivia_privacy_policy_tripartite_cooperation_privacy_policy_url_$prefix"

        // breeno_memory uses its own URL label and mini_game uses the shared one. Any other prefix
        // gets no URL line, so its text ends with the newline from the line before.
        val officialUrl = if (TextUtils.equals(prefix, "breeno_memory")) {
            StringBuilder()
                .append(ResourceStringHelper.getString(StringIds.memoryPrivacyPolicyUrlLabel, mContext))
                .append(ResourceStringHelper.getString(
                    resources.getIdentifier(tripartiteCoopPrivacyPolicyUrl, "string", "com.oplus.elvivia"), mContext)
                ).toString()
        } else if (TextUtils.equals(prefix, "mini_game")) {
            StringBuilder()
                .append(ResourceStringHelper.getString(StringIds.privacyPolicyUrlLabel, mContext))
                .append(ResourceStringHelper.getString(
                    resources.getIdentifier(tripartiteCoopPrivacyPolicyUrl, "string", "com.oplus.elvivia"), mContext)
                ).toString()
        } else ""

        val sb = StringBuilder()
        sb.append(ResourceStringHelper.getString(StringIds.productLabel, mContext))
        val productId = resources.getIdentifier(tripartiteProduct, "string", "com.oplus.elvivia")
        sb.append(ResourceStringHelper.getString(productId, mContext)).append('\n')
        sb.append(ResourceStringHelper.getString(StringIds.belongSystemLabel, mContext))
        val belongSystemId = resources.getIdentifier(tripartiteBelongSystem, "string", "com.oplus.elvivia")
        sb.append(ResourceStringHelper.getString(belongSystemId, mContext)).append('\n')
        sb.append(ResourceStringHelper.getString(StringIds.cooperationNameLabel, mContext))
        val coopNameId = resources.getIdentifier(tripartiteCoopName, "string", "com.oplus.elvivia")
        sb.append(ResourceStringHelper.getString(coopNameId, mContext)).append('\n')
        sb.append(ResourceStringHelper.getString(StringIds.collectInfoForCooperationLabel, mContext))
        val forCollectId = resources.getIdentifier(forTripartiteCoopCollect, "string", "com.oplus.elvivia")
        sb.append(ResourceStringHelper.getString(forCollectId, mContext)).append('\n')
        sb.append(ResourceStringHelper.getString(StringIds.mayBeUsedPermissionLabel, mContext))
        val permissionId = resources.getIdentifier(mayBeUsedPermission, "string", "com.oplus.elvivia")
        sb.append(ResourceStringHelper.getString(permissionId, mContext)).append('\n')
        sb.append(ResourceStringHelper.getString(StringIds.functionLabel, mContext))
        val functionId = resources.getIdentifier(tripartiteCoopFunction, "string", "com.oplus.elvivia")
        sb.append(ResourceStringHelper.getString(functionId, mContext)).append('\n')
        sb.append(ResourceStringHelper.getString(StringIds.processMethodLabel, mContext))
        val processMethodId = resources.getIdentifier(tripartiteCoopProcessMethod, "string", "com.oplus.elvivia")
        sb.append(ResourceStringHelper.getString(processMethodId, mContext)).append('\n')
        sb.append(ResourceStringHelper.getString(StringIds.processPurposeLabel, mContext))
        val processPurposeId = resources.getIdentifier(tripartiteCoopProcessPurpose, "string", "com.oplus.elvivia")
        sb.append(ResourceStringHelper.getString(processPurposeId, mContext)).append('\n')
        // Appended after that newline, so the URL line, when present, is always last.
        sb.append(officialUrl)

        val linkText = LinkTextFactory.create(sb.toString(), span)
        // The final highlight repeats the prefix branching used for officialUrl. Change both
        // together so the highlighted label is the one actually appended.
        return linkText
            .highlight(ResourceStringHelper.getString(StringIds.productLabel, mContext))
            .highlight(ResourceStringHelper.getString(StringIds.belongSystemLabel, mContext))
            .highlight(ResourceStringHelper.getString(StringIds.cooperationNameLabel, mContext))
            .highlight(ResourceStringHelper.getString(StringIds.collectInfoForCooperationLabel, mContext))
            .highlight(ResourceStringHelper.getString(StringIds.mayBeUsedPermissionLabel, mContext))
            .highlight(ResourceStringHelper.getString(StringIds.functionLabel, mContext))
            .highlight(ResourceStringHelper.getString(StringIds.processMethodLabel, mContext))
            .highlight(ResourceStringHelper.getString(StringIds.processPurposeLabel, mContext))
            .highlight(if (TextUtils.equals(prefix, "breeno_memory")) ResourceStringHelper.getString(StringIds.memoryPrivacyPolicyUrlLabel, mContext)
               else if (TextUtils.equals(prefix, "mini_game")) ResourceStringHelper.getString(StringIds.privacyPolicyUrlLabel, mContext)
               else "")
    }

    @Suppress("LongMethod")
    private fun initThirdPartyInformationList() {
        // Throws if the content view has no view with this id. setContentView must therefore run
        // before this.
        val privacyPolicyView = findViewById<COUIPrivacyPolicyView>(IdRes.privacyPolicyView)!!
        privacyPolicyView.title {
            ResourceStringHelper.getString(StringIds.thirdPartyInfoTitle, mContext)
        }

        // Sections are shown in the order they are added here.
        privacyPolicyView.section {
            body {
                StringBuilder()
                    .append(ResourceStringHelper.getString(StringIds.introHead, mContext))
                    .append(ResourceStringHelper.getString(StringIds.introBody, mContext))
                    .toString()
            }
            body {
                StringBuilder()
                    .append(ResourceStringHelper.getString(StringIds.noticeHead, mContext))
                    .append(ResourceStringHelper.getString(StringIds.noticeBody, mContext))
                    .toString()
            }
        }

        privacyPolicyView.section {
            sectionTitle {
                ResourceStringHelper.getString(StringIds.listSectionTitle, mContext)
            }
            body {
                ResourceStringHelper.getString(StringIds.listDescription, mContext)
            }
            body {
                ResourceStringHelper.getString(StringIds.listDetail, mContext)
            }
            body {
                ResourceStringHelper.getString(StringIds.listRemark, mContext)
            }
        }

        // Inside body the receiver is a TextView. It is passed as the span that the link text is
        // built on.
        privacyPolicyView.section {
            body {
                buildSdkSectionText(this, "baidu")
            }
        }

        privacyPolicyView.section {
            body {
                buildSdkSectionText(this, "jike")
            }
        }

        privacyPolicyView.section {
            body {
                buildCooperationSectionText(this, "breeno_memory")
            }
        }

        privacyPolicyView.section {
            body {
                buildCooperationSectionText(this, "mini_game")
            }
        }

        privacyPolicyView.section {
            sectionTitle {
                ResourceStringHelper.getString(StringIds.closingSectionTitle, mContext)
            }
            body {
                ResourceStringHelper.getString(StringIds.closingDescription, mContext)
            }
            body {
                ResourceStringHelper.getString(StringIds.closingDetail, mContext)
            }
        }

        privacyPolicyView.section { }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any of the findViewById calls below.
        setContentView(LayoutRes.activityThirdPartyInformation)
        // Must come before initThirdPartyInformationList, which reads mContext through the section
        // builders.
        mContext = this
        val toolbar = findViewById<COUIToolbar>(IdRes.toolbar)
        setSupportActionBar(toolbar)

        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.r(true)
        }

        val scrollView = findViewById<ScrollView>(IdRes.scrollView)

        val container = findViewById<CoordinatorLayout>(IdRes.coordinatorLayout)
        // Only the top padding is replaced, with the status bar height. The other sides keep their
        // current values before the tablet padding adjustment runs.
        if (container != null) {
            container.setPadding(
                container.paddingLeft,
                WindowInsetsHelper.getStatusBarHeightFromResources(mContext),
                container.paddingRight,
                container.paddingBottom
            )
            TabletPaddingAdapter.adaptPadding(container)
        }

        // The app bar height is known only after measurement, so the scroll view's top padding is
        // applied at the first pre-draw.
        val listener = ScrollPaddingPreDrawListener(scrollView, this)
        scrollView.viewTreeObserver.addOnPreDrawListener(listener)
        ViewCompat.D0(scrollView, true)
        // Runs after the toolbar and padding setup, once mContext is assigned.
        initThirdPartyInformationList()
        WindowStyler.hideNavigationBar(mContext, window, getWindowStyle())
    }

    /**
     * Returns 2 whatever type is passed in.
     */
    override fun getPolicyType(type: Int): Int {
        return 2
    }
}
