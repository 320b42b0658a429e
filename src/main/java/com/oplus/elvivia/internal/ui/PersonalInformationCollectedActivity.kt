/*
 * Shows a scrolling page that lists the personal information collected by a fixed set of services,
 * under a toolbar with an up button. onCreate sets up the layout, insets and padding, then fills a
 * COUIPrivacyPolicyView with a header and sections. Each service entry is built by
 * buildServiceText, which reads four per-service strings by name and combines them with shared
 * labels into one LinkText. The labels in that text are then highlighted.
 */
package com.oplus.elvivia.internal.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ScrollView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import app.ui.activity.BaseActivity
import com.garberex.appcompat.privacypolicy.COUIPrivacyPolicyView
import com.garberex.appcompat.privacypolicy.addSectionText
import com.garberex.appcompat.privacypolicy.addSection
import com.garberex.appcompat.privacypolicy.addHeader
import com.garberex.appcompat.toolbar.COUIToolbar
import com.google.android.material.appbar.AppBarLayout
import com.oplus.elvivia.internal.inner.utils.getString2
import com.oplus.elvivia.internal.inner.utils.adaptPadding
import app.ui.activity.WindowInsetsHelper
import app.ui.activity.WindowStyler
import res.R
import text.LinkText
import text.LinkTextFactory

/** Lists personal information collected by ElviVia services. */
class PersonalInformationCollectedActivity : BaseActivity() {

    /**
     * Assigned in onCreate before initPersonalInformationCollectedList runs, and every getString2
     * call reads it, so that order must hold.
     */
    private lateinit var mContext: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById call below, or those lookups find
        // nothing.
        setContentView(R.layout.elvivia_layout_list_toolbar_appbar)
        mContext = this

        // Toolbar setup
        val toolbar = findViewById<COUIToolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Padding below the status bar and the app bar
        val nestedScrollView = findViewById<ScrollView>(R.id.services_list)
        // The container's top padding becomes the status bar height read from resources, and its
        // other sides are kept, before adaptPadding applies its own adjustment.
        val coordinatorLayout: View? = findViewById<CoordinatorLayout>(R.id.app_content_container)
        coordinatorLayout?.let { layout ->
            layout.setPadding(
                layout.paddingLeft,
                WindowInsetsHelper.getStatusBarHeightFromResources(mContext),
                layout.paddingRight,
                layout.paddingBottom
            )
            layout.adaptPadding()
        }
        // The app bar's measured height is only known after layout, so padding is applied just
        // before the first draw. The listener removes itself first, so it runs once. If the bar
        // measures 168 px, the list gets 168 px of top padding, and with clipToPadding off its
        // content can scroll up under the bar. Returning true lets that frame draw.
        nestedScrollView.getViewTreeObserver().addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                nestedScrollView.getViewTreeObserver().removeOnPreDrawListener(this)
                val appbarView: View = findViewById<AppBarLayout>(R.id.abl_panel)
                nestedScrollView.setPadding(0, appbarView.measuredHeight, 0, 0)
                nestedScrollView.setClipToPadding(false)
                return true
            }
        })
        // Lets the list dispatch its scrolls to a nested-scrolling parent.
        ViewCompat.setNestedScrollingEnabled(nestedScrollView, true)

        // Populate content
        initPersonalInformationCollectedList()

        WindowStyler.hideNavigationBar(mContext, window, createStatusBarView())
    }

    private fun initPersonalInformationCollectedList() {
        // The !! throws if the layout has no view with this id.
        val privacyPolicyView = findViewById<COUIPrivacyPolicyView>(R.id.personal_info_collected)!!
        privacyPolicyView.addHeader {
            getString2(R.string.elvivia_personal_information_collected_header, mContext)
        }

        // The two strings are joined directly, with no separator between them.
        privacyPolicyView.addSection {
            addSectionText {
                "${getString2(R.string.elvivia_settings_privacy_header, mContext)}${getString2(R.string.elvivia_critical_section1, mContext)}"
            }
        }

        // Each suffix must match existing resource names in all four families read by
        // buildServiceText. Entries appear in this order.
        privacyPolicyView.addSection {
            addSectionText { buildServiceText(this, "intelligent_basic_service") }
            addSectionText { buildServiceText(this, "system_optimization_service") }
            addSectionText { buildServiceText(this, "personalized_display_service") }
            addSectionText { buildServiceText(this, "charging_protection_service") }
            addSectionText { buildServiceText(this, "intent_aware_service") }
            addSectionText { buildServiceText(this, "user_profile_service") }
            addSectionText { buildServiceText(this, "user_experience_plan") }
        }
        privacyPolicyView.addSection { }
    }

    /**
     * Resources are looked up by name in package "com.oplus.elvivia", so a renamed resource is
     * missed at run time, not at compile time.
     */
    private fun buildServiceText(textView: TextView, suffix: String): LinkText {
        // For the suffix "user_profile_service", the name looked up is
        // elvivia_personal_information_collected_service_user_profile_service. getIdentifier
        // returns 0 when no such resource exists.
        val service = getString2(
            resources.getIdentifier(
                "elvivia_personal_information_collected_service_$suffix",
                "string",
                "com.oplus.elvivia"
            ),
            mContext
        )

        val purpose = getString2(
            resources.getIdentifier(
                "elvivia_personal_information_collected_purpose_$suffix",
                "string",
                "com.oplus.elvivia"
            ),
            mContext
        )

        val infoType = getString2(
            resources.getIdentifier(
                "elvivia_personal_information_collected_information_$suffix",
                "string",
                "com.oplus.elvivia"
            ),
            mContext
        )

        val sensitiveInfo = getString2(
            resources.getIdentifier(
                "elvivia_personal_information_collected_sensitive_information_$suffix",
                "string",
                "com.oplus.elvivia"
            ),
            mContext
        )

        // Builds five lines, each a label directly followed by its value. The third line uses the
        // same common label and value for every service.
        var linkText = LinkTextFactory.create(
            """${getString2(R.string.elvivia_service, mContext)}$service
${getString2(R.string.elvivia_purpose, mContext)}$purpose
${getString2(R.string.elvivia_common_label, mContext)}${getString2(R.string.elvivia_common_value, mContext)}
${getString2(R.string.elvivia_info_type, mContext)}$infoType
${getString2(R.string.elvivia_sensitive_info, mContext)}$sensitiveInfo""",
            textView
        )

        val serviceLabel = getString2(R.string.elvivia_service, mContext)
        // Each highlight result is reassigned, so every later call builds on the text marked so
        // far.
        linkText = linkText.highlight(serviceLabel)

        val purposeLabel = getString2(R.string.elvivia_purpose, mContext)
        linkText = linkText.highlight(purposeLabel)

        val commonLabel = getString2(R.string.elvivia_common_label, mContext)
        linkText = linkText.highlight(commonLabel)

        val infoTypeLabel = getString2(R.string.elvivia_info_type, mContext)
        linkText = linkText.highlight(infoTypeLabel)

        val sensitiveInfoLabel = getString2(R.string.elvivia_sensitive_info, mContext)
        // The last label's highlight produces the value that the section text receives.
        return linkText.highlight(sensitiveInfoLabel)
    }

    override fun getStatusBarMode() = 2

    companion object
}
