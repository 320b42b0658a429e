// Stand-in for the Geek SDK's cell list comparison (ListUtils).
package com.lorleza.geek.sdk.util;

import com.lorleza.geek.sdk.model.CellInfo2;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ListUtils {
    private ListUtils() {
    }

    /** True when both lists hold the same cell keys. */
    public static boolean isSame(List<CellInfo2> a, List<CellInfo2> b) {
        if (a == null || b == null) {
            return a == b;
        }
        return keys(a).equals(keys(b));
    }

    static Set<String> keys(List<CellInfo2> cells) {
        Set<String> keys = new HashSet<>();
        for (CellInfo2 c : cells) {
            if (c != null && c.key != null) {
                keys.add(c.key);
            }
        }
        return keys;
    }
}
