/*
 * Integer view resource id constants, kept together in one place.
 */
package resids;

/**
 * View resource ids.
 */
public final class ViewIds {
    public static final int containerId = 2131296540;
    public static final int labelId = 2131296865;
    public static final int buttonId = 2131297003;
}
