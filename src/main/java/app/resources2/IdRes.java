package app.resources2;

import com.oplus.elvivia.R;

// View ids read by meaning. Names that spell the same view differently share one id.
public final class IdRes {
    public static final int actionBack = R.id.action_back;
    public static final int toolbar = R.id.toolbar;
    public static final int appBarLayout = R.id.abl_panel;
    public static final int appbarLayout = R.id.abl_panel;
    public static final int appbar_layout = R.id.abl_panel;
    public static final int coordinatorLayout = R.id.app_content_container;
    public static final int scrollView = R.id.services_list;
    public static final int privacyPolicyView = R.id.personal_info_collected;
    public static final int fragmentContainer = R.id.fragment_container;
    public static final int fragment_container = R.id.fragment_container;
    public static final int hideableView = R.id.hideable_view;
    public static final int recycler_view = R.id.recycler_view;
    public static final int rvPermissionStatement = R.id.rv_permission_statement;
    public static final int rv_permission_statement = R.id.rv_permission_statement;
    public static final int webView = R.id.web_view;
}
