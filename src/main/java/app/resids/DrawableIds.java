/*
 * Four fixed integer constants named as drawable identifiers, kept together for use elsewhere.
 */
package app.resids;

public final class DrawableIds {
    public static final int firstDrawable = 2131231331;
    public static final int secondDrawable = 2131231365;
    public static final int thirdDrawable = 2131231384;
    public static final int fourthDrawable = 2131231385;
}
