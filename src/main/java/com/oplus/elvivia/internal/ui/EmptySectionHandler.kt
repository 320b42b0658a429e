/*
 * Provides one shared section callback that accepts a COUIPrivacyPolicyView.Section and does
 * nothing with it.
 */
package com.oplus.elvivia.internal.ui

import com.garberex.appcompat.privacypolicy.COUIPrivacyPolicyView

internal object EmptySectionHandler : (COUIPrivacyPolicyView.Section) -> Unit {
    override fun invoke(section: COUIPrivacyPolicyView.Section) {}
}
