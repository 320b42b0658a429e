/*
 * Two fixed integer constants named as string identifiers.
 */
package app.resids;

public final class StringIds {
    public static final int firstString = 2131820584;
    public static final int secondString = 2131821801;
}
