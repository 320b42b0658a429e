package app.resources2;

// Generated resource ids
public final class DimenIds {
    public static final int ID_7F0607EF;
    public static final int ID_7F0607F0;
    // Read by meaning; both ids are pinned in res/values/public.xml.
    public static final int firstDimenId = 2131101679;
    public static final int secondDimenId = 2131101680;

    static {
        // Each value is the decimal of its name's hex. Entries 0x07EF and 0x07F0 are adjacent.
        ID_7F0607EF = 2131101679;
        ID_7F0607F0 = 2131101680;
    }
}
