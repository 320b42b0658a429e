package app.resources3;

public final class ResourceIds {

    /**
     * Android resource id.
     */
    public static final int resId =
            2131100345;
}
