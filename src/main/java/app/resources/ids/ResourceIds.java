/*
 * Holds a single resource ID constant, separate from the one in app.resources.
 */
package app.resources.ids;

public final class ResourceIds {

    public final static int resourceId = 2131296998;
}
