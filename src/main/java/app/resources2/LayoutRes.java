package app.resources2;

import com.oplus.elvivia.R;

// Layout ids read by meaning. The policy pages share the list layout with its app bar.
public final class LayoutRes {
    public static final int activity_home = R.layout.activity_home;
    public static final int activityLogoutService = R.layout.activity_logout_service;
    public static final int additionalFunctionLayout = R.layout.additional_function_layout;
    public static final int activity_open_source_statement = R.layout.activity_open_source_statement;
    public static final int activity_permission_statement = R.layout.activity_permission_statement;
    public static final int permissionStatementLayout = R.layout.activity_permission_statement;
    public static final int webViewItem = R.layout.web_view_item;
    public static final int activityPrivacyPolicy = R.layout.elvivia_layout_list_toolbar_appbar;
    public static final int activityThirdPartyInformation = R.layout.elvivia_layout_list_toolbar_appbar;
}
