package res;

// View ids read by meaning; the same views as app.resources2.IdRes.
public final class Ids {
    public static final int appBarLayout = R.id.abl_panel;
}
