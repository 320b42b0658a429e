/*
 * Holds two int constants, primaryId and secondaryId, whose values differ by one.
 */
package res;

public final class ResIdPairA {

    public static final int primaryId = 2130968576;


    public static final int secondaryId = 2130968577;
}
