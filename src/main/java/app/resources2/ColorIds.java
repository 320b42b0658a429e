package app.resources2;

// Generated resource id
public final class ColorIds {
    public static final int ID_7F05000E;

    static {
        // Equals 0x7F05000E from the name: package 0x7F, type 0x05, entry 0x000E.
        ID_7F05000E = 2131034126;
    }
}
