/*
 * Holds one fixed integer constant named as a view identifier.
 */
package app.resids;

public final class ViewIds {
    public static final int viewId = 2131361890;
}
