package app.resources2;

// Generated resource ids
public final class StringIds {
    public static final int ID_7F130001;
    public static final int ID_7F130002;
    public static final int ID_7F130003;

    static {
        // Each value is its name's hex in decimal: consecutive entries 0x0001 to 0x0003 of type
        // 0x13.
        ID_7F130001 = 2131951617;
        ID_7F130002 = 2131951618;
        ID_7F130003 = 2131951619;
    }
}
