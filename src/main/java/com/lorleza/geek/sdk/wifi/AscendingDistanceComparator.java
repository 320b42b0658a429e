package com.lorleza.geek.sdk.wifi;

import com.lorleza.geek.sdk.model.ApInfo;

import java.util.Comparator;

/**
 * Comparator for access point ordering (low to high).
 */
final class AscendingDistanceComparator implements Comparator {

    /**
     * Parent class.
     */
    final RouteMonitor owner;

    /**
     * Constructor.
     *
     * @param owner Parent RouteMonitor instance.
     */
    AscendingDistanceComparator(final RouteMonitor owner) {
        this.owner = owner;
    }


    @Override
    public final int compare(final Object o1, final Object o2) {
        ApInfo info1 = (ApInfo) o1;
        ApInfo info2 = (ApInfo) o2;
        return info1.b - info2.b;
    }
}
