package com.lorleza.geek.sdk.wifi;

import com.lorleza.geek.sdk.model.WifiScanResult;

import java.util.Comparator;

/**
 * Scan result ordering, high to low.
 */
final class ScoreDescComparator implements Comparator {

    /**
     * Parent class.
     */
    final RouteMonitor owner;

    /**
     * Constructor.
     *
     * @param owner Parent RouteMonitor instance.
     */
    ScoreDescComparator(final RouteMonitor owner) {
        this.owner = owner;
    }


    @Override
    public final int compare(final Object o1, final Object o2) {
        // Both elements must be WifiScanResult instances, otherwise the casts throw
        // ClassCastException.
        WifiScanResult sr1 = (WifiScanResult) o1;
        WifiScanResult sr2 = (WifiScanResult) o2;
        // Larger d sorts first: d values 80 and 60 give 60 - 80 = -20, so the 80 entry comes
        // ahead.
        return sr2.d - sr1.d;
    }
}
