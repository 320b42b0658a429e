/*
 * Holds one int constant, singleId.
 */
package res;

public final class ResIdSingle {

    public static final int singleId = 2131755090;
}
