/*
 * Holds a single compile-time resource id constant.
 */
package app.res.ids;

public final class ResourceIdsA {
  public static final int resId = 2130969494;
}
