package app.resources2;

// Generated resource ids
public final class ArrayIds {
    public static final int ID_7F110149;
    public static final int ID_7F11014A;
    public static final int ID_7F110372;
    // Read by meaning: the preference screen XML pinned at ID_7F110149 in res/values/public.xml.
    public static final int additionalFunctionPreferences = 2131820873;

    static {
        // Each value is its name's hex in decimal: 0x7F110149 is 2131820873.
        ID_7F110149 = 2131820873;
        ID_7F11014A = 2131820874;
        ID_7F110372 = 2131821426;
    }
}
