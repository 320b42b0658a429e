/*
 * Compares two arrays of one primitive type by content, one overload each for short, int, byte and
 * long.
 */
package unsigned;

import kotlin.ExperimentalUnsignedTypes;

import org.jetbrains.annotations.Nullable;

/**
 * Each overload delegates to the Arrays version for the same backing primitive type. All
 * parameters are marked nullable.
 */
public final class UArraysKt {

    @ExperimentalUnsignedTypes
    public static boolean contentEquals(@Nullable short[] first, @Nullable short[] second) {
        // Arrays.equals is true for two nulls and false when only one is null; otherwise it
        // compares lengths, then elements in order. Raw bits are compared, so signedness never
        // changes the result.
        return java.util.Arrays.equals(first, second);
    }

    @ExperimentalUnsignedTypes
    public static boolean contentEquals(@Nullable int[] first, @Nullable int[] second) {
        return java.util.Arrays.equals(first, second);
    }

    @ExperimentalUnsignedTypes
    public static boolean contentEquals(@Nullable byte[] first, @Nullable byte[] second) {
        return java.util.Arrays.equals(first, second);
    }

    @ExperimentalUnsignedTypes
    public static boolean contentEquals(@Nullable long[] first, @Nullable long[] second) {
        return java.util.Arrays.equals(first, second);
    }
}
