/*
 * Holds the two int constants titleId and summaryId.
 */
package res;

public final class ResIdPairB {

    public static final int titleId = 2131100349;


    public static final int summaryId = 2131100821;
}
