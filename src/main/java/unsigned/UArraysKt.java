package unsigned;

import kotlin.ExperimentalUnsignedTypes;

import org.jetbrains.annotations.Nullable;

/**
 * Each overload delegates to the UArrays version for the same backing primitive type. All
 * parameters are marked nullable.
 */
public final class UArraysKt extends UArrays {

    @ExperimentalUnsignedTypes
    public static boolean contentEquals(@Nullable short[] first, @Nullable short[] second) {
        return UArrays.contentEquals(first, second);
    }

    @ExperimentalUnsignedTypes
    public static boolean contentEquals(@Nullable int[] first, @Nullable int[] second) {
        return UArrays.contentEquals(first, second);
    }

    @ExperimentalUnsignedTypes
    public static boolean contentEquals(@Nullable byte[] first, @Nullable byte[] second) {
        return UArrays.contentEquals(first, second);
    }

    @ExperimentalUnsignedTypes
    public static boolean contentEquals(@Nullable long[] first, @Nullable long[] second) {
        return UArrays.contentEquals(first, second);
    }
}
