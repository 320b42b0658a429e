/*
 * Index constants 0 to 3 sit alongside two integer arrays; every index fits the four-entry
 * styleAttrs array, while attrs holds only two.
 */
package app.resids;

public final class StyleableIds {
    public static final int thirdIndex = 0;
    public static final int fourthIndex = 1;
    public static final int firstIndex = 2;
    public static final int secondIndex = 3;
    public static final int[] attrs = new int[]{16843465, 2130970184};
    public static final int[] styleAttrs = new int[]{2130968996, 2130969239, 2130969417, 2130970062};
}
