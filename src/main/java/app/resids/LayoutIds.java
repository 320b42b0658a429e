/*
 * Three fixed integer constants named as layout identifiers, with consecutive values.
 */
package app.resids;

public final class LayoutIds {
    public static final int firstLayout = 2131492969;
    public static final int secondLayout = 2131492970;

    public static final int thirdLayout = 2131492971;
}
