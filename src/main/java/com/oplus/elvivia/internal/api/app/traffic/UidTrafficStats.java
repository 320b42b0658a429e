/*
 * Samples one uid's received and sent byte totals, with the uid passed as the id, from a map
 * queried through the network stats binder on every read. Calls to start() are counted so that
 * only the first begins sampling, and quit() resets the count. The mode is not set here, so
 * setMode must be called before start().
 */
package com.oplus.elvivia.internal.api.app.traffic;

import android.os.IBinder;
import android.os.Looper;

import java.util.List;
import java.util.Map;

import app.netstats.NetworkStatsUtil;

public class UidTrafficStats extends ProcessTrafficStats {
    private int startCount;
    private IBinder binder;

    public UidTrafficStats(int uid, Looper looper) {
        super(uid, looper);
        this.binder = NetworkStatsUtil.getNetworkStatsBinder();
    }

    @Override
    protected long readRxBytes() {
        NetworkStatsUtil.StatsValue usage =
                findUidStats();
        long rx = usage != null ? usage.getRxBytes() : -1L;
        // A missing uid entry or a -1 value becomes 0.
        return rx == -1L ? 0L : rx;
    }

    @Override
    protected long readTxBytes() {
        NetworkStatsUtil.StatsValue usage =
                findUidStats();
        long tx = usage != null ? usage.getTxBytes() : -1L;
        return tx == -1L ? 0L : tx;
    }

    @Override
    public synchronized void quit() {
        this.startCount = 0;
        super.quit();
    }

    @Override
    public synchronized void start() {
        // Post-increment means the first call sees 0 and starts sampling, while later calls only
        // raise the count.
        if (this.startCount++ > 0) {
            return;
        }
        super.start();
    }

    private NetworkStatsUtil.StatsValue findUidStats() {
        if (this.binder != null) {
            Map<Long, NetworkStatsUtil.StatsValue> usage =
                    NetworkStatsUtil.queryStatsMap(this.binder);
            if (usage != null) {
                // The map is keyed by long, so the int id is widened before the lookup.
                return usage.get((long) getId());
            }
        }
        return null;
    }

    @Override
    protected void onBatchReady(List<ProcessTrafficStats.TrafficTuple> batch) {
    }
}
