/*
 * Holds a single resource ID as a compile-time constant.
 */
package app.resources;

public final class ResourceIds {
    public final static int resourceId = 2131100927;

}
