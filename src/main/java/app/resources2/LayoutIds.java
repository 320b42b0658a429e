package app.resources2;

// Generated resource id
public final class LayoutIds {
    public static final int ID_7F0401AA;
    // Read by meaning: a theme colour attribute. Debian's aapt numbers attrs as type 0x01, so this
    // cannot sit at ID_7F0401AA.
    public static final int layoutId = android.R.attr.colorBackground;

    static {
        // Equals 0x7F0401AA from the name: package 0x7F, type 0x04, entry 0x01AA.
        ID_7F0401AA = 2130969002;
    }
}
