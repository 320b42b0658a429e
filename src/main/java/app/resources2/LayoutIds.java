package app.resources2;

// Generated resource id
public final class LayoutIds {
    public static final int ID_7F0401AA;

    static {
        // Equals 0x7F0401AA from the name: package 0x7F, type 0x04, entry 0x01AA.
        ID_7F0401AA = 2130969002;
    }
}
