/*
 * Shows a scrollable screen of third-party information text inside a COUIPrivacyPolicyView, with a
 * toolbar whose home button is set for up navigation. onCreate inflates the layout, stores the
 * activity in mContext, sets the container's top padding, prepares the scroll view and then calls
 * initThirdPartyInformationList, which adds a header and a fixed sequence of sections. Four of
 * those sections come from two builders. Each builder turns a short prefix into string resource
 * names, looks each name up at run time and joins the results into labeled lines wrapped in a
 * LinkText. Because the builders read mContext, they work only after onCreate has assigned it.
 */
package com.oplus.elvivia.internal.ui

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.widget.ScrollView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import app.ui.activity.BaseActivity
import com.garberex.appcompat.privacypolicy.COUIPrivacyPolicyView
import com.garberex.appcompat.privacypolicy.addSectionText
import com.garberex.appcompat.privacypolicy.addSection
import com.garberex.appcompat.privacypolicy.addSectionTitle
import com.garberex.appcompat.privacypolicy.addHeader
import com.garberex.appcompat.toolbar.COUIToolbar
import com.oplus.elvivia.internal.inner.utils.getString2
import com.oplus.elvivia.internal.inner.utils.adaptPadding
import text.LinkText
import text.LinkTextFactory
import app.resources2.IdRes
import app.resources2.LayoutRes
import app.resources2.StringIds
import app.ui.activity.WindowInsetsHelper
import app.ui.activity.WindowStyler

class ThirdPartyInformationActivity : BaseActivity() {

    companion object

    /**
     * Refers to this activity once onCreate has run; as a lateinit field it throws
     * UninitializedPropertyAccessException if either text builder or initThirdPartyInformationList
     * runs earlier.
     */
    private lateinit var mContext: Context

    /**
     * Builds a ten-line block for one SDK: each line is a fixed StringIds label followed by the
     * string whose name ends in prefix, in the order name, cooperation, info collected for and
     * from the partner, permission, function, purpose, process method, official URL and privacy
     * policy URL. Lines are joined by '\n' with none after the last one, and the text is bound to
     * span through LinkTextFactory.
     */
    private fun buildSdkSectionText(span: TextView, prefix: String): LinkText {
        // For prefix "baidu" this becomes "elvivia_privacy_policy_tripartite_sdk_baidu".
        val tripartiteSdk = "elvivia_privacy_policy_tripartite_sdk_$prefix"
        // The other nine keys follow the same pattern, so adding an SDK means adding all ten
        // strings with the new suffix.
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
        sb.append(getString2(StringIds.sdkNameLabel, mContext))
        // getIdentifier resolves the name at run time in package com.oplus.elvivia and returns 0
        // when no string of that name exists, so every key above needs a matching resource; the
        // same lookup repeats for each line below.
        val nameId = resources.getIdentifier(tripartiteSdk, "string", "com.oplus.elvivia")
        sb.append(getString2(nameId, mContext)).append('\n')
        sb.append(getString2(StringIds.cooperationNameLabel, mContext))
        val coopId = resources.getIdentifier(tripartiteCoop, "string", "com.oplus.elvivia")
        sb.append(getString2(coopId, mContext)).append('\n')
        sb.append(getString2(StringIds.collectInfoForCooperationLabel, mContext))
        val collectId = resources.getIdentifier(forTripartiteCoopCollect, "string", "com.oplus.elvivia")
        sb.append(getString2(collectId, mContext)).append('\n')
        sb.append(getString2(StringIds.collectInfoFromCooperationLabel, mContext))
        val fromCollectId = resources.getIdentifier(fromTripartiteCoopCollect, "string", "com.oplus.elvivia")
        sb.append(getString2(fromCollectId, mContext)).append('\n')
        sb.append(getString2(StringIds.permissionLabel, mContext))
        val permissionId = resources.getIdentifier(tripartiteCoopPermission, "string", "com.oplus.elvivia")
        sb.append(getString2(permissionId, mContext)).append('\n')
        sb.append(getString2(StringIds.functionLabel, mContext))
        val functionId = resources.getIdentifier(tripartiteCoopFunction, "string", "com.oplus.elvivia")
        sb.append(getString2(functionId, mContext)).append('\n')
        sb.append(getString2(StringIds.purposeLabel, mContext))
        val purposeId = resources.getIdentifier(tripartiteCoopPurpose, "string", "com.oplus.elvivia")
        sb.append(getString2(purposeId, mContext)).append('\n')
        sb.append(getString2(StringIds.processMethodLabel, mContext))
        val processMethodId = resources.getIdentifier(tripartiteCoopProcessMethod, "string", "com.oplus.elvivia")
        sb.append(getString2(processMethodId, mContext)).append('\n')
        sb.append(getString2(StringIds.officialUrlLabel, mContext))
        val officialUrlId = resources.getIdentifier(tripartiteCoopOfficialUrl, "string", "com.oplus.elvivia")
        sb.append(getString2(officialUrlId, mContext)).append('\n')
        sb.append(getString2(StringIds.privacyPolicyUrlLabel, mContext))
        val privacyUrlId = resources.getIdentifier(tripartiteCoopPrivacyPolicyUrl, "string", "com.oplus.elvivia")
        sb.append(getString2(privacyUrlId, mContext))

        // Each label is fetched again and passed to highlight in the order it was appended, so a
        // new line's label has to be added in both places.
        return LinkTextFactory.create(sb.toString(), span)
            .highlight(getString2(StringIds.sdkNameLabel, mContext))
            .highlight(getString2(StringIds.cooperationNameLabel, mContext))
            .highlight(getString2(StringIds.collectInfoForCooperationLabel, mContext))
            .highlight(getString2(StringIds.collectInfoFromCooperationLabel, mContext))
            .highlight(getString2(StringIds.permissionLabel, mContext))
            .highlight(getString2(StringIds.functionLabel, mContext))
            .highlight(getString2(StringIds.purposeLabel, mContext))
            .highlight(getString2(StringIds.processMethodLabel, mContext))
            .highlight(getString2(StringIds.officialUrlLabel, mContext))
            .highlight(getString2(StringIds.privacyPolicyUrlLabel, mContext))
    }

    /**
     * Builds a cooperation block: eight labeled lines (product, system it belongs to, cooperation
     * name, info collected, permissions that may be used, function, process method, process
     * purpose), each ending in '\n', then one optional URL line. It reads cooperation_name and
     * process_purpose where buildSdkSectionText reads cooperation and purpose, so the two builders
     * need different string sets.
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

        // Picks the last line from the prefix: "breeno_memory" gets memoryPrivacyPolicyUrlLabel
        // and "mini_game" gets privacyPolicyUrlLabel, each followed by the string named
        // ..._privacy_policy_url_<prefix>. For example, "mini_game" yields privacyPolicyUrlLabel
        // followed by elvivia_privacy_policy_tripartite_cooperation_privacy_policy_url_mini_game.
        // Any other prefix gets no URL line.
        val officialUrl = if (TextUtils.equals(prefix, "breeno_memory")) {
            StringBuilder()
                .append(getString2(StringIds.memoryPrivacyPolicyUrlLabel, mContext))
                .append(getString2(
                    resources.getIdentifier(tripartiteCoopPrivacyPolicyUrl, "string", "com.oplus.elvivia"), mContext)
                ).toString()
        } else if (TextUtils.equals(prefix, "mini_game")) {
            StringBuilder()
                .append(getString2(StringIds.privacyPolicyUrlLabel, mContext))
                .append(getString2(
                    resources.getIdentifier(tripartiteCoopPrivacyPolicyUrl, "string", "com.oplus.elvivia"), mContext)
                ).toString()
        } else ""

        val sb = StringBuilder()
        sb.append(getString2(StringIds.productLabel, mContext))
        val productId = resources.getIdentifier(tripartiteProduct, "string", "com.oplus.elvivia")
        sb.append(getString2(productId, mContext)).append('\n')
        sb.append(getString2(StringIds.belongSystemLabel, mContext))
        val belongSystemId = resources.getIdentifier(tripartiteBelongSystem, "string", "com.oplus.elvivia")
        sb.append(getString2(belongSystemId, mContext)).append('\n')
        sb.append(getString2(StringIds.cooperationNameLabel, mContext))
        val coopNameId = resources.getIdentifier(tripartiteCoopName, "string", "com.oplus.elvivia")
        sb.append(getString2(coopNameId, mContext)).append('\n')
        sb.append(getString2(StringIds.collectInfoForCooperationLabel, mContext))
        val forCollectId = resources.getIdentifier(forTripartiteCoopCollect, "string", "com.oplus.elvivia")
        sb.append(getString2(forCollectId, mContext)).append('\n')
        sb.append(getString2(StringIds.mayBeUsedPermissionLabel, mContext))
        val permissionId = resources.getIdentifier(mayBeUsedPermission, "string", "com.oplus.elvivia")
        sb.append(getString2(permissionId, mContext)).append('\n')
        sb.append(getString2(StringIds.functionLabel, mContext))
        val functionId = resources.getIdentifier(tripartiteCoopFunction, "string", "com.oplus.elvivia")
        sb.append(getString2(functionId, mContext)).append('\n')
        sb.append(getString2(StringIds.processMethodLabel, mContext))
        val processMethodId = resources.getIdentifier(tripartiteCoopProcessMethod, "string", "com.oplus.elvivia")
        sb.append(getString2(processMethodId, mContext)).append('\n')
        sb.append(getString2(StringIds.processPurposeLabel, mContext))
        val processPurposeId = resources.getIdentifier(tripartiteCoopProcessPurpose, "string", "com.oplus.elvivia")
        sb.append(getString2(processPurposeId, mContext)).append('\n')
        // Appended last with no '\n' of its own, so for the two known prefixes the text ends right
        // after the URL value, and for other prefixes it ends with the eighth line's '\n'.
        sb.append(officialUrl)

        // The final highlight repeats the branch on prefix so that it matches the label chosen for
        // the URL line; for other prefixes it receives an empty string.
        val linkText = LinkTextFactory.create(sb.toString(), span)
        return linkText
            .highlight(getString2(StringIds.productLabel, mContext))
            .highlight(getString2(StringIds.belongSystemLabel, mContext))
            .highlight(getString2(StringIds.cooperationNameLabel, mContext))
            .highlight(getString2(StringIds.collectInfoForCooperationLabel, mContext))
            .highlight(getString2(StringIds.mayBeUsedPermissionLabel, mContext))
            .highlight(getString2(StringIds.functionLabel, mContext))
            .highlight(getString2(StringIds.processMethodLabel, mContext))
            .highlight(getString2(StringIds.processPurposeLabel, mContext))
            .highlight(if (TextUtils.equals(prefix, "breeno_memory")) getString2(StringIds.memoryPrivacyPolicyUrlLabel, mContext)
               else if (TextUtils.equals(prefix, "mini_game")) getString2(StringIds.privacyPolicyUrlLabel, mContext)
               else "")
    }

    @Suppress("LongMethod")
    private fun initThirdPartyInformationList() {
        // The !! throws NullPointerException if the inflated layout has no view with this id, so
        // this must run after setContentView.
        val privacyPolicyView = findViewById<COUIPrivacyPolicyView>(IdRes.privacyPolicyView)!!
        privacyPolicyView.addHeader {
            getString2(StringIds.thirdPartyInfoTitle, mContext)
        }

        // Head and body strings are joined with no separator, so any spacing between them must
        // come from the strings themselves.
        privacyPolicyView.addSection {
            addSectionText {
                StringBuilder()
                    .append(getString2(StringIds.introHead, mContext))
                    .append(getString2(StringIds.introBody, mContext))
                    .toString()
            }
            addSectionText {
                StringBuilder()
                    .append(getString2(StringIds.noticeHead, mContext))
                    .append(getString2(StringIds.noticeBody, mContext))
                    .toString()
            }
        }

        privacyPolicyView.addSection {
            addSectionTitle {
                getString2(StringIds.listSectionTitle, mContext)
            }
            addSectionText {
                getString2(StringIds.listDescription, mContext)
            }
            addSectionText {
                getString2(StringIds.listDetail, mContext)
            }
            addSectionText {
                getString2(StringIds.listRemark, mContext)
            }
        }

        // Inside addSectionText the receiver is the TextView for that text, and it is passed on so
        // the LinkText is built for it; sections appear in the order they are added here.
        privacyPolicyView.addSection {
            addSectionText {
                buildSdkSectionText(this, "baidu")
            }
        }

        privacyPolicyView.addSection {
            addSectionText {
                buildSdkSectionText(this, "jike")
            }
        }

        // These two prefixes are the only ones that get a URL line in buildCooperationSectionText.
        privacyPolicyView.addSection {
            addSectionText {
                buildCooperationSectionText(this, "breeno_memory")
            }
        }

        privacyPolicyView.addSection {
            addSectionText {
                buildCooperationSectionText(this, "mini_game")
            }
        }

        privacyPolicyView.addSection {
            addSectionTitle {
                getString2(StringIds.closingSectionTitle, mContext)
            }
            addSectionText {
                getString2(StringIds.closingDescription, mContext)
            }
            addSectionText {
                getString2(StringIds.closingDetail, mContext)
            }
        }

        privacyPolicyView.addSection { }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come first, because every findViewById below and in initThirdPartyInformationList
        // looks in this layout.
        setContentView(LayoutRes.activityThirdPartyInformation)
        // Assigned before anything that reads mContext, including WindowInsetsHelper and
        // initThirdPartyInformationList below.
        mContext = this
        val toolbar = findViewById<COUIToolbar>(IdRes.toolbar)
        setSupportActionBar(toolbar)

        val actionBar = supportActionBar
        // supportActionBar can be null, in which case the up button is not enabled.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }

        // Used below without a null check, so the layout must contain this ScrollView or the
        // listener registration throws.
        val scrollView = findViewById<ScrollView>(IdRes.scrollView)

        val container = findViewById<CoordinatorLayout>(IdRes.coordinatorLayout)
        if (container != null) {
            // Replaces only the top padding with the status bar height read from resources and
            // keeps the current left, right and bottom values; the step is skipped when the
            // container is absent.
            container.setPadding(
                container.paddingLeft,
                WindowInsetsHelper.getStatusBarHeightFromResources(mContext),
                container.paddingRight,
                container.paddingBottom
            )
            container.adaptPadding()
        }

        // The listener receives the scroll view and this activity and is registered before
        // onCreate returns, so it is in place before the first draw.
        val listener = ScrollPaddingPreDrawListener(scrollView, this)
        scrollView.viewTreeObserver.addOnPreDrawListener(listener)
        ViewCompat.setNestedScrollingEnabled(scrollView, true)
        // Runs after mContext is set and the views are configured, since its builders read
        // mContext.
        initThirdPartyInformationList()
        WindowStyler.hideNavigationBar(mContext, window, createStatusBarView())
    }

    /**
     * Returns the fixed value 2 on every call, so this activity's status bar mode does not change
     * at run time.
     */
    override fun getStatusBarMode(): Int {
        return 2
    }
}
