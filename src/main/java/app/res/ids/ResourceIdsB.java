/*
 * Holds one resource id as a compile-time constant.
 */
package app.res.ids;

public final class ResourceIdsB {
  public static final int resId = 2131166498;
}
