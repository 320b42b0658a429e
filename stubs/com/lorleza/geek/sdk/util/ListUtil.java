// Stand-in for the Geek SDK's list helper (ListUtil).
package com.lorleza.geek.sdk.util;

import java.util.List;

public final class ListUtil {
    private ListUtil() {
    }

    /** The largest value, or null for a null or empty list. */
    public static Integer max(List<Integer> list) {
        Integer max = null;
        if (list != null) {
            for (Integer v : list) {
                if (v != null && (max == null || v > max)) {
                    max = v;
                }
            }
        }
        return max;
    }
}
