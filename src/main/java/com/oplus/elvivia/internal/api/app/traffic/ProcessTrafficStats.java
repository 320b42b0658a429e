/*
 * Periodically samples cumulative rx and tx byte counters supplied by subclasses, and turns
 * consecutive readings into per-interval deltas and speeds on the Looper given to the constructor.
 * start() runs sample() once, and each sample then reposts itself through the Handler after
 * intervalMs until quit() removes it. The newest tuples are kept in a bounded list guarded by
 * LOCK. Evicted tuples collect in pendingTuples and reach onBatchReady in groups of batchSize. A
 * running sum of deltas over the kept tuples gives average speeds in bytes per millisecond. The
 * mode must be 0 or above before start(), because sample() returns without scheduling anything
 * while it is -1.
 */
package com.oplus.elvivia.internal.api.app.traffic;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class ProcessTrafficStats {
    /**
     * Static, so every instance in the process shares this one monitor for its list swaps.
     */
    private static final Object LOCK = new Object();
    protected int id;
    protected long intervalMs;
    protected int batchSize;
    private final Handler handler;
    private final Runnable sampleTask = () -> {
        sample();
    };
    /**
     * Recent samples, oldest first; holds at most batchSize + 1 entries, because the oldest is
     * dropped only when the size exceeds batchSize before the append.
     */
    private LinkedList<TrafficTuple> tuples = new LinkedList<>();
    /**
     * Evicted tuples waiting to be handed to onBatchReady as one list.
     */
    private LinkedList<TrafficTuple> pendingTuples = new LinkedList<>();
    /**
     * Whole bytes per millisecond from updateWindow; they keep their last values when the window
     * time is zero and across quit().
     */
    private long rxSpeedAvg;
    private long txSpeedAvg;
    private long windowRxBytes;
    private long windowTxBytes;
    private long windowTimeMs;
    /**
     * -1 or below disables sampling; below 2 reads only rx, 2 reads both, and above 2 reads only
     * tx (see sample()).
     */
    protected int mode = -1;
    protected boolean running;

    public ProcessTrafficStats(Looper looper) {
        this(-1, looper);
    }

    public ProcessTrafficStats(int id, Looper looper) {
        // Defaults are a 3000 ms interval and batches of 15 tuples.
        this(id, 3000L, 15, looper);
    }

    public ProcessTrafficStats(int id, long intervalMs, int batchSize, Looper looper) {
        this.id = id;
        this.intervalMs = intervalMs;
        this.batchSize = batchSize;
        this.handler = new Handler(looper);
    }

    /**
     * A sample is due when no tuple exists yet or when intervalMs has passed since the newest
     * tuple's timestamp, so an early wakeup records nothing.
     */
    private boolean isSampleDue() {
        return this.tuples.isEmpty() ||
                System.currentTimeMillis() - this.tuples.getLast().timestamp >= this.intervalMs;
    }

    private void queuePending(TrafficTuple pendingTuple) {
        synchronized (LOCK) {
            this.pendingTuples.addLast(pendingTuple);
        }
        // A full group is detached by swapping in a new list, so onBatchReady gets the old list
        // and later evictions go to the fresh one.
        if (this.pendingTuples.size() >= this.batchSize) {
            LinkedList<TrafficTuple> batch = this.pendingTuples;
            synchronized (LOCK) {
                this.pendingTuples = new LinkedList<>();
            }
            onBatchReady(batch);
        }
    }

    private void scheduleSample() {
        // Removing first keeps at most one queued sampleTask, even when sample() is reached from
        // both start() and the Handler.
        this.handler.removeCallbacks(this.sampleTask);
        this.handler.postDelayed(this.sampleTask, this.intervalMs);
    }

    private synchronized void sample() {
        long rx;
        long tx;
        if (this.mode <= -1) {
            return;
        }
        if (!isSampleDue()) {
            // When a sample is not due yet, it reschedules only if nothing is queued, so the loop
            // continues without stacking callbacks.
            if (!this.handler.hasCallbacks(this.sampleTask)) {
                scheduleSample();
            }
            return;
        }
        TrafficTuple removed = null;
        TrafficTuple last = null;
        long timeMs = System.currentTimeMillis();
        // A direction the mode does not read gets -1 on both readings, so compute() sees equal
        // values and records a zero delta.
        if (this.mode <= 2) {
            rx = readRxBytes();
        } else {
            rx = -1;
        }
        if (this.mode >= 2) {
            tx = readTxBytes();
        } else {
            tx = -1;
        }
        TrafficTuple tuple = new TrafficTuple(this.intervalMs, timeMs, rx, tx);
        synchronized (LOCK) {
            // last is captured inside the lock, so compute() compares against the tuple that
            // directly preceded this one.
            if (this.tuples.size() > this.batchSize) {
                removed = this.tuples.removeFirst();
            }
            if (!this.tuples.isEmpty()) {
                last = this.tuples.getLast();
            }
            this.tuples.addLast(tuple);
        }
        // compute runs outside the lock; when last is null (the very first sample), the tuple
        // keeps zero deltas and speeds.
        tuple.compute(last);
        scheduleSample();
        // The window changes only from the second sample on, because the first sample has no
        // deltas.
        if (last != null) {
            updateWindow(removed, tuple);
        }
        // The evicted tuple has already left the window in updateWindow, and now joins the pending
        // batch.
        if (removed != null) {
            queuePending(removed);
        }
    }

    /**
     * Subtracts the evicted tuple's contribution and adds the new one, so the sums cover the
     * tuples still kept. Example: 6000 rx bytes over 3000 ms gives rxSpeedAvg 2, and integer
     * division makes 2500 bytes over 3000 ms give 0.
     */
    protected void updateWindow(TrafficTuple removed, TrafficTuple head) {
        if (removed != null) {
            this.windowTimeMs -= removed.elapsedMs;
            this.windowRxBytes -= removed.rxDelta;
            this.windowTxBytes -= removed.txDelta;
        }
        this.windowTimeMs += head.elapsedMs;
        this.windowRxBytes += head.rxDelta;
        this.windowTxBytes += head.txDelta;
        // A zero window time would divide by zero, so in that case the averages stay as they were.
        if (this.windowTimeMs != 0) {
            this.rxSpeedAvg = this.windowRxBytes / this.windowTimeMs;
            this.txSpeedAvg = this.windowTxBytes / this.windowTimeMs;
        }
    }

    public int getId() {
        return this.id;
    }

    /**
     * Returns the newest tuple's tx speed in bytes per millisecond, truncated to a whole number,
     * or -1 when there are no tuples or the read throws.
     */
    public long getPidLastTxTrafficSpeed() {
        try {
            if (this.tuples.isEmpty()) {
                return -1L;
            }
            TrafficTuple last = this.tuples.getLast();
            return last != null ? (long) last.txSpeed : -1L;
        } catch (Exception e) {
            OplusLog.w("ProcessTrafficStats",
                    "getPidLastTxTrafficSpeed", e);
            return -1L;
        }
    }

    public long getTrafficRxSpeedAvg() {
        return this.rxSpeedAvg;
    }

    /**
     * Copying under LOCK gives callers a snapshot that later samples and evictions do not change.
     */
    public List<TrafficTuple> getTrafficTuples() {
        List<TrafficTuple> copy;
        synchronized (LOCK) {
            copy = new ArrayList<>(this.tuples);
        }
        return copy;
    }

    public long getTrafficTxSpeedAvg() {
        return this.txSpeedAvg;
    }

    protected abstract long readRxBytes();

    protected abstract long readTxBytes();

    /**
     * Hands over the pending tuples first and then the kept history, each as its own batch, and
     * zeroes the window sums, so a later start() begins from empty lists.
     */
    public synchronized void quit() {
        this.handler.removeCallbacks(this.sampleTask);
        LinkedList<TrafficTuple> pending = this.pendingTuples;
        LinkedList<TrafficTuple> current = this.tuples;
        synchronized (LOCK) {
            this.pendingTuples = new LinkedList<>();
            this.tuples = new LinkedList<>();
            this.windowRxBytes = 0L;
            this.windowTxBytes = 0L;
            this.windowTimeMs = 0L;
        }
        if (pending != null) {
            onBatchReady(pending);
        }
        if (current != null) {
            onBatchReady(current);
        }
        this.running = false;
    }

    /**
     * The first call sets the mode, and any later different value widens it to 2 so that both
     * directions are read. Example: setMode(1) then setMode(3) gives 2, and once the mode is 2 it
     * stays 2.
     */
    public void setMode(int newMode) {
        if (this.mode == -1) {
            this.mode = newMode;
        } else if (this.mode != 2 && this.mode != newMode) {
            this.mode = 2;
        }
    }

    /**
     * Only the first call while not running triggers a sample; repeated calls are ignored until
     * quit() clears running.
     */
    public synchronized void start() {
        if (!this.running) {
            this.running = true;
            sample();
        }
    }

    /**
     * Does nothing by default; an override receives each batch on whichever thread ran sample() or
     * quit().
     */
    protected void onBatchReady(List<TrafficTuple> batch) {
    }

    /**
     * Holds one reading of the cumulative counters, plus the deltas and speeds that compute()
     * derives against the previous reading.
     */
    public static class TrafficTuple {
        private final long interval;
        private final long timestamp;
        private final long rxBytes;
        private final long txBytes;
        private long elapsedMs;
        private float rxSpeed;
        private float txSpeed;
        private long rxDelta;
        private long txDelta;

        public TrafficTuple(long interval, long timestamp, long rxBytes, long txBytes) {
            this.interval = interval;
            this.timestamp = timestamp;
            this.rxBytes = rxBytes;
            this.txBytes = txBytes;
        }

        /**
         * A counter or timestamp that goes backwards gives a zero delta instead of a negative one.
         * Example: prev rx 1000 at 0 ms and now 7000 at 3000 ms give rxDelta 6000, elapsedMs 3000
         * and rxSpeed 2.0 bytes per ms.
         */
        public void compute(TrafficTuple prev) {
            if (prev != null) {
                if (isNonDecreasing(prev.rxBytes, this.rxBytes)) {
                    this.rxDelta = this.rxBytes - prev.rxBytes;
                } else {
                    this.rxDelta = 0L;
                }
                if (isNonDecreasing(prev.txBytes, this.txBytes)) {
                    this.txDelta = this.txBytes - prev.txBytes;
                } else {
                    this.txDelta = 0L;
                }
                if (isNonDecreasing(prev.timestamp, this.timestamp)) {
                    this.elapsedMs = this.timestamp - prev.timestamp;
                } else {
                    this.elapsedMs = 0L;
                }
                // Speed stays 0 unless both the delta and the elapsed time are positive, which
                // also avoids dividing by zero.
                if (this.rxDelta > 0 && this.elapsedMs > 0) {
                    this.rxSpeed = ((float) this.rxDelta) / ((float) this.elapsedMs);
                } else {
                    this.rxSpeed = 0.0F;
                }
                if (this.txDelta > 0 && this.elapsedMs > 0) {
                    this.txSpeed = ((float) this.txDelta) / ((float) this.elapsedMs);
                } else {
                    this.txSpeed = 0.0F;
                }
            }
        }

        private boolean isNonDecreasing(long prev, long current) {
            return current >= prev;
        }

        /**
         * The cast truncates toward zero, so 2.9 becomes 2.
         */
        public long getLastRxSpeedLong() {
            return (long) this.rxSpeed;
        }

        public long getLastTxSpeedLong() {
            return (long) this.txSpeed;
        }

        @Override
        @NonNull
        public String toString() {
            StringBuilder buf = new StringBuilder();
            // Produces time:<ms>,receive:<rx>,transfer:<tx>,speed:[rxs:<rx speed>,txs:<tx speed>].
            buf.append("time:").append(this.timestamp).append(",receive:")
                    .append(this.rxBytes).append(",transfer:").append(this.txBytes)
                    .append(",").append("speed:[rxs:").append(this.rxSpeed)
                    .append(",txs:").append(this.txSpeed).append("]");
            return buf.toString();
        }
    }
}
