package app.resources2;

import com.oplus.elvivia.R;

// Generated resource id
public final class ColorIds {
    public static final int ID_7F05000E;
    // Read by meaning: colorId is the bool pinned at ID_7F05000E in res/values/public.xml; linkColor is
    // the theme attribute of link text.
    public static final int colorId = 2131034126;
    public static final int linkColor = R.attr.colorAccent;

    static {
        // Equals 0x7F05000E from the name: package 0x7F, type 0x05, entry 0x000E.
        ID_7F05000E = 2131034126;
    }
}
