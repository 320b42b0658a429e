/*
 * Four fixed integer constants named as color identifiers, for use elsewhere in the program.
 */
package app.resids;

public final class ColorIds {
    public static final int firstColor = 2131100867;
    public static final int secondColor = 2131100877;
    public static final int thirdColor = 2131100878;
    public static final int fourthColor = 2131100888;
}
