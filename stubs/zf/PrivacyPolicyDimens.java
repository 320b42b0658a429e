/*
 * Stand-in for the UI widget library's dimension ids of the privacy policy page.
 */
package zf;

import com.oplus.elvivia.R;

public final class PrivacyPolicyDimens {
    public static final int SECTION_TOP_MARGIN = R.dimen.privacy_policy_section_top_margin;
    public static final int FIRST_SECTION_TOP_MARGIN = R.dimen.privacy_policy_first_section_top_margin;
    public static final int CONTENT_START_END_MARGIN = R.dimen.privacy_policy_content_start_end_margin;
    public static final int ITEM_TOP_MARGIN = R.dimen.privacy_policy_item_top_margin;
    public static final int HEADER_TOP_MARGIN = R.dimen.privacy_policy_header_top_margin;
    public static final int TITLE_TOP_MARGIN = R.dimen.privacy_policy_title_top_margin;
    public static final int SECTION_ITEM_TOP_MARGIN = R.dimen.privacy_policy_section_item_top_margin;
    public static final int HEADER_PADDING = R.dimen.privacy_policy_header_padding;
}
