/*
 * Builds a three-line contact block of company name, address and zip code. Each string is looked
 * up by a resource name that ends in the activity's brand and is read through getString2 with the
 * activity's mContext.
 */
package com.oplus.elvivia.internal.ui

import android.widget.TextView
import com.oplus.elvivia.internal.inner.utils.getString2

internal class CompanyAddressText(private val activity: PrivacyPolicyCouiActivity) :
    (TextView) -> CharSequence {
    override fun invoke(textView: TextView): CharSequence {
        // Resource names carry the brand suffix, so the ids are resolved at runtime.
        val companyResID = textView.resources.getIdentifier("privacy_policy_how_to_connect_company_" + activity.brand, "string", "com.oplus.elvivia")
        val addressResID = textView.resources.getIdentifier("privacy_policy_how_to_connect_address_" + activity.brand, "string", "com.oplus.elvivia")
        // The zip code name starts with elvivia_, unlike the company and address names;
        // getIdentifier returns 0 when no string of that name exists in the package.
        val zipCodeResID = textView.resources.getIdentifier("elvivia_privacy_policy_how_to_connect_zipcode_" + activity.brand, "string", "com.oplus.elvivia")
        // The parts are joined in company, address, zip order with '\n' between them and no
        // trailing newline, so strings A, B and C give "A\nB\nC".
        return java.lang.StringBuilder()
            .append(getString2(companyResID, activity.mContext))
            .append('\n')
            .append(getString2(addressResID, activity.mContext))
            .append('\n')
            .append(getString2(zipCodeResID, activity.mContext)).toString()
    }
}
