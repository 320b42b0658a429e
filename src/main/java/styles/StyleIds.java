/*
 * Integer style resource id constants, one constant for each theme variant.
 */
package styles;

/**
 * Resource ids.
 */
public final class StyleIds {
    public static final int themeAlert = 2131821265;
    public static final int themeDialog = 2131821378;
    public static final int themeFullscreen = 2131821390;
    public static final int themeSheet = 2131821391;
}
