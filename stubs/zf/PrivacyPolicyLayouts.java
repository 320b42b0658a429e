/*
 * Stand-in for the UI widget library's layout ids of the privacy policy page.
 */
package zf;

import com.oplus.elvivia.R;

public final class PrivacyPolicyLayouts {
    public static final int HEADER_LAYOUT = R.layout.privacy_policy_header;
    public static final int SECTION_TITLE_LAYOUT = R.layout.privacy_policy_section_title;
    public static final int SECTION_BODY_LAYOUT = R.layout.privacy_policy_section_body;
}
