// Stand-in for the Geek SDK's cell comparison (CellComparator).
package com.lorleza.geek.sdk.util;

import com.lorleza.geek.sdk.model.CellInfo2;

import java.util.List;
import java.util.Set;

public final class CellComparator {
    private CellComparator() {
    }

    /** True when the two scans share at least one cell. */
    public static boolean matchCells(List<CellInfo2> oldCells, List<CellInfo2> newCells) {
        if (oldCells == null || newCells == null) {
            return false;
        }
        Set<String> keys = ListUtils.keys(oldCells);
        keys.retainAll(ListUtils.keys(newCells));
        return !keys.isEmpty();
    }
}
