/*
 * Holds one int constant, dialogLayout, with a fixed resource id.
 */
package app.resources4;

public final class ResourceIds {
    public static final int dialogLayout = 0x7f0a0020;
}
