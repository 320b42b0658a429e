package app.resources2;

// Generated resource ids
public final class DrawableIds {
    public static final int ID_7F08021E;
    public static final int ID_7F0802C8;
    // Read by meaning; both ids are pinned in res/values/public.xml.
    public static final int firstDrawableId = 2131231262;
    public static final int secondDrawableId = 2131231432;

    static {
        // Each value is the decimal of its name's hex, and both share type 0x08.
        ID_7F08021E = 2131231262;
        ID_7F0802C8 = 2131231432;
    }
}
