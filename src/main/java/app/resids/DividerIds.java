/*
 * Holds a single fixed integer constant named as a divider attribute.
 */
package app.resids;

public final class DividerIds {
    public static final int dividerAttr = 2130969219;
}
