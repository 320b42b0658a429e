/*
 * Builds privacy policy content through extension functions: addHeader and addSection add to the
 * policy view, and addSectionTitle and addSectionText add to a Section. Top margins come from
 * integer view tags. The header carries tag 1, and a section placed right after it gets a
 * different margin. Children of a Section get their margin from applyChildLayout through the
 * Section's addView override.
 */
package com.garberex.appcompat.privacypolicy

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.get
import com.garberex.appcompat.privacypolicy.COUIPrivacyPolicyView.Section
import zf.PrivacyPolicyLayouts
import zf.PrivacyPolicyDimens

/**
 * 获取 View 定义的尺寸 id 对应的值
 */
private fun View.resolveDimenPixelSize(dimenId: Int): Int {
    return context.resources.getDimensionPixelSize(dimenId)
}

private fun View.getViewTagInt(): Int {
    // Gives -1 when the tag is null or is not an Int.
    return tag as? Int ?: -1
}

private fun ViewGroup?.getLastChildTag(): Int {
    // A null or empty group reports -1, the same value as an untagged child.
    if (this == null || childCount == 0) {
        return -1
    } else {
        return this[childCount - 1].getViewTagInt()
    }
}

private fun createSectionParams(view: COUIPrivacyPolicyView): LinearLayout.LayoutParams {
    return LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
        // addSection replaces this top margin based on the previous child.
        topMargin = view.resolveDimenPixelSize(PrivacyPolicyDimens.SECTION_TOP_MARGIN)
        setMarginStart(view.resolveDimenPixelSize(PrivacyPolicyDimens.CONTENT_START_END_MARGIN))
        setMarginEnd(view.resolveDimenPixelSize(PrivacyPolicyDimens.CONTENT_START_END_MARGIN))
    }
}

private fun createItemParams(view: COUIPrivacyPolicyView): LinearLayout.LayoutParams {
    return LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
        topMargin = view.resolveDimenPixelSize(PrivacyPolicyDimens.ITEM_TOP_MARGIN)
    }
}

private fun createMarginParams(view: View, dimenId: Int? = null): LinearLayout.LayoutParams {
    return LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
        // With no dimenId the top margin is 0.
        topMargin = dimenId?.run { view.resolveDimenPixelSize(this) } ?: 0
    }
}

// Chooses the child's top margin from its own tag and the tag of the current last child
internal fun ViewGroup.applyChildLayout(view: View) {
    // The first matching branch wins. The first child always gets margin 0 whatever its tag. A tag
    // 2 child gets HEADER_TOP_MARGIN. A tag 3 child, or any child after a tag 3 child, gets
    // TITLE_TOP_MARGIN. All others get SECTION_ITEM_TOP_MARGIN.
    view.layoutParams = when {
        childCount == 0 -> createMarginParams(this)
        view.getViewTagInt() == 2 -> createMarginParams(this, PrivacyPolicyDimens.HEADER_TOP_MARGIN)
        view.getViewTagInt() == 3 && getChildCount() > 0 -> createMarginParams(this, PrivacyPolicyDimens.TITLE_TOP_MARGIN)
        getLastChildTag() == 3 -> createMarginParams(this, PrivacyPolicyDimens.TITLE_TOP_MARGIN)
        else -> createMarginParams(this, PrivacyPolicyDimens.SECTION_ITEM_TOP_MARGIN)
    }
}

private fun View.inflateTextView(layoutId: Int): TextView {
    // Inflates with no parent, so layout params come from the caller. A root view that is not a
    // TextView makes the cast throw.
    return View.inflate(context, layoutId, null) as TextView
}

private fun COUIPrivacyPolicyView.createHeaderView(): TextView {
    return inflateTextView(PrivacyPolicyLayouts.HEADER_LAYOUT).apply {
        val padding = resolveDimenPixelSize(PrivacyPolicyDimens.HEADER_PADDING)
        setPadding(padding, padding, padding, padding)
        layoutParams = createItemParams(this@createHeaderView)
        // Tag 1 lets addSection tell that the header is the last child.
        tag = 1
    }
}

fun COUIPrivacyPolicyView.addSection(init: Section.() -> Unit): Section {
    return Section(context).apply {
        orientation = LinearLayout.VERTICAL
        layoutParams = createSectionParams(this@addSection).apply {
            // Example: right after addHeader, the last tag is 1, so FIRST_SECTION_TOP_MARGIN is
            // used. Later sections follow an untagged Section (tag -1), so they get
            // SECTION_TOP_MARGIN.
            topMargin = when(this@addSection.getLastChildTag()) {
                1 -> this@addSection.resolveDimenPixelSize(PrivacyPolicyDimens.FIRST_SECTION_TOP_MARGIN)
                else -> this@addSection.resolveDimenPixelSize(PrivacyPolicyDimens.SECTION_TOP_MARGIN)
            }
        }
        // The section's children are added by init before the section itself is attached.
        init()
        this@addSection.addView(this)
    }
}

private fun Section.inflateSectionTitle(): TextView {
    return inflateTextView(PrivacyPolicyLayouts.SECTION_TITLE_LAYOUT)
}

fun Section.addSectionTitle(init: TextView.() -> CharSequence): TextView {
    return inflateSectionTitle().apply {
        // The lambda runs with the TextView as receiver, and its return value becomes the text.
        this.text = this.init()
        // This is Section's addView, so applyChildLayout replaces the inflated view's layout
        // params.
        addView(this)
    }
}

private fun Section.inflateSectionBody(): TextView {
    return inflateTextView(PrivacyPolicyLayouts.SECTION_BODY_LAYOUT)
}

fun Section.addSectionText(init: TextView.() -> CharSequence): TextView {
    return inflateSectionBody().apply {
        this.text = this.init()
        addView(this)
    }
}

fun COUIPrivacyPolicyView.addHeader(init: TextView.() -> CharSequence): TextView {
    return createHeaderView().apply {
        this.text = this.init()
        // This is the plain LinearLayout addView, so the header keeps the item params set in
        // createHeaderView.
        addView(this)
    }
}
