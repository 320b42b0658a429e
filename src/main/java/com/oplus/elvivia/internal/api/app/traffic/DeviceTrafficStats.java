/*
 * Samples whole-device received and sent byte totals through the network stats binder and feeds
 * them into the inherited sampling loop, with both directions enabled and a 2000 ms interval.
 */
package com.oplus.elvivia.internal.api.app.traffic;

import android.os.IBinder;
import android.os.Looper;

import java.util.List;

import app.netstats.NetworkStatsUtil;

public class DeviceTrafficStats extends ProcessTrafficStats {
    private IBinder binder;

    public DeviceTrafficStats(Looper looper) {
        super(looper);
        // Mode 2 makes sample() read both rx and tx, and because it is set here, start() begins
        // sampling without a setMode call.
        this.mode = 2;
        this.intervalMs = 2000;
        this.binder = NetworkStatsUtil.getNetworkStatsBinder();
    }

    @Override
    protected long readRxBytes() {
        // Each read runs its own aggregate query, and returns -1 when no binder was obtained or
        // the query gave nothing.
        if (this.binder != null) {
            NetworkStatsUtil.StatsValue value =
                    NetworkStatsUtil.aggregateStats(this.binder);
            if (value != null) {
                return value.getRxBytes();
            }
        }
        return -1L;
    }

    @Override
    protected long readTxBytes() {
        if (this.binder != null) {
            NetworkStatsUtil.StatsValue value =
                    NetworkStatsUtil.aggregateStats(this.binder);
            if (value != null) {
                return value.getTxBytes();
            }
        }
        return -1L;
    }

    @Override
    protected void onBatchReady(List<ProcessTrafficStats.TrafficTuple> tuples) {
    }
}
